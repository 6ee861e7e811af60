/*
 * Runs tasks on one of two kinds of thread through a single shared instance. MAIN posts to a
 * Handler on the main looper, and every other value, null included, goes to a cached thread pool.
 */
package com.dravitro.adlibrary.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 切线程执行任务：MAIN 投递到主线程消息队列（总是异步执行，调用方先返回），
 * BACKGROUND 交给后台线程池。
 */
public class BBCoroutineScope {
    public static final BBCoroutineScope instance = new BBCoroutineScope();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService background = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "bb-ad-background-" + count.incrementAndGet());
            // Daemon threads do not keep the process alive on their own; pool threads are reused
            // and named from the shared counter, as bb-ad-background-1, -2 and so on.
            thread.setDaemon(true);
            return thread;
        }
    });

    private BBCoroutineScope() {
    }

    public void execute(BBDispatcher dispatcher, Runnable runnable) {
        // A null task is dropped silently, before it reaches post or execute.
        if (runnable == null) {
            return;
        }
        if (dispatcher == BBDispatcher.MAIN) {
            mainHandler.post(runnable);
        } else {
            background.execute(runnable);
        }
    }
}
