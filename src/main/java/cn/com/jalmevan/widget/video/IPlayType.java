package cn.com.jalmevan.widget.video;

/**
 * banner 视频播放器与控制条的标记接口
 */
public interface IPlayType {
}
