/*
 * Builds requests that carry a JSON body. The constructor marks the body as JSON and sets the
 * Content-Type header. put stores query values and putBody stores body values. getUrl assembles
 * the final address anew on each call, so later token changes show up.
 */
package cn.com.jalmevan.net;

import cn.com.jalmevan.env.Constant;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Java 服务的请求：put 的参数与公共参数（appplt、appid、appver、token）进地址，putBody 的参数组成 JSON 请求体
 */
public class JavaRequestParem extends RequestParem {

    /**
     * A LinkedHashMap keeps the query parameters in put order, after the four common ones.
     */
    private Map<String, Object> queryParems = new LinkedHashMap<>();

    protected JavaRequestParem(String url, String requestMethod) {
        super(url, requestMethod);
        isBodyJson = true;
        mapHeader.put("Content-Type", "application/json");
    }

    public static JavaRequestParem get(String url) {
        return new JavaRequestParem(url, "GET");
    }

    public static JavaRequestParem post(String url) {
        return new JavaRequestParem(url, "POST");
    }

    public JavaRequestParem putBody(String key, Object value) {
        mapParems.put(key, value);
        return this;
    }

    @Override
    public JavaRequestParem put(String key, Object value) {
        queryParems.put(key, value);
        return this;
    }

    /**
     * Returns the base type, so a chain that continues after it can no longer call putBody.
     */
    public RequestParem putHeader(String key, String value) {
        mapHeader.put(key, value);
        return this;
    }

    @Override
    public String getUrl() {
        HttpUrl httpUrl = HttpUrl.parse(super.getUrl());
        // An address HttpUrl cannot parse, such as one without http or https, comes back bare,
        // with none of the parameters added.
        if (httpUrl == null) {
            return super.getUrl();
        }
        HttpUrl.Builder builder = httpUrl.newBuilder()
                .addQueryParameter("appplt", "aph")
                .addQueryParameter("appid", "1")
                .addQueryParameter("appver", getAppVersion())
                .addQueryParameter("token", Constant.loginToken);
        for (Map.Entry<String, Object> entry : queryParems.entrySet()) {
            // A null value adds a bare key, so put("page", null) appends &page. Entries are
            // appended, so a key that repeats a common name such as token appears twice.
            builder.addQueryParameter(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        return builder.build().toString();
    }
}
