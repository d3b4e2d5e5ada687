/*
 * Works like JavaRequestParem, except that the body map is a LinkedHashMap, created through the
 * initMapParem hook that RequestParem's constructor calls.
 */
package cn.com.jalmevan.net;

import java.util.LinkedHashMap;

/**
 * 请求体按 putBody 的先后顺序序列化（签名依赖该顺序）
 */
public class JavaRequestLinkedParem extends JavaRequestParem {

    protected JavaRequestLinkedParem(String url, String requestMethod) {
        super(url, requestMethod);
    }

    @Override
    protected void initMapParem() {
        // Runs from the superclass constructor, before this class's own field initializers, so it
        // must not rely on fields of this class.
        mapParems = new LinkedHashMap<String, Object>();
    }

    public static JavaRequestLinkedParem get(String url) {
        return new JavaRequestLinkedParem(url, "GET");
    }

    public static JavaRequestLinkedParem post(String url) {
        return new JavaRequestLinkedParem(url, "POST");
    }
}
