/*
 * Owns one MediaPlayer shared by every VideoView and acts as its listener, forwarding state,
 * progress, buffering and size changes to one registered IUIChangeLisentner at a time. A view
 * calls palyOrPause. A new listener means the previous one is told ERROR, a fresh player is built
 * and prepared asynchronously, and onPrepared starts it; the same listener just toggles pause and
 * start. The url and a play tag set by the view identify what is loaded, and getState reports
 * ERROR to any view whose url or tag does not match. A main-thread handler drives the progress
 * loop, and every removeCallbacksAndMessages(null) stops it.
 */
package cn.com.jalmevan.video;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import cn.com.jalmevan.widget.toast.AlyToast;

public class MediaManager implements IMediaLisentner {
    /**
     * ERROR (0) means idle or released, and getState also returns it to a view that does not own
     * the player; STATE_ERROR marks a failed load.
     */
    public static final int ERROR = 0;
    public static final int PRE_PAREING = 1;
    public static final int STATE_PALYING = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_ERROR = 4;
    public static final int STATE_COMPLETION = 5;
    public static final int STATE_PREPRRED = 6;

    private MediaPlayer mediaPlayer;

    private String currentPlayUrl;
    private int currentState;

    private String palyTag;

    private IUIChangeLisentner uiChangeLisentner;

    private static MediaManager instance;

    /**
     * Posts progress updates on the main thread; clearing it stops the progress loop.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private String totalTime;

    public static MediaManager getInstance() {
        if (instance == null) {
            synchronized (MediaManager.class) {
                if (instance == null) {
                    instance = new MediaManager();
                }
            }
        }

        return instance;
    }

    private MediaManager() {
    }

    /**
     * Called before each new source: any old player is released in the background, and a new one
     * gets this object as every listener.
     */
    private void initMediaPlayer() {
        if (mediaPlayer != null) {
            //先释放再加载
            relaseMp(this.mediaPlayer);
        }
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.mediaPlayer.setOnPreparedListener(MediaManager.this);
        this.mediaPlayer.setOnCompletionListener(this);
        this.mediaPlayer.setOnBufferingUpdateListener(MediaManager.this);
        this.mediaPlayer.setScreenOnWhilePlaying(true);
        this.mediaPlayer.setOnSeekCompleteListener(this);
        this.mediaPlayer.setOnErrorListener(this);
        this.mediaPlayer.setOnInfoListener(this);
        this.mediaPlayer.setOnVideoSizeChangedListener(this);
    }

