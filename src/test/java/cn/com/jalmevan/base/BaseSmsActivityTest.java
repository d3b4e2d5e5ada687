package cn.com.jalmevan.base;

import android.net.Uri;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseSmsActivityTest {

    /** The caller's part: a code screen that takes the received code. */
    public static class CodeScreen extends BaseSmsActivity {
        String code;

        @Override
        protected Fragment getFragment() {
            return null;
        }

        @Override
        protected void onReceived(String code) {
            this.code = code;
        }
    }

    /** The newest inbox message. */
    static class Inbox extends BaseCursor {
        final String body;

        Inbox(String body) {
            this.body = body;
        }

        @Override
        public boolean moveToFirst() {
            return true;
        }

        @Override
        public int getColumnIndex(String column) {
            return 0;
        }

        @Override
        public String getString(int column) {
            return body;
        }

        @Override
        public void close() {
        }
    }

    private String receive(String body) {
        shadowOf(getMainLooper()).idle();
        CodeScreen screen = Robolectric.buildActivity(CodeScreen.class).setup().get();
        shadowOf(screen.getContentResolver()).setCursor(Uri.parse("content://sms/inbox"), new Inbox(body));
        // Announcing a change on the sms root is what wakes the screen's observer; the idle after
        // it lets that work run.
        screen.getContentResolver().notifyChange(Uri.parse("content://sms/"), null);
        shadowOf(getMainLooper()).idle();
        return screen.code;
    }

    @Test
    public void smsBodyFillsTheCode() {
        // The six-digit run is taken; the single 5 and the ten-digit phone number are not.
        assertEquals("482913", receive("【外卖】验证码 482913，5分钟内有效，客服 4008123456"));
    }

    @Test
    public void longerNumberIsNoCode() {
        // An eight-digit run yields no code, so code stays null.
        assertNull(receive("订单 12345678 已送达"));
    }

    @Test
    public void returningToTheScreenKeepsOneObserverThatDestroyReleases() {
        ActivityController<CodeScreen> screen = Robolectric.buildActivity(CodeScreen.class).setup();
        // A full leave-and-return cycle must not add a second observer.
        screen.pause().stop().restart().start().resume();
        Uri sms = Uri.parse("content://sms/");
        assertEquals(1, shadowOf(screen.get().getContentResolver()).getContentObservers(sms).size());
        screen.pause().stop().destroy();
        assertTrue(shadowOf(screen.get().getContentResolver()).getContentObservers(sms).isEmpty());
    }
}
