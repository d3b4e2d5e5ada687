/*
 * Runs background tasks on one shared pool held in static fields. getInstance builds the pool
 * once, with a 100-slot queue and a rejection handler that does nothing. Any execute call must
 * come after it, because executor is only assigned there. Each submitted Runnable or Callable is
 * mapped to its Future so cancel can find it later. Every public method synchronizes on the class.
 */
package cn.com.jalmevan.init;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 初始化线程池管理器
 */
public class InitPoolManager
{
    /**
     * 当前线程池大小
     */
    private static int CORE_POOL_SIZE = 2;
    /**
     * 最大线程池大小
     */
    private static int MAX_POOL_SIZE = 2;
    private static final int KEEP_ALIVE_TIME = 10; // seconds
    /**
     * 初始化线程池管理器
     */
    private static InitPoolManager instance;
    /**
     * 线程池对象
     */
    private static ExecutorService executor;
    /**
     * 缓冲大小
     */
    private static final int WORK_QUEUE_SIZE = 100;
    /**
     * The pool uses this as its waiting queue; cancelWaitingTask and cancelAll read it and remove
     * from it directly.
     */
    private static ArrayBlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(
            WORK_QUEUE_SIZE);
    /**
     * 所有任务的Future对象，删除时用
     */
    private static Map<Runnable, Future> taskFutures = new HashMap<Runnable, Future>();
    /**
     * Futures of submitted Callables; only cancelAll removes entries from this map.
     */
    private static Map<Callable, Future> taskFutureCalls = new HashMap<Callable, Future>();
    /**
     * 任务数超出限制时的处理，直接忽略
     */
    private static final RejectedExecutionHandler handler = new RejectedExecutionHandler()
    {
        @Override
        public void rejectedExecution(final Runnable r,
                final ThreadPoolExecutor executor)
        {
        }
    };

    /**
     * 获取初始化线程池管理器
     *
     * @return InitPoolManager 初始化线程池管理器
     */
    public static synchronized InitPoolManager getInstance()
    {
        if (instance == null)
        {
            instance = new InitPoolManager();
            executor = new InitThreadPool(CORE_POOL_SIZE, MAX_POOL_SIZE,
                    KEEP_ALIVE_TIME, TimeUnit.SECONDS, workQueue, handler);
        }
        return instance;
    }

    /**
     * 获取初始化线程池管理器 并设置 线程池大小
     *
     * @param poolSize 线程池大小
     * @return InitPoolManager 初始化线程池管理器
     */
    public static synchronized InitPoolManager getInstance(int poolSize)
    {
        // Pool size applies only when the instance is first created. Example: getInstance(0) on
        // first use gives 1 thread, and a later getInstance(8) still leaves it at 1.
        if (instance == null)
        {
            if (poolSize < 1)
                poolSize = 1;
            MAX_POOL_SIZE = poolSize;
            CORE_POOL_SIZE = poolSize;
            instance = new InitPoolManager();
            executor = new InitThreadPool(CORE_POOL_SIZE, MAX_POOL_SIZE,
                    KEEP_ALIVE_TIME, TimeUnit.SECONDS, workQueue, handler);
        }
        return instance;
    }

    /**
     * 执行一个线程任务 并返回一个该任务的Future对象
     *
     * @param callable 任务
     */
    public static synchronized <T> Future<T> execute(Callable<T> callable)
    {
        Future<T> f = null;
        if (callable != null)
        {
            f = executor.submit(callable);
            taskFutureCalls.put(callable, f);
        }
        return f;
    }

    /**
     * 执行一个线程任务
     *
     * @param runnable 任务
     */
    public static synchronized void execute(Runnable runnable)
    {
        if (runnable != null)
        {
            Future f = executor.submit(runnable);
            // The stored Future lets cancel(Runnable) reach the task later; entries leave this map
            // only through cancellation, not when the task finishes.
            taskFutures.put(runnable, f);
        }
    }

    /**
     * 执行一个线程任务组
     *
     * @param runnables 任务
     */
    public static synchronized void execute(List<Runnable> runnables)
    {
        if (runnables != null)
        {
            for (Runnable runnable : runnables)
            {
                execute(runnable);
            }
        }
    }

    /**
     * 取消该线程任务
     */
    public static synchronized void cancel(Runnable runnable)
    {
        if (runnable != null)
        {
            // A task found in taskFutures is cancelled through its Future; otherwise it is looked
            // for in the waiting queue.
            if (taskFutures.containsKey(runnable))
                cancelWorkingTask(runnable);
            else
                cancelWaitingTask(runnable);
        }
    }

    /**
     * 取消正在执行的任务
     */
    private static void cancelWorkingTask(Runnable runnable)
    {
        Future f = taskFutures.get(runnable);
        // This resolves to the private cancel(Future) overload, which interrupts a running task
        // and drops its map entry.
        cancel(f);
    }

    /**
     * 取消等待的任务
     */
    private static void cancelWaitingTask(Runnable runnable)
    {
        // When the task is not in the queue, this falls back to cancelling through its stored
        // Future, which does nothing if none was stored.
        if (workQueue.contains(runnable))
        {
            workQueue.remove(runnable);
        } else
        {
            cancelWorkingTask(runnable);
        }
    }

    /**
     * 取消所有的任务
     */
    public static synchronized void cancelAll()
    {
        for (Runnable task : workQueue)
        {
            cancelWaitingTask(task);
        }
        workQueue.clear();

        // cancel(Future) removes entries from taskFutures, so iterate over a copy
        Set<Runnable> runnables = new HashSet<Runnable>(taskFutures.keySet());
        for (Runnable task : runnables)
        {
            Future f = taskFutures.get(task);
            cancel(f);
        }
        taskFutures.clear();

        // The live key set can be iterated here because cancel(Future) changes only taskFutures,
        // never taskFutureCalls.
        Set<Callable> callRunnables = taskFutureCalls.keySet();
        for (Callable task : callRunnables)
        {
            Future f = taskFutureCalls.get(task);
            cancel(f);
        }
        taskFutureCalls.clear();
    }

    private static void cancel(Future f)
    {
        if (f == null)
            return;
        // cancel(true) interrupts the task's thread if it is already running; a task that has
        // already finished is left as it is.
        f.cancel(true);
        Set<Runnable> runnables = taskFutures.keySet();
        for (Runnable task : runnables)
        {
            // Breaking right after remove ends the loop before the changed key set is read again.
            if (f == taskFutures.get(task))
            {
                taskFutures.remove(task);
                break;
            }
        }
    }

    /**
     * 取消任务
     */
    public static synchronized void cancel(Callable callable)
    {
        if (callable != null)
        {
            if (taskFutureCalls.containsKey(callable))
                cancelWorkingTask(callable);
            else
                cancelWaitingTask(callable);
        }
    }

    /**
     * 取消正在执行的任务
     */
    private static void cancelWorkingTask(Callable callable)
    {
        Future f = taskFutureCalls.get(callable);
        cancel(f);
    }

    /**
     * 取消等待的任务
     */
    private static void cancelWaitingTask(Callable callable)
    {
    }
}
