/*
 * Carries a server error code beside its message. parse turns it into a failed ResultMessage that
 * holds the code, the message and this exception as the cause.
 */
package cn.com.jalmevan.net.exception;

import cn.com.jalmevan.net.ResultMessage;

/**
 * 服务器返回的错误码与提示
 */
public class ServerException extends Exception {
    private int code;

    public ServerException(String message, int code) {
        super(message);
        this.code = code;
    }

    public ResultMessage parse() {
        return ResultMessage.error(code, getMessage(), this);
    }
}
