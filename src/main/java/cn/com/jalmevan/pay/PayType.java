/*
 * Integer codes for payment methods, plus the WeChat app and partner ids, shared through
 * implementing classes.
 */
package cn.com.jalmevan.pay;

public interface PayType {

    int TYPE_CASH_ON = 1;
    int TYPE_ALI = 5;
    int TYPE_WEIXIN = 3;
    int TYPE_WALLET = 8;
    int TYPE_PUFA_CREDIT_CARD = 16;
    int TYPE_PUFA_FUTURE_CARD = 15;

    String WXPARTNER_ID = "YOUR_WX_PARTNER_ID";// 商业伙伴id
    String WEIXIN_ID = "YOUR_WEIXIN_APP_ID";// 微信id
}
