/*
 * Robolectric tests of the SMS-code login screen. Before each test the app is launched, its
 * permission prompt is granted and the started login activity is followed, then the phone, code,
 * send-code and login views are looked up. requestCode reads the code the server last issued for a
 * number, so a test can type either that code or a different one. The cases cover a full login,
 * empty input, a wrong code, and a repeat request that needs the drag captcha.
 */
package cn.com.jalmevan.distribution;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.com.jalmevan.common.utils.UserInfoSettingUtils;
import cn.com.jalmevan.distribution.widget.DragLoadingDialog;
import cn.com.jalmevan.distribution.widget.DragLoadingView;
import cn.com.jalmevan.env.Constant;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StarLoginFragmentTest {
    private StandInServer server;
    private Activity login;
    private EditText phone, code;
    private TextView countTv, tvLogin;

    @Before
    public void openLogin() {
        server = StartApp.server();
        StartApp.grant(StartApp.launch());
        login = StartApp.follow();
        phone = login.findViewById(R.id.userPhoneEditText);
        code = login.findViewById(R.id.et_password);
        countTv = login.findViewById(R.id.countTv);
        tvLogin = login.findViewById(R.id.tvLogin);
    }

    /** Asks the code for the phone and returns the code the stand-in issued. */
    private String requestCode(String mp) {
        // Keeps the previous code so that the wait below ends only on a newly issued code, not one
        // left by an earlier test.
        String before = server.lastCode(mp);
        phone.setText(mp);
        countTv.performClick();
        // The send button is disabled right after a tap and, as
        // askAgainWithinWindowNeedsDragCaptcha shows, is enabled again within 61 s.
        assertFalse(countTv.isEnabled());
        Drive.waitFor(() -> server.lastCode(mp) != null && !server.lastCode(mp).equals(before));
        return server.lastCode(mp);
    }

    @Test
    public void loginWithIssuedCodeOpensMainAndStoresSession() {
        code.setText(requestCode("13800000001"));
        tvLogin.performClick();
        Drive.waitFor(() -> Drive.started() != null);
        assertTrue(StartApp.follow() instanceof StarMainActivity);
        assertTrue(login.isFinishing());
        assertTrue(Constant.isLogin);
        assertEquals("10001", UserInfoSettingUtils.getUserBean().getUid());
        assertEquals(server.rider("10001").token, Constant.getLoginToken());
        // The push device shows up only after later asynchronous work, so the test polls instead
        // of asserting at once.
        assertTrue(Drive.waitFor(() -> server.pushDevices("10001").contains(Constant.pushToken)));
    }

    @Test
    public void emptyFieldsSendNothing() {
        countTv.performClick();
        assertEquals(login.getString(R.string.please_enter_your_mobile_phone_number), Drive.toast());
        assertTrue(countTv.isEnabled());
        phone.setText("13800000001");
        // Login stays disabled until both fields hold text; one character in the code field is
        // enough.
        assertFalse(tvLogin.isEnabled());
        code.setText("1");
        assertTrue(tvLogin.isEnabled());
    }

    @Test
    public void wrongCodeShowsServerMessage() {
        String issued = requestCode("13800000002");
        // Picks a six-digit code that cannot equal the issued one.
        code.setText("000000".equals(issued) ? "111111" : "000000");
        tvLogin.performClick();
        assertTrue(Drive.waitFor(() -> "验证码错误".equals(Drive.toast())));
        assertFalse(Constant.isLogin);
        assertNull(Drive.started());
    }

    @Test
    public void askAgainWithinWindowNeedsDragCaptcha() {
        String first = requestCode("13800000003");
        // Moving the main looper clock on by 61 s re-enables the button, but the second request
        // still needs a drag captcha instead of getting a new code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(countTv.isEnabled());
        countTv.performClick();
        assertTrue(Drive.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DragLoadingDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No new code has been issued while the captcha is open.
        assertEquals(first, server.lastCode("13800000003"));
        DragLoadingView drag = dialog.findViewById(R.id.loadingView);
        View cat = drag.getChildAt(drag.getChildCount() - 1);
        // The drag starts at the centre of the last child and ends half its width short of the
        // right edge, so it covers the whole track.
        float y = (cat.getTop() + cat.getBottom()) / 2f, end = drag.getWidth() - cat.getWidth() / 2f;
        for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            drag.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, a == MotionEvent.ACTION_DOWN ? cat.getWidth() / 2f : end, y, 0));
        }
        assertFalse(dialog.isShowing());
        assertTrue(Drive.waitFor(() -> !first.equals(server.lastCode("13800000003"))));
        assertTrue(Drive.waitFor(() -> login.getString(R.string.verification_success).equals(Drive.toast())));

        // made in code with only a context, it lays out as the dialog's does
        DragLoadingView made = new DragLoadingView(login);
        // The height is passed as a raw int, which MeasureSpec reads as mode UNSPECIFIED with that
        // size.
        made.measure(View.MeasureSpec.makeMeasureSpec(drag.getWidth(), View.MeasureSpec.EXACTLY), drag.getHeight());
        made.layout(0, 0, drag.getWidth(), drag.getHeight());
        assertEquals(drag.getChildCount(), made.getChildCount());
    }
}
