/*
 * Declares both sides of the full-screen detail feed of videos, albums and ads. Present holds the
 * requests: list paging, praise, share, guides, ad loading and reward checks, and watch-time and
 * view reports. View receives their results and also exposes the adapter, layout manager and top
 * progress view, so the list itself is reachable from the presenter side. Results and requests
 * match by name and parameters, for example getDynamicDetailList with the two setDynamicDetailList
 * overloads, praise with setPraiseResult, and getDetailRedBag with setDetailRedBag. Most methods
 * are keyed by an adapter position, so positions must refer to the current list.
 */
package com.telvavex.module_square.mvp.contract;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.telvavex.module_square.ui.adapter.SquareDetailListAdapter;
import com.belraren.common.basemvp.contract.BaseMvpContract;
import com.belraren.common.widget.RewardProgressView;
import com.belraren.net.http.response.DynamicDetailListResponse;
import com.belraren.net.http.response.DynamicDetailRedBagResponse;
import com.belraren.net.http.response.PraiseResponse;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.TaskCommResponse;
import com.belraren.net.http.response.entity.InterStatus;
import com.belraren.net.http.response.entity.ShareContent;

import java.util.List;

/**
 * 动态详情（全屏上下滑动的视频、图集与广告流）
 */
public class SquareDetailContract {

    /**
     * Nearly every request names its row by adapter position, so callers must pass a position that
     * still matches the adapter's current list.
     */
    public interface Present {
        /**
         * 查询分享内容后弹出分享框
         *
         * @param shareType 1 动态 4 广告/淘客 5 一览视频
         */
        void queryShareContent(String id, DynamicDetailListResponse response, String shareType, String contentId, String dealClick);

        /**
         * 推荐任务卡片（dynamic_detail）的任务列表
         */
        void queryTaskList(int position);

        /**
         * 直投、通用广告的按钮点击
         */
        void dealWithBtnClick(int position, int viewId);

        /**
         * 提交选择的内容标签，多个用逗号分隔
         */
        void customizeTags(String tags);

        /**
         * Takes both the row and its position; View.updatePosiData is the matching call that
         * stores a resolved address on the row with that position and dynamic id.
         */
        String getVideoUrl(DynamicDetailListResponse response, int position);

        boolean isVideoItem(int position);

        /**
         * 预加载当前位置前后的视频
         */
        void preloadNextTwo(int position);

        /**
         * Takes the same kind of position as preloadNextTwo, so preloading work started around one
         * row can be dropped by its position.
         */
        void removePreTask(int position);

        /**
         * 打开一览作者页
         */
        void goHTCP(DynamicDetailListResponse.UserInfoEntity userInfo);

        /**
         * 广告曝光上报（每条只报一次）
         */
        void reportPv(int position);

        /**
         * 观看时长上报
         *
         * @param count        秒数
         * @param type         1 浮标计时 3 抽奖计次
         * @param isSourceType 是否转满一圈的奖励上报
         */
        void dynamicViewReport(String count, String type, boolean isSourceType);

        /**
         * 动态详情列表
         *
         * @param dynamicId   起始动态
         * @param pullType    in 首次 / up 下拉刷新 / down 加载更多
         * @param tag         频道
         * @param fromTagId   来源频道（HOT、RECOMMEND…）
         * @param otherUserId 某个用户的动态
         * @param isRefresh   是否替换列表
         * @param leaderboard 榜单
         */
        void getDynamicDetailList(String dynamicId, String pullType, String tag, String fromTagId, String otherUserId, boolean isRefresh, String leaderboard);

        /**
         * 全屏视频广告的奖励金币（day_find_bag）
         */
        void getTaskStatus(int position);

        /**
         * 是否是待填充广告的占位行
         */
        boolean isExtraPosition(DynamicDetailListResponse response);

        /**
         * The four ids mirror FeedDetailPresent.praise; View.setPraiseResult takes the same
         * position and isDoubleClick, so a double-tap praise can be told apart from a button tap.
         */
        void praise(String operateType, String praiseType, String praisedId, String praisedUserId, int position, boolean isDoubleClick);

        /**
         * 动态浏览上报
         */
        void reportDynamicView(String dynamicId, String dynamicType);

