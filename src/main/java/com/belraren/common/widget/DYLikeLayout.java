/*
 * Pops a heart at a screen point on each addHeartView call. The point is turned into this layout's
 * own coordinates, and a new HeartView is added there, centred and randomly tilted. One
 * AnimatorSet then scales it in, floats it up while it grows and fades, and removes it at the end.
 * Each call builds its own view and animators, so several hearts can be on screen at once.
 */
package com.belraren.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * 点赞爱心动画层：addHeartView(x, y) 在屏幕坐标 (x, y) 处冒出一颗随机倾斜的红心，
 * 先放大弹出，再向上飘并淡出，结束后移除。本层不拦截触摸。
 */
public class DYLikeLayout extends FrameLayout {

    /**
     * Heart edge in dp; at density 3 this gives 270px.
     */
    public static final int HEART_SIZE_DP = 90;
    public final Random random = new Random();
    public final int[] location = new int[2];

    public DYLikeLayout(Context context) {
        this(context, null);
    }

    public DYLikeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DYLikeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Hearts grow to 1.8x and float above their start point, so children must be able to draw
        // outside this layout's bounds.
        setClipChildren(false);
    }

    public void addHeartView(int x, int y) {
        int size = (int) (HEART_SIZE_DP * getResources().getDisplayMetrics().density);
        // location gets this layout's own screen offset, which is subtracted below so x and y can
        // be raw screen coordinates.
        getLocationOnScreen(location);
        final HeartView heart = new HeartView(getContext());
        LayoutParams params = new LayoutParams(size, size);
        addView(heart, params);
        // Shifting back by half the size centres the heart on the point. For example, a touch at x
        // 500 with the layout at screen x 0 and size 270 gives setX 365.
        heart.setX(x - location[0] - size / 2f);
        heart.setY(y - location[1] - size / 2f);
        // nextInt(50) is 0 to 49, so the tilt ranges from -25 to 24 degrees.
        heart.setRotation(random.nextInt(50) - 25);

        // Pop phase: scale overshoots from 1.6 down to 0.9, then settles at 1 while fading in over
        // 250ms.
        AnimatorSet pop = new AnimatorSet();
        pop.playTogether(
                ObjectAnimator.ofFloat(heart, View.SCALE_X, 1.6f, 0.9f, 1f),
                ObjectAnimator.ofFloat(heart, View.SCALE_Y, 1.6f, 0.9f, 1f),
                ObjectAnimator.ofFloat(heart, View.ALPHA, 0f, 1f));
        pop.setDuration(250);

        AnimatorSet fly = new AnimatorSet();
        // Fly phase: moves up by 1.5 heart sizes from the current y while doubling toward 1.8x and
        // fading out; it starts 150ms after the pop ends.
        fly.playTogether(
                ObjectAnimator.ofFloat(heart, View.TRANSLATION_Y, heart.getY(), heart.getY() - size * 1.5f),
                ObjectAnimator.ofFloat(heart, View.SCALE_X, 1f, 1.8f),
                ObjectAnimator.ofFloat(heart, View.SCALE_Y, 1f, 1.8f),
                ObjectAnimator.ofFloat(heart, View.ALPHA, 1f, 0f));
        fly.setStartDelay(150);
        fly.setDuration(500);

        AnimatorSet all = new AnimatorSet();
        all.playSequentially(pop, fly);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each heart removes itself once both phases end, so finished hearts don't pile up
                // as children.
                removeView(heart);
            }
        });
        all.start();
    }

    /**
     * 一颗红心
     */
    public static class HeartView extends View {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Path path = new Path();

        public HeartView(Context context) {
            super(context);
            paint.setColor(0xffff2c55);
        }

        @Override
        public void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            path.reset();
            path.moveTo(w / 2, h * 0.9f);
            // The two cubic curves are mirror images around w/2. They run from the bottom tip at
            // 0.9h to the notch at 0.28h and back, with control points outside the width to round
            // the lobes.
            path.cubicTo(w * -0.1f, h * 0.5f, w * 0.15f, h * 0.02f, w / 2, h * 0.28f);
            path.cubicTo(w * 0.85f, h * 0.02f, w * 1.1f, h * 0.5f, w / 2, h * 0.9f);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
