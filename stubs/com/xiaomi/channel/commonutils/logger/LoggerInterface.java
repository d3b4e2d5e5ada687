// Stand-in for Xiaomi push's LoggerInterface (the app's log sink for the push client).
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
