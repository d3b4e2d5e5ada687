/*
 * Describes a delivery person who can take a transferred order. status is a String, so compare it
 * as text, not as a number. select is transient, so it stays out of serialized form and starts
 * false on each new object.
 */
package cn.com.jalmevan.distribution.mode;

/**
 * 可转单的配送员（deliveryman/valid/list）
 */
public class DeliverListBean {
    private int deliveryId;
    private String deliveryName;
    private String status;//"0" 休息中
    private transient boolean select;//本地选中状态

    public int getDeliveryId() {
        return deliveryId;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public String getStatus() {
        return status;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
