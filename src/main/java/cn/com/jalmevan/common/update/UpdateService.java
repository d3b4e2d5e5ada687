/*
 * Downloads an APK with the system DownloadManager into a fixed file on external storage, then
 * starts the package installer if that file is signed like the running app. onCreate registers a
 * receiver for download-complete broadcasts, and onDestroy unregisters it. onStartCommand enqueues
 * one download at a time and uses myDownloadReference as the shared marker, where -1 means nothing
 * is pending. The receiver matches the finished ID against that marker, checks signatures,
 * installs, and clears the marker so a later start can enqueue again.
 */
package cn.com.jalmevan.common.update;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import cn.com.jalmevan.widget.toast.AlyToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class UpdateService extends Service {

    private DownloadManager downloadManager;
    private String url;
    /**
     * ID returned by enqueue for the pending download; -1 when none is pending, which lets
     * onStartCommand accept a new url.
     */
    private long myDownloadReference = -1;
    private final static String FILEROOT = "jalmevan_taketout";
    private final static String FILENAME = "jalmevan_takeout.apk";


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("UpdateService", "onCreate----------------");
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        IntentFilter intentfilter = new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(receiver, intentfilter);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("UpdateService", "onStartCommand----------------");
        // While a download is pending, further start requests are ignored, including their url
        // extra.
        if (myDownloadReference == -1) {

            // Clears any earlier APK at the destination before the new download writes there.
            delete();
            url = intent.getStringExtra("url");
            Uri uri = Uri.parse(url);
            Request request = new Request(uri);
            //下载中及下载完成后都在通知栏显示
            request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            //仅允许WiFi和移动网络下载，且不允许漫游状态下下载
            request.setAllowedNetworkTypes(Request.NETWORK_WIFI
                    | Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);
            request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), FILEROOT + File.separator + FILENAME)));
            try {
                // If enqueue throws, myDownloadReference stays -1, so the next start command tries
                // again.
                myDownloadReference = downloadManager.enqueue(request);
            } catch (Exception e) {
                AlyToast.show("无法下载内容，下载管理器已禁用");
            }
        }
        // With START_NOT_STICKY the service is not restarted with a null intent, which the url
        // lookup above depends on.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not outlive the service.
        unregisterReceiver(receiver);
        Log.d("UpdateService", "onDestroy----------------");
    }

    private void delete() {
        File root = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath(), FILEROOT);
        File file = new File(root, FILENAME);
        if (file.exists()) {
            file.delete();
        }
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts for other downloads also arrive here; only the one this
            // service enqueued is handled.
            long myDwonloadID = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (myDownloadReference == myDwonloadID) {
                // Must match the destination set by setDestinationUri and by
                // delete().
                String path = new StringBuilder(Environment
                        .getExternalStorageDirectory().getAbsolutePath())
                        .append(File.separator)
                        .append(FILEROOT).append(File.separator)
                        .append(FILENAME).toString();
                if (isSignedLikeApp(UpdateService.this, path)) {
                    install(UpdateService.this, path);
                }
                // Reset even when the signature check fails, so a later start command can enqueue
                // a fresh download.
                myDownloadReference = -1;
            }
        }
    };

    /**
     * True only when the archive parses, declares this app's package name, carries at least one
     * signature, and has a signature array equal, element by element and in order, to the
     * installed app's; any exception yields false.
     */
    private static boolean isSignedLikeApp(Context context, String filePath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && archive.signatures.length > 0
                    && installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns false without launching anything when the file is missing, empty or not a regular
     * file.
     */
    public static boolean install(Context context, String filePath) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        if ((file == null) || (file.length() <= 0) || !file.exists()
                || !file.isFile()) {
            return false;
        }

        i.setDataAndType(Uri.parse("file://" + filePath),
                "application/vnd.android.package-archive");
        // Required because the caller here is a Service, and starting an activity from a
        // non-Activity context needs a new task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        return true;
    }

    /**
     * Reports whether an activity resolves for the downloads list screen, as a sign the downloads
     * provider is present; false below Gingerbread or on any exception.
     */
    public boolean isDownloadManagerAlive() {
        boolean flag = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setClassName("com.android.providers.downloads.ui",
                        "com.android.providers.downloads.ui.DownloadList");
                List<ResolveInfo> list = getPackageManager()
                        .queryIntentActivities(intent,
                                PackageManager.MATCH_DEFAULT_ONLY);
                Log.d("Download", "List ize is " + list.size());
                if (list.size() > 0) {
                    flag = true;
                }
            }
        } catch (Exception e) {
        }
        return flag;
    }
}
