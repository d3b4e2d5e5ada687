/*
 * Process-wide holder of one OkHttpClient that other code reuses, with helpers to cancel calls by
 * request tag and to upload files as multipart forms. Every upload built here carries the caller's
 * tag, which is how cancel finds it later. The asynchronous upload runs on OkHttp's threads and
 * switches to the main thread through a Handler before calling back. The synchronous upload blocks
 * its caller and returns the body text.
 */
package cn.com.jalmevan.net.okhttp;

import android.os.Handler;
import android.os.Looper;

import cn.com.jalmevan.net.func.INetUploadFile;
import cn.com.jalmevan.net.func.NetCallBack;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 共用的 OkHttpClient，按 tag 取消请求，上传文件
 */
public class OkHttpUtils implements INetUploadFile {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");
    private static OkHttpUtils instance;

    private OkHttpClient okHttpClient;
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread OkHttp
     * calls from.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
        // Connect timeout is 15 s, and read and write timeouts are 30 s each; they apply to every
        // request sent through this shared client.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Synchronized so that two threads racing on first use still end up sharing one instance.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void cancelAll() {
        okHttpClient.dispatcher().cancelAll();
    }

    /**
     * Scans both queued and running calls, since a matching call may be in either list. Tags are
     * compared with equals, and a null tag cancels nothing.
     */
    public void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /**
     * Every file goes under the same form field name fileKey with its own file name; for example,
     * two files under "img" give two img parts.
     */
    private Request buildUpload(String url, String fileKey, List<File> files, Object tag) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File file : files) {
            body.addFormDataPart(fileKey, file.getName(), RequestBody.create(STREAM, file));
        }
        return new Request.Builder().url(url).tag(tag).post(body.build()).build();
    }

    /**
     * 异步上传，结果在主线程回调
     */
    public void uploadFiles(String url, String fileKey, List<File> files, final NetCallBack callBack, Object tag) {
        okHttpClient.newCall(buildUpload(url, fileKey, files, tag)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError(null, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's thread because string() does I/O. Any HTTP
                // status, 4xx and 5xx included, reaches onSuccess with its body.
                final String body = response.body() == null ? null : response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(body);
                    }
                });
            }
        });
    }

    @Override
    public String uploadFilesSync(String url, String fileKey, File file, String tag) {
        try {
            // execute() blocks the calling thread until the response arrives, so call this off the
            // main thread.
            Response response = okHttpClient.newCall(buildUpload(url, fileKey, Collections.singletonList(file), tag)).execute();
            return response.body() == null ? null : response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
