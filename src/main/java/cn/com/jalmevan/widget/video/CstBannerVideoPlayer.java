/*
 * Plays one banner video in a FocusVideoView, layered with a cover image, a loading spinner, a
 * center play icon and a CstBannerVideoController bar. loadUrl sets the URI and starts playback.
 * When the prepared player reports that rendering has started, the overlays are hidden, isPalying
 * is set, and a Timer begins posting MSG_UPDATE_PLAY_TIME each second to mHandler, which refreshes
 * the times and progress on the handler's thread. The controller's callbacks come in through
 * mediaControl to pause, resume or seek. Completion and onPause stop playback, cancel the timer,
 * clear pending messages and bring back the cover and the play icon.
 */
package cn.com.jalmevan.widget.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.jalmevan.utils.LoadImgUtils;
import cn.com.jalmevan.utils.LogUtils;
import cn.com.jalmevan.widget.toast.AlyToast;
import cn.com.comlibs.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 顶部banner的视频播放器
 */

public class CstBannerVideoPlayer extends RelativeLayout implements IPlayType {

    private FocusVideoView videoView;
    private CstBannerVideoController controller;
    private Context context;
    private Timer updateTimer;
    private ImageView centerPlay;
    private ImageView coverImg;
    private FrameLayout progressBarLayout;
    /**
     * Set true only on the first rendering-start info event, and cleared by onPause and onDestory.
     * It decides whether loadUrl reloads or toggles, and whether the spinner may show.
     */
    private boolean isPalying = false;
    private final int MSG_HIDE_CONTROLLER = 10;
    private final int MSG_UPDATE_PLAY_TIME = 11;
    /**
     * Period in milliseconds between progress ticks; the first tick fires at once.
     */
    int TIME_UPDATE_PLAY_TIME = 1000;
    /**
     * resetHideTimer posts the auto-hide message only while this is true.
     */
    private boolean mAutoHideController = false;

