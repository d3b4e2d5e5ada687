/*
 * Application subclass that sets up the Sophix hot-fix SDK in attachBaseContext and asks it for
 * new patches in onCreate. It then stores itself as the global instance. In the process whose name
 * equals the package name, it posts the remaining start-up work to the main looper: setting the
 * debug flag, running the initMore hook and replacing the StrictMode VM policy. Any other process
 * only logs its pid and skips that work.
 */
package cn.com.jalmevan.common;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;

import cn.com.jalmevan.base.BaseApplication;
import cn.com.jalmevan.common.utils.InitUtils;
import cn.com.jalmevan.utils.AppUtils;
import cn.com.jalmevan.utils.LogUtils;
import cn.com.jalmevan.utils.NoNullUtils;

import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

public class JalmevanApp extends BaseApplication {
    /**
     * Assigned in onCreate, so getInstance returns null before that point.
     */
    private static JalmevanApp instance;

    public static JalmevanApp getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the SDK is initialized before
        // queryAndLoadNewPatch is called.
        initSophix();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SophixManager.getInstance().queryAndLoadNewPatch();
        instance = this;
        // Processes declared with a custom process name (e.g. a ":remote" suffix) get a name
        // different from the package name and skip initialization.
        if (getPackageName() != null && getPackageName().equals(NoNullUtils.getProcessName(this, android.os.Process
                .myPid()))) {
            // The handler is bound to the main thread's looper, so this work runs after onCreate
            // returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    InitUtils.setDebug(Config.isDebug);
                    initMore();
                    handleFileUriError();
                }
            });
        } else {
            LogUtils.e("其他进程启动,不做初始化操作:" + android.os.Process.myPid());
        }
    }

    /**
     * Empty hook that subclasses fill in; it runs only in the main process, after the debug flag
     * has been set.
     */
    protected void initMore() {

    }

    /**
     * 放宽 VmPolicy，避免使用 file:// Uri 时抛出 FileUriExposedException。
     */
    private void handleFileUriError() {
        // The policy set here is built from a builder with no detections enabled, so it replaces
        // any VM policy that was active before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            builder.detectFileUriExposure();
    }

    /**
     * 初始化阿里云的热修复
     */
    private void initSophix() {
        String appVersion = AppUtils.getVersionName(this);
        // The app's version name is passed to the SDK together with the context before initialize
        // is called.
        SophixManager.getInstance().setContext(this)
                .setAppVersion(appVersion)
                .setAesKey(null)
                .setEnableDebug(true)
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                        // 补丁加载回调通知
                        Log.i("code", "mode = "+ mode+"info = "+info);
                        // Each status code is only logged; no branch acts on the patch result.
                        if (code == 1) {
                            Log.i("code","表明补丁加载成功");
                        } else if (code == 12) {
                            Log.i("code","用户可以监听进入后台事件, 然后应用自杀");
                        } else if (code == 13) {
                            Log.i("code","内部引擎异常, 推荐此时清空本地补丁, 防止失败补丁重复加载");
                        } else {
                            Log.i("code"," 其它错误信息, 查看PatchStatus类说明");
                        }
                    }
                }).initialize();


    }

}
