/** Stand-in for LoadSir's LoadSir: holds the status pages and wraps targets with them (register). */
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoadSir {

    private final Map<Class<? extends Callback>, Callback> callbacks;

    private LoadSir(Builder builder) {
        callbacks = new LinkedHashMap<>(builder.callbacks);
    }

    /**
     * Wraps {@code target} (a View inside a ViewGroup, or an Activity, whose content view is
     * used) with the status pages. The target is replaced in its parent, at the same index and
     * with the same layout params, by a container that holds it and, on demand, the pages.
     */
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        View view;
        if (target instanceof Activity) {
            ViewGroup content = ((Activity) target).findViewById(android.R.id.content);
            if (content == null || content.getChildCount() == 0) {
                throw new IllegalStateException("LoadSir: the activity has no content view yet");
            }
            view = content.getChildAt(0);
        } else if (target instanceof View) {
            view = (View) target;
        } else {
            throw new IllegalArgumentException("LoadSir: target must be a View or an Activity: " + target);
        }
        return new LoadService(view, callbacks, onReloadListener);
    }

    public static class Builder {
        private final Map<Class<? extends Callback>, Callback> callbacks = new LinkedHashMap<>();

        public Builder addCallback(Callback callback) {
            if (callback != null) {
                callbacks.put(callback.getClass(), callback);
            }
            return this;
        }

        public LoadSir build() {
            return new LoadSir(this);
        }
    }
}
