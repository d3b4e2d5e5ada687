/*
 * Describes one HTTP request and is the base of the Java request types. Subclasses change its
 * behavior through initMapParem, which the constructor calls, and by overriding put and getUrl.
 * When the body is JSON, toJsonFormMap turns the parameter map into text. For uploads listed by
 * path, convertUrlToFile must run before the file map is read.
 */
package cn.com.jalmevan.net;

import android.text.TextUtils;

import cn.com.jalmevan.env.Constant;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次请求的地址、方法、头、参数与上传文件
 */
public class RequestParem {

    /**
     * Reserved key: a body holding only this entry is sent as that object's own JSON instead of a
     * one-key map.
     */
    protected static final String JSON_BEAN = "jsonBean";
    protected static Gson gson = Constant.gson;
    private static String appVersion;

    private String url;
    private String requestMethod;
    protected Map<String, String> mapHeader = new HashMap<>();
    protected Map<String, Object> mapParems;
    private Map<String, File> fileMap = new HashMap<>();
    private List<String> fileUrls = new ArrayList<>();
    protected boolean isBodyJson;
    private InterceptNet interceptNet;
    private boolean intercept = true;

    protected RequestParem(String url, String requestMethod) {
        this.url = url;
        this.requestMethod = requestMethod;
        // Called from the constructor, so an override runs before subclass fields are initialized.
        initMapParem();
    }

    protected void initMapParem() {
        mapParems = new HashMap<>();
    }

    public static RequestParem get(String url) {
        return new RequestParem(url, "GET");
    }

    /**
     * 首次读到非空版本号后缓存
     */
    public static String getAppVersion() {
        // An empty VERSION_NAME is not cached, so the next call tries again; once a non-empty
        // value is read, it stays even if VERSION_NAME changes later.
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = Constant.VERSION_NAME;
        }
        return appVersion;
    }

    /**
     * 只含 JSON_BEAN 一项时直接序列化该对象
     */
    public static String toJsonFormMap(Map<String, Object> map) {
        // null is treated as an empty map and serializes as {}.
        if (map == null) map = new HashMap<>();
        // For example, {jsonBean: order} gives order's own JSON, while {jsonBean: order, page: 1}
        // serializes both keys as a map.
        if (map.size() == 1 && map.containsKey(JSON_BEAN)) {
            return gson.toJson(map.get(JSON_BEAN));
        }
        return gson.toJson(map);
    }

    public String getUrl() {
        return url;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public Map<String, Object> getMapParems() {
        return mapParems;
    }

    public Map<String, String> getMapHeader() {
        return mapHeader;
    }

    /**
     * Replaces the whole header map, dropping headers already set, such as the Content-Type that
     * JavaRequestParem adds.
     */
    public void setMapHeader(Map<String, String> mapHeader) {
        this.mapHeader = mapHeader;
    }

    public Map<String, File> getFileMap() {
        return fileMap;
    }

    /**
     * JavaRequestParem overrides this to store query parameters instead of body values.
     */
    public RequestParem put(String key, Object value) {
        mapParems.put(key, value);
        return this;
    }

    public RequestParem put(String key, File file) {
        // A null file is ignored, not stored.
        if (file != null) {
            fileMap.put(key, file);
        }
        return this;
    }

    public RequestParem putFileUrl(String key, String filePath) {
        // A null path makes new File throw NullPointerException.
        return put(key, new File(filePath));
    }

    public RequestParem setFileUrls(List<String> urls) {
        // Stored as given; null is allowed because getFileUrls substitutes an empty list.
        fileUrls = urls;
        return this;
    }

    public List<String> getFileUrls() {
        return fileUrls == null ? new ArrayList<String>() : fileUrls;
    }

    /**
     * 上传前把文件路径转成文件，子类按需压缩
     */
    public void convertUrlToFile() {
        // Keys follow list position as image0, image1 and so on; two paths give image0 and image1
        // and overwrite any files already stored under those keys.
        for (int i = 0; i < getFileUrls().size(); i++) {
            put("image" + i, new File(fileUrls.get(i)));
        }
    }

    public void setInterceptNet(InterceptNet interceptNet) {
        this.interceptNet = interceptNet;
    }

    public InterceptNet getInterceptNet() {
        return interceptNet;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public boolean isIntercept() {
        return intercept;
    }

    public boolean isBodyJson() {
        return isBodyJson;
    }

    @Override
    public String toString() {
        // Lists only the file keys, not the file paths.
        return "RequestParem{url=" + url + ", method=" + requestMethod + ", header=" + mapHeader
                + ", parems=" + mapParems + ", files=" + fileMap.keySet() + "}";
    }
}
