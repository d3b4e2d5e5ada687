package cn.com.jalmevan.pay;

import android.os.Bundle;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.com.comlibs.R;
import cn.com.jalmevan.base.TestHostActivity;
import cn.com.jalmevan.eventbus.PayResultMsg;
import cn.com.jalmevan.net.JavaRequestParem;
import cn.com.jalmevan.net.LocalServer;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** L15: a checkout page as a library caller writes one; the app's start-up runs. */
@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {
    static String orderUrl;

    public static class Checkout extends CstBasePayLoadDiaglogFragment {
        int chosen;
        boolean handedOver;
        PayResultMsg payResult;

        protected int getSuccessLayoutId() { return R.layout.item_blank; }

        protected void initSuccessView(Bundle savedInstanceState) { }

        public RequestParem getRequestParem(int chosePayType) {
            chosen = chosePayType;
            return JavaRequestParem.post(orderUrl).putBody("orderId", "A1").putBody("payType", chosePayType);
        }

        protected void onHandlePayMsg(PayResultMsg msg) { payResult = msg; }

        public void showPaySuccess() { handedOver = true; }

        public void showPayError(ResultMessage resultMessage) { }

        public void showPayLoading() { }

        public void onReloadData() { }
    }

    @Test
    public void chosenWayIsHandedToTheCallerAndNothingIsPaid() throws Exception {
        shadowOf(getMainLooper()).idle();
        LocalServer server = new LocalServer();
        server.reply = "{\"flag\":1,\"data\":{}}";
        orderUrl = server.base() + "/order/pay";
        TestHostActivity host = TestHostActivity.open(Checkout.class, null);
        final Checkout page = (Checkout) host.getCurrentFragment();

        page.showPayDialog("A1", Arrays.asList(new PayWayBean("", "", "", "", PayType.TYPE_ALI, "支付宝"),
                new PayWayBean("", "", "", "", PayType.TYPE_WEIXIN, "微信")));
        ListView ways = ShadowDialog.getLatestDialog().findViewById(R.id.pay_way_list);
        assertEquals(2, ways.getAdapter().getCount());
        ways.performItemClick(null, 0, 0);

        assertEquals(PayType.TYPE_ALI, page.chosen);
        LocalServer.waitFor(() -> page.handedOver);
        assertEquals("/order/pay", server.path);
        assertTrue(server.body.contains("\"payType\":5"));
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertNull(page.payResult);
        server.stop();
    }
}
