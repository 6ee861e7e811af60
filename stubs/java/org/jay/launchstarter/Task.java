/** Stand-in for launchstarter's Task: one start-up step run once by TaskDispatcher, which sets mContext (the application) before run(). */
package org.jay.launchstarter;

import android.content.Context;

public abstract class Task {

    protected Context mContext;

    public abstract void run();

    /** true: run on the thread that calls TaskDispatcher.start(); false (default): in the background. */
    public boolean runOnMainThread() {
        return false;
    }
}
