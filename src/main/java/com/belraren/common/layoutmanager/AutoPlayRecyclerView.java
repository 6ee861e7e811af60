/*
 * A RecyclerView that owns an AutoPlayHelper and attaches it to itself each time a layout manager
 * is set. pause and start only forward to that helper.
 */
package com.belraren.common.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.AutoPlayHelper;

public class AutoPlayRecyclerView extends RecyclerView {
    /**
     * Created with the view, so pause and start can be called before any layout manager exists.
     * How 50 and 2 are used is up to AutoPlayHelper.
     */
    public AutoPlayHelper autoPlayHelper = new AutoPlayHelper(50, 2);
    public AutoPlayRecyclerView(Context context) {
        this(context, null);
    }

    public AutoPlayRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoPlayRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void pause(){
        autoPlayHelper.pause();
    }
    public void start(){
        autoPlayHelper.start();
    }
    @Override
    public void setLayoutManager(@Nullable RecyclerView.LayoutManager layout) {
        super.setLayoutManager(layout);
        // Runs after super, so the view already holds the new layout manager when the helper is
        // attached. It runs on every call, including when null is passed.
        autoPlayHelper.attachToRecyclerView(this);
    }
}
