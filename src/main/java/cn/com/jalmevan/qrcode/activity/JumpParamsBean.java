/*
 * The fields are set only through the constructor and have no getters, so a reflection-based
 * serializer reads them.
 */
package cn.com.jalmevan.qrcode.activity;

/**
 * 扫码得到的网页跳转参数，按 H5Bean 的字段序列化
 */
public class JumpParamsBean {
    private String url;
    private String title;
    private String isNeedLogin;

    public JumpParamsBean(String url, String title, String isNeedLogin) {
        this.url = url;
        this.title = title;
        this.isNeedLogin = isNeedLogin;
    }
}
