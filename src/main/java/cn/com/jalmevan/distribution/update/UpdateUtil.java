/*
 * Shows the update dialog that matches the server's is_update value. 1 is optional with an ignore
 * choice, 2 is optional, 3 is forced with no cancel button, and other values show nothing. Each
 * update button starts UpdateService with the APK url. isNewVersion compares a three-part dotted
 * version against the installed one.
 */
package cn.com.jalmevan.distribution.update;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.distribution.R;
import cn.com.jalmevan.utils.AppUtils;
import cn.com.jalmevan.utils.SharedPreferencesUtils;
import cn.com.jalmevan.widget.dialog.MyDialog;

/**
 * 显示版本更新对话框
 */

public class UpdateUtil {

	/**
	 * 根据更新类型显示更新对话框
	 * 
	 * @param mContext
	 * @param updateResponse
	 */
	public static void update(final Context mContext,
							  final UpdateResponse updateResponse) {
		View view;
		// The switch runs on the value returned by getIs_update, so a null result would throw.
		switch (updateResponse.getIs_update()) {
		case 1:
			final MyDialog dialogIgnore = new MyDialog(mContext, false);
			view=View.inflate(mContext,R.layout.dialog_version_ignore,null);
			view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, UpdateService.class);
					intent.putExtra("url", updateResponse.getApk_url());
					mContext.startService(intent);
					dialogIgnore.dismiss();
				}
			});
			view.findViewById(R.id.tv_ignore).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogIgnore.dismiss();
					// Saves the ignored version, which UpdateHelper compares before showing a
					// dialog again. The write is skipped when that version is already stored.
					if (!TextUtils
							.equals(
									SharedPreferencesUtils.getPreference(
											"Jalmevan_Update", "Jalmevan_Update",
											""), updateResponse
											.getUpdate_version())) {
						SharedPreferencesUtils.setPreferences("Jalmevan_Update",
								"Jalmevan_Update", updateResponse
										.getUpdate_version());
					}
				}
			});
			TextView tvIgnoreMessage=(TextView)view.findViewById(R.id.tv_message);
			tvIgnoreMessage.setText(updateResponse.getUpdate_reason());
			view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogIgnore.dismiss();
				}
			});
			dialogIgnore.showCenter(view);
			break;
		case 2:
			final MyDialog myDialog = new MyDialog(mContext, false);
			view=View.inflate(mContext,R.layout.dialog_update,null);
			view.findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, UpdateService.class);
					intent.putExtra("url", updateResponse.getApk_url());
					mContext.startService(intent);
					myDialog.dismiss();
				}
			});
			TextView tvMessage=(TextView)view.findViewById(R.id.tv_message);
			tvMessage.setText(updateResponse.getUpdate_reason());
			view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					myDialog.dismiss();
				}
			});
			myDialog.showCenter(view);
			break;
		case 3:
			final MyDialog myForceDialog = new MyDialog(mContext, false);
			view=View.inflate(mContext,R.layout.dialog_version_force,null);
			// The forced dialog is not dismissed here and has no cancel handler, so it stays on
			// screen while the download runs.
			view.findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, UpdateService.class);
					intent.putExtra("url", updateResponse.getApk_url());
					mContext.startService(intent);
				}
			});
			TextView tvForceMessage=(TextView)view.findViewById(R.id.tv_message);
			tvForceMessage.setText(updateResponse.getUpdate_reason());
			myForceDialog.showCenter(view);
			break;

		default:

			break;
		}
	}
	
	/**
	 * 新旧版本对比
	 * 
	 * @param ver
	 */
	public static boolean isNewVersion(String ver) {
		try {
			// Packs major.minor.patch into one int as major×1,000,000 + minor×1,000 + patch. For
			// example, "2.3.10" becomes 2003010 and beats "2.3.9" at 2003009. Parts of 1000 or
			// more spill into the next field, and parts after the third are ignored.
			String[] newVers = ver.split("\\.");
			int vercode = Integer.parseInt(newVers[0]) * 1000000
					+ Integer.parseInt(newVers[1]) * 1000
					+ Integer.parseInt(newVers[2]);
			/**当前应用版本名*/
			String[] currentVers = AppUtils.getVersionName().split("\\.");
			int currVer = Integer.parseInt(currentVers[0]) * 1000000
					+ Integer.parseInt(currentVers[1]) * 1000
					+ Integer.parseInt(currentVers[2]);
			// Equal or older versions return false. A null string, fewer than three parts or a
			// non-numeric part throws inside the try and also ends in false.
			if (vercode > currVer) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
