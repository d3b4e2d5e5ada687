/*
 * Builds request objects for the server's transport, SMS, passport, logout, push-device and
 * version endpoints, with one static factory per endpoint; none of them sends anything. Each
 * factory gets its URL from UrlAddress and picks a builder by service: SignNewRequestParem for
 * transport and push calls, JavaRequestLinkedParem for SMS codes, and PhpRequestParem for
 * passport, logout and version calls. It then fills the builder with fields. Most transport
 * factories read the shared static Constant.loginToken and Constant.schoolId when they run, so the
 * request carries whatever those fields hold at that moment.
 */
package cn.com.jalmevan.distribution.utils;

import cn.com.jalmevan.common.utils.UserInfoUtils;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.net.JavaRequestLinkedParem;
import cn.com.jalmevan.net.PhpRequestParem;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.SignNewRequestParem;
import cn.com.jalmevan.utils.AES256Cipher;

import java.util.List;

/**
 * Has no fields of its own; every value comes from the parameters, from Constant or from
 * UserInfoUtils.
 */
public class RequestParamUtils {

    //抢单中订单二维码列表
    public static RequestParem getTransportList(String receiptLogo, int type) {
        // receiptLogo and type go in as fields rather than in the path, unlike getScanList, where
        // the code becomes part of the URL.
        SignNewRequestParem requestParem = SignNewRequestParem.get(UrlAddress.getTransportList());
        requestParem.put("token", Constant.loginToken);
        requestParem.put("schoolId", Constant.schoolId);
        requestParem.put("receiptLogo", receiptLogo);
        requestParem.put("type", type);
        return requestParem;
    }

    //已接单二维码列表
    public static RequestParem getScanList(String result, int type) {
        // result becomes the last path segment through UrlAddress.getScanList, e.g. "A7" gives
        // ...acquire/scan/A7; only type is added as a field.
        SignNewRequestParem requestParem = SignNewRequestParem.get(UrlAddress.getScanList(result));
        requestParem.put("token", Constant.loginToken);
        requestParem.put("schoolId", Constant.schoolId);
        requestParem.put("type", type);
        return requestParem;
    }

    //点击接单
    public static RequestParem getReceiptOrder(String result) {
        // POST with the transport code in the path (receipt/<code>); the only fields are token and
        // schoolId.
        SignNewRequestParem requestParem = SignNewRequestParem.post(UrlAddress.getReceiptOrder(result));
        requestParem.put("token", Constant.loginToken);
        requestParem.put("schoolId", Constant.schoolId);
        return requestParem;
    }

    //抢单--抢单分组列表
    public static RequestParem getSnatchGroupList() {
        SignNewRequestParem requestParem = SignNewRequestParem.get(UrlAddress.getSnatchGroupList());
        requestParem.put("token", Constant.loginToken);
        requestParem.put("schoolId", Constant.schoolId);
        return requestParem;
    }


    //指派--未接单指派订单列表
    public static RequestParem getStarDesignateOrderList() {
        SignNewRequestParem requestParem = SignNewRequestParem.get(UrlAddress.getStarDesignateOrderList());
        requestParem.put("token", Constant.loginToken);
        requestParem.put("schoolId", Constant.schoolId);
        return requestParem;
    }

    //判断是否有指派订单--未接单指派订单数量
    public static RequestParem getDeliveryNum() {
        // Unlike most transport builders, this one sends no schoolId, only the token.
        SignNewRequestParem requestParem = SignNewRequestParem.get(UrlAddress.getDeliveryNum());
        requestParem.put("token", Constant.loginToken);
        return requestParem;
    }

    //抢单--抢单列表
    public static RequestParem getStarGrabOrderList(int groupId) {
        SignNewRequestParem requestParem = SignNewRequestParem.get(UrlAddress.getStarGrabOrderList());
        requestParem.put("token", Constant.loginToken);
        requestParem.put("schoolId", Constant.schoolId);
        // A groupId of 0 acts as "not set": the field is left out instead of being sent as 0,
        // while any other value, negative ones included, is sent.
        if (groupId != 0)
            requestParem.put("groupId", groupId);
        return requestParem;
    }

