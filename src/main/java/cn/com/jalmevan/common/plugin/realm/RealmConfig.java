/*
 * Initializes the Realm database library with the application context taken from whichever Context
 * the caller passes in.
 */
package cn.com.jalmevan.common.plugin.realm;

import android.content.Context;

import io.realm.Realm;

public class RealmConfig {
    /**
     * realm初始化
     */
    public static void init(Context context) {
        context=context.getApplicationContext();
        //realm init
        Realm.init(context);

    }
}
