/*
 * Binds the generic list base to ReceiveOrderBean items and adds no members.
 */
package cn.com.jalmevan.distribution.mode;

import cn.com.jalmevan.model.BaseJavaListData;
import cn.com.jalmevan.model.BaseListJavaBean;

public class ReceiveOrderDataList extends BaseJavaListData<BaseListJavaBean<ReceiveOrderBean>,ReceiveOrderBean> {
}
