/*
 * Collects navigation extras in a Bundle through a fluent Builder and then opens either a fragment
 * route or an activity route. For a fragment route, a CommonActivity subclass is started with the
 * extras plus the route path under KEY_PATH; the host reads the path back to resolve the fragment.
 * An activity route goes straight to ARouter with the same extras. The singleton keeps no state,
 * and each build call starts a fresh Builder with an empty bundle.
 */
package cn.com.jalmevan.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens routed fragments inside a host activity (a CommonActivity subclass), and routed
 * activities directly through ARouter.
 */
public class FRouter {
    /**
     * Extra holding the fragment route path in the host's intent.
     */
    public static final String KEY_PATH = "key-fragment-path";
    /**
     * Route opened by navigationLogin.
     */
    private static final String LOGIN_PATH = "/distribution/starLogin";

    private static final FRouter instance = new FRouter();

    private FRouter() {
    }

    public static FRouter getInstance() {
        return instance;
    }

    /**
     * Goes to the fixed login route through ARouter with no extras.
     */
    public void navigationLogin(Context context) {
        ARouter.getInstance().build(LOGIN_PATH).navigation(context);
    }

    public Builder build(String path) {
        return new Builder(path);
    }

    public static class Builder {
        private final String path;
        /**
         * Collects the values of every with* call until one of the navigation methods sends them.
         */
        private final Bundle bundle = new Bundle();

        private Builder(String path) {
            this.path = path;
        }

        public Builder withString(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        public Builder withBoolean(String key, boolean value) {
            bundle.putBoolean(key, value);
            return this;
        }

        public Builder withInt(String key, int value) {
            bundle.putInt(key, value);
            return this;
        }

        public Builder withParcelable(String key, Parcelable value) {
            bundle.putParcelable(key, value);
            return this;
        }

        /**
         * Copies all entries of extras over any keys of the same name set earlier; null adds
         * nothing.
         */
        public Builder with(Bundle extras) {
            if (extras != null) {
                bundle.putAll(extras);
            }
            return this;
        }

        /**
         * Starts host, which shows the fragment routed under this path with these extras.
         */
        public void navigation(Activity activity, Class<? extends CommonActivity> host) {
            navigation(activity, host, -1);
        }

        /**
         * The path is put after the bundle, so an extra named KEY_PATH in the bundle is replaced
         * by the route path. With the requestCode of -1 from the two-argument form,
         * startActivityForResult acts as a plain start and delivers no result.
         */
        public void navigation(Activity activity, Class<? extends CommonActivity> host, int requestCode) {
            Intent intent = new Intent(activity, host);
            intent.putExtras(bundle);
            intent.putExtra(KEY_PATH, path);
            activity.startActivityForResult(intent, requestCode);
        }

        /**
         * Opens the activity routed under this path with these extras.
         */
        public void navigation(Context context) {
            ARouter.getInstance().build(path).with(bundle).navigation(context);
        }
    }
}
