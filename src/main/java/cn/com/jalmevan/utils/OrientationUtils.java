package cn.com.jalmevan.utils;

import android.content.Context;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Useful static methods for querying the orientation.
 *
 * State captured is 'at time of call', and so the results are
 * guaranteed only for the instant of the call.
 */
public class OrientationUtils {

    /**
     * Determines if the screen orientation is landscape.
     * @param context Context used to query the WindowManager.
     * @return True if orientation is landscape, false otherwise.
     */
    static public boolean isLandscape(Context context) {
        // Rotation is measured from the device's natural orientation, not from the screen's aspect.
        boolean result = false;
        switch (getOrientation(context)) {
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                result = true;
                break;
        }

        return result;
    }
    /**
     * Determines if the screen orientation is portrait.
     * @param context Context used to query the WindowManager.
     * @return True if orientation is portrait, false otherwise.
     */
    static public boolean isPortait(Context context) {
        boolean result = false;
        switch (getOrientation(context)) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                result = true;
                break;
        }
        return result;
    }

    /**
     * Gets the screen orientation.
     * @param context Context used to query the WindowManager.
     * @return integer from Display (ROTATION_0, _90, _180 or _270).
     */
    static public int getOrientation(Context context) {
        // Falls back to ROTATION_0 when the context, the WindowManager or the display is null, so
        // isPortait reports true in those cases.
        int orientation = Surface.ROTATION_0;
        if (context != null) {
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    orientation = display.getOrientation();
                }
            }
        }
        return orientation;
    }

}
