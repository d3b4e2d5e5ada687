/*
 * Playback UI callbacks: state, progress with preformatted times, buffering percent, video size,
 * plus a total-time query.
 */
package cn.com.jalmevan.video;

/**
 * MediaManager 通知播放界面的回调
 */
public interface IUIChangeLisentner {
    void onStateChange(int state);

    void onProgressChange(int progress, String currentTime, String totalTime);

    void onBufferingUpdate(int percent);

    void onVideoSizeChange(int width, int height);

    String getTotalTime();
}
