/*
 * Wraps the update info for the android platform; getAndroid may return null.
 */
package cn.com.jalmevan.common.update;

public class UpdateResponseData {
    private UpdateResponse android;

    public UpdateResponse getAndroid() {
        return android;
    }
}
