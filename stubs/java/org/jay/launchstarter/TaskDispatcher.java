/**
 * Stand-in for launchstarter's TaskDispatcher: start() hands background tasks to an executor first,
 * then runs main-thread tasks in order on the calling thread; await() waits until every started
 * background task has finished, at most AWAIT_TIMEOUT_MS. A task that throws is logged and does
 * not stop the others.
 */
package org.jay.launchstarter;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class TaskDispatcher {

    private static final String TAG = "TaskDispatcher";
    private static final long AWAIT_TIMEOUT_MS = 10_000;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(
            Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)), r -> {
                Thread t = new Thread(r, "launch-task");
                t.setDaemon(true);
                return t;
            });

    private static Context sContext;

    private final List<Task> tasks = new ArrayList<>();
    private CountDownLatch backgroundDone = new CountDownLatch(0);

    private TaskDispatcher() {
    }

    /** Remembers the application context handed to every task. */
    public static void init(Context context) {
        sContext = context;
    }

    public static TaskDispatcher createInstance() {
        if (sContext == null) throw new IllegalStateException("call TaskDispatcher.init(context) first");
        return new TaskDispatcher();
    }

    public TaskDispatcher addTask(Task task) {
        if (task != null) tasks.add(task);
        return this;
    }

    public void start() {
        List<Task> background = new ArrayList<>();
        List<Task> main = new ArrayList<>();
        for (Task t : tasks) {
            t.mContext = sContext;
            (t.runOnMainThread() ? main : background).add(t);
        }
        tasks.clear();
        final CountDownLatch latch = new CountDownLatch(background.size());
        backgroundDone = latch;
        for (final Task t : background) {
            EXECUTOR.execute(() -> {
                try {
                    runSafely(t);
                } finally {
                    latch.countDown();
                }
            });
        }
        for (Task t : main) runSafely(t);
    }

    /** Blocks until the background tasks of the last start() finish, or the timeout passes. */
    public void await() {
        try {
            if (!backgroundDone.await(AWAIT_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                Log.w(TAG, "await timed out with " + backgroundDone.getCount() + " task(s) running");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void runSafely(Task t) {
        try {
            t.run();
        } catch (Throwable e) {
            Log.e(TAG, "task " + t.getClass().getName() + " failed", e);
        }
    }
}
