/*
 * Fetches a set of agreement and explanation page addresses from the server and caches each URL in
 * the "aly_manual_sp" preference store under a fixed key. init posts to the manual endpoint, and
 * its success callback hands the parsed ManualWrapperBean to setManualSettings, which writes only
 * the entries that are present. The getters read those keys back and return an empty string until
 * a value has been saved, so they give usable results only after init has succeeded on the device.
 * getCloudArgUrl differs: it returns a constant address without reading the store.
 */
package cn.com.jalmevan.net;

import cn.com.jalmevan.env.BaseUrlAddress;
import cn.com.jalmevan.net.ion.IonNetInterface;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.utils.LogUtils;
import cn.com.jalmevan.utils.SharedPreferencesUtils;

public class ManualUtils
{
    // 用户协议
    private static final String USER_AGREEMENT = "userAgreeement";
    /**
     * These strings are the preference keys. Renaming one orphans the value saved under the old
     * key until the next successful init.
     */
    private static final String APP = "app";
    private static final String CLOUD_AGREEMENT = "cloudAgreement";
    private static final String EARTH_AGREEMENT = "earthAgreement";
    private static final String EARTH_CLOUD_EXPLAIN = "earthCloudExplain";
    // 抽奖说明
    private static final String DRAW_EXPLAIN = "drawExplain";
    // 积分说明
    private static final String POINT_EXPLAIN = "pointExplain";
    // 优惠券说明
    private static final String COUPON_EXPLAIN = "couponExplain";
    // 秒杀说明
    private static final String SECKILL = "seckill";
    private static final String TEMPLE_MANAGE = "templeManage";
    private static final String SNS_AGREEMENT = "snsAgreement";
    private static final String EARTH_AGREEMENT_SNACKS = "earthAgreementSnacks";

    public static void init(){
        // PhpRequestParem.post adds type=android, and the parameters are wrapped in the signed
        // envelope when they are read.
        PhpRequestParem req = PhpRequestParem.post(BaseUrlAddress.getURL_ALL_MANUAL());
        IonNetInterface.get().doRequest(req, new RequestListner<ManualWrapperBean>(ManualWrapperBean.class)
        {
            @Override
            public boolean onSuccess(ManualWrapperBean manualWrapperBean) throws Exception
            {
                // A null bean goes straight to the base handler, so nothing is written and the
                // earlier cached URLs stay.
                if (manualWrapperBean == null){
                    return super.onSuccess(manualWrapperBean);
                }
                setManualSettings(manualWrapperBean);

                return super.onSuccess(manualWrapperBean);
            }

            @Override
            public void onEnd(ResultMessage e)
            {
                super.onEnd(e);
                // Only logs the outcome; a failed fetch leaves whatever URLs were saved before.
                if (e.isSuccess()) {
                    LogUtils.e("协议地址保存成功");
                } else {
                    LogUtils.e("协议地址保存失败");
                }
            }
        });
    }

    public static void setManualSettings(ManualWrapperBean wrapperBean){
        // Null entries are skipped rather than cleared, so a response that lacks an entry keeps
        // the previously cached URL for that key.
        if (wrapperBean != null) {

            if (wrapperBean.getApp() != null) {
                save(APP, wrapperBean.getApp());
            }
            if (wrapperBean.getCloudAgreement() != null) {
                save(CLOUD_AGREEMENT, wrapperBean.getCloudAgreement());
            }
            if (wrapperBean.getEarthAgreement() != null) {
                save(EARTH_AGREEMENT, wrapperBean.getEarthAgreement());
            }
            if (wrapperBean.getUserAgreeement() != null) {
                save(USER_AGREEMENT, wrapperBean.getUserAgreeement());
            }
            if (wrapperBean.getEarthCloudExplain() != null) {
                save(EARTH_CLOUD_EXPLAIN, wrapperBean.getEarthCloudExplain());
            }
            if (wrapperBean.getDrawExplain() != null) {
                save(DRAW_EXPLAIN, wrapperBean.getDrawExplain());
            }
            if (wrapperBean.getPointExplain() != null) {
                save(POINT_EXPLAIN, wrapperBean.getPointExplain());
            }
            if (wrapperBean.getCouponExplain() != null) {
                save(COUPON_EXPLAIN, wrapperBean.getCouponExplain());
            }
            if (wrapperBean.getSeckill() != null) {
                save(SECKILL, wrapperBean.getSeckill());
            }
            if (wrapperBean.getTempleManage() != null) {
                save(TEMPLE_MANAGE, wrapperBean.getTempleManage());
            }
            if (wrapperBean.getSnsAgreement() != null) {
                save(SNS_AGREEMENT, wrapperBean.getSnsAgreement());
            }
            if (wrapperBean.getEarthAgreementSnacks() != null) {
                save(EARTH_AGREEMENT_SNACKS, wrapperBean.getEarthAgreementSnacks());
            }
        }
    }

    /**
     * Preference file shared by save and every getter below except getCloudArgUrl.
     */
    private static final String MANUAL_SP_NAME = "aly_manual_sp";
    private static void save(String key, ManualBean manualBean){
        // Stores getURL() as it comes, so a bean whose URL is null is still passed to
        // setPreferences.
        SharedPreferencesUtils.setPreferences(MANUAL_SP_NAME, key, manualBean.getURL());
    }

    public static String getAppUrl(){
        return SharedPreferencesUtils.getPreference(MANUAL_SP_NAME, APP, "");
    }

    public static String getCloudArgUrl() {
        // Returns a constant rather than reading the store, so a URL saved under CLOUD_AGREEMENT
        // is never returned here.
        return "https://special.example/special/anyoujin/jinyouyun/contract.html";
    }

    public static String getEarthArgUrl(){
        return SharedPreferencesUtils.getPreference(MANUAL_SP_NAME, EARTH_AGREEMENT, "");
    }

    public static String getUserArgUrl() {
        return SharedPreferencesUtils.getPreference(MANUAL_SP_NAME, USER_AGREEMENT, "");
    }
    public static String getEarthCloudExplainUrl() {
        return SharedPreferencesUtils.getPreference(MANUAL_SP_NAME, EARTH_CLOUD_EXPLAIN, "");
    }
    // 抽奖说明
    public static String getDrawExplainUrl() {
        return SharedPreferencesUtils.getPreference(MANUAL_SP_NAME, DRAW_EXPLAIN, "");
    }
    // 积分说明
    public static String getPointExplainUrl() {
        return SharedPreferencesUtils.getPreference(MANUAL_SP_NAME, POINT_EXPLAIN, "");
    }
    // 优惠券说明
    public static String getCouponExplainUrl() {
        return SharedPreferencesUtils.getPreference(MANUAL_SP_NAME, COUPON_EXPLAIN, "");
    }
    // 秒杀说明
    public static String getSeckillUrl() {
        return SharedPreferencesUtils.getPreference(MANUAL_SP_NAME, SECKILL, "");
    }

    public static String getEtUrl() {
        // Returns the URL cached under the TEMPLE_MANAGE key.
        return SharedPreferencesUtils.getPreference(MANUAL_SP_NAME, TEMPLE_MANAGE, "");
    }

    public static String getSnsArgUrl() {
        return SharedPreferencesUtils.getPreference(MANUAL_SP_NAME, SNS_AGREEMENT, "");
    }

    public static String getEarthAgreementSnacks() {
        // Despite lacking "Url" in its name, it returns the cached URL in the same way as the
        // other getters.
        return SharedPreferencesUtils.getPreference(MANUAL_SP_NAME, EARTH_AGREEMENT_SNACKS, "");
    }
}
