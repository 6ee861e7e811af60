package com.telvavex.module_task.contract;

import com.belraren.common.basemvp.contract.BaseMvpContract;

/**
 * Contract of the task tab container (balance header over the task pager).
 */
public class HomeTaskContainerContract {

    /**
     * View side.
     */
    public interface IHomeTaskContainerView extends BaseMvpContract.IVIew {
        /**
         * 不满足条件
         */
        void donotMeetTheConditions();

        /**
         * 展示引导
         */
        void showGuideView();
    }
}
