/*
 * Request listener that shows the view's wait dialog when a request starts and dismisses it when
 * the request ends, on top of the tag handling it inherits.
 */
package cn.com.jalmevan.net.request;

import cn.com.jalmevan.mvp.IBaseView;
import cn.com.jalmevan.net.ResultMessage;

/**
 * 请求期间显示等待框
 */
public class BaseDialogRequestLisenter<T> extends BaseTagRequestLisenter<T> {
    private String waitTitle;

    public BaseDialogRequestLisenter(IBaseView baseView, Class<T> clazz) {
        this(baseView, clazz, "正在请求中...");
    }

    public BaseDialogRequestLisenter(IBaseView baseView, Class<T> clazz, String waitTitle) {
        super(baseView, clazz);
        this.waitTitle = waitTitle;
    }

    @Override
    public void onStart() {
        super.onStart();
        baseView.showWaitDialog(waitTitle);
    }

    @Override
    public void onEnd(ResultMessage e) {
        // Dismissal runs after the base onEnd, for success and failure alike.
        super.onEnd(e);
        baseView.dismissWaitDialog();
    }
}
