/*
 * Binds the generic list base to StarGraborderBean items and adds no members.
 */
package cn.com.jalmevan.distribution.mode;

import cn.com.jalmevan.model.BaseJavaListData;
import cn.com.jalmevan.model.BaseListJavaBean;

public class StarGrabOrderDataList extends BaseJavaListData<BaseListJavaBean<StarGraborderBean>,StarGraborderBean>{
}
