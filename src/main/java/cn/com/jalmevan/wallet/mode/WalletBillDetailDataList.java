/*
 * Fixes the generic list-data base types to WalletBillDetail entries.
 */
package cn.com.jalmevan.wallet.mode;

import cn.com.jalmevan.model.BaseJavaListData;
import cn.com.jalmevan.model.BaseListJavaBean;

public class WalletBillDetailDataList extends BaseJavaListData<BaseListJavaBean<WalletBillDetail>, WalletBillDetail>{
}
