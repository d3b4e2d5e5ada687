/*
 * Runs the wallet screens end to end against the local server that setUp starts. wallet() logs a
 * user in, starts the wallet from a bare host activity and builds it with open(). open() builds
 * whatever activity a given activity started last. Screens load asynchronously, so until() polls a
 * condition while idle() advances the main looper in real time. The wallet token lands in
 * Constant.loginTokenForWallet, which setUp clears. Tests cover balance and weekly income, bill
 * statistics, a paged bill list with PAGE_SIZE cut to 2, bank details, the help web page and a
 * rejected token exchange.
 */
package cn.com.jalmevan.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.com.jalmevan.common.utils.LoginUtils;
import cn.com.jalmevan.common.webview.WebViewActivity;
import cn.com.jalmevan.distribution.StarLoginActivity;
import cn.com.jalmevan.distribution.utils.JumpUtils;
import cn.com.jalmevan.env.BaseUrlAddress;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.model.user.UserBean;
import cn.com.jalmevan.distribution.StartApp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wallet jobs as the order center reaches them, against the stand-in server (seed: rider 10001
 * delivered T1007 3.00 and T1008 4.50 and withdrew 3.00; rider 10003 has no login on the server).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() {
        StartApp.server();
        idle(0);
        // Cleared so that a token left by an earlier test cannot satisfy the waits on it.
        Constant.loginTokenForWallet = "";
    }

    private static Activity wallet(String uid, String token) {
        // The user JSON is built by concatenation, so uid and token must not contain quotes.
        LoginUtils.loginIn(Constant.gson.fromJson("{\"uid\":\"" + uid + "\",\"school_id\":\"822\",\"login_token\":\"" + token + "\"}", UserBean.class));
        Activity center = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.toWalletMainActivity(center);
        return open(center);
    }

    /** Opens the activity a started last. */
    private static Activity open(Activity a) {
        // getNextStartedActivity consumes the intent; if nothing was started, it is null and the
        // next line throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        try {
            // Builds the started class with the same intent so its extras reach the new activity.
            return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper until cond holds, bounded. */
    private static void until(BooleanSupplier cond) {
        // At most 400 rounds of at least 50 ms each. It then returns silently, leaving the
        // caller's assertions to report the failure.
        for (int i = 0; i < 400 && !cond.getAsBoolean(); i++) idle(0);
    }

    private static boolean loaded(Activity wallet) {
        // "0.00" is taken as not yet loaded, so a balance that is really zero never counts as
        // loaded.
        return !text(wallet, R.id.balanceTV).equals("0.00");
    }

    private static void idle(long ms) {
        // Math.max gives every call at least 50 ms of real time.
        long end = System.currentTimeMillis() + Math.max(ms, 50);
        do {
            // Each step advances looper time by 25 ms, and the 10 ms sleep lets network threads
            // progress in real time.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first walk that appends every TextView's text in child order.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    @Test
    public void walletShowsIncomeOfDeliveredOrders() {
        Activity a = wallet("10001", "tok10001");
        until(() -> !Constant.loginTokenForWallet.isEmpty() && loaded(a));
        // Seed data gives 4.50: 3.00 + 4.50 delivered minus 3.00 withdrawn.
        assertEquals("4.50", text(a, R.id.balanceTV));
        // Only the sum of this week and last week is fixed at 7.50, because the split depends on
        // today's date.
        assertEquals(7.50, Double.parseDouble(text(a, R.id.thisWeekIncomeTV)) + Double.parseDouble(text(a, R.id.lastWeekIncomeTV)), 0.001);
        assertTrue(Constant.loginTokenForWallet.length() > 0);
    }

    @Test
    public void billStatisticsAndPagedListFollowServerRecords() {
        Activity a = wallet("10001", "tok10001");
        until(() -> !Constant.loginTokenForWallet.isEmpty());
        a.findViewById(R.id.billingStatisticsTV).performClick();
        Activity count = open(a);
        until(() -> !text(count, R.id.tv_all_income).isEmpty());
        // Total income is 3.00 + 4.50 = 7.50, against the single 3.00 withdrawal.
        assertEquals("7.50", text(count, R.id.tv_all_income));
        assertEquals("3.00", text(count, R.id.tv_all_withdraw));
        // the 3.00 withdrawn a day ago falls in this month unless today is its first day
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 1 ? "3.00" : "0.00", text(count, R.id.tv_week_withdraw));

        int size = BaseUrlAddress.PAGE_SIZE;
        // With two records per page, the three bill records need a second page. The old size is
        // restored in finally.
        BaseUrlAddress.PAGE_SIZE = 2;
        try {
            a.findViewById(R.id.detailsTV).performClick();
            RecyclerView list = (RecyclerView) open(a).findViewById(cn.com.comlibs.R.id.pull_recylerview);
            // page 1 fits the screen: a short list lets the test scroll to its end for page 2
            until(() -> rows(list).size() == 2);
            // Shrinking the list to 40 px makes it scroll, so scrolling to its end can trigger the
            // next page.
            list.getLayoutParams().height = 40;
            list.requestLayout();
            until(() -> {
                list.scrollBy(0, 10000);
                // Scrolls to the end on each round until the adapter reports more than three
                // items.
                return list.getAdapter().getItemCount() > 3;
            });
            // Restores the full height so all three rows are laid out as children and can be read.
            list.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            list.scrollToPosition(0);
            until(() -> rows(list).size() == 3);
            // Rows appear in server order, with incomes signed + and the withdrawal signed −.
            assertEquals(Arrays.asList("T1007 +3.00", "W101 -3.00", "T1008 +4.50"), rows(list));
        } finally {
            BaseUrlAddress.PAGE_SIZE = size;
        }
    }

    /** Order id and amount of each bill row shown. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> t = texts(list.getChildAt(i), new ArrayList<String>());
            // Only rows with exactly four TextViews count. The second text is the order id and the
            // fourth the amount.
            if (t.size() == 4) rows.add(t.get(1) + " " + t.get(3));
        }
        return rows;
    }

    @Test
    public void billInfoShowsBankRecord() {
        Activity a = wallet("10001", "tok10001");
        until(() -> loaded(a));
        a.findViewById(R.id.billingInfoTV).performClick();
        Activity info = open(a);
        // One idle of at least 50 ms lets the info screen fill its fields.
        idle(0);
        assertEquals(Arrays.asList("李雷", "示范银行", "6222000000000001", "102100000001"), Arrays.asList(text(info, R.id.payeeTV),
                text(info, R.id.bankTV), text(info, R.id.bankAccountTV), text(info, R.id.routingNoTV)));
    }

    @Test
    public void helpLinkOpensWebScreenOnItsUrl() {
        Activity a = wallet("10001", "tok10001");
        a.findViewById(R.id.tv_helper).performClick();
        // peek leaves the intent in place so open() can still consume it.
        Intent i = shadowOf(a).peekNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        Activity web = open(a);
        idle(0);
        List<WebView> views = new ArrayList<>();
        find(web.getWindow().getDecorView(), views);
        // The first WebView in the screen must have loaded the wallet help URL.
        assertEquals("http://wallet-help.example/wallet/help.html", shadowOf(views.get(0)).getLastLoadedUrl());
        // The title passed in the intent extra must be shown as text on the web screen.
        assertTrue(texts(web.getWindow().getDecorView(), new ArrayList<String>()).contains(i.getStringExtra("key-title")));
    }

    private static void find(View v, List<WebView> out) {
        if (v instanceof WebView) out.add((WebView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void failedTokenExchangeShowsError() {
        Activity a = wallet("10003", "none");
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // The failed exchange must produce two toasts before the test goes on.
        until(() -> toasts.size() == 2);
        assertEquals("", Constant.loginTokenForWallet);
        assertTrue(texts(toasts.get(0).getView(), new ArrayList<String>()).contains("登录失效，请重新登录"));
        // The first screen started after the failure is the login screen. The loop after it drains
        // any further started intents, so the final check sees only what the click starts.
        assertEquals(StarLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        while (shadowOf(a).getNextStartedActivity() != null) ;
        // no income loaded: billing info stays shut
        a.findViewById(R.id.billingInfoTV).performClick();
        // Null means the billing info click started nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