    //抢单
    public static RequestParem getSnatch(String transportCode) {
        // e.g. getSnatch("T1") posts to TRANSPORT_MAIN_URL + "snatch/delivery/T1" with token and
        // schoolId as fields.
        SignNewRequestParem requestParem = SignNewRequestParem.post(UrlAddress.getSnatch(transportCode));
        requestParem.put("token", Constant.loginToken);
        requestParem.put("schoolId", Constant.schoolId);
        return requestParem;
    }


    //接受指派
    public static RequestParem getAccept(String transportCode, int status, String objectId) {
        // Takes the same fields as getRefuse and differs only in the URL, so status is whatever
        // the caller passes and is not set by accept or refuse.
        SignNewRequestParem requestParem = SignNewRequestParem.post(UrlAddress.getAccept());
        requestParem.put("token", Constant.loginToken);
        requestParem.put("schoolId", Constant.schoolId);
        requestParem.put("status", status);
        requestParem.put("transportCode", transportCode);
        requestParem.put("objectId", objectId);
        return requestParem;
    }

    //拒绝指派
    public static RequestParem getRefuse(String transportCode, int status, String objectId) {
        SignNewRequestParem requestParem = SignNewRequestParem.post(UrlAddress.getRefuse());
        requestParem.put("token", Constant.loginToken);
        requestParem.put("schoolId", Constant.schoolId);
        requestParem.put("status", status);
        requestParem.put("transportCode", transportCode);
        requestParem.put("objectId", objectId);
        return requestParem;
    }

    //配送员配送中 配送达明细
    public static RequestParem getStatusOrderList(int status) {
        // status is placed in the path, e.g. 2 gives delivery/status/2; schoolId is not sent.
        SignNewRequestParem requestParem = SignNewRequestParem.get(UrlAddress.getStatusOrderList(status));
        requestParem.put("token", Constant.loginToken);
        return requestParem;
    }

    /**
     * 获取配送员信息 true 在线  false 离线
     */

    public static RequestParem getDeliverymanInfo() {

        SignNewRequestParem requestParem = SignNewRequestParem.get(UrlAddress.getDeliverymanInfo());
        requestParem.put("token", Constant.loginToken);
        requestParem.put("schoolId", Constant.schoolId);

        return requestParem;
    }

    /**
     * 1：上线 2：离线 3:暂停挂单
     */

    public static RequestParem updateDeliverymanStatus(int opreation) {
        SignNewRequestParem requestParem = SignNewRequestParem.post(UrlAddress.updateDeliverymanStatus());
        requestParem.put("token", Constant.loginToken);
        requestParem.put("schoolId", Constant.schoolId);
        // The argument goes out under the key "operation" and is not checked here, so a value
        // outside the listed codes reaches the server unchanged.
        requestParem.put("operation", opreation);
        return requestParem;
    }


    /**
     *1-开启 0-关闭
     */

    public static RequestParem updateopenvoice(int opreation) {
        // Reuses the key "operation" for the on/off flag, also unchecked.
        SignNewRequestParem requestParem = SignNewRequestParem.post(UrlAddress.updateopenvoice());
        requestParem.put("token", Constant.loginToken);
        requestParem.put("schoolId", Constant.schoolId);
        requestParem.put("operation", opreation);
        return requestParem;
    }

    //明细查询配送总金额
    public static RequestParem getSearchOrderCount(String startDate ,String endDate ) {

        SignNewRequestParem requestParem = SignNewRequestParem.get(UrlAddress.getSearchOrderCount());
        requestParem.put("token", Constant.loginToken);
        requestParem.put("schoolId", Constant.schoolId);
        // Both dates are forwarded as the caller's strings, with no parsing or format check.
        requestParem.put("startDate", startDate);
        requestParem.put("endDate", endDate);

        return requestParem;
    }

    //获取可配送人列表
    public static RequestParem getDeliverList(int shopId) {
        SignNewRequestParem requestParem = SignNewRequestParem.get(UrlAddress.getDeliverList());
        requestParem.put("token", Constant.loginToken);
        // shopId is always sent, even when it is 0, unlike collectOrderList.
        requestParem.put("shopId", shopId);
        requestParem.put("schoolId", Constant.schoolId);
        return requestParem;
    }

