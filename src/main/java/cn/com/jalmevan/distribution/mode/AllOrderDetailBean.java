/*
 * Models one order's detail for the delivery side: identifiers and status, amounts, delivery slot,
 * shop and customer contact data, coordinates of both ends, and the goods lines. Every value is
 * read through a getter and none has a setter. Amounts and times stay as strings, so any
 * arithmetic or date handling is left to callers. The nested OrderGoodsEntity describes one goods
 * line.
 */
package cn.com.jalmevan.distribution.mode;

import java.util.List;

/**
 * 订单详情（deliveryman/transportInfo）
 */
public class AllOrderDetailBean {
    private String code;
    private String orderCode;
    /**
     * A primitive, so it reads 0 unless a value was set.
     */
    private int orderShortNum;
    private String orderStatusName;
    private String orderCreateTimeStr;
    private String sysName;
    private String orderComment;
    /**
     * Money kept as a String; parse it before comparing or adding it to deliveryFee.
     */
    private String orderAmount;
    private String deliveryFee;
    private String deliveryDate;
    private String deliveryTime;
    private String shopName;
    private String shopTel;
    private String pickUpPlace;
    private String customerName;
    private String customerTel;
    private String customerAddress;
    /**
     * Boxed Double, so a missing coordinate stays null; unboxing it into a double throws
     * NullPointerException, so check it before using it.
     */
    private Double shopLatDou;
    private Double shopLonDou;
    private Double addressLatDou;
    private Double addressLonDou;
    /**
     * May be null; check before iterating.
     */
    private List<OrderGoodsEntity> orderGoods;

    public String getCode() {
        return code;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getOrderShortNum() {
        return orderShortNum;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public String getOrderCreateTimeStr() {
        return orderCreateTimeStr;
    }

    public String getSysName() {
        return sysName;
    }

    public String getOrderComment() {
        return orderComment;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopTel() {
        return shopTel;
    }

    public String getPickUpPlace() {
        return pickUpPlace;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerTel() {
        return customerTel;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public Double getShopLatDou() {
        return shopLatDou;
    }

    public Double getShopLonDou() {
        return shopLonDou;
    }

    public Double getAddressLatDou() {
        return addressLatDou;
    }

    public Double getAddressLonDou() {
        return addressLonDou;
    }

    public List<OrderGoodsEntity> getOrderGoods() {
        return orderGoods;
    }

    /**
     * One goods line: title, quantity as an int that reads 0 unless set, and prices kept as
     * strings.
     */
    public static class OrderGoodsEntity {
        private String title;
        private int number;
        private String salePrice;
        private String originalGdAmount;//原价，空则不显示

        public String getTitle() {
            return title;
        }

        public int getNumber() {
            return number;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public String getOriginalGdAmount() {
            return originalGdAmount;
        }
    }
}
