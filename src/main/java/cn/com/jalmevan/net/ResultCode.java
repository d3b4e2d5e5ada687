/*
 * Empty marker interface; it declares no members or codes of its own.
 */
package cn.com.jalmevan.net;

public interface ResultCode {
}
