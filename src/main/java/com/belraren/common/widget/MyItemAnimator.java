/*
 * Turns off change animations so that notifyItemChanged updates items in place; adds, removals and
 * moves keep the default animations.
 */
package com.belraren.common.widget;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * 全屏视频流的条目动画：条目内容刷新（点赞数等 notifyItemChanged）时不做淡入淡出，
 * 直接原地更新，避免正在播放的整页闪烁；增删移动仍用默认动画。
 */
public class MyItemAnimator extends DefaultItemAnimator {

    public MyItemAnimator() {
        setSupportsChangeAnimations(false);
        setChangeDuration(0);
    }
}
