/*
 * Holds the server's reply when an order is confirmed: a timeout flag with its message, a default
 * message, the real delivery fee as text, an update count and a type code. Gson fills the fields,
 * and the getters return them unchanged, except the timeout text.
 */
package cn.com.jalmevan.distribution.mode;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ConfirmOrderBean {
    /**
     * An int flag, not a boolean; it reads 0 when the key is missing.
     */
    @SerializedName("isTimeout")
    private int isTimeout;
    @SerializedName("timeoutWord")
    private String timeoutWord;
    @SerializedName("defaultWord")
    private String defaultWord;
    /**
     * The fee stays text exactly as sent, so any arithmetic needs parsing first.
     */
    @SerializedName("realDeliveryFee")
    private String realDeliveryFee;
    @SerializedName("updateCount")
    private int updateCount;
    @SerializedName("type")
    private int type;

    public String getRealDeliveryFee() {
        return realDeliveryFee;
    }

    public void setRealDeliveryFee(String realDeliveryFee) {
        this.realDeliveryFee = realDeliveryFee;
    }

    public String getDefaultWord() {
        return defaultWord;
    }

    public void setDefaultWord(String defaultWord) {
        this.defaultWord = defaultWord;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a missing message comes back as "" and
     * callers can show or concatenate it without a null check. The stored field is not changed.
     */
    public String getTimeoutWord() {
        return TextUtils.isEmpty(timeoutWord) ? "" : timeoutWord;
    }

    public void setTimeoutWord(String timeoutWord) {
        this.timeoutWord = timeoutWord;
    }

    public int getIsTimeout() {
        return isTimeout;
    }

    public void setIsTimeout(int isTimeout) {
        this.isTimeout = isTimeout;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
