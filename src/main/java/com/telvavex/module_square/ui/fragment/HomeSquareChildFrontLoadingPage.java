/*
 * A LoadSir callback state; onCreateView only supplies the layout that LoadSir shows while this
 * state is active.
 */
package com.telvavex.module_square.ui.fragment;

import com.kingja.loadsir.callback.Callback;
import com.telvavex.module_square.R;

/**
 * 瀑布流首次加载时的骨架屏（两列灰色占位卡片）
 */
public class HomeSquareChildFrontLoadingPage extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.module_square_layout_front_loading;
    }
}
