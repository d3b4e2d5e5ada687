/*
 * Watches incoming SMS through a SmsContent observer that is registered once in onStart and
 * released in onDestroy. It takes the first run of exactly six digits in a non-empty message and
 * hands it to onReceived.
 */
package cn.com.jalmevan.base;

import android.os.Handler;
import android.text.TextUtils;

import cn.com.jalmevan.utils.SmsContent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseSmsActivity extends BaseActivity {

    private SmsContent content;
    SmsContent.OnReceiveListener onReceiveListener=new SmsContent.OnReceiveListener() {
        @Override
        public void onReceive(String message) {
            if (!TextUtils.isEmpty(message)) {
                // The lookarounds reject digits that belong to longer runs: "1234567" gives no
                // match, while "code:123456." gives "123456".
                Pattern continuousNumberPattern = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");
                Matcher m = continuousNumberPattern.matcher(message);
                while (m.find()) {
                    if (m.group().length() >= 6) {
                        // Only the first match is reported; later six-digit runs in the same
                        // message are ignored.
                        onReceived(m.group());
                        return;
                    }
                }
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // One observer for the activity's life: onStart runs again on each return, onDestroy
        // releases it.
        if (content == null) {
            content = new SmsContent(BaseSmsActivity.this, new Handler(),onReceiveListener);
            content.registerContentObserver();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        content.unregisterContentObserver();
    }

    /**
     * 短信已接收
     *
     * @param code
     */
    protected abstract void onReceived(String code);
}
