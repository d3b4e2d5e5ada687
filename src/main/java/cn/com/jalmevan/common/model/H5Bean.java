/*
 * Holds a web page's url, title, login flag and share flag. isNeedLogin is a public field with no
 * accessors, and the other three are read through getters.
 */
package cn.com.jalmevan.common.model;

/**
 * 网页跳转参数
 */
public class H5Bean {
    private String url;
    private String title;
    public boolean isNeedLogin;
    /** 1 表示隐藏分享 */
    private int alyHidden;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getAlyHidden() {
        return alyHidden;
    }
}
