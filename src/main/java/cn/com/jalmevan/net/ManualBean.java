/*
 * Pairs a page's display NAME with its URL; both read-only.
 */
package cn.com.jalmevan.net;

/**
 * 一条协议/说明页：名称与地址
 */
public class ManualBean {
    private String NAME;
    private String URL;

    public String getNAME() {
        return NAME;
    }

    public String getURL() {
        return URL;
    }
}
