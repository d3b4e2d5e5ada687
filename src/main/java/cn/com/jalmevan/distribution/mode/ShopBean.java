/*
 * A shop inside a snatch group, with its id, name and orderNum count, all read-only.
 */
package cn.com.jalmevan.distribution.mode;

/**
 * 抢单组下的店铺（snatchGroup/shop/list）
 */
public class ShopBean {
    private int shopId;
    private String shopName;
    private int orderNum;

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public int getOrderNum() {
        return orderNum;
    }
}
