/*
 * Gives request listeners one surface for a screen: its activity and request tag, a flag for data
 * already loaded, state views for loading, content, empty, offline and error, a wait dialog,
 * toasts and a generic onCall callback.
 */
package cn.com.jalmevan.mvp;

import android.app.Activity;

import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.widget.dialog.CstWaitDialog;

/**
 * 请求监听所操作的界面
 */
public interface IBaseView {
    Activity getBaseActivity();

    String getRequestTag();

    boolean isHaveSuccessData();

    void setHaveSuccessData(boolean haveSuccessData);

    void showLodingView();

    void showSuccessView();

    void showNoDataView();

    void showNoNetView();

    void showOtherErrorView(ResultMessage message);

    void showWaitDialog(String title);

    void dismissWaitDialog();

    void delayDismissWaitDilaog(String msg);

    CstWaitDialog getCstWaitDialog();

    void toast(String hint);

    void onCall(Object o);
}
