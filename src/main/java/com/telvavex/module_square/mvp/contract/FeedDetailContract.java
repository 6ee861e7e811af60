/*
 * View callbacks for the long-video detail screen, covering red-bag float data, watch-time report
 * results, coin bubble claims and removal, and the limited-time video task list and its
 * completion. The class only nests the IView interface, and a presenter drives the screen through
 * these calls.
 */
package com.telvavex.module_square.mvp.contract;

import com.belraren.common.basemvp.contract.BaseMvpContract;
import com.belraren.net.http.response.DynamicDetailRedBagResponse;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.VideoInventoryResponse;

import java.util.List;

/**
 * 长视频详情：看视频赚金币（浮标红包、金币气泡）
 */
public class FeedDetailContract {

    public interface IView extends BaseMvpContract.IVIew {
        /**
         * 红包浮标数据
         *
         * @param isRefresh 页面恢复时的刷新（整表替换金币气泡）
         */
        void setDetailRedBag(DynamicDetailRedBagResponse response, boolean isRefresh);

        /**
         * 观看时长上报结果
         *
         * @param isRewardReport 是否是转满一圈的奖励上报
         */
        void setDynamicViewReportResult(boolean success, boolean isRewardReport);

        /**
         * 领取金币气泡的结果
         *
         * @param isEggFlag 领取的是金蛋（大红包）
         */
        void setOpenDetailRedBag(List<RewardTaskResponse> rewards, String recordId, boolean isEggFlag);

        /**
         * 移除一个金币气泡
         */
        void removeCoin(String recordId);

        /**
         * 新人限时视频任务清单
         */
        void setLongVideos(List<VideoInventoryResponse.VideoInventorysBean> videos, int total);

        /**
         * 限时视频任务完成
         */
        void finishVideo();
    }
}
