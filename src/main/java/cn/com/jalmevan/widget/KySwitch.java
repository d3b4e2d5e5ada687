/*
 * Two-state toggle drawn as a pill-shaped track with a white knob. A click flips value, repaints,
 * then notifies the listener with the new value. onMeasure gives a default size, and onDraw picks
 * the track colour and knob side from value alone.
 */
package cn.com.jalmevan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点击切换并回调监听；setValue 只改显示，不回调
 */
public class KySwitch extends View {
    /**
     * ON and OFF are plain ints rather than an enum, so callers pass these constants to setValue
     * and get them back in the listener.
     */
    public static final int OFF = 0;
    public static final int ON = 1;

    private int value = OFF;
    private OnSwitchChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public KySwitch(Context context) {
        this(context, null);
    }

    public KySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anything other than ON flips to ON. A value set through setValue other than 0 or
                // 1 therefore draws as off and becomes ON on the next click.
                value = value == ON ? OFF : ON;
                invalidate();
                if (listener != null) {
                    // The listener runs after the repaint request, so reading state in the
                    // callback already sees the new value.
                    listener.onSwitchChanged(KySwitch.this, value);
                }
            }
        });
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    public void setOnSwitchChangedListener(OnSwitchChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Default size is 50 x 30 dp unless the parent's spec dictates otherwise.
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        paint.setColor(value == ON ? Color.parseColor("#4F94EF") : Color.parseColor("#D5D9DE"));
        // A corner radius of half the height makes both ends semicircular.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob radius is half the height minus 2 px, centred on the left end when off and the
        // right end when on. For example, at 100 x 60 px the centre x is 30 or 70 and the radius
        // 28.
        canvas.drawCircle(value == ON ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }

    public interface OnSwitchChangedListener {
        void onSwitchChanged(View v, int value);
    }
}
