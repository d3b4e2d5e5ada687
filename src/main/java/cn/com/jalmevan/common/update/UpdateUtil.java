/*
 * Stores the server's update descriptor as JSON in preferences and compares its version with the
 * installed one. It then shows the update prompt, whose confirm button starts UpdateService with
 * the APK url. Both update and save write the same preferences file and key, which
 * getLocalUpdateBean reads back.
 */
package cn.com.jalmevan.common.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.utils.AppUtils;
import cn.com.jalmevan.utils.SharedPreferencesUtils;

public class UpdateUtil{
    public static void update(final Context mContext, final UpdateResponse updateResponse) {
        // Same write as save(), so calling save and then update stores the identical JSON twice.
        SharedPreferencesUtils.setPreferences("Jalmevan_Update", "phonenum", Constant.gson.toJson(updateResponse));
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("新版本提醒");
        builder.setMessage(updateResponse.getUpdate_reason());
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mContext, UpdateService.class);
                // UpdateService reads this "url" extra in onStartCommand.
                intent.putExtra("url", updateResponse.getApk_url());
                mContext.startService(intent);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public static void save(Context mContext, UpdateResponse updateResponse) {
        SharedPreferencesUtils.setPreferences("Jalmevan_Update", "phonenum", Constant.gson.toJson(updateResponse));
    }

    /**
     * 判断本地anlaiye与服务器anlaiye版本号大小
     *
     * @param nowVer 服务器anlaiye版本号
     * @return 服务器版本号大于本地版本号返回true,否则返回false
     */
    public static boolean isNewVersion(String nowVer) {
        try {
            String[] v1 = nowVer.split("\\.");
            // Parts are weighted 1000000/1000/1, so each part up to 999 stays in its place: "2.1.3"
            // gives 2001003 and "1.10.0" gives 1010000, above "1.9.9" at 1009009.
            int version1 = Integer.parseInt(v1[0]) * 1000000 + Integer.parseInt(v1[1]) * 1000 + Integer.parseInt(v1[2]);
            String jalmevanV = AppUtils.getVersionName();
            String[] v2 = jalmevanV.split("\\.");
            int version2 = Integer.parseInt(v2[0]) * 1000000 + Integer.parseInt(v2[1]) * 1000 + Integer.parseInt(v2[2]);
            // Strictly greater, so equal versions return false.
            if (version1 > version2) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static UpdateResponse getLocalUpdateBean() {
        // Returns null when nothing has been stored or the stored text fails to parse.
        String strUpdateBean = SharedPreferencesUtils.getPreference("Jalmevan_Update", "phonenum", null);
        UpdateResponse updateBean = null;
        try {
            updateBean = Constant.gson.fromJson(strUpdateBean, UpdateResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updateBean;
    }

}
