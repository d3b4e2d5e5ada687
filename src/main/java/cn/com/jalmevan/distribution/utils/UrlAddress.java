/*
 * Turns each server endpoint into a full URL string by joining a base constant inherited from
 * BaseUrlAddress with a fixed path, and RequestParamUtils calls these methods when it builds
 * requests. Most methods use TRANSPORT_MAIN_URL, while the SMS, passport, logout, push-device and
 * version calls each use their own base. Methods that take a code or a status append it as the
 * final path segment.
 */
package cn.com.jalmevan.distribution.utils;

import cn.com.jalmevan.env.BaseUrlAddress;

/**
 * Extends BaseUrlAddress so it can read the base constants without a prefix; it adds no fields.
 */
public class UrlAddress extends BaseUrlAddress {


    //抢单-- 抢单列表
    public static String getStarGrabOrderList() {
        // Transport paths are appended with no leading slash, while paths on the other bases start
        // with one, so a new path should follow the style of the base it uses.
        return TRANSPORT_MAIN_URL + "snatch/delivery/list";
    }
    //抢单--查询指派订单列表

    public static String getStarDesignateOrderList() {
        return TRANSPORT_MAIN_URL + "designate/delivery/list";
    }

    //抢单--判断是否有指派订单
    public static String getDeliveryNum() {
        return TRANSPORT_MAIN_URL + "designate/delivery/number";
    }

    //抢单--扫码接单-- 二维码列表
    public static String getTransportList() {
        return TRANSPORT_MAIN_URL + "acquire/transport/list";
    }

    //抢单--抢单分组列表
    public static String getSnatchGroupList() {
        return TRANSPORT_MAIN_URL + "snatchGroup/list";
    }

    //抢单--抢单
    public static String getSnatch(String transportCode) {
        // The code is joined as given, e.g. "T1" yields ...snatch/delivery/T1; a null code would
        // produce the text "null".
        return TRANSPORT_MAIN_URL + "snatch/delivery/" + transportCode;
    }

    //抢单--接受指派
    public static String getAccept() {
        return TRANSPORT_MAIN_URL + "accept/designate";
    }

    //抢单--拒绝指派
    public static String getRefuse() {
        return TRANSPORT_MAIN_URL + "refuse/designate";
    }

    //配送员 配送中 配送达 的订单列表
    public static String getStatusOrderList(int status) {

        // The int status is turned into text by concatenation, e.g. 3 gives delivery/status/3.
        return TRANSPORT_MAIN_URL + "delivery/status/" + status;
    }

    //订单信息
    public static String getStatusOrderDetailInfo() {

        return TRANSPORT_MAIN_URL + "deliveryman/transportInfo";
    }

    //订单状态
    public static String getStatusOrderStatusInfo() {

        return TRANSPORT_MAIN_URL + "deliveryman/progress/log";
    }

    //转出 获取可配送人
    public static String getDeliverList() {

        return TRANSPORT_MAIN_URL + "deliveryman/valid/list";
    }

    //转出配送单
    public static String getRollOut() {

        return TRANSPORT_MAIN_URL + "rollOut/delivery";
    }

    //已接单  商家二维码列表
    public static String getScanList(String orderCode) {

        // Same pattern as getSnatch: the order code ends the path.
        return TRANSPORT_MAIN_URL + "acquire/scan/" + orderCode;
    }

    //点击接单
    public static String getReceiptOrder(String transportCode) {

        return TRANSPORT_MAIN_URL + "receipt/" + transportCode;
    }

    //点击获取接单
    public static String getAcquireOrder(String transportCode) {

        return TRANSPORT_MAIN_URL + "acquire/delivery/" + transportCode;
    }

    //点击已送达
    public static String getConfirmOrder(String transportCode) {

        return TRANSPORT_MAIN_URL + "confirm/delivery/" + transportCode;
    }

    //获取配送员在线离线状态
    public static String getDeliverymanInfo() {

        return TRANSPORT_MAIN_URL + "deliveryman/status";
    }

    //更新配送员在线状态
    public static String updateDeliverymanStatus() {

        return TRANSPORT_MAIN_URL + "update/deliveryman/status";
    }

    //是否开启声音提示
    public static String updateopenvoice() {

        return TRANSPORT_MAIN_URL + "update/openVoice";
    }


    //明细查询配送金额
    public static String getSearchOrderCount() {

        return TRANSPORT_MAIN_URL + "query/statistics";
    }

    //获取配送列表
    public static String getPigeonholeAll() {

        return TRANSPORT_MAIN_URL + "delivery/pigeonhole/all";
    }


    //收货员
    //商铺列表
    public static String shopList() {
        return TRANSPORT_MAIN_URL + "snatchGroup/shop/list";
    }

    //收货员拣货完成
    public static String collectOrder() {
        return TRANSPORT_MAIN_URL + "collect/orders";
    }

    //收货员接单
    public static String collectPlaceOrder() {
        return TRANSPORT_MAIN_URL + "collect/place/orders";
    }

    //收货员基础信息
    public static String collectorInfo() {
        return TRANSPORT_MAIN_URL + "collector/info";
    }

    //收货员列表
    public static String collectOrderList() {
        return TRANSPORT_MAIN_URL + "collect/order/list";
    }


    //配送/抢单 注册登陆
    //发送验证码
    public static String getSendCheckCode() {
        // Both SMS paths share SMS_URL_4 and differ only by the /private prefix, which the
        // graph_token overload uses.
        return SMS_URL_4 + "/v1/message/send_checkcode";
    }

    //私有发送验证码
    public static String getPrivateSendCheckCode() {

        return SMS_URL_4 + "/private/v1/message/send_checkcode";
    }

    //登录或注册
    public static String getLoginOrRegister() {

        return PASSPORT_URL + "/api/passport/auth";
    }

    //用户详情
    public static String getUSER_FULLINFO() {

        // This path ends with a slash and nothing is appended here; getUserInfo sends the uid as a
        // field.
        return PASSPORT_URL + "/api/userinfo/full/";
    }


    //退出登录
    public static String getTakeoutLogout() {

        return TAKEOUT_SHOP_SYS_URL + "/pub/account/logout";
    }


    //长连接登入
    public static String getPushLogin() {
        // Push add and push delete share TAKEOUT_MPNS_URL and differ only in the final segment.
        return TAKEOUT_MPNS_URL + "/user/device/add";
    }

    //长连接登出
    public static String getPushLogout() {
        return TAKEOUT_MPNS_URL + "/user/device/delete";
    }


    //更新
    public static String getURL_UPDATE() {

        // The version lookup uses PUB_V2, a base that no other method here uses.
        return PUB_V2 + "/api/version/get";
    }


}
