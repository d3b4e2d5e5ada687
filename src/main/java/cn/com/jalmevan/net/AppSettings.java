/*
 * One environment's base addresses; BaseUrlAddress.setDebug copies each public field into the
 * static field of the same name.
 */
package cn.com.jalmevan.net;

import java.io.Serializable;

/**
 * 一个环境的基础地址，字段名即 assets 中 Url*.json 的键
 */
public class AppSettings implements Serializable {
    private static final long serialVersionUID = 1L;

    public String TRANSPORT_MAIN_URL;
    public String SMS_URL_4;
    public String PASSPORT_URL;
    public String TAKEOUT_SHOP_SYS_URL;
    public String TAKEOUT_MPNS_URL;
    public String PUB_V2;
    public String PAYMENT_URL;
}
