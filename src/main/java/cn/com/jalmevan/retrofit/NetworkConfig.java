/*
 * Holds the network layer's response flag strings: "1" for success and negative codes for an
 * expired token or login, a cancelled task, no data, no network and other cases, plus a debug
 * switch.
 */
package cn.com.jalmevan.retrofit;

public class NetworkConfig {

    public static boolean DEBUG = true;

    /***请求成功返回标记***/
    public static String SUCCESS_FLAG = "1";

    /*** token过期 ***/
    public static String ERROR_TOKEN_INVALID = "-1000";

    /***登录过期***/
    public static  String ERROR_LOGIN_INVALID = "-641";
    /***任务被取消***/
    public static  String ERROR_CANCEL = "-10004";

    /***无数据***/
    public static  String ERROR_NO_DATA = "-10005";

    /***无网络***/
    public static  String ERROR_NO_NET = "-10006";

    /***其他操作***/
    public static  String ERROR_OTHER = "-10007";

}
