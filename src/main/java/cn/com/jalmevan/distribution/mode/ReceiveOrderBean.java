/*
 * Represents one order waiting to be collected, with its shop, group, customer, goods names and
 * elapsed time. The check flag is local selection state. It is transient, so it is left out of
 * serialized form, and setCheck is the only setter in the class.
 */
package cn.com.jalmevan.distribution.mode;

import java.util.List;

/**
 * 待收订单（collect/order/list）
 */
public class ReceiveOrderBean {
    private String code;
    private int shopId;
    private String shopName;
    private String snatchGroupName;
    private String deliveryTime;
    private String customerName;
    private String customerTel;
    private List<String> goodsList;
    private int orderShortNum;
    /**
     * A long, because an int of milliseconds tops out at 2^31−1 ms, about 24.8 days.
     */
    private long elapsedTime;//毫秒
    private transient boolean check;//本地选中状态

    public String getCode() {
        return code;
    }

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSnatchGroupName() {
        return snatchGroupName;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerTel() {
        return customerTel;
    }

    public List<String> getGoodsList() {
        return goodsList;
    }

    public int getOrderShortNum() {
        return orderShortNum;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
