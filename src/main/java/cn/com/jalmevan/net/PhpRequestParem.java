/*
 * Builds form-encoded requests inside a signed envelope. All parameters, plus type=android, are
 * turned into JSON, URL-encoded, and sent as "data" together with app version, client type, device
 * id, timestamp and an MD5 signature. Factory methods preset the HTTP method, and some also add
 * uid, login_token and school_id from Constant. Uploads are first collected as key-to-path entries
 * and become real parameters only when convertUrlToFile compresses each path and puts the
 * resulting file.
 */
package cn.com.jalmevan.net;

import android.text.TextUtils;
import android.util.Log;

import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.env.Key;
import cn.com.jalmevan.utils.BitmapFileUtil;
import cn.com.jalmevan.utils.MD5;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhpRequestParem extends RequestParem implements Key {

    /**
     * Pending uploads, mapping each key to a local path; filled by putFileUrl and setFileUrls and
     * read by convertUrlToFile.
     */
    private Map<String, String> map = new HashMap<>();
    private List<String> urls = new ArrayList<>();
    protected PhpRequestParem(String url, String requestMethod) {
        super(url, requestMethod);
        mapHeader.put("Content-Type", "application/x-www-form-urlencoded");
        // Added to every request, so it ends up inside the signed data.
        mapParems.put("type", "android");
    }

    public static PhpRequestParem auto(String url, String requestMethod) {
        return new PhpRequestParem(url, requestMethod);
    }

    public static PhpRequestParem get(String url) {
        return new PhpRequestParem(url, "GET");
    }

    public static PhpRequestParem post(String url) {
        return new PhpRequestParem(url, "POST");
    }


    public static PhpRequestParem postWithLoginToken(String url) {
        PhpRequestParem requestParem = auto(url, "POST");

        requestParem.put("uid", Constant.userId);
        requestParem.put("login_token", Constant.loginTokenSecret);
        return requestParem;
    }

    public static PhpRequestParem postWithAllBase(String url) {
        PhpRequestParem requestParem = postWithLoginToken(url);

        requestParem.put("school_id", Constant.schoolId);
        return requestParem;
    }

    public static PhpRequestParem postWithSchool(String url) {
        PhpRequestParem requestParem = auto(url, "POST");

        requestParem.put("school_id", Constant.schoolId);
        return requestParem;
    }

    public static PhpRequestParem postWithSchool(String url, String schoolId) {
        PhpRequestParem requestParem = auto(url, "POST");

        requestParem.put("school_id", schoolId);
        return requestParem;
    }

    @Override
    public Map<String, Object> getMapParems() {
        return getBody(mapParems);
    }

    @Override
    public void setMapHeader(Map<String, String> mapHeader) {
        if (mapHeader != null) {
            this.mapHeader = mapHeader;
        }
    }

    public static Map<String, Object> getBody(Map<String, Object> map) {
        String encodeData = toJsonFormMap(map);
        Map<String, Object> tmp = new HashMap<>();
        // Seconds, not milliseconds. The same value feeds both the signature and the time field,
        // so both must use this one variable.
        long time = System.currentTimeMillis()/1000;
        try {
            // URLEncoder turns a space into "+", which is then rewritten as "%20", so "a b" is
            // sent as "a%20b". A literal plus is already "%2B", so only spaces change.
            encodeData = URLEncoder.encode(encodeData, "utf-8")
                    .replaceAll("\\+", "%20");

            String appVersion = getAppVersion();
            String deviceId = Constant.getDeviceId();

            // 签名：版本 + 客户端类型 + 数据 + 设备号 + 时间戳 + 密钥 的 MD5
            String signStr = MD5.getMD5((appVersion+"2"+ encodeData+ deviceId + time +"SIGN_KEY_PLACEHOLDER").getBytes());
            // These fields must carry exactly the values concatenated into the signature above,
            // including client_type "2".
            tmp.put("app_version", appVersion);
            tmp.put("client_type", "2");
            tmp.put("data", encodeData);
            tmp.put("device_id", deviceId);
            tmp.put("time", ""+time);
            tmp.put("sign", signStr);


        } catch (Exception e) {
            // Any failure is only printed and returns an empty or partial map, so the request can
            // go out without a sign field.
            e.printStackTrace();
        }

        return tmp;
    }

    @Override
    public RequestParem putFileUrl(String key, String filePath) {

        // A later call with the same key overwrites the earlier path.
        map.put(key, filePath);
        return this;
    }

    @Override
    public RequestParem setFileUrls(List<String> urls) {
        // Replaces the list but keeps any entries already in the map. Keys are "image" plus the
        // list index, so blank items leave gaps; for example, ["a", "", "b"] gives image0 and
        // image2.
        this.urls = urls;
        if (urls == null || urls.size() == 0) return this;
        for (int i = 0; i < urls.size(); i++) {
            if (TextUtils.isEmpty(urls.get(i))) continue;
            map.put("image" + i, urls.get(i));
        }
        return this;
    }

    @Override
    public List<String> getFileUrls() {
        // Never returns null; a null list reads as empty.
        return urls == null ? new ArrayList<>() : urls;
    }

    @Override
    public void convertUrlToFile() {
        for (String key : map.keySet()) {
            // Each path is compressed first. A null result is logged and still put under its key.
            File file = BitmapFileUtil.getCompressBitmapFile(map.get(key));
            if (file == null) {
                Log.d("upload_debug", "file is null");
            } else {
                // Length is shown in KB using integer division, so a 1500-byte file shows as 1.
                Log.d("upload_debug", "file name:" + file.getAbsolutePath() + "  file length:" + file.length() / 1024);
            }
            put(key, file);
        }
    }
}
