/*
 * Parcelable record of a video's string fields, read through getters. The id alone also has a
 * setter.
 */
package cn.com.jalmevan.video;

import android.os.Parcelable;

/**
 * VideoView 播放的视频数据
 */
public interface IVideoBean extends Parcelable {
    String getId();

    void setId(String id);

    String getVideoUrl();

    String getTitle();

    String getCoverUrl();

    String getViewNum();

    String getPlayTime();

    String getPostId();
}
