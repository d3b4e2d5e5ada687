package cn.com.jalmevan.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * MD5，小写十六进制
 */
public class MD5 {

    public static String getMD5(byte[] source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String md5(String s) {
        return getMD5(s.getBytes(Charset.forName("UTF-8")));
    }
}
