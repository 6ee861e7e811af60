/**
 * Stand-in for PictureSelector's BroadcastManager: registers a receiver for the given actions as
 * an app-private (not exported) receiver on the application context, so broadcasts this app
 * sends with those actions reach it; unregisterReceiver removes it again.
 */
package com.luck.picture.lib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

public final class BroadcastManager {

    private static BroadcastManager instance;

    private final Context context;

    private BroadcastManager(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null) instance = new BroadcastManager(context);
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, String... actions) {
        if (receiver == null || actions == null || actions.length == 0) return;
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            if (action != null) filter.addAction(action);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /** Removes the receiver (for all its actions); unknown receivers are ignored. */
    public void unregisterReceiver(BroadcastReceiver receiver, String... actions) {
        if (receiver == null) return;
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
            // not registered
        }
    }
}
