/*
 * Watches each touch sequence passing through this FrameLayout and turns it into one swipe
 * direction when the finger lifts. dispatchTouchEvent records the down point and passes every
 * event on unchanged. onTouchEvent makes the layout take the sequence when no child does. On
 * release, onGestureEnd picks the axis and the matching listener.
 */
package com.belraren.custom.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 识别一次滑动手势的方向：抬起时按位移较大的轴判断，位移需超过 MIN_DISTANCE_DP。
 * 只旁观触摸事件，子 View 照常收到事件；没有子 View 接收时本布局自己接收，保证能收到整个手势。
 * 上下滑动回调 scrollDirectionUpListener，左右滑动回调 scrollDirectionListener。
 */
public class GestureLayout extends FrameLayout {

    public static final int MIN_DISTANCE_DP = 50;

    public float downX;
    public float downY;
    public int minDistance;
    public scrollDirectionUpListener upListener;
    public scrollDirectionListener directionListener;

    public GestureLayout(Context context) {
        this(context, null);
    }

    public GestureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 50dp in pixels, for example 150px at density 3.
        minDistance = (int) (MIN_DISTANCE_DP * getResources().getDisplayMetrics().density);
    }

    public void setScrollDirectionUpListener(scrollDirectionUpListener listener) {
        this.upListener = listener;
    }

    public void setScrollDirectionListener(scrollDirectionListener listener) {
        this.directionListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so the displacement does not depend on which
                // child the touch landed on.
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Only ACTION_UP ends a gesture; a sequence that ends in ACTION_CANCEL produces no
                // callback.
                onGestureEnd(ev.getRawX() - downX, ev.getRawY() - downY);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes ACTION_DOWN when no child did, which lets later events,
        // ACTION_UP included, reach this layout.
        super.onTouchEvent(event);
        return true;
    }

    public final void onGestureEnd(float dx, float dy) {
        // Ties go to the vertical axis. With minDistance 150, dx 40 and dy -200 give onScrollUp,
        // because screen y grows downward. With dy -120 the swipe is too short and nothing fires.
        if (Math.abs(dy) >= Math.abs(dx)) {
            if (Math.abs(dy) < minDistance || upListener == null) {
                return;
            }
            if (dy < 0) {
                upListener.onScrollUp();
            } else {
                upListener.onScrollDown();
            }
        } else {
            if (Math.abs(dx) < minDistance || directionListener == null) {
                return;
            }
            if (dx < 0) {
                directionListener.onScrollLeft();
            } else {
                directionListener.onScrollRight();
            }
        }
    }

    /**
     * 上下滑动
     */
    public interface scrollDirectionUpListener {
        void onScrollUp();

        void onScrollDown();
    }

    /**
     * 左右滑动
     */
    public interface scrollDirectionListener {
        void onScrollLeft();

        void onScrollRight();
    }
}