    /**
     * State goes to ERROR while the listener is still set, so the old view is told before it is
     * dropped.
     */
    public void relase() {
        if (mediaPlayer != null) {
            relaseMp(mediaPlayer);
            mediaPlayer = null;
        }

        changeState(ERROR);

        currentPlayUrl = null;
        uiChangeLisentner = null;

        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Releases on a separate thread so the caller does not wait; callers have already replaced or
     * cleared the field.
     */
    void relaseMp(final MediaPlayer temp) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                temp.release();
            }
        }.start();
    }

    void setIUIChangeLisentner(IUIChangeLisentner uiChangeLisentner) {
        this.uiChangeLisentner = uiChangeLisentner;
    }

    void palyOrPause(String url, IUIChangeLisentner uiChangeLisentner) {

        if (TextUtils.isEmpty(url)) {
            AlyToast.showWarningToast("无效的播放地址");
            return;
        }

        // Ownership is decided by listener identity, not by url: another view, even with the same
        // url, reloads from scratch.
        if (this.uiChangeLisentner != uiChangeLisentner) {
            handler.removeCallbacksAndMessages(null);

            if (this.uiChangeLisentner != null) {
                this.uiChangeLisentner.onStateChange(ERROR);
            }

            this.uiChangeLisentner = uiChangeLisentner;
            currentPlayUrl = url;
            changeState(PRE_PAREING);

            // Any setup failure goes through onError, which releases the player and resets state.
            try {
                initMediaPlayer();
                /**设置资源并开始准备*/
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
                onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        } else {

            if (mediaPlayer.isPlaying()) {
                pause();
            } else {
                start();
            }
        }
    }

    public void pause() {
        handler.removeCallbacksAndMessages(null);

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            changeState(STATE_PAUSE);
        }
    }

    /**
     * Only a paused player is resumed; in any other state this just restarts the progress loop,
     * which ends itself unless the player is playing.
     */
    public void start() {
        handler.removeCallbacksAndMessages(null);

        if (mediaPlayer != null) {
            if (currentState == STATE_PAUSE) {
                mediaPlayer.start();
                changeState(STATE_PALYING);
            }
            handler.post(countProgressRunnable);
        }
    }


    void setDisplay(Surface holder) {
        if (mediaPlayer != null && holder != null && holder.isValid()) {
            mediaPlayer.setSurface(holder);
        } else if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
    }

    /**
     * Repeats every 900 ms while playing with a listener set. For 45000 ms of 180000 the percent
     * is 4500000 / 180000 = 25; a zero duration divides by 1 instead. The listener's total-time
     * text wins over the formatted duration.
     */
    private Runnable countProgressRunnable = new Runnable() {
        String cuurentTime = "00:00";
        String tempTotalTime = "00:00";

        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying() && uiChangeLisentner != null) {
                int currentPosition = mediaPlayer.getCurrentPosition();
                int totalPosition = mediaPlayer.getDuration();
                int progress = currentPosition * 100 / (totalPosition == 0 ? 1 : totalPosition);
                cuurentTime = PlayMediaUtil.stringForTime(currentPosition);
                tempTotalTime = getTotalTime();
                if (TextUtils.isEmpty(tempTotalTime)) {
                    tempTotalTime = PlayMediaUtil.stringForTime(totalPosition);
                }
                uiChangeLisentner.onProgressChange(progress, cuurentTime, tempTotalTime);
                handler.postDelayed(this, 900);
            } else {
                handler.removeCallbacksAndMessages(null);
            }

        }
    };

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (uiChangeLisentner != null) {
            uiChangeLisentner.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Rewinds and reports COMPLETION, then records PAUSE without notifying, so the next
        // start() resumes from the beginning.
        mp.seekTo(0);
        changeState(STATE_COMPLETION);
        currentState = STATE_PAUSE;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d("mediapalyer", "onError() called with mp = [" + mp + "], what = [" + what + "], extra = [" + extra + "]");
        // The listener gets STATE_ERROR, then ERROR from relase(), which leaves the manager idle.
        changeState(STATE_ERROR);

        relase();
        currentPlayUrl = null;
        uiChangeLisentner = null;
        handler.removeCallbacksAndMessages(null);
        // Handled here, so the player does not go on to call onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts as soon as preparation ends, and the progress loop is restarted fresh.
        changeState(STATE_PREPRRED);

        mp.start();
        changeState(STATE_PALYING);

        handler.removeCallbacksAndMessages(null);
        handler.post(countProgressRunnable);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (uiChangeLisentner != null) {
            uiChangeLisentner.onVideoSizeChange(mp.getVideoWidth(), mp.getVideoHeight());
        }
    }

    /**
     * Caches the listener's value; with no listener, the last cached value, or null, is returned.
     */
    private String getTotalTime() {
        if (uiChangeLisentner != null) {
            totalTime = uiChangeLisentner.getTotalTime();
        }
        return totalTime;
    }

    public void setPalyTag(String palyTag) {
        this.palyTag = palyTag;
    }

    void setProgress(int progress) {
        if (mediaPlayer != null) {
            // Converts percent to milliseconds: 50 of a 200000 ms duration seeks to 100000.
            int time = mediaPlayer.getDuration() * progress / 100;
            mediaPlayer.seekTo(time);
        }
    }

    boolean isSameUrl(String url) {
        return !TextUtils.isEmpty(url) && url.equals(currentPlayUrl);
    }

    String getPalyTag() {
        return palyTag;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public boolean isCurrentPlay(String palyTag) {
        // True only while a player exists and the tag equals the last one set.
        return mediaPlayer != null && palyTag != null && palyTag.equals(this.palyTag);
    }

    int getState(String url, String palyTag) {
        // Both url and tag must match what was loaded; otherwise the result is ERROR, which
        // callers read as not loaded for them.
        return palyTag != null && !TextUtils.isEmpty(url) && url.equals(currentPlayUrl) && palyTag.equals(this.palyTag) ? currentState : ERROR;
    }

    int getState() {
        return currentState;
    }

    /**
     * 播放状态设置监听
     */
    private void changeState(int state) {
        // Stored before notifying, so a listener that calls getState sees the new value.
        this.currentState = state;
        if (uiChangeLisentner != null) {
            uiChangeLisentner.onStateChange(state);
        }
    }
}
