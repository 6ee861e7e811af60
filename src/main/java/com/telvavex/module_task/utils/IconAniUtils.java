package com.telvavex.module_task.utils;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 图标动画：在已设置好动画资源（url 或 assets）的 LottieAnimationView 上循环播放
 */
public class IconAniUtils {

    /**
     * Called right after setAnimationFromUrl / setAnimation; nobody else starts playback, so the
     * animation is looped and started here. A null view is ignored.
     */
    public static void addAni(LottieAnimationView view) {
        if (view == null) {
            return;
        }
        view.setRepeatCount(ValueAnimator.INFINITE);
        view.playAnimation();
    }
}
