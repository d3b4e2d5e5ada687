/*
 * Wraps UrlAddress endpoints as request parameters: GETs for income, statistics and bill detail,
 * and a PhpRequestParem from postWithLoginToken for the wallet token.
 */
package cn.com.jalmevan.wallet.utils;

import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.net.JavaRequestParem;
import cn.com.jalmevan.net.PhpRequestParem;
import cn.com.jalmevan.net.RequestParem;

public class RequestParamUtils {

    public static RequestParem getWalletIncome(String userId) {
        return JavaRequestParem.get(UrlAddress.getWalletIncome(userId));
    }

    public static RequestParem getWalletBillingStatistics(String userId) {
        return JavaRequestParem.get(UrlAddress.getWalletBillingStatistics(userId));
    }

    public static RequestParem getWalletBillDetail() {
        // The header reads Constant.loginTokenForWallet at call time, so the wallet token must be
        // set before this is built.
        return JavaRequestParem.get(UrlAddress.getWalletBillDetail())
                .putHeader("Authorization", "tk=" + Constant.loginTokenForWallet);
    }


    public static RequestParem getWalletToken() {
        return PhpRequestParem.postWithLoginToken(UrlAddress.getWalletToken());
    }

}
