/*
 * Receives an upload's response body on success, or a body and an exception on failure.
 */
package cn.com.jalmevan.net.func;

/**
 * 上传结果，在主线程回调
 */
public interface NetCallBack {
    void onSuccess(String responseString);

    void onError(String responseString, Exception e);
}
