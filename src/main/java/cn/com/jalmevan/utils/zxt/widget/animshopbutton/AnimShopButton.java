/*
 * Custom-drawn quantity stepper. A touch on the right circle raises mCount, and a touch on the
 * left circle lowers it, within mMaxCount. Each change repaints the view. The replenish flag swaps
 * the whole control for a gray label and ignores touches. onAddClick and onDelClick enforce the
 * limits. The public hooks onCountAddSuccess and onCountDelSuccess run after each accepted change,
 * and subclasses can override them.
 */
package cn.com.jalmevan.utils.zxt.widget.animshopbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 画出来的加减按钮：左 "-"、中间数量、右 "+"；补货中只显示文字
 */
public class AnimShopButton extends View {
    protected int mCount;
    /**
     * Any negative value means there is no upper limit, so onAddClick and the plus colour in
     * onDraw both treat -1 as unlimited.
     */
    protected int mMaxCount = -1;
    protected boolean isReplenish;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;

    public AnimShopButton(Context context) {
        this(context, null);
    }

    public AnimShopButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimShopButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are density-scaled dp: 22 dp circles, a 24 dp gap between them, and 13 dp text.
        radius = 11 * density;
        gap = 24 * density;
        paint.setTextSize(13 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Natural width is two diameters plus the gap, e.g. at density 2 it is 44 + 44 + 48 = 136
        // px plus padding. Height is one diameter plus padding.
        setMeasuredDimension(resolveSize((int) (4 * radius + gap) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (2 * radius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        // Ascent is negative and descent positive, so subtracting half their sum puts the text's
        // visual centre on cy.
        float textY = cy - (paint.descent() + paint.ascent()) / 2;
        if (isReplenish) {
            paint.setColor(Color.GRAY);
            canvas.drawText("补货中", getWidth() / 2f, textY, paint);
            return;
        }
        float addX = getWidth() - getPaddingRight() - radius;
        // At zero count neither the minus circle nor the number is drawn, and the plus is drawn
        // alone.
        if (mCount > 0) {
            float delX = getPaddingLeft() + radius;
            paint.setColor(Color.DKGRAY);
            canvas.drawCircle(delX, cy, radius, paint);
            canvas.drawText(String.valueOf(mCount), (delX + addX) / 2, textY, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText("-", delX, textY, paint);
        }
        // Plus turns light gray only when a limit is set and already reached. Otherwise it is
        // amber.
        paint.setColor(mMaxCount >= 0 && mCount >= mMaxCount ? Color.LTGRAY : 0xFFFFB300);
        canvas.drawCircle(addX, cy, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText("+", addX, textY, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && !isReplenish) {
            // Hit areas are one-diameter strips at each edge, tested on x only, and the right
            // strip wins. A press on the left strip is ignored while mCount is 0, which matches
            // the hidden minus.
            if (event.getX() >= getWidth() - getPaddingRight() - 2 * radius) {
                onAddClick();
                return true;
            } else if (mCount > 0 && event.getX() <= getPaddingLeft() + 2 * radius) {
                onDelClick();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    protected void onAddClick() {
        // A rejected add leaves mCount unchanged, and the hook is not called.
        if (mMaxCount < 0 || mCount < mMaxCount) {
            mCount++;
            onCountAddSuccess();
        }
    }

    protected void onDelClick() {
        if (mCount > 0) {
            mCount--;
            onCountDelSuccess();
        }
    }

    public void onCountAddSuccess() {
        invalidate();
    }

    public void onCountDelSuccess() {
        invalidate();
    }

    public void setReplenish(boolean replenish) {
        isReplenish = replenish;
        invalidate();
    }

    /**
     * setCount does no clamping against mMaxCount and fires neither hook. It only repaints.
     */
    public void setCount(int count) {
        mCount = count;
        invalidate();
    }

    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        invalidate();
    }
}
