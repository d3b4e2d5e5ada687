package cn.com.jalmevan.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 服务端下发的 graph_token 为 Base64 编码，滑块验证后解码成原 token 再提交。
 */
public class CoderUtil {

    public static String decryptToken(String token) throws Exception {
        return new String(Base64.decode(token, Base64.DEFAULT), Charset.forName("UTF-8"));
    }
}
