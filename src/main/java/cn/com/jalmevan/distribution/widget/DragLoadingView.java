/*
 * A slider drawn as a cat image in front of a row of food images. Each layout pass rebuilds the
 * children from the measured width and puts the cat at the left. Touch events let the user drag
 * the cat sideways, hiding the food it has passed, and releasing it close enough to the right edge
 * resets the row and calls the callback, if one is set.
 */
package cn.com.jalmevan.distribution.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.jalmevan.distribution.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 拖动加载
 */

public class DragLoadingView extends ViewGroup {
    /**
     * Food images in left-to-right order, rebuilt on every layout.
     */
    private List<View> foods = new ArrayList<>();
    private ImageView cat;

    private int margin;
    private int foodSize;
    private int catSize;
    private int catMarginRight;

    private static final int DRAG_END = 0;
    private static final int DRAG_MOVE = 1;
    /**
     * DRAG_MOVE only after a press lands on the cat; starts as DRAG_END since the field defaults
     * to 0.
     */
    private int dragMode;
    private CallBack callBack;

    public DragLoadingView(Context context) {
        // With no attributes every size takes its default below.
        this(context, null, 0);
    }

    public DragLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DragLoadingView);
        // Indexes follow the attribute order of R.styleable.DragLoadingView. The defaults are the
        // sizes dialog_drag_loading gives, in dp.
        float dp = getResources().getDisplayMetrics().density;
        margin = a.getDimensionPixelOffset(R.styleable.DragLoadingView_margin, (int) (10 * dp));
        foodSize = a.getDimensionPixelOffset(R.styleable.DragLoadingView_foodSize, (int) (12 * dp));
        catSize = a.getDimensionPixelOffset(R.styleable.DragLoadingView_catSize, (int) (36 * dp));
        catMarginRight = a.getDimensionPixelOffset(R.styleable.DragLoadingView_catMarginRight, (int) (8 * dp));
    }

    //初始化食物
    private void initView(int width) {
        foods.clear();
        removeAllViews();
        // One food per margin plus food size, e.g. with 1 px per dp a 300 px width gives 300 / 22
        // = 13 foods.
        int size = width / (margin + foodSize);
        for (int i = 0; i < size; i++) {
            ImageView food = new ImageView(getContext());
            food.setScaleType(ImageView.ScaleType.FIT_XY);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(foodSize, foodSize);
            food.setLayoutParams(params);
            food.setImageResource(R.drawable.drag_loading_food);
            foods.add(food);
            addView(food);
        }
        cat = new ImageView(getContext());
        cat.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(catSize, catSize);
        cat.setLayoutParams(params);
        cat.setImageResource(R.drawable.drag_loading_cat);
        addView(cat);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        initView(getMeasuredWidth());
        // Food i starts at margin + catMarginRight + i × (margin + foodSize), e.g. 18, 40, 62 px
        // with the defaults at 1 px per dp; foods and cat are centred vertically.
        int leftMargin = margin + catMarginRight;
        for (int i = 0; i < foods.size(); i++) {
            foods.get(i).layout(leftMargin, (getMeasuredHeight() - foodSize) / 2,
                    leftMargin + foodSize, (getMeasuredHeight() + foodSize) / 2);
            leftMargin = leftMargin + margin + foodSize;
        }
        cat.layout(0, (getMeasuredHeight() - catSize) / 2, catSize, (getMeasuredHeight() + catSize) / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = widthMeasureSpec;
        // When the parent does not fix the width, it falls back to the q300 dimension.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = getResources().getDimensionPixelOffset(R.dimen.q300);
        }
        setMeasuredDimension(width, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float curX = event.getX();
        float curY = event.getY();
        int left;
        int right;
        //根据手势完成 动画执行
        switch (event.getAction()) {
            //点击范围
            case MotionEvent.ACTION_DOWN:
                // The press must land within 10 px of the cat's bounds to start a drag.
                if (curX > cat.getLeft() - 10 && curX < cat.getRight() + 10 &&
                        curY > cat.getTop() - 10 && curY < cat.getBottom() + 10) {
                    dragMode = DRAG_MOVE;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Every release ends the drag; the callback fires only when the gap between the
                // cat's right edge and the view's right edge is under margin - foodSize / 2, which
                // is 4 px with the defaults at 1 px per dp. A release short of that leaves the cat
                // where it is.
                dragMode = DRAG_END;
                //拖到末端时执行回调
                if (getMeasuredWidth() - cat.getRight() < margin - foodSize / 2 && callBack != null) {
                    //重置到拖动前的位置,并执行动作
                    resetLayout();
                    callBack.doAction();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Centres the cat on the finger; a move that would push it past either edge is
                // ignored, so the cat stays at its last place.
                left = (int) curX - catSize / 2;
                right = (int) curX + catSize / 2;
                if (dragMode == DRAG_MOVE && left >= 0 && right <= getMeasuredWidth()) {
                    cat.layout(left, (getMeasuredHeight() - catSize) / 2,
                            right, (getMeasuredHeight() + catSize) / 2);
                    // Foods up to index gone are hidden, e.g. curX 100 gives (100 - 8) / 22 - 1 =
                    // 3, hiding foods 0 to 3; near the left edge gone is -1 and all stay visible.
                    int gone = ((int) curX - catMarginRight) / (margin + foodSize) - 1;
                    for (int i = 0; i < foods.size(); i++) {
                        if (i <= gone) {
                            foods.get(i).setAlpha(0);
                        } else {
                            foods.get(i).setAlpha(1);
                        }
                        foods.get(i).invalidate();
                    }
                }
                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }

    //重置布局
    private void resetLayout() {
        // Restores the positions onLayout gives and makes every food visible again.
        int leftMargin = margin + catMarginRight;
        for (int i = 0; i < foods.size(); i++) {
            foods.get(i).setAlpha(1);
            foods.get(i).layout(leftMargin, (getMeasuredHeight() - foodSize) / 2,
                    leftMargin + foodSize, (getMeasuredHeight() + foodSize) / 2);
            leftMargin = leftMargin + margin + foodSize;
            foods.get(i).invalidate();
        }
        cat.layout(0, (getMeasuredHeight() - catSize) / 2, catSize, (getMeasuredHeight() + catSize) / 2);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void doAction();
    }

}
