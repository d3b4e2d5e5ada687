package cn.com.jalmevan.base;

import java.util.List;

/**
 * PhotoSelectHelper 的回调视图
 */
public interface IPhotoSelelctView {
    void onUploadComplete(List<String> netUrls);

    /**
     * 返回 ArrayList 或 null
     */
    List<String> getTempList();

    void onResultPhoto(List<String> paths);
}
