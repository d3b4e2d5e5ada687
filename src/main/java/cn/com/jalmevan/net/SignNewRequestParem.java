/*
 * Wraps request parameters in a signed envelope for a JSON API: the caller's parameters become
 * JSON in a data field, sent with app_version, client_type, device_id, a seconds timestamp and an
 * MD5 sign over those values. For GET, getUrl appends the envelope to the URL as a query string.
 * For other methods getMapParems returns it as the body map, and the constructor's JSON header
 * makes the network layer send it as JSON. Image paths are held in a local path map and only
 * become files when convertUrlToFile compresses them, which must happen before the request body is
 * built.
 */
package cn.com.jalmevan.net;

import android.text.TextUtils;
import android.util.Log;

import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.env.Key;
import cn.com.jalmevan.utils.BitmapFileUtil;
import cn.com.jalmevan.utils.LogUtils;
import cn.com.jalmevan.utils.MD5;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SignNewRequestParem extends RequestParem implements Key {

    /**
     * When true, the JSON is URL-encoded before signing, and that encoded text is both signed and
     * sent; when false, the raw JSON is signed.
     */
    private boolean isDataEncode = false;
    private StringBuilder urlBuild;
    /**
     * Upload field name to file path, filled by putFileUrl and setFileUrls and read by
     * convertUrlToFile.
     */
    private Map<String, String> map = new HashMap<>();
    private List<String> urls = new ArrayList<>();

    protected SignNewRequestParem(String url, String requestMethod) {
        super(url, requestMethod);
        // Together these make IonNetInterface put the parameters into a JSON body for methods that
        // allow one.
        isBodyJson = true;
        mapHeader.put("Content-Type", "application/json");
    }

    @Override
    protected void initMapParem() {
        // Insertion order is kept, so the signed JSON lists parameters in the order they were put.
        mapParems = new LinkedHashMap<String, Object>();
    }


    public static SignNewRequestParem auto(String url, String requestMethod) {
        return new SignNewRequestParem(url, requestMethod);
    }

    public static SignNewRequestParem get(String url) {
        return new SignNewRequestParem(url, "GET");
    }

    public static SignNewRequestParem post(String url) {
        return new SignNewRequestParem(url, "POST");
    }

    @Override
    public Map<String, Object> getMapParems() {
        return getBody(mapParems);
    }

    public SignNewRequestParem setDataEncode(boolean dataEncode) {
        isDataEncode = dataEncode;
        return this;
    }

    @Override
    public String getUrl() {
        String url;
        // With no parameters the plain URL is returned, so such a GET carries no signed query.
        if (mapParems.size() == 0) {
            url = super.getUrl();
        } else {
            urlBuild = new StringBuilder(super.getUrl());
            if ("GET".equals(getRequestMethod())) {
                urlBuild.append(getUrlParam(mapParems));
            }
            url = urlBuild.toString();
            LogUtils.d("ALY getUrl", url);
        }
        return url;
    }

    @Override
    public void setMapHeader(Map<String, String> mapHeader) {
        // Replaces the whole header map, dropping the constructor's JSON Content-Type unless the
        // new map has one; null is ignored.
        if (mapHeader != null)
            this.mapHeader = mapHeader;
    }

    /**
     * 获取get的url的参数
     */
    private String getUrlParam(Map<String, Object> map) {
        String enc = "utf-8";
        String encodeData = toJsonStr(map);
        StringBuffer tmp = new StringBuffer("");
        long time = System.currentTimeMillis() / 1000;
        try {
            if (isDataEncode) {
                // URLEncoder uses form encoding with '+' for spaces, so each '+' is turned into
                // %20.
                encodeData = URLEncoder.encode(encodeData, enc).replaceAll("\\+", "%20");
            }
            String appVersion = getAppVersion();
            String deviceId = Constant.getDeviceId();
            // The sign is the MD5 of app version, client type 2, data, device id, time and a fixed
            // trailing string, joined with no separators; e.g. version 1.0, data {}, device d,
            // time 100 gives the MD5 of "1.02{}d100" followed by that string.
            String sign = MD5.getMD5((appVersion + "2" + encodeData
                    + deviceId + time + "SIGN_SECRET_PLACEHOLDER").getBytes());
            // Without isDataEncode the raw JSON was signed and is encoded only here, so it fits in
            // the query.
            tmp.append("?data=" + (isDataEncode ? encodeData : URLEncoder.encode(encodeData, enc).replaceAll("\\+", "%20")));
            tmp.append("&app_version=" + appVersion);
            tmp.append("&client_type=2");
            tmp.append("&device_id=" + deviceId);
            tmp.append("&time=" + time);
            tmp.append("&sign=" + sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.d("ALY urlParam", tmp.toString());
        return tmp.toString();
    }

    /**
     * 获取post方式的请求参数
     */
    private Map<String, Object> getBody(Map<String, Object> map) {
        String enc = "utf-8";
        String encodeData = toJsonStr(map);

        Map<String, Object> tmp = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        try {
            if (isDataEncode) {
                encodeData = URLEncoder.encode(encodeData, enc).replaceAll("\\+", "%20");
            }
            String appVersion = getAppVersion();
            String deviceId = Constant.getDeviceId();
            String sign = MD5.getMD5((appVersion + "2" + encodeData
                    + deviceId + time + "SIGN_SECRET_PLACEHOLDER").getBytes());
            tmp.put("app_version", appVersion);
            tmp.put("client_type", "2");
            tmp.put("data", encodeData);
            tmp.put("device_id", deviceId);
            tmp.put("time", time + "");
            tmp.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmp;
    }

    /**
     * 转换Json
     */
    public static String toJsonStr(Map<String, Object> map) {
        // A null map is serialized as an empty map.
        if (map == null)
            map = new HashMap<>();
        return gson.toJson(map);
    }

    /**
     * 设置单个文件上传
     */
    @Override
    public RequestParem putFileUrl(String key, String filePath) {
        // Only the path is stored here; convertUrlToFile turns it into a file later.
        map.put(key, filePath);
        return this;
    }

    /**
     * 设置多个文件上传
     */
    @Override
    public RequestParem setFileUrls(List<String> urls) {
        this.urls = urls;
        if (urls == null || urls.size() == 0)
            return this;
        for (int i = 0; i < urls.size(); i++) {
            if (TextUtils.isEmpty(urls.get(i)))
                continue;
            // Keys use the list index, so empty entries leave gaps: [a, "", b] gives image0 and
            // image2.
            map.put("image" + i, urls.get(i));
        }
        return this;
    }

    /**
     * 获得全部上传文件路径
     */
    @Override
    public List<String> getFileUrls() {
        if (urls == null) {
            return new ArrayList<>();
        }
        return urls;
    }

    /**
     * 转换上传的图片文件
     */
    @Override
    public void convertUrlToFile() {
        for (String key : map.keySet()) {
            // Compression does file work per path, which is why UploadBitmapUtil runs this on a
            // background thread.
            File file = BitmapFileUtil.getCompressBitmapFile(map.get(key));
            if (file == null)
                Log.d("uploadtrace", "file is null");
            else
                Log.d("uploadtrace", "file name:" + file.getAbsolutePath() + "  file length:" + file.length() / 1024);
            // Added through the parent's put even when the file is null.
            put(key, file);
        }
    }
}
