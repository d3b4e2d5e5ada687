/*
 * A generic banner that shows a list through a ViewPager with a very large virtual page count and
 * maps each page to an item by position modulo realSize, with a row of indicator dots. setData or
 * setDataNotStart stores the list, doubles a two-item list, rebuilds the dots and sets a fresh
 * adapter from the overridable getAdapter. It then jumps to a start page that is a multiple of the
 * item count, so scrolling works both ways. A Handler-posted runnable advances one page per
 * autoPlayTime, and touches pause and resume it. Page changes recolour the dots and call
 * onChanged.
 */
package cn.com.jalmevan.widget.autoslideview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.comlibs.R;

import java.util.ArrayList;
import java.util.List;

public class CstADSlideBaseView<T> extends LinearLayout {

    private ImageView defaultImg;
    private LinearLayout indicatorLayout;

    public CstADSlideBaseView(Context context) {
        super(context);
        init(context);
    }

    public CstADSlideBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CstADSlideBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflating with attachToRoot true makes the pager, the default image and the indicator row
     * children of this view, and the pager keeps one offscreen page on each side.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.cst_ad_base_view, this, true);
        viewPager = view.findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(1);
        defaultImg = view.findViewById(R.id.default_bg);
        indicatorLayout = view.findViewById(R.id.indicator);
        viewPager.setOnPageChangeListener(onPageChangeListener);
    }

    protected Context context;
    protected CstAutoSlideViewPager viewPager;
    protected CstAutoSlideViewAdapter adapter;
    /**
     * The adapter and the click handler share this list; a two-item list passed in is grown in
     * place to four items by initList.
     */
    protected List<T> list;
    /**
     * realSize counts the distinct items used for modulo mapping and dots, while size holds the
     * list length after doubling and is later reused for the start page.
     */
    protected int realSize;
    protected int size;
    protected ViewGroup container;
    protected boolean hasVideo = false;//格式数据是否有含视频，如果有，需要用到
    protected int videoPos = 0;//视频的位置

    //轮播的时间，单位：ms
    protected int autoPlayTime = 3000;
    //是否自动轮播。默认自动
    protected boolean isAutoPlay = true;

    /**
     * videoPos is clamped to the last index when it lies past the end of data, -1 becomes 0, and
     * it is forced to 0 when there is no video; for example videoPos 5 with three items becomes 2.
     */
    public void resetVideoView(List<T> data) {
        if (hasVideo) {
            if (data != null && !data.isEmpty() && videoPos >= data.size()) {
                videoPos = data.size() - 1;
            } else if (videoPos == -1) {
                videoPos = 0;
            }
        } else {
            videoPos = 0;
        }
    }

    /**
     * Null or empty data does nothing here, leaving the previous content and the default image as
     * they were.
     */
    public void setData(List<T> data) {
        if (data != null && !data.isEmpty()) {
            defaultImg.setVisibility(View.GONE);
            resetVideoView(data);
            list = data;
            if (data == null || data.isEmpty()) {
                viewPager.setBackgroundResource(R.drawable.detail_banner_default);
            }

            // realSize is taken before initList, so a two-item list keeps realSize 2 while size
            // becomes 4.
            realSize = data != null ? data.size() : 0;
            initList();
            size = data != null ? data.size() : 0;
            int num;
            // The multiplier puts the start page on a multiple of size, so it maps to item 0:
            // three items give 3 × 200 = 600, and 600 % 3 = 0; a doubled pair gives 4 × 150 = 600,
            // and 600 % 2 = 0. A single item starts at page 1 and scrolling is turned off.
            if (size >= 5) {
                num = 50;
            } else if (size == 4) {
                num = 150;
            } else if (size == 3) {
                num = 200;
            } else if (size == 2) {
                num = 300;
            } else {
                num = 1;
            }
            setPageIndicator();
            // Each call gets a new adapter, so no pages from the previous one are reused; the base
            // getAdapter returns null, so a subclass has to override it for pages to appear.
            adapter = null;
            adapter = getAdapter();
            viewPager.setAdapter(adapter);
            size = size * num;
            viewPager.setCurrentItem(size);
            if (num == 1) {
                viewPager.setIsScrollable(false);
            } else {
                viewPager.setIsScrollable(true);
            }
            if ((data != null ? data.size() : 0) > 1) {
                startAutoPlay();
            }
        }

    }

    //数据更新
    public void notifyDataSetChanged() {
        if (adapter != null) {
            // A pair that initList already doubled to [a, b, a, b] still counts as two items.
            realSize = list.size() == 4 && list.get(2) == list.get(0) && list.get(3) == list.get(1)
                    ? 2 : list.size();
            // A list that has gone back to two items is doubled again; size takes the new length,
            // but the current page is left where it was.
            initList();
            size = list.size();
            setPageIndicator();
            adapter.notifyDataSetChanged();
            if (list.size() > 1 && !isAutoPlaying) {
                startAutoPlay();
            }
        }
    }

    public CstAutoSlideViewAdapter getAdapter() {
        return null;
    }

    public void setAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }

    public void setAutoPlayTime(int autoPlayTime) {
        this.autoPlayTime = autoPlayTime;
    }

    /**
     * isAutoPlaying stops the runnable from being posted twice, and a list of zero or one item
     * never starts autoplay.
     */
    public void startAutoPlay() {
        if ((list != null ? list.size() : 0) > 1 && !isAutoPlaying) {
            isAutoPlaying = true;
            handler.postDelayed(autoPlayRunnable, autoPlayTime);
        }
    }

    /**
     * With one item or none, nothing is removed and the flag is left unchanged.
     */
    public void stopAutoPlay() {
        if ((list != null ? list.size() : 0) > 1) {
            isAutoPlaying = false;
            handler.removeCallbacks(autoPlayRunnable);
        }
    }

    public int getCount() {
        return list != null ? list.size() : 0;
    }

    protected void onChanged(int currentPosition) {

    }

    /**
     * Inserting at 2 and 3 gives [a, b, a, b] built from the same element references, which the ==
     * check in notifyDataSetChanged relies on.
     */
    private void initList() {//两条数据时复制一份，凑成四条
        if (list != null && 2 == list.size()) {
            list.add(2, list.get(0));
            list.add(3, list.get(1));
        }
    }

    public abstract class CstAutoSlideViewAdapter extends PagerAdapter {

        /**
         * A virtual position is mapped to an item: with realSize 3, position 601 gives index 1. It
         * returns null when realSize is 0 or the index falls outside the list.
         */
        protected T getItem(int position) {
            if (realSize > 0) {
                int index = position % realSize;
                if (list != null && index > -1 && index < list.size()) {
                    return list.get(position % realSize);
                }
            }

            return null;
        }

        protected abstract View getView(int position);

        @Override
        public int getCount() {
            return getMax();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of
            // keeping the existing views.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * The container is stored in the outer field and the shared click handler is attached; a
         * null view from getView is returned as the page object without being added.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            CstADSlideBaseView.this.container = container;
            View view = getView(position);
            if (view != null) {
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                view.setOnClickListener(onClickListener);
            }
            return view;
        }

        protected void setTextView(TextView t, String content) {
            if (t != null && content != null) {
                t.setText(content);
            }
        }
    }

    protected int width;
    protected int height;

    private void initParams(int w, int h) {
        width = w;
        height = h;
    }

    private boolean isAutoPlaying;
    private Handler handler = new Handler();
    /**
     * Each run moves one page forward with animation and wraps to 0 at getMax, then clears
     * isAutoPlaying and calls startAutoPlay so the runnable is posted again. When isAutoPlay is
     * false the run does nothing and isAutoPlaying stays true, so nothing more is posted until
     * stopAutoPlay clears the flag.
     */
    private Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAutoPlay) {
                if (viewPager != null) {
                    int current = viewPager.getCurrentItem();
                    current++;
                    if (current >= getMax()) {
                        current = 0;
                    } else if (current <= 0) {
                        current = getMax();
                    }
                    viewPager.setCurrentItem(current, true);
                    isAutoPlaying = false;
                    startAutoPlay();
                }
            }
        }
    };

    private OnItemClickListener<T> onItemListener;

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        onItemListener = itemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onClickItem(int position, T model, boolean isVideo);
    }

    /**
     * A finger down stops the timer and lifting or cancelling restarts it, so the banner does not
     * advance while it is held; the event is still passed on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoPlay();
                break;

            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }


    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (list != null && viewPager != null && realSize > 0) {
                // The current virtual page is reduced to a real index, so with a doubled pair page
                // 603 gives 1, and the listener is told whether that index equals videoPos.
                int realPosition = viewPager.getCurrentItem() % realSize;
                onClickItem(v, list.get(realPosition));
                if (list.size() > realPosition && onItemListener != null) {
                    onItemListener.onClickItem(realPosition, list.get(realPosition), realPosition == videoPos);
                }
            }
        }
    };

    protected void onClickItem(View view, T model) {

    }


    /**
     * The pager is given this as its page count, and autoplay uses it as its wrap limit.
     */
    private int getMax() {
        return 214748364;
    }

    /**
     * The result is rounded half away from zero, so 3 dip at density 1.5 gives 4.5 + 0.5 = 5 px;
     * without a context the dip value is used as pixels.
     */
    private int convertDIP2PX(float dip) {
        if (context != null) {
            final float densityScale = context.getResources().getDisplayMetrics().density;
            return (int) (dip * densityScale + (dip >= 0 ? 0.5f : -0.5f));
        } else {
            return (int) dip;
        }
    }

    private android.support.v4.view.ViewPager.OnPageChangeListener onPageChangeListener = new android.support.v4.view.ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Index 1 of pageIndecatorIds marks the selected dot and index 0 the rest; when there is
        // video, the dot at videoPos is then redrawn with index 2, even if it is the selected one.
        @Override
        public void onPageSelected(int position) {
            if (realSize != 0)
                CstADSlideBaseView.this.onChanged(position % realSize);
            for (int i = 0; i < realSize; i++) {
                if (i != position % realSize) {
                    indecatorViews.get(i).setImageResource(pageIndecatorIds[0]);
                }
            }
            indecatorViews.get(position % realSize).setImageResource(pageIndecatorIds[1]);
            if (hasVideo) {
                indecatorViews.get(videoPos % realSize).setImageResource(pageIndecatorIds[2]);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Both specs are UNSPECIFIED, so the result is the view's preferred width with no limit from a
     * parent.
     */
    private int getViewWidth(View view) {
        int w = 0;
        if (view != null) {
            int wspec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            int hspec = MeasureSpec
                    .makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(wspec, hspec);
            w = view.getMeasuredWidth();
        }
        return w;
    }

    /**
     * 设置数据，不开启自动轮播
     */
    public void setDataNotStart(List<T> data) {
        if (isAutoPlaying) {
            stopAutoPlay();
        }
        if (data == null) {
            data = new ArrayList<>();
            data.add(null);
        } else if (data.isEmpty()) {
            data.add(null);
        }

        defaultImg.setVisibility(View.GONE);
        // This needs existing layout params, so it must run after the view has a parent or has
        // been given params. width and height stay 0 unless a subclass sets them.
        getLayoutParams().height = height;
        getLayoutParams().width = width;
        list = data;

        if (data == null || data.isEmpty()) {
            viewPager.setBackgroundResource(R.mipmap.ic_launcher);
        }
        realSize = data != null ? data.size() : 0;
        initList();
        size = data != null ? data.size() : 0;
        int num = 1000;
        if (size >= 5) {
            num = 50;
        } else if (size == 4) {
            num = 150;
        } else if (size == 3) {
            num = 200;
        } else if (size == 2) {
            num = 300;
        } else if (size == 1) {
            num = 1;
        }
        setPageIndicator();
        adapter = null;
        adapter = getAdapter();
        viewPager.setAdapter(adapter);
        size = size * num;
        viewPager.setCurrentItem(size);
    }

    private ArrayList<ImageView> indecatorViews = new ArrayList<>();
    int[] pageIndecatorIds = new int[]{R.drawable.slide_indicator_focus,
            R.drawable.slide_indicator_normal, R.drawable.slide_indicator_video};

    /**
     * One dot is made per real item, so a doubled pair gets two dots. The first dot uses index 1,
     * the dot at videoPos uses index 2 when there is video, and every other dot uses index 0.
     */
    public void setPageIndicator() {
        indicatorLayout.removeAllViews();
        indecatorViews.clear();
        if (realSize == 0)
            return;
        for (int count = 0; count < realSize; count++) {
            ImageView pointView = new ImageView(getContext());
            pointView.setPadding(5, 0, 5, 0);
            if (indecatorViews.isEmpty())
                pointView.setImageResource(pageIndecatorIds[1]);
            else if (hasVideo && videoPos == count) {
                pointView.setImageResource(pageIndecatorIds[2]);
            } else
                pointView.setImageResource(pageIndecatorIds[0]);
            indecatorViews.add(pointView);
            indicatorLayout.addView(pointView);
        }
        requestLayout();
    }

    public void setDefaultImage(int resId) {
        if (defaultImg != null) {
            defaultImg.setImageResource(resId);
        }
    }

    /**
     * Call this before setData, so that resetVideoView, the dots and the adapter all see the video
     * position.
     */
    public void setHasVideo(boolean hasVideo, int videoPostion) {
        this.hasVideo = hasVideo;
        videoPos = videoPostion;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }
}
