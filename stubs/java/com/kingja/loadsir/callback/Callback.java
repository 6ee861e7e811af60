/** Stand-in for LoadSir's Callback: one status page (loading, empty, error...) described by a layout id. */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

    /** Told when the user taps a status page. */
    public interface OnReloadListener {
        void onReload(View v);
    }

    public Callback() {
    }

    /** Layout id of this status page. */
    protected abstract int onCreateView();

    /**
     * Inflates this page into {@code parent} (not attached) and makes a tap on it call
     * {@code listener}. Used by LoadService; each LoadService builds its own page views.
     */
    public final View createPageView(Context context, ViewGroup parent, final OnReloadListener listener) {
        View view = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
        view.setClickable(true); // a page covers the content and takes its taps
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReload(v);
                }
            }
        });
        return view;
    }
}
