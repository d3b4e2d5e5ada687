/*
 * Static navigation helpers for the wallet screens. The main wallet page and the web view go
 * through ARouter. The bill count, bill detail and bill info pages are FRouter paths navigated
 * with WalletCommonActivity as the host class. Bill info also carries the chosen record as a
 * Parcelable under "key-bean".
 */
package cn.com.jalmevan.wallet.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;

import cn.com.jalmevan.base.FRouter;
import cn.com.jalmevan.common.utils.BaseJumpUtils;
import cn.com.jalmevan.wallet.WalletCommonActivity;

import com.alibaba.android.arouter.launcher.ARouter;

public class JumpUtils extends BaseJumpUtils{


    public static void toWalletMainFragment(Activity ctx){
        ARouter.getInstance().build("/wallet/walletMain").navigation(ctx);
    }

    public static void toWalletBillCountFragment(Activity context) {
        FRouter.getInstance().build("/wallet/walletBillCount")
                .navigation(context, WalletCommonActivity.class);
    }

    public static void toWalletBillDetailFragment(Activity context) {
        FRouter.getInstance().build("/wallet/walletBillDetail")
                .navigation(context, WalletCommonActivity.class);
    }

    public static void toWalletBillInfoFragment(Activity activity, Parcelable walletBillDetail) {
        FRouter.getInstance().build("/wallet/walletBillInfo")
                .withParcelable("key-bean", walletBillDetail)
                .navigation(activity, WalletCommonActivity.class);
    }


    /**
     * Shorthand that leaves the right-side option off.
     */
    public static void toWebViewActivity(Activity activity, String url, String title){
        toWebViewActivity(activity, url, title, false);
    }

    public static void toWebViewActivity(Activity activity, String url, String title, boolean needShowRight){
        // A null activity makes the call a no-op. Otherwise url and title travel under "key-url"
        // and "key-title", and the flag goes under "key-int" as an int: 1 for true, 0 for false.
        if(activity !=null){
            Bundle bundle = new Bundle();
            bundle.putString("key-url", url);
            bundle.putString("key-title", title);
            bundle.putInt("key-int",needShowRight? 1:0);
            ARouter.getInstance().build("/common/webView")
                    .with(bundle).navigation(activity);
        }

    }
}
