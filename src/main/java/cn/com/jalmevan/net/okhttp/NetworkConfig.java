/*
 * Holds runtime-changeable settings: a debug switch and server result codes, as strings, for
 * success, invalid token, no data, no network and other errors.
 */
package cn.com.jalmevan.net.okhttp;

/**
 * 动态配置网络相应错误码
 */
public class NetworkConfig {
    public static boolean DEBUG = true;


    public static String SUCCESS_FLAG = "0";

    public static String ERROR_TOKEN_INVALID = "-1000";

    public static String ERROR_NO_DATA = "-10005";

    public static String ERROR_NO_NET = "-10006";


    public static String ERROR_OTHER = "-10007";


}
