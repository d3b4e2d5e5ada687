/*
 * Checks that `InitPoolManager` returns a callable's value through a future and runs a list of
 * runnables, skipping a null entry.
 */
package cn.com.jalmevan.init;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InitPoolManagerTest {

    @Test
    public void poolRunsTasksAndSkipsEmptyEntries() throws Exception {
        InitPoolManager.getInstance();
        assertEquals("ok", InitPoolManager.execute(() -> "ok").get(5, TimeUnit.SECONDS));
        CountDownLatch done = new CountDownLatch(2);
        // The latch counts two, one per non-null runnable, so a null entry must not stop the rest.
        InitPoolManager.execute(Arrays.asList(done::countDown, null, done::countDown));
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}
