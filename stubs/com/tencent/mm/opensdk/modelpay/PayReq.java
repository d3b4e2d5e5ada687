// Stand-in for the WeChat open SDK's PayReq: the pay request the app hands to WeChat.
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign;
}