    public CstBannerVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public CstBannerVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CstBannerVideoPlayer(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.cst_banner_video_layout, this);
        videoView = (FocusVideoView) findViewById(R.id.video);
        controller = (CstBannerVideoController) findViewById(R.id.controller);
        // Wires the bar's play clicks and seek gestures to mediaControl below.
        controller.setmMediaControl(mediaControl);
        progressBarLayout = (FrameLayout) findViewById(R.id.progressbar_layout);
        centerPlay = (ImageView) findViewById(R.id.center_play);
        coverImg = (ImageView) findViewById(R.id.cover_img);
        this.context = context;
        setOnClickListener(onClickListener);
    }


    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // The timers stop first so that no tick reads the player after it is reset. The bar is
            // then forced visible and shown as finished, using the duration read before reset().
            // Last, onPause stops playback and restores the cover.
            stopUpdateTimer();
            stopHideTimer(true);//结束
            controller.playFinish(videoView.getDuration());
            mediaPlayer.reset();
            onPause();
        }
    };

    public void showProgressBar(boolean isShow) {
        // The spinner only appears before the first frame, when isPalying is false, and it
        // replaces the center play icon; any other request just hides it.
        if (isShow && !isPalying) {
            centerPlay.setVisibility(View.GONE);
            progressBarLayout.setVisibility(View.VISIBLE);
        } else
            progressBarLayout.setVisibility(View.GONE);
    }


    /**
     * 关闭计时器
     */
    private void stopUpdateTimer() {
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
        }
    }

    public void setUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            AlyToast.show("视频地址不能为空");
        }
    }

    private CstBannerVideoController.MediaControlImpl mediaControl = new CstBannerVideoController.MediaControlImpl() {

        @Override
        public void onPlayTurn() {
            if (videoView.isPlaying())
                pausePlay(true);
            else gpOnPlay();
        }

        @Override
        public void onProgressTurn(int progressTurn, int progess) {
            // Code 3, a drag start, cancels a pending auto-hide so the bar stays up while
            // dragging. Code 5, a drag end, restarts the hide countdown. Any other code is a move
            // to a percentage.
            if (progressTurn == 3) {
                mHandler.removeMessages(MSG_HIDE_CONTROLLER);
            } else if (progressTurn == 5) {
                resetHideTimer();
            } else {
                int allTime = videoView.getDuration();
                // Turns the percentage into milliseconds; e.g. a 200000 ms video at progress 25
                // seeks to 50000 ms. The labels are refreshed right away instead of waiting for
                // the next tick.
                int playTime = allTime * progess / 100;
                videoView.seekTo(playTime);
                updatePlayTime();
            }
        }
    };

    /**
     * 更新播放时间
     */
    private void updatePlayTime() {
        int allTime = videoView.getDuration();
        int playTime = videoView.getCurrentPosition();
        controller.setTvTotalTime(allTime);
        controller.setTvCurrentTime(playTime);
    }


    /**
     * 更新进度条
     */
    private void updatePlayProgress() {
        int allTime = videoView.getDuration();
        int playTime = videoView.getCurrentPosition();
        int loadProgress = videoView.getBufferPercentage();
        // Integer percentage of elapsed time; e.g. 45000 of 180000 ms gives 25. The buffer
        // percentage becomes the secondary progress.
        int progress = playTime * 100 / allTime;
        LogUtils.e("hw-----", "progress:" + progress + ",loadProgress:" + loadProgress);
        controller.setProgressBar(progress, loadProgress);
    }

    public void pausePlay(boolean isShowController) {
        // Shows the play icon (state 2) and the center play overlay; gpOnPlay does the reverse,
        // with state 1.
        videoView.pause();
        controller.setPlayState(2);
        showCenterPlay(true);
    }

    public void gpOnPlay() {
        videoView.start();
        controller.setPlayState(1);
        showCenterPlay(false);
    }

    /**
     * 开始播放
     *
     * @param seekTo
     */
    private void startPlayVideo(int seekTo) {
        resetHideTimer();
        // The completion listener is installed before start so that the end of playback always
        // runs the finish and cleanup path.
        videoView.setOnCompletionListener(onCompletionListener);
        videoView.start();
        if (seekTo > 0) {
            videoView.seekTo(seekTo);
        }
        controller.setPlayState(1);
    }

    /**
     * 开启计时器
     */
    protected void resetUpdateTime() {
        // A fresh Timer is made on each call, so the prepared listener only calls this while
        // updateTimer is null, which keeps one tick source; stopUpdateTimer cancels it and sets it
        // back to null.
        updateTimer = new Timer();
        updateTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so it only posts a message and leaves
                // all view work to mHandler.
                mHandler.sendEmptyMessage(MSG_UPDATE_PLAY_TIME);
            }
        }, 0, TIME_UPDATE_PLAY_TIME);
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs this view, so the ticks
     * and the hide messages touch views on that thread.
     */
    Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_PLAY_TIME) {
                updatePlayTime();
                updatePlayProgress();
            } else if (msg.what == MSG_HIDE_CONTROLLER) {
                showOrHideController();
            }
            return false;
        }
    });

    /**
     * 显示或隐藏控制条
     */
    private void showOrHideController() {
        // Hiding slides the bar out with bottom_out and sets GONE only when the animation ends, so
        // the slide stays visible. Showing sets VISIBLE first and clears any running animation
        // before sliding in with bottom_in.
        if (controller.getVisibility() == View.VISIBLE) {
            // gone
            Animation animation = AnimationUtils.loadAnimation(context,
                    R.anim.bottom_out);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    controller.setVisibility(View.GONE);
                }

            });
            controller.startAnimation(animation);
        } else {
            // visible
            controller.setVisibility(View.VISIBLE);
            controller.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(context,
                    R.anim.bottom_in);
            controller.startAnimation(animation);
        }
    }

    /**
     * 重置计时
     */
    private void resetHideTimer() {
        if (isAutoHideController()) {
            // Any pending hide is removed before a new one is posted at 4000 ms, so each call
            // restarts the countdown instead of stacking hides.
            mHandler.removeMessages(MSG_HIDE_CONTROLLER);
            int TIME_SHOW_CONTROLLER = 4000;
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER,
                    TIME_SHOW_CONTROLLER);
        }
    }

    /**
     * 停止计时
     */
    private void stopHideTimer(boolean isShowController) {
        // Cancels a pending hide and any animation, then sets visibility directly; completion
        // passes true so the bar stays on screen.
        mHandler.removeMessages(MSG_HIDE_CONTROLLER);
        controller.clearAnimation();
        controller.setVisibility(isShowController ? View.VISIBLE : View.GONE);
    }


    public boolean isAutoHideController() {
        return mAutoHideController;
    }

    /***
     * 播放视频
     */
    private void loadAndPlay(String m3u8UrlTemp, int seekTo) {
        // The spinner is requested only for a start from 0. An empty URL logs and returns before
        // any listener or URI is set.
        showProgressBar(seekTo == 0);
        if (TextUtils.isEmpty(m3u8UrlTemp)) {
            LogUtils.e("hw---------, video should not be null");
            return;
        }
        videoView.setOnPreparedListener(onPreparedListener);
        videoView.setVideoURI(Uri.parse(m3u8UrlTemp));
        videoView.setVisibility(View.VISIBLE);
        startPlayVideo(0);
        setFocusable(true);
    }

    String url = null;

    public void loadUrl(String ml3u8Ul) {
        // While a video is already rendering, a repeat call toggles pause and play instead of
        // reloading; url is stored only on a fresh load.
        if (!isPalying) {
            url = ml3u8Ul;
            loadAndPlay(url, 0);
        } else {
            onClick();
        }
    }


    //视频准备好
    MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            if (mediaPlayer != null) {
                // The info listener is attached only after preparation; either rendering start or
                // track lagging is taken as the first frame being on screen.
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {

                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START
                                || what == MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING) {
                            //停止加载图片动画
                            centerPlay.setVisibility(View.GONE);
                            progressBarLayout.setVisibility(View.GONE);
                            coverImg.setVisibility(View.GONE);
                            // The null check keeps a repeated info event from starting a second
                            // timer.
                            if (updateTimer == null) {
                                resetUpdateTime();
                            }
                            isPalying = true;
                            return true;
                        }
                        return false;
                    }
                });

            }
        }
    };


    public void onClick() {
        if (videoView.isPlaying()) {
            pausePlay(true);
        } else {
            gpOnPlay();
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
        }
    };


    private void showCenterPlay(boolean isChange) {
        if (isChange) {
            centerPlay.setVisibility(View.VISIBLE);
        } else {
            centerPlay.setVisibility(View.GONE);
        }


    }


    /**
     * 释放资源
     */
    public void onPause() {
        // pausePlay updates the icons. Clearing isPalying makes a later loadUrl reload the video.
        // stopPlayback ends the player. Then the cover returns, the spinner hides, the timer is
        // cancelled, and removeCallbacksAndMessages(null) drops any queued tick or hide message.
        pausePlay(true);
        isPalying = false;
        if (videoView != null) {
            videoView.stopPlayback();
        }
        coverImg.setVisibility(View.VISIBLE);
        showProgressBar(false);
        stopUpdateTimer();
        centerPlay.setVisibility(View.VISIBLE);
        mHandler.removeCallbacksAndMessages(null);
    }

    //销毁
    public void onDestory() {
        // Clears the flag, stops playback and drops queued messages without changing any view.
        isPalying = false;
        if (videoView != null) {
            videoView.stopPlayback();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    public void onResume() {
    }

    public void setCoverImage(String url) {
        // The cover is shown with fit-XY scaling; it stays up until the first frame renders and
        // comes back on onPause.
        LoadImgUtils.loadImageAsFitXY(coverImg, url);
    }

}
