/*
 * Wraps a transparent-styled Dialog around a content view and controls where it appears and how it
 * animates in and out. The constructor creates the dialog and registers a one-shot layout
 * listener. When the content view has been measured, that listener records its size, builds slide
 * or scale animators in AnimHelper, places the window beside an anchor view if one was set, and
 * plays the entry animation. show plays the entry animation itself only when the size is already
 * known. Dismissing runs the exit animation, and its end listener performs the real dismiss.
 */
package cn.com.jalmevan.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import cn.com.comlibs.R;

/**
 * 自定义dialog 显示工具类
 * 这里提供 方法实现中央显示  锚点控件旁显示  控制动画
 */
public class DialogHelper {

    private static final String TAG = "DialogHelper";
    protected Context context;
    private DissMissDialog dialog;
    private Window dialogWindow;
    protected View contentView;
    private int screenWidth;
    private int screenHeight;
    private int contentViewH;
    private int contentViewW;
    /**
     * This is the window's attribute object and the setters below change it. In the shown code it
     * is pushed to the window only through setAttributes in ViewLocation.
     */
    private WindowManager.LayoutParams lp;
    private ViewLocation viewLocation;
    /**
     * Subtracted from the anchor's screen y, so anchored positions are measured from below the
     * status bar.
     */
    private int statusBarHeight;

    private AnimHelper animHelper;

    public DialogHelper(Context context, View contentView) {
        init(context, contentView);
    }

    public DialogHelper(Context context, int contentViewId) {
        // Inflates with a null parent, so the layout params declared on the layout's root are not
        // applied.
        this(context, View.inflate(context, contentViewId, null));
    }

    private void init(Context context, View contentView) {
        this.context = context;
        initScreenWidth(context);
        statusBarHeight = getStatusBarHeight(context);
        viewLocation = new ViewLocation();
        this.contentView = contentView;
        dialog = new DissMissDialog(context, R.style.Transparent);
        dialogWindow = dialog.getWindow();
        // Centred by default; setLocationWithRoot and setLocationWithView replace this gravity.
        dialogWindow.setGravity(Gravity.CENTER);
        lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(contentView);
        conputeContentView();
        // The helper is also handed to the dialog so that its dismiss can run the exit animation.
        animHelper = new AnimHelper().setContentView(contentView).setDialog(dialog);
        dialog.setAnimHelper(animHelper);
    }

