// Stand-in for Xiaomi push's MiPushClient: no push service here, so registering and alias calls do nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unsetAlias(Context context, String alias, String category) {
    }
}
