/** Stand-in for YiLan's task runner: BACKGROUND work runs on one shared background thread. */
package com.yilan.sdk.common.executor.handler;

import com.yilan.sdk.common.executor.Dispatcher;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class YLCoroutineScope {
    public static final YLCoroutineScope instance = new YLCoroutineScope();

    private final ExecutorService background = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "yl-background");
        t.setDaemon(true);
        return t;
    });

    private YLCoroutineScope() {
    }

    public void execute(Dispatcher dispatcher, Runnable task) {
        if (task == null) return;
        background.execute(task);
    }
}
