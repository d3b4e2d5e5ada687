/*
 * Strategy for turning a response body string into a typed value, throwing on bad input.
 */
package cn.com.jalmevan.net.convert;

public interface ConvertJson<T> {
    T convert(String json) throws Exception;
}
