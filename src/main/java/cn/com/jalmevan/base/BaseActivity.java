/*
 * Hosts one swappable fragment in a shared layout with an optional top banner and divider, and
 * passes Activity events on to that fragment. onCreate sets the layout, hands intent extras to
 * initBundle, shows getFragment() and registers a back-stack listener; after that, replace and
 * replaceCanBack swap the fragment in the replace container. A fragment stores a result with
 * setFragmentResult; a RESULT_OK result goes to the fragment that is current after the next
 * back-stack change, and if back leaves the Activity with an empty stack the result becomes the
 * Activity result instead. Runtime permission requests use request code 100 and keep their
 * callback in a field until onRequestPermissionsResult answers.
 */
package cn.com.jalmevan.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.utils.AllPermissionCallback;
import cn.com.jalmevan.utils.LogUtils;
import cn.com.jalmevan.utils.PermissionCallback;
import cn.com.jalmevan.utils.RunTimePermissionUtils;
import cn.com.jalmevan.widget.toast.AlyToast;
import cn.com.jalmevan.widget.topbanner.CstTopBanner;
import cn.com.comlibs.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class BaseActivity<T extends BaseFragment> extends FragmentActivity {
    public static final int PERMISSION_RECORD = 65;//录音
    public static final int PERMISSION_CAMERA = 66;//照相机
    public static final int PERMISSION_STORAGE = 67;//文件
    public static final int PERMISSION_LOCATION = 68;//定位
    public static final int PERMISSION_CALL = 69;//拨号



    private FragmentManager mFragmentManager;
    /**
     * Refreshed from getCurrentFragment on each back-stack change and back press; null when the
     * container is empty or holds a fragment that is not a BaseFragment.
     */
    private BaseFragment currentFragment;


    private CstTopBanner cstTopBanner;
    private View divider;
    /**
     * Both listeners are called on every onResume, if they are non-null.
     */
    private OnRefreshTokenListener onRefreshTokenListener;
    private OnRefreshTokenListener onLoadRemarkNameListListener;

    /**
     * Pending result from setFragmentResult. The default 0 equals Activity.RESULT_CANCELED, so it
     * means no result. The back-stack listener consumes and resets it; superOnBackPressed turns it
     * into the Activity result.
     */
    private int resultCode;
    private Bundle resultBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//在setContentView之前调用
        // Runs before the layout is set, so subclasses can still change the window here.
        onCreateMore();
        // When hasContentView is false, the findViewById lookups below return null unless
        // onCreateMore set a view.
        if (hasContentView()) {
            setContentView(getLayoutId());
        }

        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                // Runs before getFragment is called, so subclasses can use the extras when
                // building the first fragment.
                initBundle(getIntent().getExtras());
            }
        }

        mFragmentManager = getSupportFragmentManager();
        // Null if the layout lacks base_activity_layout; changeLayoutBg and removeTopBanner check
        // for that.
        layout = (LinearLayout) findViewById(R.id.base_activity_layout);

        cstTopBanner = (CstTopBanner) findViewById(R.id.base_activity_toolbar);
        divider = findViewById(R.id.base_activity_divider);

        // The first fragment gets no back-stack entry, so back from it reaches superOnBackPressed
        // with a count of 0 and leaves the Activity.
        replace(getFragment());

        // Example: fragment B calls setFragmentResult(RESULT_OK, b) and back pops it; A, now
        // current, gets onFragmentResult(-1, b). The fields are cleared in every case, so a result
        // is delivered at most once and a non-OK result is dropped.
        mFragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                LogUtils.d("onBackStackChanged");
                currentFragment = getCurrentFragment();
                if (currentFragment != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        currentFragment.onFragmentResult(resultCode, resultBundle);
                    }
                }

                resultCode = 0;
                resultBundle = null;
            }
        });
    }

    protected void onCreateMore() {
    }

    /**
     * Returning null leaves the container empty, because replace ignores a null fragment.
     */
    protected abstract Fragment getFragment();

    protected boolean hasContentView() {
        return true;
    }

    /**
     * A custom layout still needs base_activity_replace for replace and getCurrentFragment; the
     * other ids are looked up but may be absent.
     */
    public int getLayoutId() {
        return R.layout.base_activity;
    }

    /**
     * When true, replace slides the new fragment in from the right and the old one out to the
     * left, reversed on pop.
     */
    protected boolean isFragmentAnimIn(){
        return true;
    }

    protected LinearLayout layout;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        onRefresh();
        MobclickAgent.onResume(this);
    }



    private void onRefresh() {
        if (onRefreshTokenListener != null) {
            onRefreshTokenListener.onRefresh();
        }
        if (onLoadRemarkNameListListener != null) {
            onLoadRemarkNameListListener.onRefresh();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 非必要不需要实现
     */
    protected String getPageName() {
        return null;
    }

    protected void initBundle(Bundle bundle) {

    }

    public BaseFragment getCurrentFragment() {
        Fragment fragment = mFragmentManager.findFragmentById(R.id.base_activity_replace);
        if (fragment == null || !(fragment instanceof BaseFragment)) {
            fragment = null;
        }
        return (BaseFragment) fragment;
    }

    public void replace(Fragment fragment) {
        replace(fragment, null);
    }

    public void replace(Fragment fragment, String tag) {
        replace(fragment, tag, false);
    }

    /**
     * A null or empty tag becomes a random UUID, so each untagged fragment gets a distinct tag and
     * back-stack name. Only canBack adds a back-stack entry; without it, back does not return to
     * the replaced fragment. commitAllowingStateLoss lets this run after onSaveInstanceState, but
     * the change can then be lost on restore.
     */
    public void replace(Fragment fragment, String tag, boolean canBack) {
        if (fragment != null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            if(isFragmentAnimIn()) {
                ft.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out);
            }
            if (TextUtils.isEmpty(tag)) {
                tag = UUID.randomUUID().toString();
            }
            ft.replace(R.id.base_activity_replace, fragment, tag);
            if (canBack) {
                ft.addToBackStack(tag);
            }
            ft.commitAllowingStateLoss();
        }
    }

    public void replaceCanBack(Fragment fragment, String tag) {
        replace(fragment, tag, true);
    }

    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        // Example: exitTime starts at 0, so the first press always shows the toast and records
        // time t. A second press at t+1500 ms is within 2000 ms, so the Activity goes back, clears
        // Constant.appRunning and ends the process with System.exit(0); a second press at t+2500
        // ms only shows the toast again.
        if (isCanBackToast()) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                showBackWaringToast();
                exitTime = System.currentTimeMillis();
            } else {
                superOnBackPressed();
                Constant.appRunning = false;
                System.exit(0);
            }
        } else {
            // The fragment gets the first chance; if onFragmentBackPressd returns true, the
            // Activity does nothing more.
            currentFragment = getCurrentFragment();
            if (currentFragment == null || !currentFragment.onFragmentBackPressd()) {
                superOnBackPressed();
            }
        }
    }

    /**
     * 是否需要双击退出，如果需要的话
     * 第一次点击会弹出一个Toast，如果2s内存第2次，则退出应用
     */
    protected boolean isCanBackToast() {
        return false;
    }

    protected void showBackWaringToast() {
        AlyToast.show(R.drawable.app_toast_failure, getString(R.string.app_exit));
    }

    public void superOnBackPressed() {
        LogUtils.d("BaseActivity", "superOnBackPressed:" + resultCode + "---" + mFragmentManager.getBackStackEntryCount());
        // Only with an empty stack does back leave the Activity, so only then does the pending
        // result become the Activity result. RESULT_CANCELED sets nothing, and a null bundle gives
        // a null Intent: setFragmentResult(RESULT_OK, null) then back gives setResult(-1, null).
        if (mFragmentManager.getBackStackEntryCount() == 0) {
            if (resultCode != Activity.RESULT_CANCELED) {
                Intent intent=null;
                if(resultBundle!=null){
                    intent=new Intent();
                    intent.putExtras(resultBundle);
                }
                setResult(resultCode, intent);
            }
        }
        super.onBackPressed();

        // The same reverse slide that close() uses.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * Delivers nothing itself; the back-stack listener or superOnBackPressed reads these fields
     * later. A second call before then overwrites the first.
     */
    public void setFragmentResult(int resultCode, Bundle resultBundle) {
        this.resultCode = resultCode;
        this.resultBundle = resultBundle;
    }

    public void close() {
        supportFinishAfterTransition();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    public CstTopBanner getCstTopBanner() {
        return cstTopBanner;
    }

    public View getDivider() {
        return divider;
    }

    public void changeLayoutBg(int resId) {
        if (layout != null) {
            layout.setBackgroundColor(getResources().getColor(resId));
        }
    }


    /**
     * Detaches the views but keeps the fields, so getCstTopBanner and getDivider still return the
     * removed views.
     */
    public void removeTopBanner() {
        if (layout != null) {
            if (cstTopBanner != null) {
                layout.removeView(cstTopBanner);
            }
            if (divider != null) {
                layout.removeView(divider);
            }
        }
    }


    /**
     * Hidden views use GONE, so they take no space in the layout.
     */
    protected void setViewVisible(View v, boolean visible) {
        if (v != null) {
            if (visible) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A fragment's own request (its index in the upper 16 bits) goes back to that fragment
        // through super; other results reach only fragments that are added, visible and have the
        // user-visible hint set.
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode >> 16 is 0 only when the upper bits are empty: 5 >> 16 is 0, so visible
        // fragments get code 5, while 0x10005 >> 16 is 1, so the loop is skipped.
        if (mFragmentManager != null && (requestCode >> 16) == 0) {
            List<Fragment> frags = mFragmentManager.getFragments();
            if (frags != null && frags.size() > 0) {
                for (Fragment f : frags) {
                    if (f != null && f.isAdded() && f.isVisible() && f.getUserVisibleHint()) {
                        f.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        LogUtils.d("ygd", getClass().getSimpleName());
        super.onRestart();
        // Forwards the Activity's restart to the fragment in the container.
        Fragment fragment = getCurrentFragment();
        if (fragment != null && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onRestart();
        }
        if (isCheckYYB()) {

        }
    }


    protected boolean isCheckYYB() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && mFragmentManager != null) {
                List<Fragment> frags = mFragmentManager.getFragments();
                if (frags != null && frags.size() > 0) {
                    for (Fragment f : frags) {
                        // The new intent's extras go to every added, visible BaseFragment. A null
                        // bundle or an empty fragment list means nothing is delivered.
                        if (f != null && f.isAdded() && (f instanceof BaseFragment) && f.isVisible()) {
                            ((BaseFragment) f).onNewIntent(bundle);
                        }
                    }
                }
            }
        }
    }

    public Fragment instantiateFragment(Class<Fragment> clazz) {
       // The new fragment gets the Activity's intent extras as its arguments, or null if the
       // intent had none.
       return Fragment.instantiate(this,clazz.getName(),getIntent().getExtras());
    }

    /**
     * Prefixes the failure toast: a hint of "camera" gives "camera失败, 请到手机设置里设置该权限".
     */
    private String permissionHint;
    private PermissionCallback permissionCallback;
    AllPermissionCallback allPermissionCallback;

    public void setPermissionHint(String permissionHint) {
        this.permissionHint = permissionHint;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Code 100 is what both performCodeWithPermission overloads request with; other codes go
        // to super. When both callbacks are set, only permissionCallback is answered. It is
        // cleared after one answer, and permissionHint is cleared only on failure.
        if (requestCode == 100) {
            if (permissionCallback != null) {
                if (RunTimePermissionUtils.verifyPermissions(grantResults)) {
                    permissionCallback.onPermissionSucess();
                    permissionCallback = null;
                } else {
                    AlyToast.show(permissionHint + "失败, 请到手机设置里设置该权限");
                    permissionCallback.onPermissionFailure();
                    permissionCallback = null;
                    permissionHint = null;
                }
            } else if (allPermissionCallback != null) {
                // Each permission is reported with its own grant result.
                for (int i = 0; i < grantResults.length; i++) {
                    // allPermissionCallback is never cleared here, so it also answers later
                    // code-100 results that permissionCallback does not take.
                    allPermissionCallback.onPermissionSuccess(permissions[i], RunTimePermissionUtils.verifyPermissions(new int[]{grantResults[i]}));
                }
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void performCodeWithPermission(@NonNull Activity activity, @NonNull String permissionDes, PermissionCallback runnable,
                                          @NonNull String... permissions) {
        // An empty permission list returns before anything is stored, so the callback is never
        // called.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        permissionCallback = runnable;
        permissionHint = permissionDes;
        // Below M, or when everything is already granted, the callback runs at once and is not
        // kept. Otherwise it is stored and answered in onRequestPermissionsResult, replacing any
        // pending callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !RunTimePermissionUtils.checkPermissionGranted(activity, permissions)) {
            RunTimePermissionUtils.requestPermission(activity, permissionDes, 100, permissions);
        } else {
            permissionCallback = null;
            if (runnable != null) {
                runnable.onPermissionSucess();
            }
        }
    }

    public void performCodeWithPermission(@NonNull Activity activity, @NonNull String permissionDes, AllPermissionCallback runnable,
                                          @NonNull String... permissions) {
        if (permissions == null || permissions.length == 0) {
            return;
        }

        // Permissions that are already granted are reported at once as true, in the map's
        // iteration order. Only the denied ones are passed to requestAllPermission together with
        // the callback. Below M, every permission is reported as true without a request.
        allPermissionCallback = runnable;
        permissionHint = permissionDes;

        List<String> permissionDenied = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Map<String, Boolean> map = RunTimePermissionUtils.checkAllPermissionGranted(activity, permissions);
            for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                if (!entry.getValue()) {
                    permissionDenied.add(entry.getKey());
                } else {
                    runnable.onPermissionSuccess(entry.getKey(), entry.getValue());
                }
            }

            if (!permissionDenied.isEmpty()) {
                RunTimePermissionUtils.requestAllPermission(activity, permissionDes, 100, permissionDenied.toArray(new String[0]), runnable);
            }
        } else {
            for (String permission : permissions) {
                runnable.onPermissionSuccess(permission, true);
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // An exception thrown while restoring is printed and dropped, so onCreate's state stays in
        // place and the Activity keeps running.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showError() {
        // Does nothing when the layout has no errorTV view.
        if (findViewById(R.id.errorTV) != null) {
            findViewById(R.id.errorTV).setVisibility(View.VISIBLE);
        }
    }
}
