/*
 * Immutable request outcome, built only through the static factories. Success forms carry code 0
 * and no cause, while error forms carry the caller's code, message and optional exception. The
 * exception has no getter and appears only in toString.
 */
package cn.com.jalmevan.net;

/**
 * 请求结果，最后交给 RequestListner.onEnd
 */
public class ResultMessage {
    private boolean success;
    private int errorCode;
    private String message;
    private Exception exception;

    private ResultMessage(boolean success, int errorCode, String message, Exception exception) {
        this.success = success;
        this.errorCode = errorCode;
        this.message = message;
        this.exception = exception;
    }

    public static ResultMessage success() {
        return success(null);
    }

    public static ResultMessage success(String message) {
        return new ResultMessage(true, 0, message, null);
    }

    public static ResultMessage error(int code, String message) {
        return error(code, message, null);
    }

    /**
     * The message is taken from the exception, so error(500, null) gives a null message and a null
     * cause.
     */
    public static ResultMessage error(int code, Exception e) {
        return error(code, e == null ? null : e.getMessage(), e);
    }

    public static ResultMessage error(int code, String message, Exception e) {
        return new ResultMessage(false, code, message, e);
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * For example, error(3, "bad") prints ResultMessage{success=false, errorCode=3,
     * message='bad'}, and the exception part is added only when one was given.
     */
    @Override
    public String toString() {
        return "ResultMessage{success=" + success + ", errorCode=" + errorCode + ", message='" + message + "'"
                + (exception == null ? "" : ", exception=" + exception) + "}";
    }
}
