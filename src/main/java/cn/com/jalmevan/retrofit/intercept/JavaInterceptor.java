/*
 * Adds shared query parameters to each request whose "language" header is absent, empty or "java":
 * a platform tag, an app id, the app version and the current login token. Requests marked with any
 * other language pass through unchanged.
 */
package cn.com.jalmevan.retrofit.intercept;

import android.text.TextUtils;

import cn.com.jalmevan.env.Constant;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class JavaInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String language = request.header("language");

        Response response = null;
        if(!TextUtils.isEmpty(language)  && !"java".equals(language)){
            response = chain.proceed(request);
        }else {

            HttpUrl httpUrl = request.url().newBuilder()
                    .addQueryParameter("appplt", "aph")
                    .addQueryParameter("appid", "1")
                    .addQueryParameter("appver", getAppVersion())
                    .addQueryParameter("token", Constant.loginToken)
                    .build();
            request = request.newBuilder().url(httpUrl).build();
            response = chain.proceed(request);
        }
        return response;
    }

    /**
     * Cached once it is non-empty; while VERSION_NAME is empty, each call reads it again.
     */
    private static String appVersion;

    protected static String getAppVersion() {
        if (TextUtils.isEmpty(appVersion)) {
           appVersion = Constant.VERSION_NAME;
        }
        return appVersion;
    }

}
