/*
 * An activity with no members of its own, so everything it does comes from CommonActivity.
 */
package cn.com.jalmevan.distribution;

import cn.com.jalmevan.base.CommonActivity;

public class StarGrabOrderActivity extends CommonActivity {

}
