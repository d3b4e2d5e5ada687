/*
 * Checks how base URLs and manual pages are loaded. URLs follow the debug mode until stored
 * settings exist, and then the stored values win. Manual URLs are fetched from the server and
 * served as real pages, and one saved in preferences by an earlier launch is read back. An unknown
 * mode and a non-JSON config payload do not throw.
 */
package cn.com.jalmevan.net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalmevan.distribution.StartApp;
import cn.com.jalmevan.env.BaseUrlAddress;
import cn.com.jalmevan.utils.InternalConfigUtils;
import cn.com.jalmevan.utils.SharedPreferencesUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppSettingUtilsTest {

    @Test
    public void settingsLoadByDebugModeUntilStoredOnesExist() {
        // Runs tasks the app's start-up posted before the test changes any setting.
        shadowOf(getMainLooper()).idle();
        // Mode 3 points both bases at the local server on port 18090.
        BaseUrlAddress.setDebug(3);
        assertEquals("http://127.0.0.1:18090/pub", BaseUrlAddress.PUB_V2);
        assertEquals("http://127.0.0.1:18090/transport/", BaseUrlAddress.TRANSPORT_MAIN_URL);

        AppSettings stored = new AppSettings();
        stored.PUB_V2 = "http://s/pub";
        AppSettingUtils.setAppSettings(stored);
        // With the first-load flag cleared, `setDebug(2)` takes PUB_V2 from the stored settings
        // instead of from the mode.
        AppSettingUtils.setFistLoadApp(false);
        BaseUrlAddress.setDebug(2);
        assertEquals("http://s/pub", BaseUrlAddress.PUB_V2);
    }

    /** The stand-in's manual URLs are kept, and each names a page it serves. */
    @Test
    public void manualsAreFetchedAndKept() throws Exception {
        // `ManualUtils.init()` fetches from this server, so it must be up and reset for this test
        // first.
        StartApp.server();
        shadowOf(getMainLooper()).idle();
        ManualUtils.init();
        // The fetch is asynchronous; this polls until the user agreement URL has been stored.
        LocalServer.waitFor(() -> !ManualUtils.getUserArgUrl().isEmpty());
        assertEquals("http://127.0.0.1:18090/pages/manual/userAgreeement.html", ManualUtils.getUserArgUrl());
        // The server supplies no seckill URL, so an empty string is expected.
        assertEquals("", ManualUtils.getSeckillUrl());
        // Loading the coupon page proves the stored URL names a page the server serves.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(ManualUtils.getCouponExplainUrl()).build()).execute()) {
            assertTrue(r.body().string().contains("<h1>优惠券说明</h1>"));
        }
    }

    @Test
    public void manualUrlSavedByAnEarlierLaunchIsFound() {
        shadowOf(getMainLooper()).idle();
        // Writes the preferences entry an earlier launch would have left; the getter must find it
        // without `init()`.
        SharedPreferencesUtils.setPreferences("aly_manual_sp", "userAgreeement", "http://h/u.html");
        assertEquals("http://h/u.html", ManualUtils.getUserArgUrl());
    }

    @Test
    public void unknownModeAndBadConfigAreHarmless() throws Exception {
        shadowOf(getMainLooper()).idle();
        // Mode 0 yields a settings object with a null PUB_V2 rather than an exception.
        assertNull(AppSettingUtils.loadAppSettings(0).PUB_V2);
        InternalConfigUtils.onSuccessed("{\"city\":\"武汉\"}", "city.json");
        // A non-JSON reply must not replace the valid config saved by the previous call, so the
        // first city value remains.
        InternalConfigUtils.onSuccessed("<html>busy</html>", "city.json");
        assertEquals("武汉", InternalConfigUtils.getJsonObjectByFile("city.json").getString("city"));
    }
}
