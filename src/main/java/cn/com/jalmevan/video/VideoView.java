/*
 * A layout widget that plays one IVideoBean through the shared MediaManager. It draws frames on a
 * TextureView it recreates for each start and redraws its controls from every state the manager
 * reports. The bean's id is the play tag; together with the url it lets the view ask whether the
 * shared player is loaded for it, and only then do seeking, detaching or hiding act on the player.
 * A view that finds the same url already loaded, as in full screen, takes over the listener and
 * surface instead of reloading. Flags mark that case and the jump to full screen, so neither
 * pauses nor releases the player.
 */
package cn.com.jalmevan.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.jalmevan.env.BaseUrlAddress;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.net.JavaRequestParem;
import cn.com.jalmevan.net.NetInterfaceFactory;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.utils.LoadImgUtils;
import cn.com.jalmevan.utils.LogUtils;
import cn.com.jalmevan.utils.NoNullUtils;
import cn.com.jalmevan.widget.toast.AlyToast;
import cn.com.comlibs.R;

public class VideoView extends RelativeLayout implements IUIChangeLisentner, TextureView.SurfaceTextureListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private ResizeTextureView textureView;
    private ImageView startButton;
    private ImageView fullscreenButton;
    private SeekBar progressBar;
    private TextView currentTimeTextView, totalTimeTextView;
    private ViewGroup topContainer, bottomContainer, textureViewContainer, centerContainer;
    private ImageView backButton, thumbImageView;
    private TextView titleTextView;
    private ProgressBar bottomProgressBar;
    private ProgressBar loadingProgressBar;

    /**
     * Main-thread handler used only to auto-hide controls; clearing it cancels any pending hide.
     */
    private Handler handler;
    /**
     * Set by the full-screen activity: it shows the back button, hides the thin bottom bar and
     * keeps the player's display when the texture goes.
     */
    private boolean isFullScrren;
    private Surface mSurface;
    private MediaManager mediaManager;
    private InterceptListener interceptListener;


    private TextView tvNormalTime, tvNormalPlayNum;
    private LinearLayout llNormal;


    private String videoUrl;

    private String playTag;

    private IVideoBean videoBean;
    /**
     * Set once this view takes over an already loaded player; it stops detaching from releasing
     * the player and hiding from pausing it.
     */
    private boolean isContinueLastSameVideo;
    /**
     * Set when launching full screen so that hiding this view does not pause; cleared when the
     * view becomes visible again.
     */
    private boolean isToFullScrren;

    public VideoView(Context context) {
        super(context);
        initView(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.handler = new Handler(Looper.getMainLooper());
        this.mediaManager = MediaManager.getInstance();
        View.inflate(context, R.layout.mp_video_view, this);
        llNormal = (LinearLayout) findViewById(R.id.llNormal);
        tvNormalPlayNum = (TextView) findViewById(R.id.tvNormalPlayNum);
        tvNormalTime = (TextView) findViewById(R.id.tvNormalTime);

        startButton = (ImageView) findViewById(R.id.start);
        fullscreenButton = (ImageView) findViewById(R.id.fullscreen);
        progressBar = (SeekBar) findViewById(R.id.progress);

        progressBar.setOnSeekBarChangeListener(this);
        currentTimeTextView = (TextView) findViewById(R.id.current);
        totalTimeTextView = (TextView) findViewById(R.id.total);
        bottomContainer = (ViewGroup) findViewById(R.id.layout_bottom);
        textureViewContainer = (RelativeLayout) findViewById(R.id.surface_container);
        topContainer = (ViewGroup) findViewById(R.id.layout_top);
        centerContainer = (ViewGroup) findViewById(R.id.layout_center);
        bottomProgressBar = (ProgressBar) findViewById(R.id.bottom_progressbar);
        titleTextView = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back);
        thumbImageView = (ImageView) findViewById(R.id.thumb);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading);

        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        startButton.setVisibility(VISIBLE);
        // A tap anywhere on the view toggles controls unless the intercept listener consumes it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interceptListener != null && interceptListener.interceptOnClick(v)) {
                    return;
                }
                onClickUiToggle();
            }
        });

        // Starts in the idle look: thumbnail and play info shown, bottom controls hidden.
        showToolView(true, MediaManager.ERROR);
    }


    /**
     * Creates a fresh TextureView per start; its onSurfaceTextureAvailable callback hands the new
     * surface to the player, and removing the old view fires its destroy callback.
     */
    private void addSurfaceView() {
        if (textureViewContainer.getChildCount() > 0) {
            textureViewContainer.removeAllViews();
        }

        textureView = new ResizeTextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        textureViewContainer.addView(textureView, layoutParams);
    }

    public <T extends IVideoBean> void setVideo(T videoBean) {
        // A null bean blanks url and tag, so a later play shows the invalid-address toast.
        if (videoBean == null) {
            videoUrl = "";
            playTag = "";
            showToolView(true, MediaManager.STATE_ERROR);
        } else {
            // playTag still holds the previous id here. The shared player is released only if
            // this view held a bean before and the manager is playing that id.
            if (this.videoBean != null && mediaManager.isCurrentPlay(playTag)) {
                mediaManager.relase();
                showToolView(true, MediaManager.ERROR);
            }
            this.playTag = videoBean.getId();
            this.videoBean = videoBean;
            this.videoUrl = videoBean.getVideoUrl();
            titleTextView.setText(videoBean.getTitle());
            LoadImgUtils.loadImage(thumbImageView, videoBean.getCoverUrl());
            NoNullUtils.setText(tvNormalPlayNum, videoBean.getViewNum());
            NoNullUtils.setText(tvNormalTime, videoBean.getPlayTime());
            // The total-time label starts with the bean's play-time text until progress updates
            // replace it.
            NoNullUtils.setText(totalTimeTextView, videoBean.getPlayTime());
            NoNullUtils.setText(currentTimeTextView, "00:00");
        }
    }

    public void relase() {
        if (videoBean != null && mediaManager.isCurrentPlay(playTag)) {
            mediaManager.relase();
            keepOff();
        }
        showToolView(true, MediaManager.ERROR);
    }

    /**
     * When the manager reports ERROR for this url and tag, the view shows loading, builds a new
     * surface, tags the manager and notifies the server before asking it to play; if this view is
     * already the manager's listener, the same call toggles pause instead.
     */
    public void playOrPause() {
        if (TextUtils.isEmpty(videoUrl)) {
            showToolView(true, MediaManager.STATE_ERROR);
            AlyToast.show("无效的播放地址");
        } else {
            if (mediaManager.getState(videoUrl, this.playTag) == MediaManager.ERROR) {
                showToolView(true, MediaManager.PRE_PAREING);
                addSurfaceView();
                // The tag is set first so that getState and isCurrentPlay match this view once
                // loading starts.
                mediaManager.setPalyTag(playTag);
                if (videoBean != null && !TextUtils.isEmpty(videoBean.getPostId())) {
                    playNotifNet(videoBean.getPostId());
                }
            }
            MediaManager.getInstance().palyOrPause(videoUrl, this);
        }
    }

    /**
     * Requires the view's context to be an Activity; otherwise the cast throws.
     */
    private void keepOn() {
        ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void keepOff() {
        ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Marks full screen and takes over the loaded player; start() then resumes it only if it was
     * paused.
     */
    public void fullScrren() {
        setIsFullScrren(true);
        continueLastSameVideo();
        MediaManager.getInstance().start();
    }

    public void continueLastSameVideo() {
        // Needs a bean, the manager's url equal to this one and a non-empty manager tag. The
        // bean's id is overwritten with that tag so isCurrentPlay matches, and no reload happens;
        // the controls just mirror the current state.
        if (videoBean != null && mediaManager.isSameUrl(videoUrl) && !TextUtils.isEmpty(mediaManager.getPalyTag())) {
            isContinueLastSameVideo = true;
            videoBean.setId(mediaManager.getPalyTag());
            this.playTag = mediaManager.getPalyTag();
            mediaManager.setIUIChangeLisentner(this);
            int state = mediaManager.getState();
            showToolView(true, state);
            delayHide(state);
            addSurfaceView();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Wraps the texture in a Surface for the player, registers this view as listener, and
        // redraws controls for the current state with a delayed hide.
        mSurface = new Surface(surface);
        mediaManager.setDisplay(mSurface);
        mediaManager.setIUIChangeLisentner(this);
        int state = mediaManager.getState();
        showToolView(true, state);
        delayHide(state);
        LogUtils.e(VideoView.class.getSimpleName(), "   onSurfaceTextureAvailable");
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        LogUtils.e(VideoView.class.getSimpleName(), "   onSurfaceTextureSizeChanged");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surface.release();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // In full screen the display is kept; elsewhere the player is detached from the freed
        // surface.
        if (!this.isFullScrren) {
            mediaManager.setDisplay(null);
        }
        LogUtils.e(VideoView.class.getSimpleName(), "   onSurfaceTextureDestroyed");
        // Returning true tells TextureView that the SurfaceTexture is no longer used after this
        // call.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void setInterceptListener(InterceptListener interceptListener) {
        this.interceptListener = interceptListener;
    }

    @Override
    public void onClick(View v) {
        if (interceptListener != null && interceptListener.interceptOnClick(v)) {
            return;
        }
        int i = v.getId();
        if (i == R.id.start) {
            playOrPause();
        } else if (i == R.id.fullscreen) {
            // The player loses its display before either path; the next view sets a new surface
            // when its texture is ready.
            mediaManager.setDisplay(null);
            if (isFullScrren) {
                ((Activity) getContext()).finish();
            } else {
                // The flag is set before launching, so the visibility change that follows does not
                // pause the player.
                isToFullScrren = true;
                Intent intent = new Intent(getContext(), FullScreenVideoActivity.class);
                // The bean travels as a Parcelable extra, which FullScreenVideoActivity reads
                // back.
                intent.putExtra("videoBean", videoBean);
                getContext().startActivity(intent);
            }

        } else if (i == R.id.back) {
            ((Activity) getContext()).finish();
        }
    }

    @Override
    public void onStateChange(int state) {
        showToolView(true, state);
    }

    @Override
    public void onVideoSizeChange(int width, int hight) {
        if (textureView != null) {
            textureView.requestLayout(width, hight);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        progressBar.setSecondaryProgress(percent);
    }

    @Override
    public void onProgressChange(int progress, String currentTime, String totalTime) {

        // Hidden bars are skipped; the next tick after they reappear catches up.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setProgress(progress);
            currentTimeTextView.setText(currentTime);
            totalTimeTextView.setText(totalTime);
        }

        if (bottomProgressBar.getVisibility() == View.VISIBLE) {
            bottomProgressBar.setProgress(progress);
        }
    }

    @Override
    public String getTotalTime() {
        return videoBean != null ? videoBean.getPlayTime() : "";
    }


    /**
     * Tap behaviour by state: idle starts playback, and preparing ignores the tap. Anything else
     * toggles controls based on the top bar and, when showing them, schedules a hide after 2500
     * ms.
     */
    private void onClickUiToggle() {
        int state = mediaManager.getState(videoUrl, this.playTag);

        switch (state) {
            case MediaManager.ERROR:
                playOrPause();
                break;
            case MediaManager.PRE_PAREING:
                break;
            default:
                boolean toVisible = topContainer.getVisibility() != View.VISIBLE;
                showToolView(toVisible, state);
                // Cancels an earlier pending hide so it cannot hide controls that were just shown.
                handler.removeCallbacksAndMessages(null);
                if (toVisible) {
                    delayHide(state);
                }
        }
    }

    private void delayHide(final int state) {
        // The state is fixed at scheduling time, so the hide redraws with that state even if it
        // has changed since.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showToolView(false, state);
            }
        }, 2500);
    }

    public void setIsFullScrren(boolean isFullScrren) {
        this.isFullScrren = isFullScrren;
        // Only entering full screen changes the icon; false leaves it as it was.
        if (isFullScrren) {
            fullscreenButton.setImageResource(R.drawable.mp_shrink);
        }
    }

    private void showToolView(boolean toVisible, int state) {
        // The screen stays on while playing and may turn off on pause, failure or completion;
        // other states leave the flag unchanged.
        switch (state) {
            case MediaManager.STATE_PALYING:
                keepOn();
                break;
            case MediaManager.STATE_PAUSE:
            case MediaManager.STATE_ERROR:
            case MediaManager.STATE_COMPLETION:
                keepOff();
                break;
        }

        // Example: PALYING with toVisible false hides the top, center, bottom, loading and
        // thumbnail views, and shows the thin bottom bar unless in full screen.
        setVisable(topContainer, toVisible);
        setVisable(backButton, isFullScrren);
        setVisable(centerContainer, toVisible);
        setVisable(loadingProgressBar, (state == MediaManager.PRE_PAREING));
        setVisable(startButton, !(state == MediaManager.PRE_PAREING));
        setVisable(bottomContainer, toVisible && state != MediaManager.ERROR);
        setVisable(bottomProgressBar, !toVisible && !isFullScrren);
        setVisable(thumbImageView, (state == MediaManager.ERROR || state == MediaManager.STATE_COMPLETION));
        setVisable(llNormal, state == MediaManager.ERROR);

        switch (state) {
            case MediaManager.PRE_PAREING:
                break;
            case MediaManager.STATE_PALYING:
                startButton.setImageResource(R.drawable.mp_click_pause_selector);
                break;
            case MediaManager.STATE_PAUSE:
                startButton.setImageResource(R.drawable.mp_click_play_selector);
                break;
            case MediaManager.STATE_ERROR:
                startButton.setImageResource(R.drawable.mp_click_error_selector);
                break;
            // Completion clears pending hides and resets both bars and the current time, while the
            // thumbnail stays shown.
            case MediaManager.STATE_COMPLETION: {
                handler.removeCallbacksAndMessages(null);
                startButton.setImageResource(R.drawable.mp_click_play_selector);
                progressBar.setProgress(0);
                bottomProgressBar.setProgress(0);
                currentTimeTextView.setText("00:00");
                break;
            }
            case MediaManager.STATE_PREPRRED:
                delayHide(state);
                break;
            // Reached by ERROR and any unlisted state: the texture view is removed, dropping its
            // surface, and all progress is zeroed.
            default:
                handler.removeCallbacksAndMessages(null);
                startButton.setImageResource(R.drawable.mp_click_play_selector);
                if (textureViewContainer.getChildCount() > 0) {
                    textureViewContainer.removeAllViews();
                }
                progressBar.setProgress(0);
                progressBar.setSecondaryProgress(0);
                bottomProgressBar.setProgress(0);
                break;
        }
    }

    private void setVisable(View view, boolean visable) {
        if (view != null) {
            if (visable) {
                view.setVisibility(VISIBLE);
            } else {
                // Uses GONE rather than INVISIBLE, so hidden parts take no space.
                view.setVisibility(GONE);
            }
        }
    }

    /**
     * Returning true consumes a tap on the whole view or on any of its buttons before default
     * handling.
     */
    public interface InterceptListener {
        boolean interceptOnClick(View v);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a view that owns the player and did not take it over from another releases it when
        // detached.
        if (!isContinueLastSameVideo && mediaManager.isCurrentPlay(playTag)) {
            relase();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags on the owning view seek; updates from the progress loop arrive with
        // fromUser false.
        if (fromUser && mediaManager.isCurrentPlay(playTag)) {
            mediaManager.setProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            isToFullScrren = false;
        } else {
            // A hidden view pauses its own playback unless it took that playback over or is
            // heading into full screen.
            if (mediaManager.isCurrentPlay(playTag) && !isContinueLastSameVideo && !isToFullScrren) {
                mediaManager.pause();
            }
        }
    }

    /**
     * Posts a play notice with the login token; the anonymous listener adds no handling of its
     * own.
     */
    private static void playNotifNet(String postId) {

        RequestParem requestParem = JavaRequestParem.post(BaseUrlAddress.getPlayVideoUrl(postId)).put("token", Constant.getLoginToken());

        NetInterfaceFactory.getNetInterface().doRequest(requestParem, new RequestListner<String>(String.class) {
        });
    }
}
