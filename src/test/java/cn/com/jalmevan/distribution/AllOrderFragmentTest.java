/*
 * Drives the "My deliveries" tab of the main screen under Robolectric and checks both the rows on
 * screen and the order records held by StartApp.server(). deliveries signs a rider in, builds the
 * main activity, opens the tab and selects a pager page. select then returns the view of the child
 * AllOrderItemFragment whose "key-int" argument equals that page index. act taps a row's action
 * text and idles so the request and the list reload finish before the test asserts. Each test
 * starts from deliveries, so the helpers are called in that order: sign in, open, select, act.
 */
package cn.com.jalmevan.distribution;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.os.Looper;
import android.widget.TextView;

import cn.com.jalmevan.base.adapter.recyclerview.ViewHolder;
import cn.com.jalmevan.distribution.mode.StarGraborderBean;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllOrderFragmentTest {

    /** Opens "My deliveries" of rider uid on page (0 to pick up, 2 delivering); returns the tab. */
    static AllOrderFragment deliveries(String uid, int page) {
        Riders.signIn(uid);
        FragmentActivity a = Robolectric.buildActivity(StarMainActivity.class).setup().get();
        StartApp.idle(300);
        // The clicks and the idles around them are ordered: the activity must be set up and idle
        // before the radio button exists, and the tab's fragment must have committed before
        // Riders.find can see it.
        a.findViewById(R.id.mRbOrderAll).performClick();
        StartApp.idle(800);
        AllOrderFragment tab = Riders.find(a.getSupportFragmentManager(), AllOrderFragment.class);
        // Tests call select again with their own status; the second call switches the page and
        // returns that page's list view.
        select(tab, page);
        return tab;
    }

    /** Selects the page of the list with this status and returns that list's view. */
    static View select(AllOrderFragment tab, int status) {
        ((ViewPager) tab.getView().findViewById(R.id.viewpager)).setCurrentItem(status);
        StartApp.idle(800);
        // The child fragment manager also holds neighbouring pages the ViewPager keeps alive, so a
        // page is matched by its "key-int" argument rather than by taking the first fragment
        // found.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof AllOrderItemFragment && f.getArguments().getInt("key-int") == status) return f.getView();
        }
        // Null when no created page carries that status.
        return null;
    }

    /**
     * Looks the row up by its short number through Riders.row and waits 1 s after the tap so the
     * server call and the refreshed list are both visible to the assertions that follow.
     */
    static void act(View list, int shortNum) {
        ((TextView) Riders.row(list, shortNum).findViewById(R.id.tvAction)).performClick();
        StartApp.idle(1000);
    }

    @Test
    public void takeGoodsThenConfirmMovesOrderOnServerAndLists() {
        AllOrderFragment tab = deliveries("10001", 0);
        View list = select(tab, 0);
        act(list, 105);
        // The tap on page 0 must change the server's record for T1005, not only the screen: its
        // status becomes 4.
        assertEquals(4, StartApp.server().order("T1005").status);
        // The same list view is checked again, so the row must leave page 0 without the page being
        // rebuilt.
        assertNull(Riders.row(list, 105));
        list = select(tab, 2);
        // #105 and #106 once each, then the footer
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.pull_recylerview)).getAdapter().getItemCount());
        // On page 2 the same order offers a different action, so one row layout serves both pages
        // and changes its label by status.
        assertEquals("Confirm delivery", ((TextView) Riders.row(list, 105).findViewById(R.id.tvAction)).getText().toString());
        act(list, 105);
        // The second tap moves T1005 from status 4 to 5 on the server, and the row then leaves
        // page 2 while #106 stays.
        assertEquals(5, StartApp.server().order("T1005").status);
        assertNull(Riders.row(list, 105));
        assertNotNull(Riders.row(list, 106));
    }

    @Test
    public void confirmingAnotherRidersOrderShowsServerMessage() {
        View list = select(deliveries("10001", 0), 2);
        // The screen still shows rider 10001's page 2, but the session is switched before the tap,
        // so the confirm request goes out as rider 10002.
        Riders.signIn("10002");
        act(list, 106);
        // The toast shows the server's refusal text as sent, and T1006 keeps status 4 on the
        // server.
        assertEquals("不是你的订单", Drive.toast());
        assertEquals(4, StartApp.server().order("T1006").status);
    }

    /** Seconds shown by a row's HH:MM:SS timer. */
    private static int seconds(TextView t) {
        // Expects exactly three colon-separated numbers; "00:01:05" gives 0*3600 + 1*60 + 5 = 65,
        // and text with fewer fields throws instead of returning a value.
        String[] p = t.getText().toString().split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }

    @Test
    public void reboundRowCountsOnceAndActsOnlyForItsNewOrder() {
        View list = select(deliveries("10001", 0), 2);
        View row = Riders.row(list, 106);
        // The holder is taken from the RecyclerView so bindData can be called directly, the way
        // the adapter rebinds a recycled row for another item.
        ViewHolder h = (ViewHolder) ((RecyclerView) list.findViewById(R.id.pull_recylerview)).getChildViewHolder(row);
        TextView time = row.findViewById(R.id.tvTimes);
        // Controls the main looper's virtual clock, so timer ticks run only when the test idles
        // it.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Binds T1006 with status 4 and 60000 ms elapsed; the following idle runs the first
        // display update.
        h.bindData(0, new Gson().fromJson("{code:'T1006',status:4,elapsedTime:60000}", StarGraborderBean.class));
        looper.idle();
        int before = seconds(time);
        looper.idleFor(Duration.ofSeconds(1));
        // One second of virtual time must add exactly one second to the text; a view driven by two
        // timers would move by two.
        assertEquals(before + 1, seconds(time));
        // Rebinds the same holder to T1007 with status 5 and 60000 ms elapsed.
        h.bindData(0, new Gson().fromJson("{code:'T1007',status:5,elapsedTime:60000}", StarGraborderBean.class));
        looper.idleFor(Duration.ofSeconds(2));
        // After two more seconds the text still shows 60000 ms as 00:01:00, so no tick from the
        // earlier binding reaches the view and this binding adds none.
        assertEquals("00:01:00", time.getText().toString());
        act(list, 0);
        // T1006 keeping status 4 shows that the tap on the rebound row did not act on the order
        // the row held before.
        assertEquals(4, StartApp.server().order("T1006").status);
    }
}
