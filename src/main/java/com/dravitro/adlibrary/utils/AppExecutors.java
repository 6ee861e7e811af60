/*
 * Wraps one thread pool for blocking network work; callers get it through networkIO() typed as a
 * plain Executor, which exposes only execute.
 */
package com.dravitro.adlibrary.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告库的线程池：networkIO 用于策略请求与各类上报（阻塞式网络请求）。
 */
public class AppExecutors {
    private final ExecutorService networkIO;

    public AppExecutors() {
        final AtomicInteger count = new AtomicInteger();
        // Three core threads with an unbounded queue: at most three tasks run at once and the rest
        // wait, and the queue never rejects a task.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "bb-ad-network-" + count.incrementAndGet());
                // Daemon threads do not keep the process's JVM alive on their own.
                thread.setDaemon(true);
                return thread;
            }
        });
        // 空闲时不保留线程
        executor.allowCoreThreadTimeOut(true);
        networkIO = executor;
    }

    public Executor networkIO() {
        return networkIO;
    }
}
