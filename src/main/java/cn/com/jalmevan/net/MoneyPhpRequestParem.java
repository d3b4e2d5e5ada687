/*
 * Builds form-encoded requests that send all parameters as one JSON string under "request", with
 * responses parsed by MoneyIntercept. The factory methods choose the HTTP method, and
 * postWithLoginToken also adds uid and login_token from Constant.
 */
package cn.com.jalmevan.net;

import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.money.MoneyIntercept;
import cn.com.jalmevan.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class MoneyPhpRequestParem extends RequestParem {
    protected MoneyPhpRequestParem(String url, String requestMethod) {
        super(url, requestMethod);
        mapHeader.put("Content-Type", "application/x-www-form-urlencoded");
        // Every request built here has its response checked by MoneyIntercept, so any result other
        // than 1 surfaces as ServerException.
        setInterceptNet(new MoneyIntercept());
    }

    public static MoneyPhpRequestParem auto(String url, String requestMethod) {
        return new MoneyPhpRequestParem(url, requestMethod);
    }

    public static MoneyPhpRequestParem get(String url) {
        return new MoneyPhpRequestParem(url, "GET");
    }

    public static MoneyPhpRequestParem post(String url) {
        return new MoneyPhpRequestParem(url, "POST");
    }


    public static MoneyPhpRequestParem postWithLoginToken(String url) {
        MoneyPhpRequestParem requestParem = auto(url, "POST");
        requestParem.put("uid", Constant.userId);
        requestParem.put("login_token", Constant.loginTokenSecret);
        return requestParem;
    }


    @Override
    public Map<String, Object> getMapParems() {
        // The wire body replaces every parameter with a single "request" field; for example, uid
        // and login_token are sent together as one JSON string under that key.
        return getBody(mapParems);
    }

    @Override
    public void setMapHeader(Map<String, String> mapHeader) {
        // Null is ignored so the default Content-Type stays; a non-null map replaces all headers,
        // Content-Type included.
        if(mapHeader!=null) {
            this.mapHeader = mapHeader;
        }
    }

    /**
     * Unlike PhpRequestParem.getBody, no URL encoding, timestamp or signature is added.
     */
    public static Map<String, Object> getBody(Map<String, Object> map) {
        String encodeData = toJsonFormMap(map);
        Map<String, Object> tmp = new HashMap<String, Object>();
        LogUtils.d("ALY money getBody encodeData = "+encodeData);
        try {

            tmp.put("request", encodeData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tmp;
    }
}
