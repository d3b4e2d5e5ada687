/*
 * Carries the result of a payment flow: a status string, an int payment type, a message, a success
 * flag and an optional tag. A receiver calls isNeedProcess with its own fragment class name to
 * decide whether the result is meant for it. One posted result can therefore be addressed to a
 * single screen or to all of them.
 */
package cn.com.jalmevan.eventbus;

import android.text.TextUtils;

import cn.com.jalmevan.pay.PayType;

/**
 * 支付流程结果消息
 */

public class PayResultMsg implements PayType {
    String status;
    int type;
    String msg;
    boolean isSuccess;
    /**
     * Null or empty means the result is for every receiver; otherwise it is only for a receiver
     * whose class name equals it.
     */
    String tag;

    @Override
    public String toString() {
        return "PayResultMsg{" +
                "status='" + status + '\'' +
                ", type=" + type +
                ", msg='" + msg + '\'' +
                ", tag='" + tag + '\'' +
                ", isSuccess=" + isSuccess +
                '}';
    }

    public PayResultMsg(String status, int type, String msg) {
        this.status = status;
        this.type = type;
        this.msg = msg;
        this.isSuccess = isSuccess;
    }

    public PayResultMsg(String status, int type, String msg, String tag) {
        this.status = status;
        this.type = type;
        this.msg = msg;
        this.tag = tag;
    }

    public PayResultMsg(String status, int type, String msg, boolean isSuccess) {
        this.status = status;
        this.type = type;
        this.msg = msg;
        this.isSuccess = isSuccess;
    }

    public PayResultMsg(String status, int type, String msg, String tag, boolean isSuccess) {
        this.status = status;
        this.type = type;
        this.msg = msg;
        this.tag = tag;
        this.isSuccess = isSuccess;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Example: with tag "PayFragment", passing "PayFragment" gives true and passing
     * "OrderFragment" gives false; with tag null, any argument, even null, gives true.
     */
    public boolean isNeedProcess(String fragmentClassName) {
        if (TextUtils.isEmpty(tag) || tag.equals(fragmentClassName)) {
            return true;
        }
        return false;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
