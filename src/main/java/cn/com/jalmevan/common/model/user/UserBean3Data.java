package cn.com.jalmevan.common.model.user;

import cn.com.jalmevan.model.BaseJavaListData;
import cn.com.jalmevan.model.BaseListJavaBean;

/**
 * 用户搜索列表类
 *
 */
public class UserBean3Data extends BaseJavaListData<BaseListJavaBean<UserBean3>, UserBean3> {

}
