/*
 * Unchecked, so it can escape methods that declare no exceptions; it carries only a message.
 */
package cn.com.jalmevan.net.exception;

/**
 * 登录失效
 */
public class LoginInvalidException extends RuntimeException {
    public LoginInvalidException(String message) {
        super(message);
    }
}
