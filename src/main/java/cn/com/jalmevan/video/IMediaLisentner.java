package cn.com.jalmevan.video;

import android.media.MediaPlayer;

/**
 * MediaPlayer 的全部回调
 */
public interface IMediaLisentner extends MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {
}
