package cn.com.jalmevan.net;

import cn.com.jalmevan.env.BaseUrlAddress;
import cn.com.jalmevan.net.ion.IonNetInterface;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.utils.LogUtils;
import cn.com.jalmevan.utils.SharedPreferencesUtils;

public class ManualUtils
{
    // 用户协议
    private static String USER_AGREEMENT;
    private static String APP;
    private static String CLOUD_AGREEMENT;
    private static String EARTH_AGREEMENT;
    private static String EARTH_CLOUD_EXPLAIN;
    // 抽奖说明
    private static String DRAW_EXPLAIN;
    // 积分说明
    private static String POINT_EXPLAIN;
    // 优惠券说明
    private static String COUPON_EXPLAIN;
    // 秒杀说明
    private static String SECKILL;
    private static String TEMPLE_MANAGE;
    private static String SNS_AGREEMENT;
    private static String EARTH_AGREEMENT_SNACKS;

    public static void init(){
        PhpRequestParem req = PhpRequestParem.post(BaseUrlAddress.getURL_ALL_MANUAL());
        IonNetInterface.get().doRequest(req, new RequestListner<ManualWrapperBean>(ManualWrapperBean.class)
        {
            @Override
            public boolean onSuccess(ManualWrapperBean manualWrapperBean) throws Exception
            {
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
                if (e.isSuccess()) {
                    LogUtils.e("协议地址保存成功");
                } else {
                    LogUtils.e("协议地址保存失败");
                }
            }
        });
    }

    public static void setManualSettings(ManualWrapperBean wrapperBean){
        if (wrapperBean != null) {

            if (wrapperBean.getApp() != null) {
                APP = wrapperBean.getApp().getNAME();
                save(wrapperBean.getApp());
            }
            if (wrapperBean.getCloudAgreement() != null) {
                CLOUD_AGREEMENT = wrapperBean.getCloudAgreement().getNAME();
                save(wrapperBean.getCloudAgreement());
            }
            if (wrapperBean.getEarthAgreement() != null) {
                EARTH_AGREEMENT = wrapperBean.getEarthAgreement().getNAME();
                save(wrapperBean.getEarthAgreement());
            }
            if (wrapperBean.getUserAgreeement() != null) {
                USER_AGREEMENT = wrapperBean.getUserAgreeement().getNAME();
                save(wrapperBean.getUserAgreeement());
            }
            if (wrapperBean.getEarthCloudExplain() != null) {
                EARTH_CLOUD_EXPLAIN = wrapperBean.getEarthCloudExplain().getNAME();
                save(wrapperBean.getEarthCloudExplain());
            }
            if (wrapperBean.getDrawExplain() != null) {
                DRAW_EXPLAIN = wrapperBean.getDrawExplain().getNAME();
                save(wrapperBean.getDrawExplain());
            }
            if (wrapperBean.getPointExplain() != null) {
                POINT_EXPLAIN = wrapperBean.getPointExplain().getNAME();
                save(wrapperBean.getPointExplain());
            }
            if (wrapperBean.getCouponExplain() != null) {
                COUPON_EXPLAIN = wrapperBean.getCouponExplain().getNAME();
                save(wrapperBean.getCouponExplain());
            }
            if (wrapperBean.getSeckill() != null) {
                SECKILL = wrapperBean.getSeckill().getNAME();
                save(wrapperBean.getSeckill());
            }
            if (wrapperBean.getTempleManage() != null) {
                TEMPLE_MANAGE = wrapperBean.getTempleManage().getNAME();
                save(wrapperBean.getTempleManage());
            }
            if (wrapperBean.getSnsAgreement() != null) {
                SNS_AGREEMENT = wrapperBean.getSnsAgreement().getNAME();
                save(wrapperBean.getSnsAgreement());
            }
            if (wrapperBean.getEarthAgreementSnacks() != null) {
                EARTH_AGREEMENT_SNACKS = wrapperBean.getEarthAgreementSnacks().getNAME();
                save(wrapperBean.getEarthAgreementSnacks());
            }
        }
    }

    private static final String MANUAL_SP_NAME = "aly_manual_sp";
    private static void save(ManualBean manualBean){
        SharedPreferencesUtils.setPreferences(MANUAL_SP_NAME, manualBean.getNAME(), manualBean.getURL());
    }

    public static void getAppUrl(){
        SharedPreferencesUtils.getPreference(MANUAL_SP_NAME, APP, "");
    }

    public static String getCloudArgUrl() {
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
        return SharedPreferencesUtils.getPreference(MANUAL_SP_NAME, TEMPLE_MANAGE, "");
    }

    public static String getSnsArgUrl() {
        return SharedPreferencesUtils.getPreference(MANUAL_SP_NAME, SNS_AGREEMENT, "");
    }

    public static String getEarthAgreementSnacks() {
        return SharedPreferencesUtils.getPreference(MANUAL_SP_NAME, EARTH_AGREEMENT_SNACKS, "");
    }
}
