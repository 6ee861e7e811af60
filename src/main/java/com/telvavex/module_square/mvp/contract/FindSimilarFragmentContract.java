/*
 * View contract shared by the similar-video and ranking list screens, with one callback for the
 * loaded list and one question the presenter can ask about the list's state.
 */
package com.telvavex.module_square.mvp.contract;

import com.belraren.common.basemvp.contract.BaseMvpContract;
import com.belraren.net.http.response.DynamicDetailListResponse;

import java.util.List;

/**
 * 相似视频 / 排行榜列表
 */
public interface FindSimilarFragmentContract {

    interface View extends BaseMvpContract.IVIew {
        /**
         * 失败或无数据时也会回调（null 或空列表）
         */
        void setDynamicDetailList(List<DynamicDetailListResponse> list);

        /**
         * 列表是否还没有数据
         */
        boolean isEmpty();
    }
}
