/*
 * Adds no views or behaviour beyond BaseVideoController; it only passes the context to the
 * superclass constructor.
 */
package com.belraren.common.widget;

import android.content.Context;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * 视频流共享播放器的控制器。自身不画控件：播放器的状态由 BaseVideoController 转给当前条目的
 * TikTokView（以私有组件加入，换条目时替换），封面、暂停图标、进度和手势都在 TikTokView 里。
 */
public class TikTokController extends BaseVideoController {

    public TikTokController(Context context) {
        super(context);
    }
}
