/*
 * Collapses the success and error callbacks into one onEnd call: success passes the value with a
 * null error, and failure passes null data with the ResultException.
 */
package cn.com.jalmevan.rx;

import cn.com.jalmevan.retrofit.ResultException;

public abstract class BaseEndSingleObserver<T> extends BaseNetSingleObserver<T> {


    @Override
    public void onSuccess(T t) {
        onEnd(true, t, null);
    }

    @Override
    public void onErr(ResultException e) {
        onEnd(false, null, e);
    }

    public abstract void onEnd(boolean success, T data, ResultException error);
}
