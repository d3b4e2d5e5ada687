/*
 * Carries a collector's user id, in-collect time, delivery and collect permissions, and a tab
 * value, all as ints mapped by Gson. The only constructor sets three of them, so code that builds
 * one by hand must set userId and changeTab through setters or leave them at 0.
 */
package cn.com.jalmevan.distribution.mode;

import com.google.gson.annotations.SerializedName;

public class CollectorInfoBean {
    @SerializedName(value = "userId")
    private int userId;
    @SerializedName(value = "inCollectTime")
    private int inCollectTime;
    @SerializedName(value = "deliveryPermission")
    private int deliveryPermission;
    @SerializedName(value = "collectPermission")
    private int collectPermission;
    @SerializedName(value = "changeTab")
    private int changeTab;

    /**
     * Arguments come in the order delivery, collect, time, which differs from field order, so
     * swapped ints still compile. There is no no-argument constructor, so Gson creates the object
     * without running this one and then fills fields straight from JSON.
     */
    public CollectorInfoBean(int deliveryPermission, int collectPermission, int inCollectTime) {
        this.deliveryPermission = deliveryPermission;
        this.collectPermission = collectPermission;
        this.inCollectTime = inCollectTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getInCollectTime() {
        return inCollectTime;
    }

    public void setInCollectTime(int inCollectTime) {
        this.inCollectTime = inCollectTime;
    }

    public int getDeliveryPermission() {
        return deliveryPermission;
    }

    public void setDeliveryPermission(int deliveryPermission) {
        this.deliveryPermission = deliveryPermission;
    }

    public int getCollectPermission() {
        return collectPermission;
    }

    public void setCollectPermission(int collectPermission) {
        this.collectPermission = collectPermission;
    }

    public int getChangeTab() {
        return changeTab;
    }

    public void setChangeTab(int changeTab) {
        this.changeTab = changeTab;
    }
}
