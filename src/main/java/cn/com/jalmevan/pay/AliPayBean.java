/*
 * Gson-filled holder for the order info string; it has only a getter.
 */
package cn.com.jalmevan.pay;

/**
 * 支付宝下单结果（Gson）
 */
public class AliPayBean {
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }
}
