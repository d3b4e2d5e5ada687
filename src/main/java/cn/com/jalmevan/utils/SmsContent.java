/*
 * Watches the SMS content provider and, on each change, queries the inbox newest-first and hands
 * the body of the first row to the listener. The Handler given to the constructor decides which
 * thread onChange runs on. Callers start watching with registerContentObserver and stop with
 * unregisterContentObserver, and the Activity supplies the ContentResolver for all three steps.
 */
package cn.com.jalmevan.utils;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

/**
 * 监听短信库变化，把最新一条收件箱短信内容交给 OnReceiveListener
 */
public class SmsContent extends ContentObserver {

    public interface OnReceiveListener {
        void onReceive(String message);
    }

    private final Activity activity;
    private final OnReceiveListener listener;

    public SmsContent(Activity activity, Handler handler, OnReceiveListener listener) {
        super(handler);
        this.activity = activity;
        this.listener = listener;
    }

    public void registerContentObserver() {
        // Descendants are included, so a change anywhere under the sms path fires onChange, which
        // then delivers the newest inbox body again.
        activity.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, this);
    }

    public void unregisterContentObserver() {
        activity.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"body"}, null, null, "date desc");
            // Nothing is delivered when the inbox is empty or no listener was given; only the
            // newest row by date is read.
            if (cursor != null && cursor.moveToFirst() && listener != null) {
                listener.onReceive(cursor.getString(cursor.getColumnIndex("body")));
            }
        } catch (Exception e) {
            // 没有读短信权限
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
    }
}
