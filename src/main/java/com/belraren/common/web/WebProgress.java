/*
 * Draws a horizontal bar whose filled width is progress percent of the view width, painted with a
 * left-to-right linear gradient from startColor to endColor. show resets progress to 0 and makes
 * the bar visible. setWebProgress clamps the value, redraws, and at 100 posts hideRunnable to set
 * GONE after HIDE_DELAY ms; hide is just setWebProgress(100). Every progress change first cancels
 * a pending hide, so a new load that starts within the delay keeps the bar on screen. The shader
 * is rebuilt on size changes because the gradient spans the current width.
 */
package com.belraren.common.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 网页加载进度条：从左到右按进度画一条渐变色条，加载完成后隐藏。
 */
public class WebProgress extends View {

    /**
     * 进度到 100 后多久隐藏（毫秒）
     */
    public static final long HIDE_DELAY = 200;

    public int startColor = 0xFF24C3EA;
    public int endColor = 0xFF24C3EA;
    public int progress;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable hideRunnable = () -> setVisibility(GONE);

    public WebProgress(Context context) {
        super(context);
    }

    public WebProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WebProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 进度条渐变的起止颜色（颜色值，不是资源 id）
     */
    public void setColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        // The shader has to be rebuilt here, since the old gradient still holds the previous
        // colors.
        updateShader();
        invalidate();
    }

    /**
     * 开始加载：从 0 开始显示
     */
    public void show() {
        removeCallbacks(hideRunnable);
        progress = 0;
        setVisibility(VISIBLE);
        invalidate();
    }

    /**
     * 设置进度（0-100）；到 100 时稍后隐藏
     */
    public void setWebProgress(int newProgress) {
        // Out-of-range input is clamped: 120 becomes 100 and schedules the hide, and -5 becomes 0.
        int value = Math.max(0, Math.min(100, newProgress));
        // Cancelling first means a hide queued by an earlier 100 cannot hide a page that has
        // started loading again.
        removeCallbacks(hideRunnable);
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        progress = value;
        invalidate();
        if (value >= 100) {
            postDelayed(hideRunnable, HIDE_DELAY);
        }
    }

    /**
     * 加载结束（成功或失败）
     */
    public void hide() {
        setWebProgress(100);
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    public final void updateShader() {
        int width = getWidth();
        // Before layout the width is 0 and a gradient would have no length, so a solid startColor
        // is used until onSizeChanged rebuilds the shader.
        if (width <= 0) {
            paint.setShader(null);
            paint.setColor(startColor);
            return;
        }
        paint.setShader(new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: width 1080 at progress 45 gives 1080*45/100f = 486.0 px. At progress 0, right
        // is 0 and nothing is drawn.
        float right = getWidth() * progress / 100f;
        if (right > 0) {
            canvas.drawRect(0, 0, right, getHeight(), paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the pending hide keeps it from running after the view has left the window.
        removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }
}
