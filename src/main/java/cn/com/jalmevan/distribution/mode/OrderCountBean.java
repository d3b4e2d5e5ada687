/*
 * Collects order statistics for a delivery account: counts of orders being taken, being delivered,
 * in service and conveyed, plus income, total order price and the last statistics date. Counts are
 * ints and read 0 when a key is absent. Income, price and date stay strings exactly as sent, so
 * sums or date comparisons must parse them first. No field is derived from another, and nothing
 * here checks the counts against the totals.
 */
package cn.com.jalmevan.distribution.mode;

import com.google.gson.annotations.SerializedName;

public class OrderCountBean {
    @SerializedName(value = "takingNum")
    private int takingNum;
    @SerializedName(value = "deliveringNum")
    private int deliveringNum;
    /**
     * Held as a String, so an absent id reads null, not 0.
     */
    @SerializedName(value = "deliveryId")
    private String deliveryId;
    @SerializedName(value = "serviceNum")
    private int serviceNum;
    @SerializedName(value = "conveyNum")
    private int conveyNum;
    /**
     * Money is kept as text, so no rounding or formatting happens here.
     */
    @SerializedName(value = "income")
    private String income;
    @SerializedName(value = "orderTotalPrice")
    private String orderTotalPrice;
    /**
     * A raw date string; this class neither parses nor validates it.
     */
    @SerializedName(value = "lastStatisticsDate")
    private String lastStatisticsDate;

    public int getTakingNum() {
        return takingNum;
    }

    public void setTakingNum(int takingNum) {
        this.takingNum = takingNum;
    }

    public int getDeliveringNum() {
        return deliveringNum;
    }

    public void setDeliveringNum(int deliveringNum) {
        this.deliveringNum = deliveringNum;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public int getServiceNum() {
        return serviceNum;
    }

    public void setServiceNum(int serviceNum) {
        this.serviceNum = serviceNum;
    }

    public int getConveyNum() {
        return conveyNum;
    }

    public void setConveyNum(int conveyNum) {
        this.conveyNum = conveyNum;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public void setOrderTotalPrice(String orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public String getLastStatisticsDate() {
        return lastStatisticsDate;
    }

    public void setLastStatisticsDate(String lastStatisticsDate) {
        this.lastStatisticsDate = lastStatisticsDate;
    }
}
