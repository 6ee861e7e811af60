package com.telvavex.module_square.mvp.contract;

import com.belraren.common.basemvp.contract.BaseMvpContract;
import com.belraren.net.http.response.DynamicListResponse;

import java.util.List;

/**
 * 广场频道瀑布流 / 个人主页动态列表
 */
public interface HomeSquareChildContract {

    interface View extends BaseMvpContract.IVIew {
        /**
         * @param datas     本页数据
         * @param isRefresh true 为刷新（"up"），false 为加载更多（"down"）
         * @param hasMore   本页是否满页
         */
        void setDynamicList(List<DynamicListResponse> datas, boolean isRefresh, boolean hasMore);

        /**
         * 刷新请求结束
         */
        void finishFresh(boolean isSuccess);

        /**
         * 引导高亮区域点击
         */
        void guideHighViewClick();

        /**
         * 列表是否还没有数据（刷新失败时决定是否显示错误页）
         */
        boolean isEmpty();
    }
}
