/*
 * Reads and sets the music-stream volume and the screen brightness through the activity's audio
 * manager, content resolver and window. The constructor captures these three handles once. Each
 * method checks the handle it needs. When the activity was null, the getters return fixed
 * fallbacks and the setters do nothing.
 */
package cn.com.jalmevan.widget.video;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/*
 * 调整音量，亮度
 */
public class AdjustUtils {

    private AudioManager mAudioManager;

    private ContentResolver mContentResolver;


    private Window mWindow;

    /**
     * A null activity leaves all three fields null, so getMaxVolume returns 10, getCurrerntVolume
     * returns 5 and getCurrentBright returns 127.
     */
    public AdjustUtils(Activity activity) {
        if (activity != null) {
            mAudioManager = (AudioManager) activity
                    .getSystemService(Context.AUDIO_SERVICE);
            mContentResolver = activity.getContentResolver();
            mWindow = activity.getWindow();
        }
    }

    /**
     * Clamps to the range 0..getMaxVolume() before setting; e.g. with a maximum of 15, 20 becomes
     * 15 and -3 becomes 0. Flag 0 sets the level without showing volume UI or playing a sound.
     */
    public void adjustVolum(int volum) {
        if (mAudioManager != null) {
            if (volum > getMaxVolume())
                volum = getMaxVolume();
            if (volum < 0)
                volum = 0;
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volum, 0);
        }

    }

    /**
     * Moves one system step up and plays the feedback sound; adjustLower does the same downward.
     */
    public void adjustRaise() {
        if (mAudioManager != null) {
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_PLAY_SOUND);
        }

    }

    public void adjustLower() {
        if (mAudioManager != null) {
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_PLAY_SOUND);
        }

    }

    public int getMaxVolume() {
        return mAudioManager == null ? 10 : mAudioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getCurrerntVolume() {
        return mAudioManager == null ? 5 : mAudioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Matches the 0 to 255 scale of the system brightness setting and the divisor used in
     * adjustBright.
     */
    public int getMaxBright() {
        return 255;
    }

    public int getCurrentBright() {
        int bright = 127;
        if (mContentResolver != null) {
            try {
                // If the setting is missing, the exception is only printed and the fallback 127 is
                // returned.
                bright = Settings.System.getInt(mContentResolver,
                        Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
        return bright;
    }

    public void adjustBright(int value) {
        if (mContentResolver == null || mWindow == null) return;
        // Only a floor is applied; e.g. 10 becomes 20, which the window receives as 20/255, about
        // 0.078.
        if (value < 20) value = 20;
        // The system-wide setting is written first where the app may write settings, then the
        // window override below so the change shows right away.
        try {
            Settings.System.putInt(mContentResolver,
                    Settings.System.SCREEN_BRIGHTNESS,
                    value);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        WindowManager.LayoutParams layoutpars = mWindow.getAttributes();
        layoutpars.screenBrightness = value / 255f;
        mWindow.setAttributes(layoutpars);

    }

}
