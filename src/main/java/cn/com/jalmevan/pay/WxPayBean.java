package cn.com.jalmevan.pay;

/**
 * 微信支付下单结果（Gson）
 */
public class WxPayBean {
}
