package cn.com.jalmevan.common.update;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.file.Files;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.base.TestHostActivity;
import cn.com.jalmevan.distribution.StartApp;
import cn.com.jalmevan.net.LocalServer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The takeout app's update check against the stand-in's version record (1.0.0). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /** The caller's part: a page that checks for an update when it opens. */
    public static class Page extends BaseFragment {
        @Override
        protected int getLayoutId() {
            // 0 because the page needs no content view; it only triggers the update check.
            return 0;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
            // Runs the check each time the page's view is set up, using the host activity.
            new UpdateHelper(this).loadUpdate(getActivity());
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Starts the server and lets start-up finish, then clears started services so
        // getNextStartedService returns only this test's service.
        StartApp.server();
        shadowOf(getMainLooper()).idle();
        shadowOf(app).clearStartedServices();
    }

    private void open(String installedVersion) throws Exception {
        // Changes the installed package's versionName, which UpdateHelper compares with the
        // record's 1.0.0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = installedVersion;
        TestHostActivity.open(Page.class, null);
        // Either outcome ends the wait: a dialog for an older install, or a saved bean when the
        // install is not older.
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() != null || UpdateUtil.getLocalUpdateBean() != null);
    }

    @Test
    public void newerVersionIsOfferedAndItsApkDownloaded() throws Exception {
        open("0.9.0");
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        // The test expects the download URL on this fixed loopback port.
        String url = "http://127.0.0.1:18090/pub/download/app.apk";
        assertEquals(url, start.getStringExtra("url"));

        // Start id 1 here; the second command later uses start id 2.
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(url, shadowOf(request).getUri().toString());
        File apk = new File(shadowOf(request).getDestination().getPath());
        assertTrue(apk.getPath().endsWith("jalmevan_taketout/jalmevan_takeout.apk"));
        // what the system's download manager does: fetch the url into the request's destination
        apk.getParentFile().mkdirs();
        // A plain OkHttp client fetches the real bytes so the completion handling finds a file at
        // the destination.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            Files.write(apk.toPath(), r.body().bytes());
        }

        // the stand-in's file is no package signed like this app: it is not installed, and the
        // service takes the next update request again
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        // Idles so the registered receiver handles the broadcast.
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // A second start command must issue a new download request, making the count 2.
        service.onStartCommand(start, 0, 2);
        assertEquals(2, downloads.getRequestCount());
    }

    @Test
    public void aPartAboveNineKeepsItsPlace() throws Exception {
        // 0.10.0 is still older than 1.0.0 because the first parts give 0 < 1, so the dialog must
        // show; a two-digit part must not change the comparison.
        open("0.10.0");
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void versionNotNewerIsSavedWithoutDialog() throws Exception {
        // The same version: no dialog is shown, and the fetched record is saved locally with
        // version 1.0.0.
        open("1.0.0");
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("1.0.0", UpdateUtil.getLocalUpdateBean().getUpdate_version());
    }
}
