/*
 * Base RxJava single observer that funnels every error into one abstract onErr callback as a
 * ResultException, so subclasses handle a single error type.
 */
package cn.com.jalmevan.rx;

import cn.com.jalmevan.retrofit.NetworkConfig;
import cn.com.jalmevan.retrofit.ResultException;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.concurrent.CancellationException;

public abstract class BaseDisposableSingleObserver<T> extends DisposableSingleObserver<T> {
    @Override
    public void onError(Throwable e) {
        // A ResultException passes through unchanged; a cancellation gets the cancel code and any
        // other throwable gets the generic code, both keeping the original message.
        if (e instanceof ResultException) {
            ResultException resultException = (ResultException) e;
            onErr(resultException);
        } else if (e instanceof CancellationException) {
            onErr(new ResultException(NetworkConfig.ERROR_CANCEL, e.getMessage()));
        } else {
            onErr(new ResultException(NetworkConfig.ERROR_OTHER, e.getMessage()));
        }
    }

    public abstract void onErr(ResultException e);
}
