/*
 * Declares int order status codes. Some pairs share a value: 3, 4 and 5 are each used by two
 * constants, so a switch can carry only one label per pair, and a stored code cannot show which
 * constant was meant.
 */
package cn.com.jalmevan.distribution.mode;

public class OrderStatus {
    public static final int ALLORDER = 0;       // 支付并确认
    public static final int GRABORDER = 1;      // 抢单中
    public static final int SENDORDER = 2;      // 派送中

    public static final int EXITINGORDER = 3;   // 我的接单
    public static final int EXITSENDORDER = 6;  // 我的配送
    public static final int GRABSENDORDER = 3;  // 抢配送
    public static final int SENDINGSENDORDER = 4;  // 代派送
    public static final int SENDEDORDER = 4;    // 确认完成
    public static final int SENDEDSENDORDER = 5;    // 已配送

    public static final int GUIDANGORDER = 5;    // 归档
}
