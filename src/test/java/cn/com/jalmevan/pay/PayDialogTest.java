/*
 * Drives a checkout page, a CstBasePayLoadDiaglogFragment subclass hosted by TestHostActivity,
 * through its pay dialog. Checkout records the chosen pay type, builds the order POST to orderUrl,
 * and stores the PayResultMsg and the showPaySuccess call so tests can assert on them. choose
 * opens a one-way dialog and clicks it, and result waits for the page's pay result. Client-side
 * ways should end unpaid, wallet and bound card should be paid by the server, and an unbound card
 * should stop at a hint dialog without sending any order request.
 */
package cn.com.jalmevan.pay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import cn.com.comlibs.R;
import cn.com.jalmevan.base.TestHostActivity;
import cn.com.jalmevan.distribution.Riders;
import cn.com.jalmevan.distribution.wxapi.WXPayEntryActivity;
import cn.com.jalmevan.eventbus.PayResultMsg;
import cn.com.jalmevan.net.JavaRequestParem;
import cn.com.jalmevan.net.LocalServer;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A checkout page as a library caller writes one; the app's start-up runs. */
@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {
    /**
     * Static because the host creates Checkout from its class; each test sets it before a pay way
     * is clicked.
     */
    static String orderUrl;

    public static class Checkout extends CstBasePayLoadDiaglogFragment {
        int chosen;
        boolean handedOver;
        PayResultMsg payResult;

        protected int getSuccessLayoutId() { return R.layout.item_blank; }

        protected void initSuccessView(Bundle savedInstanceState) { }

        public RequestParem getRequestParem(int chosePayType) {
            chosen = chosePayType;
            // The order request carries orderId A1 and the chosen type, which tests find as
            // "payType":N in the recorded body.
            return JavaRequestParem.post(orderUrl).putBody("orderId", "A1").putBody("payType", chosePayType);
        }

        protected void onHandlePayMsg(PayResultMsg msg) { payResult = msg; }

        public void showPaySuccess() { handedOver = true; }

        public void showPayError(ResultMessage resultMessage) { }

        public void showPayLoading() { }

        public void onReloadData() { }
    }

    /** Picks the one way of payType from the page's pay dialog. */
    private static void choose(Checkout page, int payType) {
        // Cleared first, so result waits for the pay result of this choice and not the previous
        // one.
        page.payResult = null;
        page.showPayDialog("A1", Arrays.asList(new PayWayBean("", "", "", "", payType, "")));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.pay_way_list)).performItemClick(null, 0, 0);
    }

    /** The pay result that reaches the page, through the page's wait after a success. */
    private static PayResultMsg result(Checkout page) throws InterruptedException {
        LocalServer.waitFor(() -> {
            // Each poll also advances the main looper clock by a second, so delayed posts fire
            // within waitFor's 200 polls.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            return page.payResult != null;
        });
        return page.payResult;
    }

    @Test
    public void clientWaysEndUnpaid() throws Exception {
        shadowOf(getMainLooper()).idle();
        LocalServer server = new LocalServer();
        server.reply = "{\"flag\":1,\"data\":{}}";
        orderUrl = server.base() + "/order/pay";
        TestHostActivity host = TestHostActivity.open(Checkout.class, null);
        final Checkout page = (Checkout) host.getCurrentFragment();

        page.showPayDialog("A1", Arrays.asList(new PayWayBean("", "", "", "", PayType.TYPE_ALI, "支付宝"),
                new PayWayBean("", "", "", "", PayType.TYPE_WEIXIN, "微信")));
        ListView ways = ShadowDialog.getLatestDialog().findViewById(R.id.pay_way_list);
        // Both ways are listed, and item 0 is TYPE_ALI.
        assertEquals(2, ways.getAdapter().getCount());
        ways.performItemClick(null, 0, 0);

        assertEquals(PayType.TYPE_ALI, page.chosen);
        LocalServer.waitFor(() -> page.handedOver);
        assertEquals("/order/pay", server.path);
        assertTrue(server.body.contains("\"payType\":5"));
        PayResultMsg ali = result(page);
        assertEquals(PayType.TYPE_ALI, ali.getType());
        assertFalse(ali.isSuccess());
        assertEquals("用户中途取消", ali.getMsg());

        choose(page, PayType.TYPE_WEIXIN);
        // Polls for an activity the host started and, once one appears, builds WXPayEntryActivity
        // with that intent; result below then waits for the page's pay result.
        LocalServer.waitFor(() -> {
            Intent back = shadowOf(host).getNextStartedActivity();
            if (back != null) Robolectric.buildActivity(WXPayEntryActivity.class, back).setup();
            return back != null;
        });
        PayResultMsg weixin = result(page);
        assertEquals(PayType.TYPE_WEIXIN, weixin.getType());
        assertFalse(weixin.isSuccess());
        assertEquals("用户取消", weixin.getMsg());
        server.stop();
    }

    /** Signs in as a seeded rider of the stand-in, which answers the bank-card check. */
    private static Checkout signedIn(String uid) throws Exception {
        Riders.signIn(uid);
        return (Checkout) TestHostActivity.open(Checkout.class, null).getCurrentFragment();
    }

    @Test
    public void walletAndBoundCardArePaidByTheServer() throws Exception {
        Checkout page = signedIn("10002");
        LocalServer server = new LocalServer();
        // Every order request gets this message back, and the page is expected to pass it on as
        // the success message.
        server.reply = "{\"flag\":1,\"message\":\"支付成功\"}";
        orderUrl = server.base() + "/order/pay";

        // Both types reuse the same page; choose clears payResult between them.
        for (int type : new int[]{PayType.TYPE_WALLET, PayType.TYPE_PUFA_CREDIT_CARD}) {
            choose(page, type);
            PayResultMsg paid = result(page);
            assertEquals(type, paid.getType());
            assertTrue(paid.isSuccess());
            assertEquals("支付成功", paid.getMsg());
            assertTrue(server.body.contains("\"payType\":" + type));
        }
        server.stop();
    }

    @Test
    public void unboundCardShowsAHintWhoseConfirmChecksAgain() throws Exception {
        Checkout page = signedIn("10005");
        LocalServer server = new LocalServer();
        // No reply is set, so any response would be the default "{}"; the test asserts that no
        // order request arrives at all.
        orderUrl = server.base() + "/order/pay";

        choose(page, PayType.TYPE_PUFA_FUTURE_CARD);
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.cst_dialog_hint) != null);
        Dialog hint = ShadowDialog.getLatestDialog();
        // No toast: the unbound card is reported only through the dialog.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(page.getString(R.string.lib_pay_no_bound_card),
                ((TextView) hint.findViewById(R.id.cst_dialog_hint)).getText().toString());
        // Confirming checks again; the test expects a new hint dialog, found as a latest dialog
        // that differs from hint.
        hint.findViewById(R.id.cst_dialog_sure).performClick();
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() != hint);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotNull(again.findViewById(R.id.cst_dialog_hint));
        again.findViewById(R.id.cst_dialog_cancel).performClick();
        assertFalse(again.isShowing());
        // A null path means the server never received a request during the test.
        assertNull(server.path);
        assertNull(page.payResult);
        server.stop();
    }
}
