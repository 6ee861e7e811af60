/** Stand-in for LoadSir's LoadService: the container around one target that swaps between content and status pages. */
package com.kingja.loadsir.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class LoadService {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final View target;
    private final FrameLayout container;
    private final Map<Class<? extends Callback>, Callback> callbacks;
    private final Map<Class<? extends Callback>, View> pages = new HashMap<>();
    private final Callback.OnReloadListener reloadListener;

    LoadService(View target, Map<Class<? extends Callback>, Callback> callbacks,
                Callback.OnReloadListener reloadListener) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null) {
            throw new IllegalStateException("LoadSir: the target view must have a parent ViewGroup");
        }
        this.context = target.getContext();
        this.target = target;
        this.callbacks = callbacks;
        this.reloadListener = reloadListener;
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeViewAt(index);
        container = new FrameLayout(context);
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(container, index, lp);
    }

    /** Shows the content and hides every status page. */
    public void showSuccess() {
        if (runLaterIfNotMain(new Runnable() {
            @Override
            public void run() {
                showSuccess();
            }
        })) {
            return;
        }
        for (View page : pages.values()) {
            page.setVisibility(View.GONE);
        }
        target.setVisibility(View.VISIBLE);
    }

    /** Shows the page of {@code callback} (registered with that class) instead of the content. */
    public void showCallback(final Class<? extends Callback> callback) {
        if (runLaterIfNotMain(new Runnable() {
            @Override
            public void run() {
                showCallback(callback);
            }
        })) {
            return;
        }
        View shown = page(callback);
        // Every page built so far stays in the container, and all but the shown one are only set
        // GONE. LoadSir's own layout instead removes the previous status view and adds the new
        // one.
        for (View page : pages.values()) {
            page.setVisibility(page == shown ? View.VISIBLE : View.GONE);
        }
        shown.bringToFront();
        // The content always goes INVISIBLE here. LoadSir lets a Callback keep the content visible
        // under its page through getSuccessVisible, and this stub has no such hook.
        target.setVisibility(View.INVISIBLE);
    }

    /** Runs {@code transport} on the view of the page registered with class {@code callback}. */
    public LoadService setCallBack(final Class<? extends Callback> callback, final Transport transport) {
        if (runLaterIfNotMain(new Runnable() {
            @Override
            public void run() {
                setCallBack(callback, transport);
            }
        })) {
            return this;
        }
        if (transport != null) {
            transport.order(context, page(callback));
        }
        return this;
    }

    /** The page view of a callback class, built (hidden) on first use. */
    private View page(Class<? extends Callback> cls) {
        View view = pages.get(cls);
        if (view == null) {
            Callback callback = callbacks.get(cls);
            if (callback == null) {
                throw new IllegalArgumentException("LoadSir: no callback registered for " + cls.getName());
            }
            view = callback.createPageView(context, container, reloadListener);
            view.setVisibility(View.GONE);
            container.addView(view); // keeps the layout params of the page's root
            pages.put(cls, view);
        }
        return view;
    }

    private boolean runLaterIfNotMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return false;
        }
        mainHandler.post(r);
        return true;
    }
}
