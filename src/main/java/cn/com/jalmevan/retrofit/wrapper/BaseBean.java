/*
 * Holds a generic response envelope: a success flag, two alternative message fields, a flag string
 * and a typed payload. Gson maps the JSON keys "msg" and "message" to separate fields. Most
 * setters return this so calls can be chained.
 */
package cn.com.jalmevan.retrofit.wrapper;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class BaseBean<T> {
    protected boolean result;
    @SerializedName("msg")
    protected String  msg;
    @SerializedName("message")
    protected String  message;
    protected String  flag;
    protected T data;

    public boolean isResult() {
        return result;
    }

    public BaseBean setResult(boolean result) {
        this.result = result;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return message;
    }

    public BaseBean setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getFlag() {
        return flag;
    }

    public BaseBean setFlag(String flag) {
        this.flag = flag;
        return this;
    }

    public T getData() {
        return data;
    }

    public BaseBean setData(T data) {
        this.data = data;
        return this;
    }

    /**
     * Prefers msg, then falls back to message, and returns an empty string rather than null when
     * both are null or empty; for example msg "" and message "x" gives "x".
     */
    public String getRealMsg() {
        return !TextUtils.isEmpty(msg) ? msg : (!TextUtils.isEmpty(message) ? message : "");
    }

    @Override
    public String toString() {
        return "BaseBean{" + "result=" + result + ", message='" + message + '\'' + ", flag='" + flag + '\''
                + ", data=" + data + '}';
    }
}
