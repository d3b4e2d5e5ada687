/*
 * Formats playback positions for display.
 */
package cn.com.jalmevan.video;

import java.util.Locale;

public class PlayMediaUtil {

    /**
     * 毫秒转 "mm:ss"，满一小时为 "h:mm:ss"
     */
    public static String stringForTime(int timeMs) {
        // Negative input clamps to 0, and leftover milliseconds are dropped. For example,
        // 3,725,999 ms is 3725 s, which gives hours 1, minutes 2, seconds 5, so "1:02:05".
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
