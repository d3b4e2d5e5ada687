/*
 * Builds wallet endpoint URLs by appending fixed paths to the inherited PAYMENT_URL and
 * PASSPORT_URL bases, so userId "42" gives PAYMENT_URL + "/pub/wallet/42/income".
 */
package cn.com.jalmevan.wallet.utils;

import cn.com.jalmevan.env.BaseUrlAddress;
import cn.com.jalmevan.env.Constant;

public class UrlAddress extends BaseUrlAddress {

    public static String getWalletIncome(String userId) {
        return PAYMENT_URL + "/pub/wallet/" + userId + "/income";
    }

    public static String getWalletBillingStatistics(String userId) {
        return PAYMENT_URL + "/payment/v1/user/" + userId + "/wallet/rmb_buy/stat/info";
    }

    public static String getWalletBillDetail() {
        // Takes the user from Constant.userId at call time instead of from a parameter.
        return PAYMENT_URL + "/payment/v1/user/" + Constant.userId + "/trans/all/list";
    }

    public static String getWalletToken() {
        return PASSPORT_URL + "/api/payment/exchangeToken";
    }

}
