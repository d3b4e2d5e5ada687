/*
 * Single observer for network calls that sorts errors by kind. Token-invalid or login-invalid
 * codes go to a process-wide static listener, cancellations go to the optional onCancel hook, and
 * everything else reaches the abstract onErr as a ResultException. The listener is shared by every
 * observer, so it has to be registered before such errors arrive.
 */
package cn.com.jalmevan.rx;

import cn.com.jalmevan.retrofit.NetworkConfig;
import cn.com.jalmevan.retrofit.ResultException;
import cn.com.jalmevan.widget.toast.AlyToast;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.concurrent.CancellationException;


public abstract class BaseNetSingleObserver<T> extends DisposableSingleObserver<T> {
    private static LoginInvalidListener loginInvalidListener;

    @Override
    public void onError(Throwable e) {
        if (e instanceof ResultException) {
            ResultException resultException = (ResultException) e;
            // Login-invalid errors never reach onErr; if no listener is set, they are dropped
            // without any callback.
            if (resultException.getErrCode().equals(NetworkConfig.ERROR_TOKEN_INVALID) || resultException.getErrCode().equals(NetworkConfig.ERROR_LOGIN_INVALID)) {
                onLoginInvalid();
            } else {
                onErr(resultException);
            }
        } else if (e instanceof CancellationException) {
            onCancel(new ResultException(NetworkConfig.ERROR_CANCEL, e.getMessage()));
        } else {
            onErr(new ResultException(NetworkConfig.ERROR_OTHER, e.getMessage()));
        }
    }

    /**
     * Empty by default, so cancellations stay silent unless a subclass overrides this.
     */
    public void onCancel(ResultException e) {

    }

    private void onLoginInvalid() {
        if (loginInvalidListener != null) {
            AlyToast.show("登录失效~");
            loginInvalidListener.onInvalid();
        }
    }

    public static void setLoginInvalidListener(LoginInvalidListener l) {
        loginInvalidListener = l;
    }

    public abstract void onErr(ResultException e);

    public interface LoginInvalidListener {
        void onInvalid();
    }
}
