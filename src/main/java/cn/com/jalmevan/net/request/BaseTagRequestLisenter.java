/*
 * Takes its request tag from the view once, at construction, so a null view fails right here; the
 * view is kept for subclasses to use.
 */
package cn.com.jalmevan.net.request;

import cn.com.jalmevan.mvp.IBaseView;

/**
 * 以界面的 requestTag 为请求 tag，界面销毁时可按 tag 取消
 */
public class BaseTagRequestLisenter<T> extends RequestListner<T> {
    protected IBaseView baseView;

    public BaseTagRequestLisenter(IBaseView baseView, Class<T> clazz) {
        super(baseView.getRequestTag(), clazz);
        this.baseView = baseView;
    }
}
