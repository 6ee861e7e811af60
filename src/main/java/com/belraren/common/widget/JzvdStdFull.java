/*
 * Hides the fullscreen button of a JzvdStd player and selects fill-and-crop display before each
 * setUp.
 */
package com.belraren.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * 模板 / 合成视频的预览播放器：画面铺满控件（按比例裁剪，不留黑边），
 * 只在页面内播放，不显示全屏按钮。
 */
public class JzvdStdFull extends JzvdStd {

    public JzvdStdFull(Context context) {
        super(context);
    }

    public JzvdStdFull(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Hidden both after init and after setUp, so the button stays gone after either superclass
        // step.
        if (fullscreenButton != null) {
            fullscreenButton.setVisibility(View.GONE);
        }
    }

    /**
     * setVideoImageDisplayType is a static call on Jzvd, so the choice is shared by all players,
     * not only this one.
     */
    @Override
    public void setUp(JZDataSource jzDataSource, int screen, Class mediaInterfaceClass) {
        // 铺满裁剪的显示方式在 setUp 时设置，播放时 JZTextureView 按它测量
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
        super.setUp(jzDataSource, screen, mediaInterfaceClass);
        if (fullscreenButton != null) {
            fullscreenButton.setVisibility(View.GONE);
        }
    }
}
