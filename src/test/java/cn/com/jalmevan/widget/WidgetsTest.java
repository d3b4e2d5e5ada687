/*
 * Exercises library widgets inside a bare Activity that @Before builds after idling the main
 * looper. drag() simulates a finger at x 10 starting from y 100 with stepped moves. The tests
 * cover the date wheel, a cart button limited by stock and a countdown. They also cover the
 * rich-text parser, pull-to-refresh, the double-click guard and slider dots. The last group covers
 * dialog placement, unlimited max-line text, the load view's button, and banner video time labels
 * that ignore the time zone.
 */
package cn.com.jalmevan.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import cn.com.comlibs.R;
import cn.com.jalmevan.widget.autoslideview.CstAdComomSliderView;
import cn.com.jalmevan.widget.autoslideview.ISlideModel;
import cn.com.jalmevan.widget.button.IShopCartButton;
import cn.com.jalmevan.widget.button.ShopCartButton;
import cn.com.jalmevan.widget.datewheel.DateWheel;
import cn.com.jalmevan.widget.datewheel.WheelView;
import cn.com.jalmevan.widget.dialog.DialogHelper;
import cn.com.jalmevan.widget.emoji.MaxLineEndTextView;
import cn.com.jalmevan.widget.loadview.CstLoadView;
import cn.com.jalmevan.widget.pull.PullToRefreshScrollView;
import cn.com.jalmevan.widget.richeditor.edit.Rich;
import cn.com.jalmevan.widget.richeditor.edit.RichUtils;
import cn.com.jalmevan.widget.video.CstBannerVideoController;
import cn.com.jalmevan.widget.video.CstBannerVideoPlayer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Library widgets as a screen uses them; the app's start-up runs. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private Activity activity;

    @Before
    public void start() {
        shadowOf(getMainLooper()).idle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A finger drag in steps; frames (layout) pass between the moves. */
    private static void drag(View v, float... moves) {
        // All events share down time t. The move and up events are stamped 10 and 20 ms after it.
        long t = SystemClock.uptimeMillis();
        float y = 100;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (float dy : moves) {
            // y accumulates, so each value in moves is an offset from the previous position.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y += dy, 0));
            // 20 ms of looper time passes between moves, so layout and scroll work run between
            // them.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void datePickedOnTheWheelComesBack() {
        DateWheel wheel = new DateWheel(activity);
        activity.setContentView(wheel);
        // A new wheel starts at January 1, 1998.
        assertEquals("1998年1月1日", wheel.getDate());
        // Child 2 is the day wheel, and January has 31 days.
        assertEquals(31, ((WheelView) wheel.getChildAt(2)).getAdapter().getItemsCount());
        // 30 scaled pixels converted to real pixels, used as one step of wheel movement.
        float step = 30 * activity.getResources().getDisplayMetrics().scaledDensity;
        drag(wheel.getChildAt(1), -step);
        drag(wheel.getChildAt(2), step);
        // Month moves one step forward to February. Day moves one step back from 1 to 28, the last
        // day of February 1998.
        assertEquals("1998年2月28日", wheel.getDate());
    }

    static class Goods implements IShopCartButton {
        int count;

        /**
         * Stock is 2, so a third add is refused. removeOne refuses below zero.
         */
        public boolean addOne() { return count < 2 && ++count > 0; }

        public boolean removeOne() { return count > 0 && --count >= 0; }

        public int getCurrentNum() { return count; }

        public int getTotalNum() { return 2; }
    }

    @Test
    public void cartButtonCountsUpAndDownWithinItsStock() {
        ShopCartButton<Goods> button = new ShopCartButton<>(activity);
        button.setBean(new Goods());
        final List<String> changes = new ArrayList<>();
        button.setOnNumChangeListener((count, isAdd) -> changes.add((isAdd ? "+" : "-") + count));
        View add = button.findViewById(R.id.add), delete = button.findViewById(R.id.delete);
        TextView count = button.findViewById(R.id.content);
        View deleteRoot = button.findViewById(R.id.delete_root);
        // The delete part is hidden while the count is zero.
        assertEquals(View.INVISIBLE, deleteRoot.getVisibility());

        add.performClick();
        add.performClick();
        assertEquals("2", count.getText().toString());
        // At the stock total of 2, the add button is disabled.
        assertFalse(add.isEnabled());
        delete.performClick();
        assertEquals("1", count.getText().toString());
        assertTrue(add.isEnabled());
        delete.performClick();
        assertEquals(View.INVISIBLE, deleteRoot.getVisibility());
        // The listener gets the count after each change, marked + or − by direction.
        assertEquals(Arrays.asList("+1", "+2", "-1", "-0"), changes);
    }

    @Test
    public void countdownEndsAndEnablesAgain() {
        CstCountDownTextView countDown = new CstCountDownTextView(activity);
        // A 3-second countdown.
        countDown.setMaxTime(3);
        countDown.setStartText("获取验证码");
        final List<String> events = new ArrayList<>();
        countDown.setOnCountDownListener(new CstCountDownTextView.OnCountDownListener() {
            public void onStart() { events.add("start"); }

            public void onCountDowning(int time) { events.add("" + time); }

            public void onStop() { events.add("stop"); }
        });
        countDown.onStartCountDown();
        // Runs the first tick: the button is disabled and shows "3s".
        shadowOf(getMainLooper()).idle();
        assertFalse(countDown.isEnabled());
        assertEquals("3s", countDown.getText().toString());

        // Three seconds of looper time run the remaining ticks and the stop.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(countDown.isEnabled());
        assertEquals("获取验证码", countDown.getText().toString());
        // Each second is reported once, between start and stop.
        assertEquals(Arrays.asList("start", "3", "2", "1", "stop"), events);
    }

    @Test
    public void richTextMarkupIsSplitIntoImagesLinksAndText() throws Exception {
        final Rich[] parsed = new Rich[1];
        // This overload parses asynchronously and delivers to the callback, so the loop below
        // polls for up to 200 rounds.
        RichUtils.getRich("第一段<img src=\"http://h/a.png\">第二段<a href=\"http://h/l\">看</a><br>尾", rich -> parsed[0] = rich);
        for (int i = 0; i < 200 && parsed[0] == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Collections.singletonList("http://h/a.png"), parsed[0].getImgs());
        assertEquals(Collections.singletonList("http://h/l"), parsed[0].getLinks());
        // The img and br tags each become a newline, and the anchor's text does not appear in the
        // content.
        assertEquals("第一段\n第二段\n尾", parsed[0].getContent());
        // The overload without a callback returns the result directly. The src attribute is found
        // even when another attribute comes before it.
        assertEquals(Collections.singletonList("http://h/b.png"), RichUtils.getRich("<img alt=\"图\" src=\"http://h/b.png\">").getImgs());
    }

    @Test
    public void pullingTheScrollViewDownRefreshes() {
        PullToRefreshScrollView pull = new PullToRefreshScrollView(activity);
        // A 300 px child gives the scroll view content.
        pull.addView(new TextView(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        final int[] refreshes = {0};
        pull.setOnPullToReFreshListener(() -> refreshes[0]++);
        activity.setContentView(pull);
        shadowOf(getMainLooper()).idle();

        // Two 100 px downward moves make a 200 px pull, which starts one refresh and shows the
        // refreshing hint.
        drag(pull, 100, 100);
        assertEquals(1, refreshes[0]);
        assertEquals("正在刷新", ((TextView) pull.findViewById(R.id.pull_listview_header_hint_textview)).getText().toString());
        // A press and release with no movement does not refresh again.
        drag(pull);
        assertEquals(1, refreshes[0]);
    }

    @Test
    public void doubleTapOnSingleClickButtonFiresOnce() throws Exception {
        SingleClickButton button = new SingleClickButton(activity);
        final int[] clicks = {0};
        button.setOnClickListener(v -> clicks[0]++);
        button.performClick();
        // The second click comes within the default guard interval, so it is dropped.
        button.performClick();
        assertEquals(1, clicks[0]);
        // The guard interval is set to 100 ms. The 150 ms sleep exceeds it, so the next click
        // counts.
        button.setDoubleCellTime(100);
        Thread.sleep(150);
        button.performClick();
        assertEquals(2, clicks[0]);
    }

    @Test
    public void sliderDotsFollowItsData() {
        CstAdComomSliderView<ISlideModel> slider = new CstAdComomSliderView<>(activity);
        activity.setContentView(slider);
        ISlideModel a = () -> "http://127.0.0.1:1/a.png", b = () -> "http://127.0.0.1:1/b.png";
        ViewGroup dots = slider.findViewById(R.id.indicator);
        ViewPager pager = slider.findViewById(R.id.view_pager);
        // Three items give three indicator dots.
        slider.setDataNotStart(new ArrayList<>(Arrays.asList(a, b, a)));
        assertEquals(3, dots.getChildCount());

        slider.setData(new ArrayList<>(Arrays.asList(a, b)));
        slider.notifyDataSetChanged();
        // After the data shrinks to two items, a page change leaves two dots.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        assertEquals(2, dots.getChildCount());
    }

    @Test
    public void dialogWithoutAnAnchorStaysCentred() {
        TextView content = new TextView(activity);
        content.setText("确定");
        new DialogHelper(activity, content).show();
        shadowOf(getMainLooper()).idle();
        // A dialog given no anchor view keeps a zero x offset.
        assertEquals(0, ShadowDialog.getLatestDialog().getWindow().getAttributes().x);
    }

    @Test
    public void maxLineTextWithoutALineLimitShowsItsText() {
        TextView plain = new MaxLineEndTextView(activity);
        plain.setText("无行数限制");
        activity.setContentView(plain);
        shadowOf(getMainLooper()).idle();
        // Drawing runs the widget's line handling; with no line limit set, the text must come
        // through unchanged.
        plain.draw(new Canvas(Bitmap.createBitmap(320, 100, Bitmap.Config.ARGB_8888)));
        assertEquals("无行数限制", plain.getText().toString());
    }

    @Test
    public void loadViewShowsItsNoDataButton() {
        CstLoadView load = new CstLoadView(activity);
        final int[] taps = {0};
        // Sets the no-data button's text and click handler together.
        load.setNoDataBtn("去看看", v -> taps[0]++);
        TextView button = load.findViewById(R.id.app_load_no_data_btn);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("去看看", button.getText().toString());
        button.performClick();
        // The handler runs once per tap.
        assertEquals(1, taps[0]);
    }

    @Test
    public void bannerVideoWithoutAnAddressLoadsNothingAndTimesIgnoreTheZone() {
        CstBannerVideoPlayer player = new CstBannerVideoPlayer(activity);
        // A null address must load nothing and must not throw.
        player.loadUrl(null);
        TimeZone zone = TimeZone.getDefault();
        // Kolkata's half-hour offset would shift the minutes if time were formatted in the local
        // zone. 65000 ms must read "01:05" regardless.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            CstBannerVideoController controller = player.findViewById(R.id.controller);
            controller.setTvCurrentTime(65000);
            assertEquals("01:05", ((TextView) controller.findViewById(R.id.current_time)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
