/*
 * Device identifiers plus doCount, which takes one URL, for counting ad events.
 */
package cn.com.jalmevan.common.ad;

/**
 * 广告曝光/点击计数
 */
public interface IAdCountPresenter {
    String getAndroidId();

    String getMAC();

    String getIMEI();

    String getLocalIp();

    void doCount(String url);
}
