package com.telvavex.module_square.mvp.presenter;

import com.belraren.net.http.response.DynamicDetailRedBagResponse;
import com.belraren.net.http.response.InteractAdResponse;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.ShortLinkResponse;

import java.util.List;

/**
 * 小视频（一览 / 快手内容联盟）看视频赚金币页面
 */
public interface KSLittleVideoView {

    /**
     * 浏览红包（气泡）状态
     *
     * @param isInit true 时整体替换金币格子，false 时只合并新气泡
     */
    void setDetailRedBag(DynamicDetailRedBagResponse response, boolean isInit);

    /**
     * 浏览时长上报结果
     *
     * @param isReward  是否计满一圈的领奖上报
     * @param isSuccess 上报是否成功
     */
    void setDynamicViewReportResult(boolean isReward, boolean isSuccess);

    /**
     * 互动广告领奖后状态变化，重画该位置的广告
     */
    void updateInterAd(int position, InteractAdResponse response);

    /**
     * 气泡领取成功
     *
     * @param recordId 领取的气泡
     * @param isFromEgg 是否金蛋（看完激励视频后领取）
     */
    void setOpenDetailRedBag(List<RewardTaskResponse> list, String recordId, boolean isFromEgg);

    /**
     * 从金币格子移除一个气泡
     */
    void removeCoin(String recordId);

    void showShortLinkInfo(ShortLinkResponse response);

    void showInteractAd(InteractAdResponse response, int position);

    /**
     * 缓存下一条互动广告
     */
    void setInteractAd(InteractAdResponse response);

    void reportViewTimes(int times);

    /**
     * 未登录时领取气泡
     */
    void goLogin();
}
