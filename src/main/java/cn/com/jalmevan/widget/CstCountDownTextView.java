/*
 * A text view that counts down once per interval, showing the remaining seconds and staying
 * disabled until the count ends. onStartCountDown queues the first tick on a Handler. Each tick
 * shows the current value, schedules the next tick, tells the listener, then decrements. A tick at
 * zero or below resets the view through initState and calls onStop. initState, onStopCountDown and
 * detaching from the window all cancel pending ticks and restore maxTime and startText.
 */
package cn.com.jalmevan.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CstCountDownTextView extends AppCompatTextView{

    /**
     * Code carried by every tick message; hasMessages and removeMessages rely on it to find
     * pending ticks.
     */
    private final int SEND_CODE = 1;

    private int maxTime;
    /**
     * Spacing between ticks in milliseconds; the constructors set it to 1000.
     */
    private int interval;
    private int currentTime ;
    private String startText;
    private OnCountDownListener onCountDownListener;

    public CstCountDownTextView(Context context) {
        super(context);
        maxTime = 60;
        interval = 1000;
        currentTime = maxTime;
        startText = "获取验证码";
    }

    public CstCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTime = 60;
        interval = 1000;
        currentTime = maxTime;
        startText = "获取验证码";
    }

    public CstCountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTime = 60;
        interval = 1000;
        currentTime = maxTime;
        startText = "获取验证码";
    }

    public void setOnCountDownListener(OnCountDownListener onCountDownListener) {
        this.onCountDownListener = onCountDownListener;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public int getMaxTime() {
        return maxTime;
    }

    /**
     * Also resets the running value, so the next count starts from the new maximum.
     */
    public void setMaxTime(int time) {
        setCurrentTime(time);
        maxTime = time;
    }

    public int getInterval() {
        return interval;
    }

    /**
     * Takes seconds and stores milliseconds, so 2 becomes 2000, which getInterval then returns.
     */
    public void setInterval(int interval) {
        this.interval = interval * 1000;
    }

    public String getStartText() {
        return startText;
    }

    public void setStartText(String startText) {
        this.startText = startText;
    }

    public void onStartCountDown(){
        setEnabled(false);
        // Skipping the send while a tick is pending keeps repeated starts from running two tick
        // chains at once.
        if(!handler.hasMessages(SEND_CODE)){
            handler.sendEmptyMessage(SEND_CODE);
        }
        if(null != onCountDownListener){
            onCountDownListener.onStart();
        }
    }

    public void onStopCountDown(){
        stopCountDown();
    }

    private void stopCountDown(){
        initState();
    }

    private void startCountDown(){
        setText(currentTime + "s");
        handler.sendEmptyMessageDelayed(SEND_CODE, interval);
        if(null != onCountDownListener){
            onCountDownListener.onCountDowning(currentTime);
        }
    }

    public void initState(){
        handler.removeMessages(SEND_CODE);
        currentTime = maxTime;
        setEnabled(true);
        setText(startText);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A view leaving its window stops counting, so no pending tick keeps it or its screen.
        stopCountDown();
        super.onDetachedFromWindow();
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == SEND_CODE){
                // With maxTime 60 the view shows "60s" down to "1s", and the tick after that, at
                // 0, ends the count.
                if(currentTime <=0){
                    stopCountDown();
                    setText(startText);
                    if(null != onCountDownListener){
                        onCountDownListener.onStop();
                    }
                }else{
                    startCountDown();
                    currentTime--;
                }
            }
        }
    };

    public interface OnCountDownListener {
        void onStart();
        void onCountDowning(int time);
        void onStop();
    }


}
