/*
 * Holds one token string, which can be read but not set.
 */
package cn.com.jalmevan.wallet.mode;

/**
 * 钱包token，请求头 Authorization: tk=token
 */
public class WalletToken {

    private String token;

    public String getToken() {
        return token;
    }
}
