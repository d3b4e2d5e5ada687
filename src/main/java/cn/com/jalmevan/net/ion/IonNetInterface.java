/*
 * Sends HTTP requests described by RequestParem through a shared OkHttp client and delivers
 * results to RequestListner callbacks on the main thread. doRequest calls onStart, builds the
 * request in handlerParems (headers, then a JSON, form, query or multipart body) and enqueues it.
 * The callback reads the body on OkHttp's thread, then on the main thread passes it through an
 * optional InterceptNet, converts it to the listener's class and finishes with onEnd and a
 * ResultMessage. A global interceptor and a login-invalid listener are shared by every request,
 * and a request can supply its own interceptor. doSyncRequest builds the same request but blocks
 * and returns only the raw body.
 */
package cn.com.jalmevan.net.ion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.com.jalmevan.net.InterceptNet;
import cn.com.jalmevan.net.InterceptResult;
import cn.com.jalmevan.net.NetInterface;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.convert.ConvertJson;
import cn.com.jalmevan.net.convert.GsonConvertJson;
import cn.com.jalmevan.net.convert.GsonListConvertJson;
import cn.com.jalmevan.net.exception.DataException;
import cn.com.jalmevan.net.exception.LoginInvalidException;
import cn.com.jalmevan.net.exception.NoDataException;
import cn.com.jalmevan.net.exception.ServerException;
import cn.com.jalmevan.net.okhttp.OkHttpUtils;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.utils.LogUtils;
import cn.com.jalmevan.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

import org.greenrobot.eventbus.EventBus;

public class IonNetInterface implements NetInterface {
    /**
     * Lazily created by get with double-checked locking.
     */
    private static IonNetInterface ionNetInterface;
    /**
     * Kept from the first start call; later calls don't replace it.
     */
    private Context app;
    /**
     * Default interceptor, used when a request supplies none.
     */
    private InterceptNet interceptNet;
    /**
     * Response callbacks are posted here so listeners run on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient mOkHttpClient;

    /**
     * Called on the main thread when the interceptor throws LoginInvalidException.
     */
    private OnLoginInvalidListener mOnLoginInvalidListener;

    public void setOnLoginInvalidListener(OnLoginInvalidListener onLoginInvalidListener) {
        mOnLoginInvalidListener = onLoginInvalidListener;
    }

    private IonNetInterface() {
        mOkHttpClient = OkHttpUtils.getInstance().getOkHttpClient();
    }