        /**
         * Takes a row position and a play time as a long; View.reportCpv is a separate view-side
         * call for a position with an onCancel flag.
         */
        void reportCpvc(int position, long playTime);

        /**
         * 新手引导：ltr 左右滑动 / utp 上下滑动
         */
        void showGuide(Activity activity, String orientation, int position);

        /**
         * 从 position 开始为占位行请求 SSP 广告
         */
        void requestSSP(int position, List<DynamicDetailListResponse> list);

        /**
         * Takes both the row and its position; ShowFullVideoAdReward and OnFullAdFinishReward on
         * View are the coin callbacks with matching names.
         */
        void requestFullVideoAd(DynamicDetailListResponse item, int position);

        /**
         * 互动广告奖励状态
         *
         * @param closeReward 看完激励视频后的查询（展示奖励）
         */
        void interactAdStatus(int position, boolean closeReward);

        /**
         * This is the step after queryShareContent has a ShareContent; shareType keeps the 1, 4
         * and 5 values documented there.
         */
        void showShareDialog(ShareContent content, DynamicDetailListResponse response, String shareType);

        /**
         * 看激励视频领互动广告奖励
         */
        void lookVideoAd(int position, DynamicDetailListResponse item, String positionCode);

        /**
         * Takes the same position and item as lookVideoAd but no positionCode.
         */
        void lookVideoReward(int position, DynamicDetailListResponse item);

        /**
         * 浮标红包状态
         */
        void getDetailRedBag(String recordId);
    }

    /**
     * Besides the result callbacks, it hands out the list adapter, the layout manager and the top
     * progress view, so row data and scroll state can be read from the presenter side.
     */
    public interface View extends BaseMvpContract.IVIew {

        SquareDetailListAdapter getAdapter();

        LinearLayoutManager getLayoutManger();

        RewardProgressView getProgressTop();

        void queryTaskListResult(TaskCommResponse response, int position);

        /**
         * @param isSuccess     上报是否成功
         * @param refreshRedBag 转满一圈的奖励上报，需要刷新红包
         * @param showLottery   抽奖计次上报
         */
        void setDynamicViewReportResult(boolean isSuccess, boolean refreshRedBag, boolean showLottery);

        /**
         * This overload carries rows plus a pull direction, matching the in, up and down values of
         * getDynamicDetailList; the other overload reports an error or the end of data.
         */
        void setDynamicDetailList(List<DynamicDetailListResponse> list, boolean isRefresh, String pullDirection);

        /**
         * 列表请求失败（hasError）或没有更多数据
         */
        void setDynamicDetailList(boolean hasError, boolean isRefresh);

        void setPraiseResult(PraiseResponse response, int position, boolean isDoubleClick);

        void setUnlikeResult(PraiseResponse response, int position);

        /**
         * Receives the InterStatus entries for one row, the kind of state that interactAdStatus
         * and PreloadInterAD ask about.
         */
        void ShowInterAdReward(List<InterStatus> interStatuses, int position);

        void ShowFullVideoAdReward(int coin);

        void setOpenDetailRedBag(List<RewardTaskResponse> rewards);

        void setDetailRedBag(DynamicDetailRedBagResponse response);

        /**
         * 一览视频解析出播放地址后缓存到对应行
         */
        void updatePosiData(String url, int position, String dynamicId);

        /**
         * 播放记录（cpv）上报
         */
        void reportCpv(int position, boolean onCancel);

        /**
         * 开始计时：1 视频 2 非视频页面
         */
        void startVideoCountDown(int countDownType);

        /**
         * 滑到下一条
         */
        void goToNext(int position);

        /**
         * 全屏视频广告看完，领取奖励
         *
         * @param coin     奖励金币
         * @param position 广告所在行
         */
        void OnFullAdFinishReward(int coin, int position);

        /**
         * 提前查询互动广告奖励状态
         */
        void PreloadInterAD(int position);

        /**
         * 答题广告通过看广告后领取奖励
         */
        void onAnserPassLookAd(int coin, int position);

        void gesRight(int position);

        void longClick();

        void doubleClick();

        /**
         * Each playback callback gets a duration as a long; videoDraging only says whether a drag
         * is in progress.
         */
        void videoPlaying(long duration);

        void videoPause(long duration);

        void videoComplete(long duration);

        void videoDraging(boolean isDraging);
    }
}
