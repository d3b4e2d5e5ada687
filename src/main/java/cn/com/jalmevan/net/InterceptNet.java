/*
 * Unwraps the raw response text into an InterceptResult, or throws DataException or
 * ServerException instead.
 */
package cn.com.jalmevan.net;

import cn.com.jalmevan.net.exception.DataException;
import cn.com.jalmevan.net.exception.ServerException;

/**
 * 解析返回外层，取出交给监听的内容
 */
public interface InterceptNet {
    InterceptResult handler(String response) throws DataException, ServerException;
}