    private void initScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    private void conputeContentView() {
        ViewTreeObserver vto = contentView.getViewTreeObserver();
        // Fires after the content view is laid out. Until then contentViewW and contentViewH stay
        // 0, and positioning and animation wait for this call.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so size capture and the entry
                // animation happen once. removeOnGlobalLayoutListener exists only from API 16,
                // which is why the older name is used below that level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                contentViewW = contentView.getWidth();
                contentViewH = contentView.getHeight();
                animHelper.setContentViewH(contentViewH);
                Log.d(TAG, "contentViewH:" + contentViewH + "contentViewW" + contentViewW);
                // Marks the size as known, positions an anchored window and plays the entry
                // animation.
                viewLocation.updateLocation(true);
            }
        });
    }


    public void setAlp(int alp) {
        // The int is widened to the float alpha, so only 0 (invisible) and 1 (opaque) fall in the
        // usable range.
        lp.alpha = alp;
    }

    public void setDimAmount(float dimAmount) {
        lp.dimAmount = dimAmount;
    }

    public DialogHelper setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        if (dialog != null) {
            dialog.setOnCancelListener(onCancelListener);
        }
        return this;
    }

    private void startAnim() {
        animHelper.showAnimationIn();
    }


    public DialogHelper setWH(int width, int hight) {
        // Both values go into the window layout params, either as WRAP_CONTENT or MATCH_PARENT or
        // as a pixel size.
        return setW(width).setH(hight);
    }

    public DialogHelper setW(int width) {
        lp.width = width;
        return this;
    }

    public DialogHelper setH(int hight) {
        lp.height = hight;
        return this;
    }

    public DialogHelper setLocationWithRoot(int gravity) {
        // Places the window against the screen. The true flag makes AnimHelper slide in from that
        // edge, or scale for CENTER.
        dialogWindow.setGravity(gravity);
        animHelper.setGravity(gravity, true);
        return this;
    }

    public DialogHelper setLocationWithView(View view, int gravity, int offsetX, int offsetY) {
        // Anchored windows use TOP|LEFT, so lp.x and lp.y act as offsets from the top-left corner.
        dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        // The anchor must already be laid out, because its screen position and size are read at
        // this point.
        viewLocation.set(view, gravity, offsetX, offsetY);
        animHelper.setGravity(gravity, false);
        return this;
    }

    public DialogHelper setLocationWithView(View view) {
        return setLocationWithView(view, Gravity.BOTTOM);
    }

    public DialogHelper setLocationWithView(View view, int gravity) {
        return setLocationWithView(view, gravity, 0, 0);
    }

    public void show() {
        // The guard keeps repeated calls from showing the dialog twice or restarting the entry
        // animation.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            // 内容尺寸已测量时才直接播放进场动画
            if (viewLocation.isContentViewInit()) {
                startAnim();
            }
        }
    }

    public void dissmiss() {
        if (dialog != null && dialog.isShowing()) {
            // Goes through the overridden dismiss, so the dialog closes when the exit animation
            // ends, or at once when no exit animator was built.
            dialog.dismiss();
        }
    }

    public void dissmissNow() {
        if (dialog != null && dialog.isShowing()) {
            // Skips the exit animation and closes at once.
            dialog.dissmissDialog();
        }
    }

    /**
     * Keeps the anchor's position and size and turns them into lp.x and lp.y for the chosen
     * gravity.
     */
    private class ViewLocation {

        private int[] location = new int[2];
        private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        private int offsetX = 0;
        private int offsetY = 0;
        private int updateX;
        private int updateY;
        private int width;
        private int hight;
        private boolean isContentViewInit;
        private boolean hasAnchor;

        public void set(View view, int gravity, int offsetX, int offsetY) {
            view.getLocationOnScreen(location);
            location[1] = location[1] - statusBarHeight;
            width = view.getWidth();
            hight = view.getHeight();
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.gravity = gravity;
            hasAnchor = true;
            // If the content size is already known the window moves now; otherwise the layout
            // listener positions it later.
            if (isContentViewInit) {
                updateLocation();
            }
        }

        public void updateLocation(boolean isContentViewInit) {
            this.isContentViewInit = isContentViewInit;
            // Without an anchor the window keeps its centred or root-gravity place.
            if (hasAnchor) {
                updateLocation();
            }
            startAnim();
        }

        public ViewLocation() {
        }

        public void updateLocation() {
            //只支持水平居中
            int distanceX = (width - contentViewW) / 2 + offsetX;
            updateX = location[0] + distanceX;
            updateY = location[1] + hight + offsetY;
            //位置判断
            if ((gravity & Gravity.TOP) == Gravity.TOP) {
                // Above the anchor, the content's own height is subtracted and offsetY moves it
                // further up. BOTTOM is checked after this, so a gravity with both bits ends up
                // below.
                updateY = location[1] - contentViewH - offsetY;
            }
            if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                updateY = location[1] + hight + offsetY;
            }
            if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
                // LEFT aligns the left edges and a positive offsetX moves the window left. RIGHT
                // aligns the right edges. Both override the centred x.
                updateX = location[0] - offsetX;
            }
            if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                updateX = location[0] + offsetX + width - contentViewW;
            }
            autoAdjustSize();
        }

        private void autoAdjustSize() {
            // Applying lp also pushes any size, alpha or dim values set earlier through the
            // setters.
            lp.x = updateX;
            lp.y = updateY;
            dialogWindow.setAttributes(lp);
        }

        public boolean isContentViewInit() {
            return isContentViewInit;
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds. For example, 10 dp at density 2.75 is
        // 27.5, which becomes 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 得到通知栏高度
     *
     * @param context
     * @return
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; the result stays 0 when no
        // such resource is found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private static class DissMissDialog extends Dialog {

        private AnimHelper animHelper;

        public DissMissDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        public void setAnimHelper(AnimHelper animHelper) {
            this.animHelper = animHelper;
        }

        /**
         * Every standard dismiss, including one started by cancel, goes through the exit animation
         * first.
         */
        @Override
        public void dismiss() {
            if (animHelper != null) {
                animHelper.showAnimationOut();
            } else {
                dissmissDialog();
            }
        }

        public void dissmissDialog() {
            // Calls the base dismiss directly and closes immediately; the exit animator's end
            // listener calls this.
            super.dismiss();

        }
    }

    private static class AnimHelper {

        private View contentView;
        private DissMissDialog dialog;
        private int contentViewH;
        private ObjectAnimator objectAnimatorIn;
        private ObjectAnimator objectAnimatorOut;
        private AnimatorSet animationSetIn = new AnimatorSet();
        private AnimatorSet animationSetOut = new AnimatorSet();
        /**
         * Slide animations last 100 ms. The centre scale animators are built without setDuration
         * and keep the animator's default duration.
         */
        private int duration = 100;
        private int gravity = Gravity.CENTER;
        /**
         * True when the window is placed against the screen and false when it is anchored to a
         * view; the same gravity picks opposite slide directions in the two cases.
         */
        private boolean parent;

        public AnimHelper() {
        }

        public AnimHelper setContentViewH(int contentViewH) {
            this.contentViewH = contentViewH;
            initAnim();
            return this;
        }

        public AnimHelper setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public AnimHelper setDialog(DissMissDialog dialog) {
            this.dialog = dialog;
            return this;
        }

        public void setGravity(int gravity, boolean parent) {
            this.gravity = gravity;
            this.parent = parent;
            // A height of 0 means the view has not been measured yet; setContentViewH builds the
            // animators once it has.
            if (contentViewH != 0) {
                initAnim();
            }
        }

        public void showAnimationIn() {
            if (objectAnimatorIn != null) {
                animationSetIn.play(objectAnimatorIn);
                animationSetIn.start();
            }
        }

        public void showAnimationOut() {
            if (objectAnimatorOut != null) {
                animationSetOut.play(objectAnimatorOut);
                objectAnimatorOut.start();
            } else if (dialog != null) {
                // 没有退场动画时直接关闭
                dialog.dissmissDialog();
            }
        }

        private void initAnim() {
            // Against the screen, content slides in from the edge it sits on. Beside an anchor, it
            // slides in from the side that faces the anchor, for example upward from below when it
            // sits above the anchor.
            if (parent) {
                if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                    objectAnimatorIn = ObjectAnimator.ofFloat(contentView, "y", contentViewH, 0).setDuration(duration);
                    objectAnimatorOut = ObjectAnimator.ofFloat(contentView, "y", 0, contentViewH).setDuration(duration);
                } else if ((gravity & Gravity.TOP) == Gravity.TOP) {
                    objectAnimatorIn = ObjectAnimator.ofFloat(contentView, "y", -contentViewH, 0).setDuration(duration);
                    objectAnimatorOut = ObjectAnimator.ofFloat(contentView, "y", 0, -contentViewH).setDuration(duration);
                } else if ((gravity & Gravity.CENTER) == Gravity.CENTER) {
                    objectAnimatorIn = ObjectAnimator.ofFloat(contentView, "scaleY", 0, 1);
                    objectAnimatorOut = ObjectAnimator.ofFloat(contentView, "scaleY", 1, 0);
                }
            } else {
                if ((gravity & Gravity.TOP) == Gravity.TOP) {
                    objectAnimatorIn = ObjectAnimator.ofFloat(contentView, "y", contentViewH, 0).setDuration(duration);
                    objectAnimatorOut = ObjectAnimator.ofFloat(contentView, "y", 0, contentViewH).setDuration(duration);
                } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                    objectAnimatorIn = ObjectAnimator.ofFloat(contentView, "y", -contentViewH, 0).setDuration(duration);
                    objectAnimatorOut = ObjectAnimator.ofFloat(contentView, "y", 0, -contentViewH).setDuration(duration);
                }
            }
            // If no branch matched and no animator was built earlier, dismiss falls back to
            // closing at once.
            if (objectAnimatorOut == null) {
                return;
            }
            // Listeners are cleared first, so rebuilding with the same animator does not add a
            // second listener that would dismiss twice.
            objectAnimatorOut.removeAllListeners();
            objectAnimatorOut.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    dialog.dissmissDialog();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        }
    }
}
