/*
 * Checks the main screen's update flow from start to finish. With the installed versionName set
 * below the server's version, the start-up check shows a dialog, and its confirm button starts
 * UpdateService. The service queues a single DownloadManager request; the test performs that
 * download itself and broadcasts completion. The app must then start a package-install view intent
 * for the saved file, while an unchanged version shows no dialog at all.
 */
package cn.com.jalmevan.distribution;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.com.jalmevan.distribution.update.UpdateService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static cn.com.jalmevan.distribution.StartApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's update check against the stand-in's version data (1.0.0, is_update 1). */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    /**
     * One application instance is used for granting permissions, reading started services and
     * activities, and sending the completion broadcast.
     */
    private final Application app = StartApp.app();

    @Before
    public void grantStorage() {
        Riders.signIn("10001");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void olderInstalledVersionGetsDialogAndDownloadStarts() throws Exception {
        // Changing versionName on the package info is what makes the start-up check offer an
        // update; sameVersionShowsNothing leaves it as installed.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.10.0";
        Robolectric.buildActivity(StarMainActivity.class).setup();
        idle(1000);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题", ((TextView) d.findViewById(R.id.tv_message)).getText().toString());
        // Emptied first so that getNextStartedService returns the service started by the confirm
        // button and nothing started earlier.
        shadowOf(app).clearStartedServices();
        d.findViewById(R.id.tv_sure).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());

        // Robolectric only records startService intents, so the service is built from the recorded
        // intent and its start command is run by hand.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request is queued, and its URI must point at the server's apk path.
        assertEquals(1, dm.getRequestCount());
        String url = "http://127.0.0.1:18090/pub/download/app.apk";
        assertEquals(url, shadowOf(dm.getRequest(0)).getUri().toString());
        // what the system's download manager does: fetch the url into the request's destination
        File apk = new File(shadowOf(dm.getRequest(0)).getDestination().getPath());
        // The request's destination directory may not exist in the test file system, so it is
        // created before writing.
        apk.getParentFile().mkdirs();
        // The response is closed by try-with-resources after its body is written to the
        // destination path.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            Files.write(apk.toPath(), r.body().bytes());
        }
        // The completion broadcast carries download id 0, and the idle that follows lets the app's
        // receiver handle it.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        idle(0);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent must point at the very file written above, with the package-archive
        // MIME type and the view action.
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void sameVersionShowsNothing() {
        Robolectric.buildActivity(StarMainActivity.class).setup();
        idle(1000);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
