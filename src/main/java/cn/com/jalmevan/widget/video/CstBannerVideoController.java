/*
 * Inflates the banner player's bottom bar, with its seek bar, play/pause icon and time labels, and
 * forwards user actions to the MediaControlImpl set through setmMediaControl. Seek gestures arrive
 * as onProgressTurn codes: 3 when a drag starts, 4 with the new percentage while the user moves
 * the thumb, and 5 when the drag ends. Progress changes not made by the user are not forwarded.
 * The owning player pushes state back through setPlayState, the two time setters and
 * setProgressBar, which all work on a 0 to 100 progress scale.
 */
package cn.com.jalmevan.widget.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.comlibs.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CstBannerVideoController extends FrameLayout implements IPlayType, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    private SeekBar seekBar;
    private ImageView ivPause, ivPlay;
    private RelativeLayout controllerLayout;
    private TextView tvCurrentTime, tvTotalTime, tvTime;
    private ImageView centerPlay;
    private MediaControlImpl mediaControl;

    public CstBannerVideoController(Context context) {
        super(context);
        init(context);
    }


    public CstBannerVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CstBannerVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The pause id is bound to ivPlay, which is the view onClick matches and whose icon
     * setPlayState swaps; of the declared views, only the seek bar, this icon and the two time
     * labels are looked up.
     */
    private void init(Context context) {
        View.inflate(context, R.layout.cst_banner_video_controller, this);
        seekBar = findViewById(R.id.media_controller_progress);
        controllerLayout = findViewById(R.id.click_layout);
        tvCurrentTime = findViewById(R.id.current_time);
        tvTotalTime = findViewById(R.id.total_time);
        ivPlay = findViewById(R.id.pause);
        seekBar.setOnSeekBarChangeListener(this);
        ivPlay.setOnClickListener(this);
    }

    /**
     * onPlayTurn asks the owner to toggle playback; onProgressTurn receives a gesture code of 3, 4
     * or 5, plus the 0 to 100 percentage when the code is 4.
     */
    public interface MediaControlImpl {

        void onPlayTurn();

        void onProgressTurn(int progressTunr, int pogress);

    }

    public void setmMediaControl(MediaControlImpl mediaControl) {
        this.mediaControl = mediaControl;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags count, so progress the player sets on each tick is not echoed back as a seek.
        if (fromUser) {
            if (mediaControl != null) mediaControl.onProgressTurn(4, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (mediaControl != null) mediaControl.onProgressTurn(3, 0);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mediaControl != null) mediaControl.onProgressTurn(5, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pause) {
            mediaControl.onPlayTurn();
        }
    }

    /**
     * State 2 shows the play icon for paused or finished playback; any other value shows the pause
     * icon, and the player passes 1 while playing.
     */
    public void setPlayState(int playState) {
        ivPlay.setImageResource(playState == 2 ? R.drawable.video_play :
                R.drawable.video_pause);
    }

    public void setTvTotalTime(long totalSecond) {
        // Callers pass milliseconds from the video view, the unit formatPlayTime expects; the
        // leading slash makes the two labels read as current/total.
        tvTotalTime.setText("/" + getPlayTime(totalSecond));
    }

    public void setTvCurrentTime(long currentTime) {
        tvCurrentTime.setText(getPlayTime(currentTime));
    }

    /**
     * 获取播放时间
     *
     * @param seconds
     * @return
     */
    private String getPlayTime(long seconds) {
        String playSecondStr = "00:00";
        // Zero or negative values skip formatting and show 00:00.
        if (seconds > 0) {
            playSecondStr = formatPlayTime(seconds);
        }
        return playSecondStr;
    }

    /**
     * 时间转换
     *
     * @param time
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    private String formatPlayTime(long time) {
        String format;
        if (time >= 3600) {
            format = "mm:ss";
        } else {
            format = "mm:ss";
        }
        DateFormat formatter = new SimpleDateFormat(format);
        // The value is used as epoch milliseconds in UTC, so no zone offset shifts it, and mm:ss
        // has no hour field, e.g. 65000 gives "01:05" and 3700000 gives "01:40".
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(new Date(time));
    }

    public void setProgressBar(int progress, int secondProgress) {
        // Both values are clamped to the seek bar's 0 to 100 range; e.g. 130 becomes 100 and -5
        // becomes 0.
        progress = progress < 0 ? 0 : progress;
        progress = progress > 100 ? 100 : progress;
        secondProgress = secondProgress < 0 ? 0 : secondProgress;
        secondProgress = secondProgress > 100 ? 100 : secondProgress;
        seekBar.setProgress(progress);
        seekBar.setSecondaryProgress(secondProgress);
    }

    /**
     * Puts the bar back at its start: zero progress, 00:00 elapsed, the total taken from allTime
     * in milliseconds, and the play icon.
     */
    public void playFinish(int allTime) {
        seekBar.setProgress(0);
        setTvCurrentTime(0);
        setTvTotalTime(allTime);
        setPlayState(2);
    }
}
