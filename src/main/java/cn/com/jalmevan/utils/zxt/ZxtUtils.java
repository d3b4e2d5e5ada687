/*
 * String helpers: one keeps only the digits of a string, and the other URL-decodes as UTF-8,
 * returning the input unchanged if decoding throws.
 */
package cn.com.jalmevan.utils.zxt;

import java.net.URLDecoder;

public class ZxtUtils {

    /** 字符串中的全部数字，如 "1022&p" -> "1022" */
    public static String getNumberFromString(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    public static String getDecodeUrl(String url) {
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }
}
