/*
 * Read-only holder of the order fields Gson fills from a WeChat Pay order response; with no
 * setters, the values come only from deserialization.
 */
package cn.com.jalmevan.pay;

/**
 * 微信支付下单结果（Gson）
 */
public class WxPayBean {
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
