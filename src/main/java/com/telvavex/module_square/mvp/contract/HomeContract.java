/*
 * View contract for the home tab page, with one callback for the end of the treasure chest
 * countdown.
 */
package com.telvavex.module_square.mvp.contract;

import com.belraren.common.basemvp.contract.BaseMvpContract;

/**
 * 首页（热门 / 广场 切换页）
 */
public class HomeContract {

    public interface View extends BaseMvpContract.IVIew {
        /**
         * 宝箱倒计时结束，页面可见时刷新宝箱
         */
        void onTreasureCountdownFinish();
    }
}
