/*
 * Exercises the collector screens reached from the main screen's order center, driving real
 * activities one after another and asserting toasts and the server's order fields. home signs in
 * and walks from the main screen through the order center to the collector home. open polls the
 * started-activity queue, builds whichever activity was started and lets it settle. scan feeds the
 * scanner a made-up camera frame holding a QR code, and row climbs from a "#n" text view to its
 * RecyclerView item.
 */
package cn.com.jalmevan.distribution;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

import server.StandInServer;

import static cn.com.jalmevan.distribution.StartApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The collector home (order center › receive_orders) and its screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CollectorTest {
    private StandInServer server;

    @Before
    public void seed() {
        // Taken before each test so every test asserts against the same server handle that
        // StartApp uses.
        server = StartApp.server();
    }

    @Test
    public void collectorInfoPicksTheMode() {
        // Rider 10004 gets the mode with the radio group and grid shown; rider 10001 gets the
        // other mode, with the radio group hidden and the scan button shown.
        FragmentActivity both = home("10004");
        assertEquals("提示：现在是收单模式", text(both, R.id.tvModel));
        assertTrue(((RadioButton) both.findViewById(R.id.rb_receive)).isChecked());
        assertEquals(View.VISIBLE, both.findViewById(R.id.gridlayout).getVisibility());
        FragmentActivity grab = home("10001");
        assertEquals("提示：现在是抢单模式", text(grab, R.id.tvModel));
        assertEquals(View.GONE, grab.findViewById(R.id.radiogroup).getVisibility());
        assertEquals("自主收单", text(grab, R.id.tvTitle));
        assertEquals(View.VISIBLE, grab.findViewById(R.id.button_saoma).getVisibility());
    }

    @Test
    public void shopOrdersCollectedThenPlacedAtPickupPoint() {
        FragmentActivity home = home("10004");
        home.findViewById(R.id.tvToReceive).performClick();
        FragmentActivity toReceive = open(home);
        ((ViewPager) toReceive.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle(800);
        // The shop row is the parent of its name text, and the whole row takes the click.
        View shop = (View) Riders.text(toReceive.getWindow().getDecorView(), R.id.tvName, "面馆").getParent();
        assertEquals("1", ((TextView) shop.findViewById(R.id.tvNum)).getText().toString());
        shop.performClick();
        // The shop click started its activity from toReceive, so open polls that activity's queue.
        FragmentActivity atShop = open(toReceive);
        row(atShop, 111).findViewById(R.id.checkbox).performClick();
        atShop.findViewById(R.id.tvClick).performClick();
        idle(800);
        assertEquals("已收取1单", Drive.toast());
        // Collecting sets the server's collect field to 7 and records 10004 as collector.
        assertEquals(7, (int) server.order("T1011").collect);
        assertEquals("10004", server.order("T1011").collector);

        // The collector home is still alive, so its received entry can be clicked to reach the
        // second step.
        home.findViewById(R.id.tvReceiveed).performClick();
        FragmentActivity point = open(home);
        row(point, 111).findViewById(R.id.checkbox).performClick();
        point.findViewById(R.id.tvClick).performClick();
        idle(800);
        assertEquals("已放到领餐点", Drive.toast());
        // Placing the order at the pickup point moves collect from 7 to 8; the row then leaves the
        // default list and comes back under the rb_set filter.
        assertEquals(8, (int) server.order("T1011").collect);
        assertNull(row(point, 111));
        point.findViewById(R.id.rb_set).performClick();
        idle(800);
        assertNotNull(row(point, 111));
    }

    @Test
    public void phoneTailFindsOrderAndReceiptTakesIt() {
        FragmentActivity home = home("10004");
        home.findViewById(R.id.rb_star).performClick();
        home.findViewById(R.id.button_luma).performClick();
        FragmentActivity list = open(home);
        // The keypad is the content of the latest popup window, which opened along with the list.
        RecyclerView keys = shadowOf(StartApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.rv);
        // Keys are pressed by adapter position, so the keypad must already be laid out for
        // findViewHolderForAdapterPosition to return holders.
        for (int key : new int[]{0, 10, 0, 2}) keys.findViewHolderForAdapterPosition(key).itemView.performClick(); // 1 0 1 3
        idle(800);
        Riders.row(list.getWindow().getDecorView(), 113).findViewById(R.id.tvReceiveOrder).performClick();
        idle(800);
        assertEquals("取单成功，开始配送", Drive.toast());
        // Taking the order sets status 4 and rider 10004 on the server and empties the list on
        // screen.
        assertEquals(4, server.order("T1013").status);
        assertEquals("10004", server.order("T1013").rider);
        assertTrue(Riders.shortNums(list.getWindow().getDecorView()).isEmpty());
    }

    @Test
    public void orderQrFrameOpensItsReceiveList() throws Exception {
        FragmentActivity list = scan("T1011");
        // The scanned order code must open a list with that one order and its receive button.
        assertEquals("[#111]", Riders.shortNums(list.getWindow().getDecorView()).toString());
        assertNotNull(Riders.text(list.getWindow().getDecorView(), R.id.tvReceiveOrder, "收单"));
    }

    @Test
    public void unknownCodeShowsServerMessage() throws Exception {
        FragmentActivity list = scan("X0000");
        assertEquals("没有找到可接取的订单", Drive.toast());
        // An unknown code shows the server's message and the opened list finishes itself.
        assertTrue(list.isFinishing());
    }

    /** Logs in as uid (session tok+uid), opens the order center's receive_orders row: the collector home. */
    private static FragmentActivity home(String uid) {
        Riders.signIn(uid);
        StarMainActivity main = Robolectric.buildActivity(StarMainActivity.class).setup().get();
        idle(300);
        // Each idle lets the previous click's fragment change commit before the next view is
        // looked up.
        main.findViewById(R.id.mRbOrderCenter).performClick();
        idle(300);
        main.findViewById(R.id.tvCollector).performClick();
        return open(main);
    }

    /** The collector scans a code to receive: a camera frame showing its QR code; returns the list it opens. */
    private static FragmentActivity scan(String code) throws Exception {
        FragmentActivity home = home("10004");
        home.findViewById(R.id.tvScan).performClick();
        StarScanQrCodeActivity scanner = (StarScanQrCodeActivity) open(home);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scanner.findViewById(R.id.qrcode_preview)).getFakeSurfaceHolder();
        // The callbacks are copied first so that a callback which adds or removes callbacks cannot
        // disturb the loop.
        for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) c.surfaceCreated(holder);
        StartApp.grant(scanner);
        // The camera is opened only to read its preview size and is released right away.
        Camera camera = Camera.open();
        Camera.Size s = camera.getParameters().getPreviewSize();
        camera.release();
        // The QR code is a square with the frame height as its side, so for a 640x480 preview it
        // is 480x480 and sits in the left columns.
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, s.height, s.height);
        // Sized as an NV21 frame: width*height luma bytes followed by half as many chroma bytes;
        // 640x480 gives 460800 bytes, of which 307200 are luma and the chroma stays zero.
        byte[] yuv = new byte[s.width * s.height * 3 / 2];
        // Only the luma plane is written: 0 where a QR module is set, 255 elsewhere, including the
        // columns to the right of the square.
        for (int y = 0; y < s.height; y++) for (int x = 0; x < s.width; x++) yuv[y * s.width + x] = (byte) (x < s.height && qr.get(x, y) ? 0 : 255);
        scanner.onPreviewFrame(yuv, camera);
        return open(scanner);
    }

    /** Opens the next screen that from started, and lets it settle. */
    private static FragmentActivity open(Activity from) {
        Intent i = null;
        // Polls up to 200 times with 25 ms idles, about 5 s in all, and skips started intents with
        // no component, such as permission requests.
        for (int n = 0; n < 200 && (i == null || i.getComponent() == null); n++) {
            idle(25);
            i = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(i);
        try {
            // The class is resolved from the intent's component name, so open works for whatever
            // screen was started and hands it the same intent.
            FragmentActivity a = (FragmentActivity) Robolectric.buildActivity(Class.forName(i.getComponent().getClassName())
                    .asSubclass(Activity.class), i).setup().get();
            idle(800);
            return a;
        } catch (ClassNotFoundException e) {
            // The checked lookup failure is rethrown unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** The collect-list row of order #n, or null. */
    private static View row(Activity a, int n) {
        View t = Riders.text(a.getWindow().getDecorView(), R.id.tvNum, "#" + n);
        while (t != null && !(t.getParent() instanceof RecyclerView)) t = (View) t.getParent();
        return t;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
