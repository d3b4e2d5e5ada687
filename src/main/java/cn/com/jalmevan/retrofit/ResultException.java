/*
 * Unchecked error that carries a string code and can be converted into a failed ResultMessage.
 */
package cn.com.jalmevan.retrofit;

import cn.com.jalmevan.net.ResultMessage;

/**
 * Rx 请求的错误，错误码为 NetworkConfig 中的字符串
 */
public class ResultException extends RuntimeException {
    private String errCode;

    public ResultException(String errCode, String message) {
        super(message);
        this.errCode = errCode;
    }

    public String getErrCode() {
        return errCode;
    }

    /**
     * For example, errCode "1001" gives code 1001, while "abc" or null falls back to
     * NetworkConfig.ERROR_OTHER, which must itself parse as an int.
     */
    public ResultMessage toResultMsg() {
        int code;
        try {
            code = Integer.parseInt(errCode);
        } catch (NumberFormatException e) {
            code = Integer.parseInt(NetworkConfig.ERROR_OTHER);
        }
        return ResultMessage.error(code, getMessage(), this);
    }
}
