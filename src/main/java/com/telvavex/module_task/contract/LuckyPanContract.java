/*
 * Defines the presenter and view pair for the lucky-pan dialog. The presenter loads wheel data,
 * joins a draw and shows the reward dialog, and the view receives the loaded data and each draw
 * result.
 */
package com.telvavex.module_task.contract;

import com.belraren.common.basemvp.contract.BaseMvpContract;
import com.belraren.net.http.response.FloatCoinResponse;
import com.belraren.net.http.response.LuckyPanJoinResponse;

public class LuckyPanContract {
    public interface Presenter extends BaseMvpContract.IPresent {
        void queryLuckyPanData();
        void joinLuckyPanActivity();
        void showRewardDialog(LuckyPanJoinResponse joinResponse);
    }

    public interface View extends BaseMvpContract.IVIew {
        void showLuckPanData(FloatCoinResponse floatCoinResponse);
        void joinLuckyPanActivityResult(LuckyPanJoinResponse joinResponse);
    }
}
