/*
 * Base callback that a request driver invokes. Every hook is a no-op, and both onSuccess forms
 * accept by default. The tag can be changed after construction and may be null.
 */
package cn.com.jalmevan.net.request;

import cn.com.jalmevan.net.ResultMessage;

import java.util.List;

/**
 * 请求回调：onStart，解析成功后 onSuccess（返回 false 按失败处理），最后 onEnd
 */
public class RequestListner<T> {
    private Object tag;
    private Class<T> clazz;

    public RequestListner(Class<T> clazz) {
        this(null, clazz);
    }

    public RequestListner(Object tag, Class<T> clazz) {
        this.tag = tag;
        this.clazz = clazz;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Class<T> getClazz() {
        return clazz;
    }

    public void onStart() {
    }

    public boolean onSuccess(T t) throws Exception {
        return true;
    }

    public boolean onSuccess(List<T> list) throws Exception {
        return true;
    }

    /**
     * 原样的返回文本（监听类型为 String 时），转给 onSuccess(T)
     */
    @SuppressWarnings("unchecked")
    public boolean onSuccess(CharSequence body) throws Exception {
        // The cast is unchecked. If T is not a string type, a ClassCastException surfaces inside a
        // subclass override of onSuccess(T).
        return onSuccess((T) body);
    }

    public void onEnd(ResultMessage e) {
    }
}
