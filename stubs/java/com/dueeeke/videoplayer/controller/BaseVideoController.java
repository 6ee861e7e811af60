/** Stand-in for DKPlayer's BaseVideoController: a FrameLayout laid over the video that forwards the player and its play states to its control components. */
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BaseVideoController extends FrameLayout {

    private final List<IControlComponent> publicComponents = new ArrayList<>();
    private final List<IControlComponent> privateComponents = new ArrayList<>();
    private MediaPlayerControl player;
    private int playState;

    public BaseVideoController(Context context) {
        super(context);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds a component. A private component keeps its place in its own layout (for example the
     * controls view inside a list item) and is not added to this controller's views; a newly
     * added private component replaces the earlier private ones, because the shared player is only
     * attached to one item at a time. A public component's view is added on top of this
     * controller.
     */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        if (component == null) return;
        if (isPrivate) {
            privateComponents.clear();
            privateComponents.add(component);
        } else if (!publicComponents.contains(component)) {
            publicComponents.add(component);
            View view = component.getView();
            if (view != null && view.getParent() != this) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                addView(view);
            }
        }
        if (player != null) component.attach(player);
        component.onPlayStateChanged(playState);
    }

    /** Called by the player when this controller is set on it. */
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        for (IControlComponent c : allComponents()) c.attach(player);
    }

    /** Called by the player on every play-state change; runs the hook, then informs components. */
    public void setPlayState(int playState) {
        this.playState = playState;
        onPlayStateChanged(playState);
        for (IControlComponent c : allComponents()) c.onPlayStateChanged(playState);
    }

    /** Hook for subclasses; one of the IjkVideoView.STATE_* constants. */
    protected void onPlayStateChanged(int playState) {
    }

    private List<IControlComponent> allComponents() {
        List<IControlComponent> all = new ArrayList<>(publicComponents);
        all.addAll(privateComponents);
        return all;
    }
}
