/*
 * Subclass of DataException with no message, so handlers written for DataException also receive
 * it.
 */
package cn.com.jalmevan.net.exception;

/**
 * 请求成功但没有数据
 */
public class NoDataException extends DataException {
    public NoDataException() {
    }
}
