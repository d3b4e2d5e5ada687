/*
 * TextureView that sizes itself to the video's aspect ratio within the space offered.
 * requestLayout(int, int) stores the video size and triggers a new measure, which onMeasure then
 * fits.
 */
package cn.com.jalmevan.video;

import android.content.Context;
import android.view.TextureView;

/**
 * 按视频宽高比缩放的 TextureView
 */
public class ResizeTextureView extends TextureView {
    private int videoWidth, videoHeight;

    public ResizeTextureView(Context context) {
        super(context);
    }

    public void requestLayout(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // Until both video sizes are positive, the default measure stands. Example: offered
        // 1080x1920 with a 1920x1080 video, 1920*1920 > 1080*1080, so height becomes
        // 1080*1080/1920 = 607.
        if (videoWidth > 0 && videoHeight > 0) {
            // 在可用区域内保持宽高比
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
