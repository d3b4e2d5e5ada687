/*
 * Holds string keys identifying share targets, one constant per platform, so callers pass names
 * instead of literal strings.
 */
package cn.com.jalmevan.share;


public class ShareUtil {

    public static final String MARKET_TENCENTWEIBO = "tencentweibo";
    public static final String MARKET_SINAWEIBO = "sinaweibo";
    public static final String MARKET_WEIXIN = "weixin";
    public static final String MARKET_PENGYOUQUAN = "pengyouquan";
    public static final String MARKET_QZONE = "qzone";
    public static final String MARKET_QQ = "qq";
}
