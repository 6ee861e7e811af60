/*
 * Builds short view animations: a rotation that starts at once, and TranslateAnimation factories
 * that the caller starts, each with the given listener attached. Translation offsets are fractions
 * of the view's own size, so 1.0 means one full height or width. An integer lerp helper sits
 * alongside.
 */
package com.belraren.common.utils;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * @Des 属性动画
 */
public class AnimationUtil {
    /**
     * 改变动画值，旋转
     *
     * @param view 目标view
     */
    public static void changeAnimation(View view) {
        if (view == null) {
            return;
        }
        // Animates rotation from 0 to 360 degrees in 500 ms at constant speed, so the view ends
        // visually where it began.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 360f);
        objectAnimator.setDuration(500);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();
    }

    /**
     * 向下移动
     *
     * @param l 监听
     */
    public static TranslateAnimation moveToViewBottom(Animation.AnimationListener l) {
        // Moves Y from its place down by one own height over 300 ms.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, +1.0f);
        mHiddenAction.setDuration(300);
        mHiddenAction.setAnimationListener(l);
        return mHiddenAction;
    }

    /**
     * 向上移动
     *
     * @param l 监听
     */
    public static TranslateAnimation moveToViewLocation(Animation.AnimationListener l) {
        // Reverse of moveToViewBottom: starts one own height below and slides up into place in 300
        // ms.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, +1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(300);
        mHiddenAction.setAnimationListener(l);
        return mHiddenAction;
    }

    /**
     * 向上移动
     *
     * @param l 监听
     */
    public static TranslateAnimation hideToTop(Animation.AnimationListener l) {
        // Slides up and out by one own height in 200 ms.
        TranslateAnimation showAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        showAction.setDuration(200);
        showAction.setAnimationListener(l);
        return showAction;
    }

    /**
     * 向下移动
     *
     * @param l 监听
     */
    public static TranslateAnimation showFromTop(Animation.AnimationListener l) {
        // Starts one own height above and slides down into place in 200 ms.
        TranslateAnimation showAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        showAction.setDuration(200);
        showAction.setAnimationListener(l);
        return showAction;
    }

    /**
     * 动画抖动效果
     */
    public static TranslateAnimation shake(Animation.AnimationListener l) {
        // Oscillates X between -10% and +10% of the view's width, reversing every 200 ms with no
        // repeat limit, so it runs until the caller cancels or clears it.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -0.1f, Animation.RELATIVE_TO_SELF, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(200);
        mHiddenAction.setRepeatMode(Animation.REVERSE);
        mHiddenAction.setRepeatCount(Animation.INFINITE);
        mHiddenAction.setAnimationListener(l);
        return mHiddenAction;
    }


    public static int lerp(int startValue, int endValue, float fraction) {
        // Linear interpolation rounded to int: lerp(10, 20, 0.25f) = 10 + round(2.5) = 13.
        // Fractions outside 0 to 1 extrapolate past the ends.
        return startValue + Math.round(fraction * (endValue - startValue));
    }
}
