/*
 * Pairs the unwrapped result string with the server message; both are set once in the constructor
 * and never changed.
 */
package cn.com.jalmevan.net;

public class InterceptResult {
    private String result;
    private String message;

    public InterceptResult(String result, String message) {
        this.result = result;
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
