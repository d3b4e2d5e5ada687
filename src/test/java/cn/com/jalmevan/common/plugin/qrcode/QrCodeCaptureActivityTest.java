package cn.com.jalmevan.common.plugin.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.com.comlibs.R;
import cn.com.jalmevan.common.webview.WebViewActivity;
import cn.com.jalmevan.distribution.Riders;
import cn.com.jalmevan.distribution.StartApp;
import cn.com.jalmevan.net.LocalServer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Collections;

import server.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QrCodeCaptureActivityTest {

    /** Hands a decoded text to the screen as its scanning base does, and returns the screen. */
    private QrCodeCaptureActivity scan(String text) {
        shadowOf(getMainLooper()).idle();
        QrCodeCaptureActivity activity = Robolectric.buildActivity(QrCodeCaptureActivity.class).setup().get();
        // Only the text and the format are filled in; the raw bytes and result points are null.
        activity.onHandlerResult(text, new Result(text, null, null, BarcodeFormat.QR_CODE), new Bundle());
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(text, shadow.getResultIntent().getStringExtra("result"));
        return activity;
    }

    @Test
    public void webPageCodeOpensThePage() {
        // params[url] and params[title] arrive percent-encoded; the started page must receive them
        // decoded.
        QrCodeCaptureActivity activity = scan("http://q.example/s?type=1022&params[url]=http%3A%2F%2Fh%2Fpage"
                + "&params[title]=%E6%B4%BB%E5%8A%A8&params[isNeedLogin]=false");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://h/page", next.getStringExtra("key-url"));
        assertEquals("活动", next.getStringExtra("key-title"));
    }

    /** A friend code asks the stand-in for the scanned user; an unknown user is refused with its message. */
    @Test
    public void friendCodeSendsFriendRequest() throws Exception {
        StandInServer server = StartApp.server();
        // Signs in as 10001, so the friend request is recorded on the server under that user.
        Riders.signIn("10001");
        scan("http://q.example/f?key=10002&type=500015&user_id=10002");
        // The request is sent asynchronously, so the test waits until the server has recorded it.
        LocalServer.waitFor(() -> !server.friendRequests("10001").isEmpty());
        assertEquals(Collections.singleton("10002"), server.friendRequests("10001"));

        scan("http://q.example/f?key=19999&type=500015&user_id=19999");
        LocalServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.cst_toast_text);
        assertEquals("用户不存在", text.getText().toString());
    }

    @Test
    public void unknownCodeIsRefusedWithToast() {
        QrCodeCaptureActivity activity = scan("http://q.example/other");
        assertNull(shadowOf(activity).getNextStartedActivity());
        TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.cst_toast_text);
        assertEquals("未能识别该二维码,听话 别乱扫", text.getText().toString());
    }

    @Test
    public void webPageCodeWithoutTitleIsRefusedWithToast() {
        // The same web-page code without params[title] must be refused, so a title is required.
        QrCodeCaptureActivity activity = scan("http://q.example/s?type=1022&params[url]=http%3A%2F%2Fh%2Fpage");
        assertNull(shadowOf(activity).getNextStartedActivity());
        TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.cst_toast_text);
        assertEquals("未能识别该二维码,听话 别乱扫", text.getText().toString());
    }
}