    public static IonNetInterface get() {
        if (ionNetInterface == null) {
            synchronized (IonNetInterface.class) {
                if (ionNetInterface == null) {
                    ionNetInterface = new IonNetInterface();
                }
            }
        }
        return ionNetInterface;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    @Override
    public void start(Context app) {

        if (this.app == null) {
            this.app = app;
        }

    }

    public void setInterceptNet(InterceptNet interceptNet) {
        this.interceptNet = interceptNet;
    }

    @Override
    public void stop() {
        // Delegates to OkHttpUtils to cancel all its calls.
        OkHttpUtils.getInstance().cancelAll();
    }

    @Override
    public <T> void doRequest(RequestParem requestParem, RequestListner<T> requestListner) {
        doRequest(requestParem, requestListner, null);
    }

    @Override
    public <T> void doRequest(RequestParem requestParem, final RequestListner<T> requestListner, ConvertJson<T> convertJson) {
        if (requestParem != null) {
            // onStart runs on the caller's thread before the network check; a null request gets no
            // callbacks at all.
            requestListner.onStart();
            if (!NetworkUtils.isNetwork()) {
                // With no network the listener still gets onEnd, 300 ms later on the main thread,
                // with error -10006.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ResultMessage e = ResultMessage.error(-10006, "无网络");
                        requestListner.onEnd(e);
                    }
                }, 300);
            } else {
                Request.Builder builder = handlerParems(requestParem);
                // The listener's tag becomes the request tag, so requests can be identified by it.
                builder.tag(requestListner.getTag());
                // The intercept flag and per-request interceptor are read now, when the call is
                // created.
                Callback callback = handlerCallBack(requestParem.getUrl(), requestListner, convertJson, requestParem.isIntercept(), requestParem.getInterceptNet());
                mOkHttpClient.newCall(builder.build()).enqueue(callback);
            }
        }

    }

    @Override
    public void cancel(Object tag) {
        OkHttpUtils.getInstance().cancel(tag);
    }

    private Request.Builder handlerParems(RequestParem requestParem) {
        LogUtils.d(requestParem.toString());
        //header参数
        Map<String, String> headerParams = requestParem.getMapHeader();
        // For SignNewRequestParem this returns the freshly signed envelope, not the raw
        // parameters.
        Map<String, Object> mapParameter = requestParem.getMapParems();
        Map<String, File> fileMap = requestParem.getFileMap();
        boolean jsonParem = false;
        boolean fileParem = false;
        //上传文件
        if (fileMap != null && fileMap.size() > 0) {
            // Overrides the Content-Type in the header map from getMapHeader; this also turns off
            // the JSON branch below, since the header no longer contains json.
            headerParams.put("Content-Type", "multipart/form-data");
            fileParem = true;
        }
        Request.Builder builder = new Request.Builder()
                .url(requestParem.getUrl());
        String requestMethod = requestParem.getRequestMethod();
        if (HttpMethod.permitsRequestBody(requestMethod)) {
            // An empty body keeps methods that take a body valid even when no parameters are
            // added.
            builder.method(requestMethod, RequestBody.create(MediaType.parse(""), ""));
        } else {
            builder.method(requestMethod, null);
        }
        if (headerParams != null && headerParams.size() > 0) {
            for (String key : headerParams.keySet()) {
                // With files, the stored Content-Type is skipped so the multipart body supplies
                // its own type with its boundary.
                if (!fileParem || !"Content-Type".equals(key))
                    builder.addHeader(key, headerParams.get(key));
            }
            // Example: SignNewRequestParem's application/json makes jsonParem true; once a file
            // upload has set multipart/form-data it is false.
            if (headerParams.containsKey("Content-Type") && headerParams.get("Content-Type").contains("json"))
                jsonParem = true;
            else
                jsonParem = false;
        }
        if (mapParameter != null && mapParameter.size() > 0) {
            //如果是json待类型的
            if (jsonParem) {
                LogUtils.e("JAVAPAREM", "url:" + requestParem.getUrl() + "\nheader:" + requestParem.getMapHeader() + "\nbody" + RequestParem.toJsonFormMap(mapParameter));
                // With isBodyJson, parameters go into a JSON body only for methods that allow one,
                // so for GET they are left out here, as SignNewRequestParem already put them in
                // the URL. Otherwise PUT stays PUT and any other method is sent as POST with the
                // JSON body.
                if (requestParem.isBodyJson()) {
                    if (HttpMethod.permitsRequestBody(requestMethod)) {
                        builder.method(requestMethod, RequestBody.create(OkHttpUtils.JSON, RequestParem.toJsonFormMap(mapParameter)));
                    }
                } else if ("PUT".equals(requestMethod))
                    builder.put(RequestBody.create(OkHttpUtils.JSON, RequestParem.toJsonFormMap(mapParameter)));
                else
                    builder.post(RequestBody.create(OkHttpUtils.JSON, RequestParem.toJsonFormMap(mapParameter)));
            } else if (!fileParem) {
                // Parameters that are neither JSON nor file uploads become query parameters or a
                // form body.
                builder = handlerBodyParameter(builder, mapParameter, requestMethod);
            }
        }
        if (fileParem) {
            // Every parameter becomes a text part via String.valueOf and every file an
            // octet-stream part named after the file; the request is always sent as POST.
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String key : mapParameter.keySet()) {
                multipart.addFormDataPart(key, String.valueOf(mapParameter.get(key)));
            }
            for (String key : fileMap.keySet()) {
                multipart.addFormDataPart(key, fileMap.get(key).getName(), RequestBody.create(MediaType.parse("application/octet-stream"), fileMap.get(key)));
            }
            builder.post(multipart.build());
        }
        return builder;
    }

    private Request.Builder handlerBodyParameter(Request.Builder builder, Map<String, Object> mapParameter, String requestMethod) {
        //不带请求体的方法，参数放进地址
        if (!HttpMethod.permitsRequestBody(requestMethod)) {
            // Builds a throwaway request only to read the URL already set, then sets it again with
            // the parameters added as encoded query parameters.
            HttpUrl.Builder urlBuilder = builder.build().url().newBuilder();
            for (String key : mapParameter.keySet()) {
                urlBuilder.addQueryParameter(key, String.valueOf(mapParameter.get(key)));
            }
            return builder.url(urlBuilder.build());
        }
        // Methods that allow a body get a form-encoded body instead.
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : mapParameter.keySet()) {
            formBuilder.add(key, String.valueOf(mapParameter.get(key)));
        }
        RequestBody formBody = formBuilder.build();
        return builder.method(requestMethod, formBody);
    }

    private <T> Callback handlerCallBack(final String url, final RequestListner<T> requestListner, final ConvertJson<T> convertJson, final boolean intercept, final InterceptNet cstInterceptNet) {
        return new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // Failures are reported on the main thread: a canceled call gives -10004, anything
                // else -10003 with the IOException.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("onFailure() called with " + "class:" + requestListner.getClazz().getSimpleName() + ", " + "e = [" + e + "]");
                        ResultMessage resultMessage;
                        if (call.isCanceled()) {
                            resultMessage = ResultMessage.error(-10004, "已取消请求", e);
                        } else
                            resultMessage = ResultMessage.error(-10003, e);
                        requestListner.onEnd(resultMessage);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String reposeBody = null;
                if (response != null) {
                    if (response.body() != null) {
                        // The body is read here on OkHttp's thread; it can be consumed only once.
                        reposeBody = response.body().string();
                        // 65279 is U+FEFF, a byte order mark; a leading one is dropped so parsing
                        // sees '{' or '[' first.
                        if (reposeBody != null && reposeBody.length() > 0 && reposeBody.charAt(0) == 65279) {
                            reposeBody = reposeBody.substring(1, reposeBody.length());
                        }
                    }
                }

                // Copied into a final variable for the Runnable, whose own field can then be
                // reassigned.
                final String temp = reposeBody;
                mHandler.post(new Runnable() {
                    String reposeBody = temp;

                    @Override
                    public void run() {
                        LogUtils.e("onCompleted() called with " + "class:" + requestListner.getClazz().getSimpleName() + ", " + "reposeBody = [" + reposeBody + "]");
                        ResultMessage resultMessage = null;
                        if (reposeBody != null && reposeBody.length() > 0 && reposeBody.charAt(0) == 65279) {
                            reposeBody = reposeBody.substring(1, reposeBody.length());
                        }
                        InterceptNet tempInterceptNet;
                        // A request's own interceptor takes precedence over the global one.
                        if (cstInterceptNet == null)
                            tempInterceptNet = interceptNet;
                        else
                            tempInterceptNet = cstInterceptNet;

                        // The interceptor runs only when the request's intercept flag is set; it
                        // returns the payload to convert or throws to signal an error.
                        if (tempInterceptNet != null && intercept) {
                            InterceptResult result = null;
                            try {
                                result = tempInterceptNet.handler(reposeBody);
                            } catch (DataException e) {
                                e.printStackTrace();
                                resultMessage = ResultMessage.error(-10001, e);
                            } catch (ServerException e) {
                                // ServerException builds its own ResultMessage.
                                resultMessage = e.parse();
                                e.printStackTrace();
                            } catch (LoginInvalidException e) {
                                resultMessage = ResultMessage.error(-10008, e.getMessage(), e);
                                if (mOnLoginInvalidListener != null) {
                                    mOnLoginInvalidListener.onLoginInvalidListener();
                                }
                            } catch (Exception e) {
                                resultMessage = ResultMessage.error(-10001, "数据解析错误", e);
                            }
                            // Any interceptor failure, or a null result, ends the request here
                            // without onSuccess; -10007 covers a null result with no exception.
                            if (result == null) {
                                if (resultMessage == null)
                                    resultMessage = ResultMessage.error(-10007, "未知错误");
                                requestListner.onEnd(resultMessage);
                                return;
                            } else
                                resultMessage = ResultMessage.success(result.getMessage());
                            // The interceptor's message becomes the success message, and only its
                            // result payload is converted.
                            reposeBody = result.getResult();
                        }
                        try {
                            boolean success = false;
                            // Conversion is chosen in order: explicit converter, then a body
                            // wrapped in [ ] as a list of the listener's class, then String class
                            // as raw text, then a body wrapped in { } as one object. For example
                            // [1] with class String takes the list branch, while a body like ok
                            // with a non-String class matches none and fails.
                            if (convertJson != null) {
                                T t = convertJson.convert(reposeBody);
                                success = requestListner.onSuccess(t);
                            } else if (reposeBody != null && reposeBody.length() > 1 && reposeBody.charAt(0) == '[' && reposeBody.charAt(reposeBody.length() - 1) == ']') {
                                List<T> t = new GsonListConvertJson<T>(requestListner.getClazz()).convert(reposeBody);
                                success = requestListner.onSuccess(t);
                            } else if (requestListner.getClazz() == String.class) {
                                success = requestListner.onSuccess(reposeBody);
                            } else if (reposeBody != null && reposeBody.length() > 1 && reposeBody.charAt(0) == '{' && reposeBody.charAt(reposeBody.length() - 1) == '}') {
                                T t = new GsonConvertJson<T>(requestListner.getClazz()).convert(reposeBody);
                                success = requestListner.onSuccess(t);
                            }
                            // onSuccess returning false, or no branch matching, becomes -10001
                            // even after an interceptor success.
                            if (!success) {
                                resultMessage = ResultMessage.error(-10001, "数据处理失败");
                            }

                        } catch (NoDataException e) {
                            // Exceptions thrown by the converter or by onSuccess are caught here:
                            // NoDataException gives -10005, DataException -10001, anything else
                            // -10002.
                            Log.d(EventBus.TAG, "NoDataException: " + e.getMessage());
                            e.printStackTrace();
                            resultMessage = ResultMessage.error(-10005, e);
                        } catch (DataException e) {
                            Log.d(EventBus.TAG, "DataException: " + e.getMessage());
                            e.printStackTrace();
                            resultMessage = ResultMessage.error(-10001, e);
                        } catch (Exception e) {
                            Log.d(EventBus.TAG, "Exception: " + e.getMessage());
                            LogUtils.e("hw----------", e);
                            resultMessage = ResultMessage.error(-10002, "数据处理异常", e);
                        } finally {
                            // Every response that gets this far ends with exactly one onEnd, a
                            // plain success when nothing set a message.
                            if (resultMessage == null)
                                resultMessage = ResultMessage.success();
                            requestListner.onEnd(resultMessage);
                        }
                    }
                });
            }
        };
    }

    /**
     * Blocks the calling thread and skips listeners, interceptor, BOM stripping and conversion;
     * returns the raw body, or null with no network, a canceled call or any exception.
     */
    @Override
    public String doSyncRequest(String tag, RequestParem requestParem) {
        String body = null;
        if (requestParem != null) {
            if (!NetworkUtils.isNetwork()) {
                ResultMessage.error(-10006, "无网络");
            } else {
                Request.Builder builder = handlerParems(requestParem);
                builder.tag(tag);
                try {
                    Call call = mOkHttpClient.newCall(builder.build());
                    Response response = call.execute();
                    if (!call.isCanceled()) {
                        body = response.body().string();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return body;
    }

    /**
     * Set through setOnLoginInvalidListener to react when the interceptor throws
     * LoginInvalidException.
     */
    public interface OnLoginInvalidListener {
        void onLoginInvalidListener();
    }

}
