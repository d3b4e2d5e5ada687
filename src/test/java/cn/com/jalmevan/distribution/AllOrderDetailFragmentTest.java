/*
 * Tests the order detail screen reached from the all-orders list. detail() taps the row for a
 * short order number in a list built with AllOrderFragmentTest's helpers, takes the activity that
 * was started, and idles while it loads. The first test checks the bound fields and the order of
 * the progress log. The second drives the transfer dialog to a chosen rider, then checks the
 * server's order record and that the row leaves the list once the result reaches the list's
 * activity.
 */
package cn.com.jalmevan.distribution;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllOrderDetailFragmentTest {

    /** Taps order #shortNum in a list and opens its detail. */
    static FragmentActivity detail(View list, int shortNum) {
        Riders.row(list, shortNum).performClick();
        // The tap starts a new activity; StartApp.follow returns it, and the 800 ms idle lets its
        // data load and bind.
        FragmentActivity a = (FragmentActivity) StartApp.follow();
        StartApp.idle(800);
        return a;
    }

    @Test
    public void detailShowsBoundFieldsAndProgressLog() {
        FragmentActivity a = detail(AllOrderFragmentTest.select(AllOrderFragmentTest.deliveries("10001", 2), 2), 106);
        View d = a.getWindow().getDecorView();
        assertNotNull(Riders.text(d, R.id.tvShopName, "面馆"));
        assertNotNull(Riders.text(d, R.id.tvUserName, "郑同学"));
        assertNotNull(Riders.text(d, R.id.tvCustomrTel, "13900001006"));
        assertNotNull(Riders.text(d, R.id.tvStart, "北区食堂一楼3号窗口"));
        assertNotNull(Riders.text(d, R.id.tvGoodName, "卤蛋"));
        assertTrue(StartApp.describe(a).contains("配送中"));
        ((ViewPager) d.findViewById(R.id.viewpager)).setCurrentItem(1);
        StartApp.idle(800);
        String log = StartApp.describe(a);
        // The log lists the newest step first: picked up, then accepted, then the customer's
        // order.
        assertTrue(log, log.indexOf("李雷已取货") < log.indexOf("李雷已接单") && log.indexOf("李雷已接单") < log.indexOf("顾客下单"));
    }

    @Test
    public void transferSendsOrderToChosenRider() {
        AllOrderFragment tab = AllOrderFragmentTest.deliveries("10002", 0);
        View list = AllOrderFragmentTest.select(tab, 0);
        FragmentActivity a = detail(list, 110);
        View btnExit = a.findViewById(R.id.btnExit);
        btnExit.performClick();
        StartApp.idle(800);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Sending before choosing a rider must only show a prompt.
        dialog.findViewById(R.id.tvSend).performClick();
        assertEquals("Please choose whom to transfer to", Drive.toast());
        // A resting rider cannot be chosen; the next tap picks an available one.
        Riders.text(dialog.getWindow().getDecorView(), R.id.tvName, "王五").performClick();
        assertEquals("This rider is resting", Drive.toast());
        Riders.text(dialog.getWindow().getDecorView(), R.id.tvName, "赵六").performClick();
        StartApp.idle(100);
        dialog.findViewById(R.id.tvSend).performClick();
        StartApp.idle(800);
        assertEquals("转单已发出，等待对方接受", Drive.toast());
        // The server's record for this order must now name rider 10004 and have status 6.
        assertEquals("10004", StartApp.server().order("T1010").designateTo);
        assertEquals(6, StartApp.server().order("T1010").status);
        assertEquals(View.GONE, btnExit.getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The row stays in the list until the detail's result is delivered.
        assertNotNull(Riders.row(list, 110));
        // Passes the detail's result to the list's activity by hand; after that, the list drops
        // the transferred order.
        shadowOf(tab.getActivity()).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), null);
        StartApp.idle(800);
        assertNull(Riders.row(list, 110));
    }
}
