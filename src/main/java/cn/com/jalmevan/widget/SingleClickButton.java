/*
 * A TextView that drops repeated clicks: each listener passed to setOnClickListener is wrapped, so
 * the wrapped listener runs at most once per doubleCellTime milliseconds.
 */
package cn.com.jalmevan.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Function:防止多次快速点击的TextView
 */
public class SingleClickButton extends AppCompatTextView {

    private static final int DEFAULT_CELL_TIME = 3 * 1000;//默认的过滤时间

    private int doubleCellTime = DEFAULT_CELL_TIME;

    public SingleClickButton(Context context) {
        super(context);
    }

    public SingleClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(new SingleOnClickListener(l));
    }

    private final class SingleOnClickListener implements OnClickListener {

        private final OnClickListener onClickListener;
        /**
         * This starts at 0, so the first click always passes, and each setOnClickListener call
         * makes a new wrapper that resets the window.
         */
        private long lastClickTime;

        public SingleOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            // A dropped click does not move lastClickTime: with 3000 ms, clicks at 0, 1000 and
            // 3000 ms after the first accepted one fire the first and the third.
            if ((currentTime - lastClickTime) >= doubleCellTime && onClickListener != null) {
                lastClickTime = currentTime;
                onClickListener.onClick(v);
            }
        }
    }

    public void setDoubleCellTime(int doubleCellTime) {
        this.doubleCellTime = doubleCellTime;
    }
}
