/** Stand-in helper for WheelPicker's wheels: one vertical, flingable wheel of consecutive numbers that snaps to an item. */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

final class DateWheel extends View {

    interface OnValueChangedListener {
        void onValueChanged(DateWheel wheel, int value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int itemHeight;
    private final int minFling;
    private final int maxFling;
    private VelocityTracker tracker;
    private OnValueChangedListener listener;

    private int min;
    private int max;
    private int visibleCount = 5;
    private int selectedColor = Color.BLACK;
    private int itemColor = Color.GRAY;
    /** Scroll position in pixels; offset / itemHeight is the index of the centred item. */
    private int offset;
    private float lastY;
    private int reported = Integer.MIN_VALUE;

    DateWheel(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics()));
        itemHeight = Math.round(paint.getTextSize() * 2);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        minFling = config.getScaledMinimumFlingVelocity();
        maxFling = config.getScaledMaximumFlingVelocity();
    }

    void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    /** Changes the bounds, keeping the current value where it still fits. */
    void setRange(int newMin, int newMax) {
        if (newMax < newMin) {
            newMax = newMin;
        }
        if (newMin == min && newMax == max) {
            return;
        }
        int value = getValue();
        min = newMin;
        max = newMax;
        setValue(value);
    }

    void setValue(int value) {
        scroller.forceFinished(true);
        offset = (clamp(value) - min) * itemHeight;
        report();
        invalidate();
    }

    /** The item nearest the centre right now (also while the wheel moves). */
    int getValue() {
        return clamp(min + Math.round(offset / (float) itemHeight));
    }

    void setVisibleCount(int count) {
        visibleCount = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    void setColors(int selected, int item) {
        selectedColor = selected;
        itemColor = item;
        invalidate();
    }

    private int clamp(int value) {
        return Math.max(min, Math.min(max, value));
    }

    private int maxOffset() {
        return (max - min) * itemHeight;
    }

    private void report() {
        int value = getValue();
        if (value != reported) {
            reported = value;
            if (listener != null) {
                listener.onValueChanged(this, value);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.round(paint.measureText("0000")) + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * visibleCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        int centerIndex = Math.round(offset / (float) itemHeight);
        int half = visibleCount / 2 + 1;
        for (int i = centerIndex - half; i <= centerIndex + half; i++) {
            int value = min + i;
            if (value < min || value > max) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            paint.setColor(i == centerIndex ? selectedColor : itemColor);
            canvas.drawText(String.valueOf(value), centerX, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                offset = Math.max(0, Math.min(maxOffset(), Math.round(offset - dy)));
                report();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                tracker.computeCurrentVelocity(1000, maxFling);
                float velocity = tracker.getYVelocity();
                if (Math.abs(velocity) > minFling) {
                    scroller.fling(0, offset, 0, Math.round(-velocity), 0, 0, 0, maxOffset());
                    int end = Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight;
                    scroller.setFinalY(Math.max(0, Math.min(maxOffset(), end)));
                } else {
                    snap();
                }
                releaseTracker();
                postInvalidateOnAnimation();
                break;
            case MotionEvent.ACTION_CANCEL:
                snap();
                releaseTracker();
                postInvalidateOnAnimation();
                break;
            default:
                break;
        }
        return true;
    }

    private void snap() {
        int target = (getValue() - min) * itemHeight;
        if (target != offset) {
            scroller.startScroll(0, offset, 0, target - offset, 200);
        }
    }

    private void releaseTracker() {
        if (tracker != null) {
            tracker.recycle();
            tracker = null;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            report();
            postInvalidateOnAnimation();
        }
    }
}
