package cn.com.jalmevan.net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalmevan.env.BaseUrlAddress;
import cn.com.jalmevan.utils.InternalConfigUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppSettingUtilsTest {

    @Test
    public void settingsLoadByDebugModeUntilStoredOnesExist() {
        shadowOf(getMainLooper()).idle();
        BaseUrlAddress.setDebug(3);
        assertEquals("http://127.0.0.1:18090/pub", BaseUrlAddress.PUB_V2);
        assertEquals("http://127.0.0.1:18090/transport/", BaseUrlAddress.TRANSPORT_MAIN_URL);

        AppSettings stored = new AppSettings();
        stored.PUB_V2 = "http://s/pub";
        AppSettingUtils.setAppSettings(stored);
        AppSettingUtils.setFistLoadApp(false);
        BaseUrlAddress.setDebug(2);
        assertEquals("http://s/pub", BaseUrlAddress.PUB_V2);
    }

    @Test
    public void manualsAreFetchedAndKept() throws Exception {
        shadowOf(getMainLooper()).idle();
        LocalServer server = new LocalServer();
        server.reply = "{\"flag\":1,\"data\":{\"userAgreeement\":{\"NAME\":\"user\",\"URL\":\"http://h/user.html\"},"
                + "\"seckill\":{\"NAME\":\"seckill\",\"URL\":\"http://h/seckill.html\"}}}";
        BaseUrlAddress.PUB_V2 = server.base();
        ManualUtils.init();
        LocalServer.waitFor(() -> !ManualUtils.getUserArgUrl().isEmpty());
        server.stop();
        assertEquals("/api/manual/all", server.path);
        assertEquals("http://h/user.html", ManualUtils.getUserArgUrl());
        assertEquals("http://h/seckill.html", ManualUtils.getSeckillUrl());
        assertEquals("", ManualUtils.getCouponExplainUrl());
    }

    @Test
    public void unknownModeAndBadConfigAreHarmless() throws Exception {
        shadowOf(getMainLooper()).idle();
        assertNull(AppSettingUtils.loadAppSettings(0).PUB_V2);
        InternalConfigUtils.onSuccessed("{\"city\":\"武汉\"}", "city.json");
        InternalConfigUtils.onSuccessed("<html>busy</html>", "city.json");
        assertEquals("武汉", InternalConfigUtils.getJsonObjectByFile("city.json").getString("city"));
    }
}
