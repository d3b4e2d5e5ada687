// Stand-in for Xiaomi push's Logger: the push stand-in writes no log, so setting the logger does nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    public static void setLogger(Context context, LoggerInterface newLogger) {
    }
}
