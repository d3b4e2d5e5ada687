/*
 * A ThreadPoolExecutor subclass that passes every constructor argument to its superclass and adds
 * no behavior; pool sizes, queue and rejection policy are all chosen by whoever constructs it.
 */
package cn.com.jalmevan.init;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 初始化任务的线程池
 */
public class InitThreadPool extends ThreadPoolExecutor {
    public InitThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                          BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
    }
}
