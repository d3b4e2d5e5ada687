/*
 * Gson holder for the update response, with one UpdateResponse per app side read from the
 * delivery_android and app_android keys. UpdateHelper reads only the delivery entry.
 */
package cn.com.jalmevan.distribution.update;

import com.google.gson.annotations.SerializedName;

public class UpdateResponseData {
    /**
     * Either entry stays null when its key is absent from the JSON.
     */
    @SerializedName("delivery_android")
    private UpdateResponse deliveryAndroid;//外送端

    public UpdateResponse getDeliveryAndroid() {
        return deliveryAndroid;
    }

    public void setDeliveryAndroid(UpdateResponse deliveryAndroid) {
        this.deliveryAndroid = deliveryAndroid;
    }

    @SerializedName("app_android")
    private UpdateResponse appAndroid;//用户端

    public UpdateResponse getAppAndroid() {
        return appAndroid;
    }

    public void setAppAndroid(UpdateResponse appAndroid) {
        this.appAndroid = appAndroid;
    }
}
