/*
 * Checks rider 10002's statistics screens against figures fetched straight from the server's own
 * statistics endpoint, so expected values are never hard-coded. Before each test,
 * `openDailyCount()` signs in and opens the main activity. It taps the order-center tab and then
 * the order count, and builds the daily count screen from the intent the main activity started.
 * One test steps days back and forward. The other opens the range search screen, picks dates
 * through the date dialog and checks that a start after the end is refused. Waits rely on
 * `StartApp.idle`, which runs the main looper while network replies arrive.
 */
package cn.com.jalmevan.distribution;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static cn.com.jalmevan.distribution.StartApp.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Daily and history statistics of rider 10002 against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /**
     * Daily count screen built afresh for every test in `openDailyCount()`.
     */
    private Activity count;

    @Before
    public void openDailyCount() {
        Riders.signIn("10002");
        StarMainActivity main = Robolectric.buildActivity(StarMainActivity.class).setup().get();
        idle(300);
        main.findViewById(R.id.mRbOrderCenter).performClick();
        idle(500);
        main.findViewById(R.id.tvOrderCount).performClick();
        // Built from the intent the main activity started, so it receives whatever extras the main
        // screen put in.
        count = Robolectric.buildActivity(StarGrabOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle(800);
    }

    @Test
    public void dayCountsFollowPreviousAndNext() throws Exception {
        // Same yyyy-MM-dd form the date field is expected to show.
        String today = day(0), yesterday = day(-1);
        assertEquals(today, text(count, R.id.tvDate));
        assertShows(count, R.id.tvServiceNum, stats(today, today));
        count.findViewById(R.id.tvPrevious).performClick();
        idle(800);
        assertEquals(yesterday, text(count, R.id.tvDate));
        JsonObject y = stats(yesterday, yesterday);
        assertShows(count, R.id.tvServiceNum, y);
        // Income is shown as the money string followed directly by the server's value.
        assertEquals(count.getString(R.string.money) + y.get("income").getAsString(), text(count, R.id.tvIncome));
        count.findViewById(R.id.tvNext).performClick();
        idle(800);
        assertEquals(today, text(count, R.id.tvDate));
        // A second step forward from today must leave the date on today.
        count.findViewById(R.id.tvNext).performClick();
        idle(300);
        assertEquals(today, text(count, R.id.tvDate));
    }

    @Test
    public void rangeCountsAndStartAfterEndIsRefused() throws Exception {
        // The top banner's right button opens the range search screen, which is again a
        // `StarGrabOrderActivity` built from the started intent.
        count.findViewById(cn.com.comlibs.R.id.cst_top_banner_right).performClick();
        Activity search = Robolectric.buildActivity(StarGrabOrderActivity.class, shadowOf(count).getNextStartedActivity()).setup().get();
        idle(300);
        // Range from three days ago to today, compared with the server's figures for the same two
        // dates.
        pick(search, R.id.tvStartTime, -3);
        pick(search, R.id.tvEndTime, 0);
        JsonObject range = stats(day(-3), day(0));
        assertShows(search, R.id.tvServiceNum, range);
        assertEquals(range.get("orderTotalPrice").getAsString(), text(search, R.id.tvPrice));
        // Start tomorrow against end today must show the refusal toast and leave the earlier
        // range's count on screen.
        pick(search, R.id.tvStartTime, 1);
        assertEquals(search.getString(R.string.start_date_cannot_be_greater_than_the_end_date), Drive.toast());
        assertShows(search, R.id.tvServiceNum, range);
    }

    /** Picks today+offset in the date dialog of field id and confirms. */
    private static void pick(Activity a, int id, int offset) {
        a.findViewById(id).performClick();
        // The click above opened this dialog, so it is the latest one.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        // `Calendar.MONTH` is zero-based, as `DatePicker.updateDate` expects, so it is passed
        // unchanged.
        d.getDatePicker().updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(800);
    }

    private static void assertShows(Activity a, int id, JsonObject stats) {
        int n = stats.get("serviceNum").getAsInt();
        // Expected text is the count, two spaces, then the plural string when n >= 2, else the
        // singular; 0 gives "0  " plus the singular string.
        assertEquals(n + "  " + a.getString(n >= 2 ? R.string.orders : R.string.order), text(a, id));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        // `Locale.US` keeps the digits ASCII whatever the default locale is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** What the stand-in itself answers for rider 10002 over [start, end]. */
    private static JsonObject stats(String start, String end) throws Exception {
        // Calls port 18090, where `StartApp.server()` listens, with rider 10002's token, using its
        // own OkHttp client instead of the app's network stack.
        Request r = new Request.Builder().url("http://127.0.0.1:18090/transport/query/statistics?token=tok10002&startDate="
                + start + "&endDate=" + end).build();
        try (Response res = new OkHttpClient().newCall(r).execute()) {
            // Returns only the "data" object; the tests read serviceNum, income and
            // orderTotalPrice from it.
            return JsonParser.parseString(res.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }
}
