/*
 * VideoView subclass that adds only the code and XML constructors; playback is VideoView's own.
 */
package cn.com.jalmevan.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * banner 视频的播放视图
 */
public class FocusVideoView extends VideoView {

    public FocusVideoView(Context context) {
        super(context);
    }

    public FocusVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
