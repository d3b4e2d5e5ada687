/*
 * Handles runtime permission requests in three steps. requestPermission asks, first through a
 * rationale dialog when the system wants one. The activity's permission-result callback then
 * passes its arrays to isPermissionGranted. On refusal, PermissionDeniedDialog can tell the user
 * and close the activity. The requestId given to requestPermission comes back in that callback, so
 * the caller matches on it. The class is final with a private constructor, so it is used only
 * through its static members.
 */
package cn.com.jalmevan.distribution.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import cn.com.jalmevan.distribution.R;

/**
 * 定位等运行时权限的请求与结果判断
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * Asks for the permission. When the system wants a rationale first, a dialog explains it and
     * asks on OK.
     */
    public static void requestPermission(final FragmentActivity activity, final int requestId,
                                         final String permission, final boolean finishActivity) {
        // True when the user has refused before without choosing not to be asked again; the
        // explanation is then shown before the system prompt.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.permission_rationale_location)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestId);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel without finishActivity leaves the activity open and makes no
                            // request, so no result callback arrives.
                            if (finishActivity) {
                                activity.finish();
                            }
                        }
                    })
                    .show();
        } else {
            // No rationale is needed, so the system prompt opens directly; the answer reaches the
            // activity's onRequestPermissionsResult with requestId.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestId);
        }
    }

    /**
     * True only when the permission is among the results and was granted.
     */
    public static boolean isPermissionGranted(String[] grantPermissions, int[] grantResults, String permission) {
        // Walks the two parallel arrays and lets the first match decide. For example, permissions
        // [CAMERA, FINE_LOCATION] with results [GRANTED, DENIED] give false for FINE_LOCATION.
        // Empty arrays give false.
        for (int i = 0; i < grantPermissions.length; i++) {
            if (permission.equals(grantPermissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }

    /**
     * Tells that the location permission is missing; closes the activity on dismiss when asked to.
     */
    public static class PermissionDeniedDialog extends DialogFragment {
        private static final String ARGUMENT_FINISH_ACTIVITY = "finish";
        /**
         * Read back from the arguments in onCreateDialog, not passed to a constructor, so the
         * value survives the fragment being recreated.
         */
        private boolean mFinishActivity = false;

        public static PermissionDeniedDialog newInstance(boolean finishActivity) {
            Bundle arguments = new Bundle();
            arguments.putBoolean(ARGUMENT_FINISH_ACTIVITY, finishActivity);
            PermissionDeniedDialog dialog = new PermissionDeniedDialog();
            dialog.setArguments(arguments);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Requires creation through newInstance, which is what sets these arguments.
            mFinishActivity = getArguments().getBoolean(ARGUMENT_FINISH_ACTIVITY);
            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.location_permission_denied)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // getActivity is null once the fragment is detached, so the check skips finishing in
            // that case.
            if (mFinishActivity && getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
