/*
 * Tests the grab tab of the main screen against the server from StartApp.server(). logIn takes the
 * server handle, signs in and builds the main activity. Each test then reads rows from
 * StarGrabOrderItemListFragment and compares them with the server's order records. codes reads the
 * fragment's items by index until getItem returns null, and row scrolls the RecyclerView to an
 * order so its holder is bound before returning the item view. orders scans the server's orders to
 * build the sets the tests expect.
 */
package cn.com.jalmevan.distribution;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.distribution.mode.StarGraborderBean;
import cn.com.jalmevan.distribution.utils.UrlAddress;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.Backend;
import server.StandInServer;

import static cn.com.jalmevan.distribution.StartApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The grab tab of the main screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GrabOrderTest {
    /**
     * Both fields are set by logIn, which each test calls first.
     */
    private StandInServer server;
    private StarMainActivity main;

    /** Logs in as StarLoginFragment does with the passport's answer (tok+uid: a session the stand-in knows), opens the main screen. */
    private void logIn(String uid) {
        server = StartApp.server();
        Riders.signIn(uid);
        main = Robolectric.buildActivity(StarMainActivity.class).setup().get();
        // The long idle lets the first list request finish before the tests read rows.
        idle(1500);
    }

    @Test
    public void poolListsOpenOrders() {
        logIn("10002");
        // The expected open orders come from the server's records with status 1 rather than from
        // fixed codes.
        List<String> open = orders(o -> o.status == 1);
        StarGrabOrderItemListFragment f = list(main);
        // Equal sizes together with containsAll tie the displayed codes to the server's open
        // orders.
        assertEquals(open.size(), codes(f).size());
        assertTrue(codes(f).containsAll(open));
        View row = row(f, "T1001");
        // Expanding a row shows its more-layout with the goods text.
        row.findViewById(R.id.llMore).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.moreLayout).getVisibility());
        assertTrue(((TextView) row.findViewById(R.id.tvGoods)).getText().toString().contains("牛肉面"));
    }

    @Test
    public void grabTakesOrderFromPool() {
        logIn("10002");
        StarGrabOrderItemListFragment f = list(main);
        row(f, "T1003").findViewById(R.id.tvGrab).performClick();
        idle(1000);
        assertEquals(main.getString(R.string.got_the_order), Drive.toast());
        // A successful grab removes the row and gives T1003 rider 10002 and status 3 on the
        // server.
        assertFalse(codes(f).contains("T1003"));
        assertEquals("10002", server.order("T1003").rider);
        assertEquals(3, server.order("T1003").status);
    }

    @Test
    public void orderTakenMeanwhileShowsServerMessage() throws Exception {
        logIn("10002");
        StarGrabOrderItemListFragment f = list(main);
        View row = row(f, "T1013");
        // Rider 10001's token takes T1013 directly on the server after the list has loaded, so the
        // app's later tap meets an order that is already taken.
        Request r = new Request.Builder().url("http://127.0.0.1:18090/transport/snatch/delivery/T1013")
                .post(new FormBody.Builder().add("token", "tok10001").build()).build();
        try (Response ok = new OkHttpClient().newCall(r).execute()) {
            assertTrue(ok.isSuccessful());
        }
        row.findViewById(R.id.tvGrab).performClick();
        idle(1000);
        // The toast is the server's refusal text; the row stays in the list and the server keeps
        // 10001 as rider.
        assertEquals("手慢了，订单已被抢走", Drive.toast());
        assertTrue(codes(f).contains("T1013"));
        assertEquals("10001", server.order("T1013").rider);
    }

    @Test
    public void designatedOrderAcceptedAnotherRefused() {
        logIn("10001");
        TextView badge = (TextView) main.findViewById(R.id.tv_grabed_num);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge must count the orders designated to rider 10001 on the server.
        assertEquals(String.valueOf(orders(o -> "10001".equals(o.designateTo)).size()), badge.getText().toString());
        main.findViewById(R.id.rb_order).performClick();
        idle(1500);
        StarGrabOrderItemListFragment f = list(main);
        View accept = row(f, "T1004");
        // Designated rows hide the grab button and offer accept and refuse instead.
        assertEquals(View.GONE, accept.findViewById(R.id.tvGrab).getVisibility());
        accept.findViewById(R.id.tvReceive).performClick();
        idle(1000);
        assertEquals(main.getString(R.string.accepting_orders_successfully), Drive.toast());
        row(f, "T1009").findViewById(R.id.tvRefuse).performClick();
        idle(1000);
        assertEquals(main.getString(R.string.successfully_reject_the_assigned_order), Drive.toast());
        // After one accept and one refusal no row is left, the server gives T1004 to 10001, and
        // T1009 holds rider 10002 with no designation.
        assertTrue(codes(f).isEmpty());
        assertEquals("10001", server.order("T1004").rider);
        assertEquals("10002", server.order("T1009").rider);
        assertNull(server.order("T1009").designateTo);
        // The refuse URL must not contain a doubled slash before "refuse"; the URL itself is the
        // failure message.
        assertFalse(UrlAddress.getRefuse(), UrlAddress.getRefuse().contains("//refuse"));
    }

    @Test
    public void snatchGroupOpensItsList() {
        logIn("10002");
        main.findViewById(R.id.tvRight).performClick();
        idle(1500);
        RecyclerView groups = (RecyclerView) main.findViewById(R.id.recyclerview);
        View north = null;
        // Scans only the group rows currently laid out, keeping the last one whose name matches.
        for (int i = 0; i < groups.getChildCount(); i++) {
            View v = groups.getChildAt(i);
            if ("北区食堂".contentEquals(((TextView) v.findViewById(R.id.tvGroupName)).getText())) north = v;
        }
        assertNotNull(north);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        north.findViewById(R.id.layout).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(StarGrabOrderActivity.class.getName(), i.getComponent().getClassName());
        StarGrabOrderActivity a = Robolectric.buildActivity(StarGrabOrderActivity.class, i).setup().get();
        idle(1500);
        List<String> shown = codes(list(a));
        assertFalse(shown.isEmpty());
        // Every order the group's list shows must belong to shop 201 or 202; the code is the
        // failure message.
        for (String c : shown) assertTrue(c, server.order(c).shopId == 201 || server.order(c).shopId == 202);
    }

    @Test
    public void mapShowsMarkerAndMissingCoordinateWarns() {
        logIn("10002");
        StarGrabOrderItemListFragment f = list(main);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        row(f, "T1001").findViewById(R.id.tvStart).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        AddressMapActivity a = Robolectric.buildActivity(AddressMapActivity.class, i).setup().get();
        idle(300);
        // A one-element array holds the map, because the lambda may only capture effectively final
        // locals.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        idle(100);
        assertEquals(1, map[0].getMarkers().size());
        // The single marker and the camera target sit on the order's coordinates, with the camera
        // at zoom 17.
        assertEquals(31.2304, map[0].getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(121.4737, map[0].getMarkers().get(0).getPosition().longitude, 1e-9);
        assertEquals(31.2304, map[0].getCameraPosition().target.latitude, 1e-9);
        assertEquals(17f, map[0].getCameraPosition().zoom, 0f);
        assertEquals("面馆", ((TextView) a.findViewById(R.id.tv_place_name)).getText().toString());

        while (shadowOf(main).getNextStartedActivity() != null) ;
        row(f, "T1011").findViewById(R.id.tvEnd).performClick();
        // For T1011 the end-address press starts no activity and only shows the address warning
        // toast.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.address_error_hint), Drive.toast());
    }

    /** Codes of the stand-in's orders that match. */
    private List<String> orders(Predicate<Backend.Order> p) {
        List<String> l = new ArrayList<>();
        // Checks the server's orders T1001 through T1014 inclusive, 14 codes in all.
        for (int i = 1001; i <= 1014; i++) if (p.test(server.order("T" + i))) l.add("T" + i);
        return l;
    }

    private static StarGrabOrderItemListFragment list(FragmentActivity a) {
        StarGrabOrderItemListFragment f = Riders.find(a.getSupportFragmentManager(), StarGrabOrderItemListFragment.class);
        assertNotNull(f);
        return f;
    }

    private static List<String> codes(StarGrabOrderItemListFragment f) {
        List<String> l = new ArrayList<>();
        // The list's size is the next index to read, and the loop stops at the first null item.
        for (StarGraborderBean b; (b = f.getItem(l.size())) != null; ) l.add(b.getCode());
        return l;
    }

    /** The bound row of the order with this code. */
    private static View row(StarGrabOrderItemListFragment f, String code) {
        int p = codes(f).indexOf(code);
        assertTrue(code, p >= 0);
        RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.pull_recylerview);
        // Scrolling first and idling makes the RecyclerView bind the holder at that position,
        // which is otherwise null for rows off screen.
        rv.scrollToPosition(p);
        idle(100);
        return rv.findViewHolderForAdapterPosition(p).itemView;
    }
}
