/*
 * Shows an elapsed time as HH:MM:SS in a text view and, when asked, keeps it ticking up by one
 * second. setTime turns milliseconds into whole seconds, cancels any earlier tick chain on the
 * view's handler, then shows the above_one_day label, shows the time once, or starts the chain.
 * The chain reposts itself every second until its callbacks are removed or the view leaves the
 * window.
 */
package cn.com.jalmevan.distribution.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.com.jalmevan.distribution.R;

public class CountTimeView extends AppCompatTextView {
    private int time;
    private Handler mHandler;
    private Context mContext;

    /**
     * Each run adds one second, redraws the text and reposts itself after 1000 ms, so the chain
     * lasts until its callbacks are removed.
     */
    private Runnable count = new Runnable() {
        @Override
        public void run() {
            time += 1;
            setText(parseTime(time));
            mHandler.postDelayed(this, 1000);
        }
    };

    public CountTimeView(Context context) {
        super(context);
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public CountTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 度过了的时间
     *
     * @param hasDelivered 一共已经度过了多少时间
     * @param status       当前状态
     */
    public void setTime(long hasDelivered, int status) {
        // Milliseconds to whole seconds, e.g. 3725000 ms gives 3725 s, shown as 01:02:05.
        time = (int) (hasDelivered / 1000);
        if (mHandler == null) {
            // Created on the first setTime, so it binds to the calling thread's Looper; later
            // calls reuse it.
            mHandler = new Handler();
        }
        // A rebound row stops the count of its last time first.
        stopCount();
        // 86400 s or more shows the day label instead of a count; the label is read through
        // mContext, so setContext must have been called first.
        if (time / 3600 >= 24) {
            setText(mContext.getResources().getString(R.string.above_one_day));
        } else if (status == 5) {
            setText(parseTime(time));
        } else {
            startCount();
        }
    }


    /**
     * 度过了的时间
     *
     * @param hasDelivered 一共已经度过了多少时间
     * @param isStartTime  传入true 开始计算
     */
    public void setTime(long hasDelivered, boolean isStartTime) {
        time = (int) (hasDelivered / 1000);
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // A rebound row stops the count of its last time first.
        stopCount();
        if (time / 3600 >= 24) {
            setText(mContext.getResources().getString(R.string.above_one_day));
        } else if (!isStartTime) {
            setText(parseTime(time));
        } else {
            startCount();
        }
    }


    /**
     * Posts the one-second chain; setTime stops the one before, and stopCount removes it.
     */
    void startCount() {
        mHandler.post(count);
    }

    void stopCount() {
        // A null token removes every callback and message on this handler, the tick runnable
        // included.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Splits seconds into hours, minutes and seconds, e.g. 3725 gives 1, 2 and 5, each padded to
     * two digits by showTime.
     */
    private String parseTime(int s) {
        int hour = s / 3600;
        int minute = (s % 3600) / 60;
        int second = s % 60;

        return showTime(hour) + ":" + showTime(minute) + ":" + showTime(second);
    }

    private String showTime(int t) {
        return t < 10 ? "0" + t : String.valueOf(t);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCount();
    }
}