    //转出给其他配送员
    public static RequestParem getRollOut(String transportCode, int deliveryId) {

        // transportCode and deliveryId travel as fields, not in the path.
        SignNewRequestParem requestParem = SignNewRequestParem.post(UrlAddress.getRollOut());
        requestParem.put("token", Constant.loginToken);
        requestParem.put("schoolId", Constant.schoolId);
        requestParem.put("transportCode", transportCode);
        requestParem.put("deliveryId", deliveryId);
        return requestParem;
    }

    //订单信息
    public static RequestParem getStatusOrderDetailInfo(String code) {

        SignNewRequestParem requestParem = SignNewRequestParem.get(UrlAddress
                .getStatusOrderDetailInfo());
        // Sends no schoolId, unlike getStatusOrderStatusInfo, which takes the same code.
        requestParem.put("token", Constant.loginToken);
        requestParem.put("transportCode", code);
        return requestParem;
    }

    //订单状态
    public static RequestParem getStatusOrderStatusInfo(String code) {

        SignNewRequestParem requestParem = SignNewRequestParem.get(UrlAddress
                .getStatusOrderStatusInfo());
        requestParem.put("token", Constant.loginToken);
        requestParem.put("schoolId", Constant.schoolId);
        requestParem.put("transportCode", code);
        return requestParem;
    }


    //获取配送列表
    public static RequestParem getPigeonholeAll() {
        // POST with only token and schoolId; it takes no filter.
        SignNewRequestParem requestParem = SignNewRequestParem.post(UrlAddress.getPigeonholeAll());
        requestParem.put("token", Constant.loginToken);
        requestParem.put("schoolId", Constant.schoolId);
        return requestParem;

    }


    //点击获取接单
    public static RequestParem getAcquireOrder(String code) {
        // The code is placed in the path (acquire/delivery/<code>), not sent as a field.
        SignNewRequestParem requestParem = SignNewRequestParem.post(UrlAddress
                .getAcquireOrder(code));
        requestParem.put("token", Constant.loginToken);
        requestParem.put("schoolId", Constant.schoolId);
        return requestParem;
    }

    //点击配送
    public static RequestParem getConfirmOrder(String code) {
        // The code is placed in the path (confirm/delivery/<code>).
        SignNewRequestParem requestParem = SignNewRequestParem.post(UrlAddress
                .getConfirmOrder(code));
        requestParem.put("token", Constant.loginToken);
        requestParem.put("schoolId", Constant.schoolId);
        return requestParem;
    }


    //商铺列表
    public static RequestParem shopList(int snatchGroupId) {
        SignNewRequestParem requestParem = SignNewRequestParem.post(UrlAddress
                .shopList());
        // Sends snatchGroupId and the token but no schoolId.
        requestParem.put("token", Constant.loginToken);
        requestParem.put("snatchGroupId", snatchGroupId);
        return requestParem;
    }

    //收货员拣货完成
    public static RequestParem collectOrder(List<String> transportCodeList, int shopId) {
        SignNewRequestParem requestParem = SignNewRequestParem.post(UrlAddress
                .collectOrder());
        requestParem.put("token", Constant.loginToken);
        requestParem.put("shopId", shopId);
        // The whole List is put as one value; its wire form depends on SignNewRequestParem.
        requestParem.put("transportCodeList", transportCodeList);
        return requestParem;
    }

    //收货员接单
    public static RequestParem collectPlaceOrder(List<String> transportCodeList) {
        SignNewRequestParem requestParem = SignNewRequestParem.post(UrlAddress
                .collectPlaceOrder());
        requestParem.put("token", Constant.loginToken);
        requestParem.put("transportCodeList", transportCodeList);
        return requestParem;
    }

    //收货员基础信息
    public static RequestParem collectorInfo() {
        SignNewRequestParem requestParem = SignNewRequestParem.get(UrlAddress
                .collectorInfo());
        requestParem.put("token", Constant.loginToken);
        return requestParem;
    }

    //收货员列表
    public static RequestParem collectOrderList(int status, int shopId) {
        SignNewRequestParem requestParem = SignNewRequestParem.get(UrlAddress
                .collectOrderList());
        requestParem.put("token", Constant.loginToken);
        requestParem.put("status", status);
        // A shopId of 0 means the field is left out, as with groupId in getStarGrabOrderList;
        // status is always sent.
        if (shopId != 0)
            requestParem.put("shopId", shopId);
        return requestParem;
    }


