package cn.com.jalmevan.utils;

public class NumberUtils {

    /** 非空的整数串，如 "123"、"-5" */
    public static boolean isInt(String s) {
        return s != null && s.matches("-?\\d+");
    }
}
