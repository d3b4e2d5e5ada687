/*
 * Checked exception for response data that fails to parse; NoDataException extends it.
 */
package cn.com.jalmevan.net.exception;

/**
 * 返回数据无法解析
 */
public class DataException extends Exception {
    public DataException() {
    }

    public DataException(String message) {
        super(message);
    }
}
