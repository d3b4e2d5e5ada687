/*
 * Groups the agreement and explanation pages, one ManualBean per entry, twelve in all. Each getter
 * returns its field as is, so an entry never filled is null, and calling getNAME or getURL on it
 * throws NullPointerException. No entry is derived from another, so callers check each one on its
 * own.
 */
package cn.com.jalmevan.net;

/**
 * 全部协议/说明页地址
 */
public class ManualWrapperBean {
    private ManualBean app;
    private ManualBean cloudAgreement;
    private ManualBean earthAgreement;
    private ManualBean userAgreeement;
    private ManualBean earthCloudExplain;
    private ManualBean drawExplain;
    private ManualBean pointExplain;
    private ManualBean couponExplain;
    private ManualBean seckill;
    private ManualBean templeManage;
    private ManualBean snsAgreement;
    private ManualBean earthAgreementSnacks;

    public ManualBean getApp() {
        return app;
    }

    public ManualBean getCloudAgreement() {
        return cloudAgreement;
    }

    public ManualBean getEarthAgreement() {
        return earthAgreement;
    }

    public ManualBean getUserAgreeement() {
        return userAgreeement;
    }

    public ManualBean getEarthCloudExplain() {
        return earthCloudExplain;
    }

    public ManualBean getDrawExplain() {
        return drawExplain;
    }

    public ManualBean getPointExplain() {
        return pointExplain;
    }

    public ManualBean getCouponExplain() {
        return couponExplain;
    }

    public ManualBean getSeckill() {
        return seckill;
    }

    public ManualBean getTempleManage() {
        return templeManage;
    }

    public ManualBean getSnsAgreement() {
        return snsAgreement;
    }

    public ManualBean getEarthAgreementSnacks() {
        return earthAgreementSnacks;
    }
}
