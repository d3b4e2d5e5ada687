/*
 * Serves requests from the HTTP cache when NetworkUtils reports no network, and passes them
 * straight through otherwise.
 */
package cn.com.jalmevan.retrofit.intercept;

import cn.com.jalmevan.retrofit.NetworkConfig;
import cn.com.jalmevan.retrofit.wrapper.BaseBean;
import cn.com.jalmevan.utils.NetworkUtils;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @Description 如果没有网络的情况下，请求返回指定数据进行解析
 *  此处可不请求，直接拼接数据
 */
public class NoNetPreHandleInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response ;
        if (!NetworkUtils.isNetwork()) {
            Request request = chain.request().newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
            response = chain.proceed(request);
            // OkHttp answers a FORCE_CACHE request that has no stored response with this message.
            // The body is then replaced with a JSON BaseBean carrying ERROR_NO_NET, so callers
            // parse the usual envelope, while the status code and message stay as OkHttp set them.
            if ("Unsatisfiable Request (only-if-cached)".equals(response.message())) {
                //如果无网络,返回自定义数据
                BaseBean bean = new BaseBean().setFlag(NetworkConfig.ERROR_NO_NET).setMessage("无网络").setData(null);
                response= response.newBuilder().body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean))).build();
            }
        } else {
            response = chain.proceed(chain.request());
        }
        return response;
    }
}
