/*
 * Rewrites requests whose "language" header is "php" into signed form posts. intercept moves every
 * URL query parameter, plus type=android, into a map. getBody serializes that map to JSON,
 * URL-encodes it, and wraps it with the app version, client type, device id, a seconds timestamp
 * and an MD5 signature. Those fields become the form body of a POST to the stripped URL. Other
 * requests are forwarded unchanged.
 */
package cn.com.jalmevan.retrofit.intercept;

import android.text.TextUtils;

import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.utils.MD5;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PhpInterceptor implements Interceptor {

  /**
   * A map whose only key is this one is serialized as the object it holds rather than as a map.
   */
  protected static final String JSON_BEAN = "jsonBean";

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();

    String language = request.header("language");

    if (!TextUtils.isEmpty(language) && "php".equals(language)) {

      HttpUrl httpUrl = request.url();
      HttpUrl.Builder httpBuilder = httpUrl.newBuilder();

      Map<String, Object> mapParems=new HashMap<>();
      //添加type
      mapParems.put("type","android");

      //添加原url params
      Set<String> stringSet = httpUrl.queryParameterNames();
      // Each parameter is copied into the map and removed from the URL, so it travels only inside
      // the signed data; a repeated name keeps only its first value.
      for (String s:stringSet){
        mapParems.put(s,httpUrl.queryParameter(s));
        httpBuilder.removeAllQueryParameters(s);
      }

      Map<String, Object> body = getBody(mapParems);
      StringBuilder httpsParams = new StringBuilder();
      Set<String> stringSetBody = body.keySet();
      for (String key :stringSetBody){
        String tempValue = (String) body.get(key);
        try {
          tempValue=URLEncoder.encode(tempValue, "utf-8");
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }

        // The data field, already encoded in getBody, is encoded again here, so a space that
        // became "%20" there is sent as "%2520". In every field, the "+" that URLEncoder produces
        // is turned into "%20".
        httpsParams.append(key).append("=").append(tempValue.replaceAll("\\+","%20")).append("&");
      }
      RequestBody formBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded")
              //去掉末尾的&
              ,httpsParams.substring(0,httpsParams.length()-1));

      // Create a new request and modify it accordingly using the new url
      request = request.newBuilder()
              .url(httpBuilder.build())
              .post(formBody)
              .build();
    }

    return chain.proceed(request);
  }

  public static Map<String,Object> getBody(Map<String, Object> map) {
    String encodeData = toJsonFormMap(map);

    Map<String,Object> tmp = new HashMap<>();
    // Unix time in whole seconds, used both in the signature and as the "time" field.
    long time = System.currentTimeMillis()/1000;

    try {
      encodeData = URLEncoder.encode(encodeData, "utf-8").replaceAll("\\+", "%20");

      String appVersion = getAppVersion();

      String deviceId = Constant.DEVICE_ID;
      if(TextUtils.isEmpty(deviceId))deviceId = "";

      // The MD5 covers app version, client type "2", encoded data, device id and time,
      // concatenated in that order, plus a constant suffix. The fields put below carry the same
      // values, so changing the order or the form of any of them changes the signature.
      String sign = MD5.getMD5((appVersion + "2" + encodeData + deviceId + time + "SIGN_SALT_PLACEHOLDER").getBytes());
      tmp.put("app_version",appVersion);
      tmp.put("client_type","2");
      tmp.put("data",encodeData);
      tmp.put("device_id",deviceId);
      tmp.put("time",""+time);
      tmp.put("sign",sign);

    } catch (Exception e) {
      e.printStackTrace();
    }
    return tmp;
  }

  public static String toJsonFormMap(Map<String,Object> map) {
    String json;
    if(map == null)map = new HashMap<String, Object>();
    if(map.size() == 1 && map.containsKey(JSON_BEAN)){
      Object bean = map.get(JSON_BEAN);
      json = Constant.gson.toJson(bean);
    }else{
      json = Constant.gson.toJson(map);
    }

    return json;
  }


  private static String appVersion;

  protected static String getAppVersion() {
    if (TextUtils.isEmpty(appVersion)) {
      appVersion = Constant.VERSION_NAME;
    }
    return appVersion;
  }
}
