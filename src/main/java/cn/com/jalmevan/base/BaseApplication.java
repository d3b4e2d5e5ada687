/*
 * Application base on MultiDexApplication; adds nothing to default startup.
 */
package cn.com.jalmevan.base;

import android.support.multidex.MultiDexApplication;

public class BaseApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