    //发送验证码
    public static RequestParem getSendCheckCode(String phoneStr, int codeType,String sign) {

        // Body fields go through putBody while sign goes through put. code_type is fixed at 1, and
        // codeType is sent as text, e.g. 3 becomes "3".
        JavaRequestLinkedParem requestParem = JavaRequestLinkedParem.post(UrlAddress.getSendCheckCode());
        requestParem.putBody("code_type", 1);
        requestParem.putBody("mobile", phoneStr);
        requestParem.putBody("type", String.valueOf(codeType));
        requestParem.put("sign",sign);


        return requestParem;

    }


    //私有发送验证码
    public static RequestParem getSendCheckCode(String phoneStr, int codeType, String graphToken,String sign) {

        // Same fields as the three-argument overload plus graph_token, posted to the private path;
        // Java picks this overload when four arguments are given.
        JavaRequestLinkedParem requestParem = JavaRequestLinkedParem.post(UrlAddress.getPrivateSendCheckCode());
        requestParem.putBody("code_type", 1);
        requestParem.putBody("graph_token", graphToken);
        requestParem.putBody("mobile", phoneStr);
        requestParem.putBody("type", String.valueOf(codeType));
        requestParem.put("sign",sign);

        return requestParem;
    }

    //登录或注册，密码加密后提交
    public static RequestParem getLoginOrRegister(String phoneNum, String passWord, String captcha, int captchaType, String schoolId) {
        RequestParem requestParem = null;
        try {
            // The password is encrypted with AES256Cipher under a fixed key string, and the other
            // fields go as given. Any exception from encryption or building is caught and printed,
            // and the method then returns null, so callers must check for null before sending.
            String password = AES256Cipher.encrypt(passWord, "AES_KEY_PLACEHOLDER");
            requestParem = PhpRequestParem.post(UrlAddress.getLoginOrRegister());
            // put returns the builder, which lets the calls chain; the keys here are snake_case,
            // unlike the camelCase keys of the transport builders.
            requestParem.put("password", password).put("mp", phoneNum)
                    .put("captcha", captcha).put("captcha_type", captchaType).put("school_id", schoolId);
        } catch (Exception e) {
            e.printStackTrace();
            requestParem = null;
        }
        return requestParem;
    }


    //获取用户详情
    public static RequestParem getUserInfo(String userId, String loginToken) {

        PhpRequestParem requestParem = PhpRequestParem.post(UrlAddress.getUSER_FULLINFO());
        requestParem.put("uid", userId);
        try {
            // If encryption throws, the exception is printed and the request is still returned
            // with uid but without login_token, unlike getLoginOrRegister, which returns null.
            requestParem.put("login_token", AES256Cipher.encrypt(loginToken, "AES_KEY_PLACEHOLDER"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestParem;
    }

    //退出登录
    public static RequestParem getTakeoutLogout(String accountId) {


        // Reads the token from UserInfoUtils.getLoginToken() instead of Constant.loginToken;
        // client_type is fixed at 2.
        return PhpRequestParem.post(UrlAddress.getTakeoutLogout())
                .put("token", UserInfoUtils.getLoginToken())
                .put("client_type", 2).put("account_id", accountId);

    }

    //长连接登入接口
    public static RequestParem getPushLogin(String token, String pushToken) {

        // Registers pushToken under the key deviceToken; getPushLogout sends the same set of
        // fields to the delete path.
        SignNewRequestParem requestParem = SignNewRequestParem.post(UrlAddress.getPushLogin());
        requestParem.put("token", Constant.loginToken);
        requestParem.put("deviceToken", pushToken);
        requestParem.put("appResource", 2);//配送端为 2
        return requestParem;


    }


    //长连接登出接口
    public static RequestParem getPushLogout(String token, String pushToken) {

        SignNewRequestParem requestParem = SignNewRequestParem.post(UrlAddress.getPushLogout());
        requestParem.put("token", Constant.loginToken);
        requestParem.put("deviceToken", pushToken);
        requestParem.put("appResource", 2);//配送端为 2
        return requestParem;


    }

    //更新
    public static RequestParem getUpdate() {

        RequestParem requestParem = PhpRequestParem.post(UrlAddress.getURL_UPDATE());
        // Sends only school_id, with no token, so it needs no login state apart from
        // Constant.schoolId.
        requestParem.put("school_id", Constant.schoolId);
        return requestParem;
    }
}
