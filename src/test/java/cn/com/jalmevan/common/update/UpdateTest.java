package cn.com.jalmevan.common.update;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.base.TestHostActivity;
import cn.com.jalmevan.env.BaseUrlAddress;
import cn.com.jalmevan.net.LocalServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /** The caller's part: a page that checks for an update when it opens. */
    public static class Page extends BaseFragment {
        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
            new UpdateHelper(this).loadUpdate(getActivity());
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        shadowOf(getMainLooper()).idle();
        shadowOf(app).clearStartedServices();
        server = new LocalServer();
        BaseUrlAddress.PUB_V2 = server.base();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private void open(String version) throws Exception {
        server.reply = "{\"flag\":1,\"data\":{\"android\":{\"update_version\":\"" + version
                + "\",\"update_reason\":\"修复\",\"apk_url\":\"http://h/t.apk\"}}}";
        TestHostActivity.open(Page.class, null);
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() != null || UpdateUtil.getLocalUpdateBean() != null);
        assertEquals("/api/version/takeout", server.path);
    }

    @Test
    public void newerVersionIsOfferedAndItsApkDownloaded() throws Exception {
        open("9.0.0");
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("http://h/t.apk", start.getStringExtra("url"));

        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals("http://h/t.apk", shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("jalmevan_taketout/jalmevan_takeout.apk"));

        // the finished file is no package signed like this app: it is not installed, and the
        // service takes the next update request again
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        service.onStartCommand(start, 0, 2);
        assertEquals(2, downloads.getRequestCount());
    }

    @Test
    public void versionNotNewerIsSavedWithoutDialog() throws Exception {
        open("0.0.1");
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("0.0.1", UpdateUtil.getLocalUpdateBean().getUpdate_version());
    }
}
