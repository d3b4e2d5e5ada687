/*
 * Holds one order progress entry that Gson fills from JSON: a handler name, the handler's phone, a
 * numeric execution time and a progress text. The fields image, jumpUserId and executionTimeStr
 * have no @SerializedName, so Gson maps them by field name under its default policy, or they stay
 * null for callers to set. Nothing here keeps executionTimeStr in step with executionTime.
 */
package cn.com.jalmevan.distribution.mode;

import com.google.gson.annotations.SerializedName;

public class AllOrderStatusBean {
    @SerializedName("handlers")
    private String handlers;
    @SerializedName("handlersTel")
    private String handlersTel;
    @SerializedName("executionTime")
    private long executionTime;
    @SerializedName("progressInfo")
    private String progressInfo;

    /**
     * These three fields are plain strings that no code here derives from the annotated fields.
     */
    private String image;
    private String jumpUserId;
    /**
     * A display string kept beside executionTime; setting either one leaves the other unchanged.
     */
    private String executionTimeStr;

    public String getExecutionTimeStr() {
        return executionTimeStr;
    }

    public void setExecutionTimeStr(String executionTimeStr) {
        this.executionTimeStr = executionTimeStr;
    }

    public String getJumpUserId() {
        return jumpUserId;
    }

    public void setJumpUserId(String jumpUserId) {
        this.jumpUserId = jumpUserId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProgressInfo() {
        return progressInfo;
    }

    public void setProgressInfo(String progressInfo) {
        this.progressInfo = progressInfo;
    }

    public String getHandlers() {
        return handlers;
    }

    public void setHandlers(String handlers) {
        this.handlers = handlers;
    }

    public String getHandlersTel() {
        return handlersTel;
    }

    public void setHandlersTel(String handlersTel) {
        this.handlersTel = handlersTel;
    }

    public long getExecutionTime() {
        return executionTime;
    }

    public void setExecutionTime(long executionTime) {
        this.executionTime = executionTime;
    }
}
