/*
 * Static navigation helpers, each building a route path, attaching extras under shared key names
 * and navigating from the given activity. Activity routes go through ARouter directly. The
 * distribution order screens go through FRouter, which also receives StarGrabOrderActivity.class.
 * Some of those calls pass one of the request-code constants. A key name such as "key-int" carries
 * a different meaning per route, so the receiving screen must read it under the same key.
 */
package cn.com.jalmevan.distribution.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import cn.com.jalmevan.base.FRouter;
import cn.com.jalmevan.common.utils.BaseJumpUtils;
import cn.com.jalmevan.distribution.R;
import cn.com.jalmevan.distribution.StarGrabOrderActivity;
import cn.com.jalmevan.widget.toast.AlyToast;

import com.alibaba.android.arouter.launcher.ARouter;

public class JumpUtils extends BaseJumpUtils {

    /**
     * Request codes for the grab-order item list, all-order detail and collect-order list routes,
     * each a distinct value so results from these screens can be told apart.
     */
    public static final int STAR_GRAB_ORDER = 12345;
    public static final int STAR_DETAILINFO = 5005;
    public static final int STAR_SETTING_ORDER = 6003;

    public static void toStarLoginActivity(Activity activity) {
        // NEW_TASK together with CLEAR_TASK clears the existing task, so login becomes the only
        // screen and back cannot return to the previous ones.
        ARouter.getInstance()
                .build("/distribution/starLogin")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(activity);
    }

    public static void toReceiveOrderListActivity(Activity activity, String title, boolean isScanOrder) {
        // Carries the title under "key-string" and the scan-order flag under "key-boolean".
        FRouter.getInstance().build("/distribution/receiveOrderList")
                .withString("key-string", title)
                .withBoolean("key-boolean", isScanOrder)
                .navigation(activity, StarGrabOrderActivity.class);
    }

    /**
     * Uses the same "key-boolean" scan flag as the receive-order list, but goes through ARouter.
     */
    public static void toStarReceiveOrderActivity(Activity activity, boolean isScanOrder) {
        ARouter.getInstance().build("/distribution/starScanQrCode")
                .withBoolean("key-boolean", isScanOrder)
                .navigation(activity);
    }

    public static void toStarGrabOrderListActivity(Activity activity, int groupId, int type, String name) {
        // Here "key-id" holds the group id and "key-int" holds the list type, and the Bundle
        // attaches all three extras at once.
        Bundle bundle = new Bundle();
        bundle.putInt("key-id", groupId);
        bundle.putInt("key-int", type);
        bundle.putString("key-string", name);
        FRouter.getInstance()
                .build("/distribution/starGrabOrderItemList")
                .with(bundle)
                .navigation(activity, StarGrabOrderActivity.class, STAR_GRAB_ORDER);
    }

    public static void toStarOrderCountActivity(Activity activity) {
        // Order count screen, opened with no extras.
        FRouter.getInstance().build("/distribution/starOrderCount").navigation(activity, StarGrabOrderActivity.class);
    }

    public static void toWalletMainActivity(Activity activity) {
        // Wallet screen under a separate "/wallet" path, opened through ARouter with no extras.
        ARouter.getInstance().build("/wallet/walletMain").navigation(activity);
    }

    public static void toStarOrderSearchActivity(Activity activity) {
        FRouter.getInstance().build("/distribution/starOrderSearch").navigation(activity, StarGrabOrderActivity.class);
    }

    public static void toStarAllOrderDetailActivity(Activity activity, Parcelable orderItemInfo) {
        // The order is passed whole as a Parcelable under "key-bean", with STAR_DETAILINFO as the
        // request code.
        FRouter.getInstance().build("/distribution/allOrderDetail")
                .withParcelable("key-bean", orderItemInfo)
                .navigation(activity, StarGrabOrderActivity.class, STAR_DETAILINFO);
    }

    public static void toStarGrabOrderOtherListActivity(Activity activity, int orderStatus, String orderName) {
        Bundle bundle = new Bundle();
        // In this route "key-int" holds the order status, not a list type.
        bundle.putInt("key-int", orderStatus);
        bundle.putString("key-string", orderName);
        FRouter.getInstance().build("/distribution/allOrderItem")
                .with(bundle)
                .navigation(activity, StarGrabOrderActivity.class);
    }

    public static void toCollectOrderListFragment(Activity activity,
                                                  int orderStatus,
                                                  int shopId,
                                                  String shopName) {
        // "key-other" carries the shop id beside the status and shop name, with STAR_SETTING_ORDER
        // as the request code.
        FRouter.getInstance()
                .build("/distribution/collectOrderList")
                .withInt("key-int", orderStatus)
                .withInt("key-other", shopId)
                .withString("key-string", shopName)
                .navigation(activity, StarGrabOrderActivity.class, STAR_SETTING_ORDER);
    }

    public static void toToReceiveOrderFragment(Activity activity){
        // Distinct from the "/distribution/receiveOrder" route below despite the similar name.
        FRouter.getInstance().build("/distribution/toReceiveOrder").navigation(activity,StarGrabOrderActivity.class);
    }

    public static void toReceiveOrderFragment(Activity activity){
        // Receive-order route, opened with no extras.
        FRouter.getInstance().build("/distribution/receiveOrder").navigation(activity,StarGrabOrderActivity.class);
    }

    public static void toAddressMapActivity(Activity activity, String shopName, String shopAddress, Double lat, Double lng, int type) {
        // Latitude and longitude are boxed, and if either is null a toast is shown instead of
        // navigating. The longitude goes under "key-float" and the latitude under "key-double".
        if (lat != null && lng != null){
            ARouter.getInstance()
                    .build("/distribution/addressMap")
                    .withString("key-name",shopName)
                    .withString("key-content",shopAddress)
                    .withDouble("key-float",lng)
                    .withDouble("key-double",lat)
                    .withInt("key-int",type).navigation(activity);
        }else {
            AlyToast.show(activity.getString(R.string.address_error_hint));
        }
    }
}
