/*
 * LoadSir callback whose loading state inflates the withdrawal loading layout.
 */
package com.telvavex.module_mine.ui.view;

import com.telvavex.module_mine.R;
import com.kingja.loadsir.callback.Callback;

/**
 * 提现申请/进度页的加载中页面
 */
public class WithDrawControlPageLoadingView extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.module_mine_view_withdraw_loading;
    }
}
