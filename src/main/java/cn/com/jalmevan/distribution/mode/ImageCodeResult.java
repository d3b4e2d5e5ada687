/*
 * Maps the JSON key graph_token onto graphToken through Gson's SerializedName; the getter returns
 * it unchanged.
 */
package cn.com.jalmevan.distribution.mode;

import com.google.gson.annotations.SerializedName;

/**
 * 发送验证码结果，graph_token 不为空时需先完成拖动验证
 */
public class ImageCodeResult {
    @SerializedName("graph_token")
    private String graphToken;

    public String getGraphToken() {
        return graphToken;
    }
}
