/*
 * Service that downloads an APK from the "url" extra through the system DownloadManager to a fixed
 * file on external storage, then opens the package installer when that download completes.
 * onStartCommand enqueues the request and stores its id in myDownloadReference. The receiver,
 * registered in onCreate and unregistered in onDestroy, compares completion broadcasts against
 * that id. The same fixed path is used for deleting, downloading and installing.
 */
package cn.com.jalmevan.distribution.update;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import cn.com.jalmevan.widget.toast.AlyToast;

import java.io.File;
import java.util.List;

/**
 * 升级系统所需要下载的service
 *
 */
public class UpdateService extends Service {
	private static final String FILENAME = "jalmevan.apk";
	private static final String FILEROOT = "jalmevan";
	private DownloadManager downloadManager;
	/**
	 * -1 means no download in flight. It holds the enqueue id until completion and is reset
	 * afterwards, and it stays -1 if enqueue throws so a later start can retry.
	 */
	private long myDownloadReference = -1;
	private String url;// 升级的下载url

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("UpdateService", "onCreate----------------");
		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		IntentFilter filter = new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		registerReceiver(receiver, filter);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("UpdateService", "onStartCommand----------------");
		// Further start commands while a download is pending are ignored, so pressing update
		// repeatedly enqueues only one download.
		if (myDownloadReference == -1) {
			// Removes an earlier APK first, because the receiver installs whatever file sits at
			// the fixed path.
			delete();
			url = intent.getStringExtra("url");
			Uri uri = Uri.parse(url);
			DownloadManager.Request request = new DownloadManager.Request(uri);
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
					| DownloadManager.Request.NETWORK_WIFI);
			request.setAllowedOverRoaming(false);
			// Resolves to <external storage>/jalmevan/jalmevan.apk, the same path rebuilt in the
			// receiver and in delete().
			request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), FILEROOT + File.separator + FILENAME)));
			try {
				myDownloadReference = downloadManager.enqueue(request);
			} catch (Exception e) {
				AlyToast.show("无法下载内容，下载管理器已禁用");
			}
		}
		// START_NOT_STICKY keeps the system from restarting the service with a null intent after
		// it is killed.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		Log.d("UpdateService", "onDestroy----------------");
	}

	// 下载完成的广播
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing id extra yields -1, and ids of downloads started elsewhere do not match,
			// so those broadcasts are ignored.
			long reference = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			if (myDownloadReference == reference) {
				String apkFilePath = new StringBuilder(Environment
						.getExternalStorageDirectory().getAbsolutePath())
						.append(File.separator).append(FILEROOT)
						.append(File.separator).append(FILENAME).toString();
				install(UpdateService.this, apkFilePath);
				// Resets to idle so the next start command can download again.
				myDownloadReference = -1;
			}
		}
	};

	private void delete() {
		File file = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath(), FILEROOT);
		File app = new File(file, FILENAME);
		if (app.exists()) {
			app.delete();
		}
	}

	/**
	 * 开始安装
	 * 
	 * @param context
	 * @param filePath
	 * @return
	 */
	public static boolean install(Context context, String filePath) {
		// Returns false without starting anything when the path is missing, empty or not a regular
		// file. NEW_TASK is required because the caller here is a service, not an activity.
		Intent i = new Intent(Intent.ACTION_VIEW);
		File file = new File(filePath);
		if ((file == null) || (!file.exists()) || (file.length() <= 0)
				|| (!file.isFile())) {
			return false;
		}

		i.setDataAndType(Uri.parse("file://" + filePath),
				"application/vnd.android.package-archive");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
		return true;

	}

	/**
	 * 判断DownloadManager是否启用
	 * 
	 * @return
	 */
	public boolean isDownloadManagerAlive() {
		// Reports whether the system downloads UI activity resolves as a launcher entry, and
		// returns false below Gingerbread or on any exception.
		boolean result = false;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setClassName("com.android.providers.downloads.ui",
						"com.android.providers.downloads.ui.DownloadList");
				List<ResolveInfo> list = this.getPackageManager()
						.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				Log.d("Download", "List ize is " + list.size());
				if (list.size() > 0) {
					result = true;
				}
			}

		} catch (Exception e) {
		}

		return result;
	}

}
