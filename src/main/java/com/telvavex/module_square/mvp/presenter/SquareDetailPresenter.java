/*
 * Drives a vertically paged detail feed: it fetches pages of feed entries, fills placeholder
 * entries with ads from BBAdSdk, preloads videos around the current page, and handles likes,
 * dislikes, sharing, reward tasks and red-bag rewards. Results flow back through the
 * SquareDetailContract.View and its adapter, which this presenter reads and changes by position.
 * Interactive-ad status fetched by interactAdStatus is cached in interStatusList and interJson,
 * then reused by page selection and the like handlers. Pages are counted in pageIndex, while
 * retryCount is a single one-retry budget shared by the view-report and red-bag requests.
 */
package com.telvavex.module_square.mvp.presenter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.danikula.videocache.cache.PreloadManager;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.entity.bean.pmad.AnswerAd;
import com.dravitro.adlibrary.entity.bean.pmad.DayHotAd;
import com.dravitro.adlibrary.entity.bean.pmad.DirectMallAd;
import com.dravitro.adlibrary.entity.bean.pmad.DrinkAd;
import com.dravitro.adlibrary.entity.bean.pmad.FullScreenAd;
import com.dravitro.adlibrary.entity.bean.pmad.GameGuideAd;
import com.dravitro.adlibrary.entity.bean.pmad.GeneralAd;
import com.dravitro.adlibrary.entity.bean.pmad.InteractLinkAd;
import com.dravitro.adlibrary.request.ADRequstDispatcher;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.dravitro.adlibrary.sdk.BBNativeVideoAd;
import com.dravitro.adlibrary.sdk.DownLoadListenerImpl;
import com.dravitro.adlibrary.utils.LogUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.DoubleUtils;
import com.telvavex.module_square.R;
import com.telvavex.module_square.mvp.contract.SquareDetailContract;
import com.telvavex.module_square.ui.adapter.provider.InterWebView;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.contract.BaseMvpContract;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.constants.TaskUtils;
import com.belraren.common.dialog.manager.DialogManager;
import com.belraren.common.event.FreshBalanceEvent;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.common.mob.share.CommonShareDialog;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.BelraRenTimeUtils;
import com.belraren.common.utils.SchemeUtils;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.common.utils.YiLanReportUtils;
import com.belraren.common.widget.LotteryView;
import com.belraren.custom.widget.GestureLayout;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.Avinfo;
import com.belraren.net.http.response.DynamicDetailListResponse;
import com.belraren.net.http.response.DynamicDetailRedBagResponse;
import com.belraren.net.http.response.DynamicReleaseResponse;
import com.belraren.net.http.response.LookVideoResponse;
import com.belraren.net.http.response.LotteryResponse;
import com.belraren.net.http.response.PraiseResponse;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.TaskCommResponse;
import com.belraren.net.http.response.entity.DTKEntity;
import com.belraren.net.http.response.entity.InterStatus;
import com.belraren.net.http.response.entity.RecommTaskEntity;
import com.belraren.net.http.response.entity.ShareContent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.yilan.sdk.data.entity.Play;
import com.yilan.sdk.data.entity.Provider;
import com.yilan.sdk.player.core.HttpProxy;
import com.yilan.sdk.player.ylplayer.PlayCallBack;
import com.yilan.sdk.player.ylplayer.engine.YLMultiPlayerEngine;
import com.yilan.sdk.ui.cp.CpDetailActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

import unnamed.GuideScrollListener;

/**
 * Position-based methods here index mvpView's adapter and layout manager directly, so a position
 * is an adapter position at the time of the call; only preloadAt checks its range.
 */
public class SquareDetailPresenter extends BaseMvpPresent<SquareDetailContract.View> implements SquareDetailContract.Present {
    /**
     * Host activity used as the context for network calls, ad loading, web views, dialogs, toasts
     * and preloading.
     */
    public RxAppCompatActivity activity;
    /**
     * Page number sent with the next list request; it is reset to 0 for "in" and "up" loads and
     * advanced after each successful response, empty ones included.
     */
    public int pageIndex = 0;
    /**
     * One retry budget shared by dynamicViewReport and getDetailRedBag: the first failure raises
     * it to 1 and retries, and any success resets it to 0, so a failure in one request that no
     * success has followed leaves the other with no retry.
     */
    public int retryCount = 0;
    /**
     * Caches that the double-screen event was already recorded today, so reportDoubleClick can
     * skip reading preferences.
     */
    public boolean doubleScreenReported;
    /**
     * Latest interactive-ad status list from interactAdStatus; it is null until the first
     * successful fetch, which is what isVideoItem checks to choose between fetching and reusing.
     * Element 0 carries the praise flag used for type "4" entries.
     */
    public List<InterStatus> interStatusList;
    /**
     * Sum of nextTime and hasTime from the last lottery response applied; once it reaches 300,
     * queryLottery stops sending requests.
     */
    public int lotteryTime;
    /**
     * Whole interactive-ad status response serialized by GsonUtils, handed to type 6 web pages
     * through applyRewardJson; empty until interactAdStatus succeeds.
     */
    public String interJson = "";

    /**
     * Keeps the activity for later calls and stores the view in mvpView again after the base
     * constructor has run.
     */
    public SquareDetailPresenter(SquareDetailContract.View view, RxAppCompatActivity activity) {
        super(view);
        this.activity = activity;
        this.mvpView = view;
    }

    /**
     * Requests share content for an entry with the fixed arguments "1" and an empty string in the
     * third and fourth request slots, then opens the matching dialog; showShareDialog ignores a
     * null payload and any share type other than 1, 4 and 5.
     */
    @Override
    public void queryShareContent(String dynamicId, DynamicDetailListResponse response, String shareType, String contentId, String dealClick) {
        ApiUtils.queryShareContent(activity,
                shareType,
                dynamicId,
                "1",
                "",
                contentId,
                dealClick,
                new DefaultObserver<BaseResponse<ShareContent>>() {
                    @Override
                    public void onSuccess(BaseResponse<ShareContent> result) {
                        showShareDialog(result.getData(), response, shareType);
                    }
                });
    }


    @Override
    public void queryTaskList(int position) {
        // Asks for the tasks of the dynamic_detail page; the observer is built with the view and
        // its network-error view so the base observer can show failures.
        ApiUtils.queryTaskListById(activity, "dynamic_detail", new DefaultObserver<BaseResponse<List<TaskCommResponse>>>((BaseMvpContract.IVIew) mvpView, mvpView.showNetErrorView()) {
            @Override
            public void onFail(BaseResponse<List<TaskCommResponse>> response) {
                super.onFail(response);
            }

            @Override
            public void onSuccess(BaseResponse<List<TaskCommResponse>> response) {
                // Only the first task of a non-empty list is passed on, together with the
                // position; a null view, null data or an empty list ends without a callback.
                if (null != mvpView && response != null && null != response.getData() && response.getData().size() != 0) {
                    mvpView.queryTaskListResult(response.getData().get(0), position);
                }
            }
        });
    }

    /**
     * Handles button taps on ad entries by the class of pageData; entries whose pageData is
     * neither a DirectMallAd nor a GeneralAd are ignored.
     */
    @Override
    public void dealWithBtnClick(int positon, int viewId) {
        // For a DirectMallAd the tapped view decides the action: the play-game button always opens
        // scheme1, otherwise linkedType "2" opens scheme2 and linkedType "1" starts an APK
        // download of the click link after a short toast; any other linkedType takes no action but
        // is still reported below.
        if (mvpView.getAdapter().getItem(positon).pageData instanceof DirectMallAd) {
            DirectMallAd directMallAd = (DirectMallAd) mvpView.getAdapter().getItem(positon).pageData;
            if (viewId == R.id.tvZhiPlayGame) {
                SchemeUtils.goScheme(activity, directMallAd.getScheme1());
            } else if (TextUtils.equals(directMallAd.getLinkedType(), "2")) {
                SchemeUtils.goScheme(activity, directMallAd.getScheme2());
            } else if (TextUtils.equals(directMallAd.getLinkedType(), "1")) {
                ToastUtils.showShort("开始下载");
                DownLoadListenerImpl downLoadListener = new DownLoadListenerImpl(null);
                downLoadListener.downloadAPK(directMallAd.getClickLink());
            }
            // Entries whose dynamicType is "9" report the source as "ssp", others use the ad's own
            // source; the reported id is the game id, or the ad's seqId when the game id is empty,
            // so gameId "" and seqId 42 report "42" with "zhitou|ssp".
            String source = TextUtils.equals(mvpView.getAdapter().getItem(positon).dynamicType, "9") ? "ssp" : directMallAd.getSource();
            PMReportEventUtils.reportButtonClickNoPrefix(activity, TextUtils.isEmpty(directMallAd.getGameId()) ? String.valueOf(mvpView.getAdapter().getItem(positon).mInfoBean.seqId) : directMallAd.getGameId(), "contentIn", "zhitou|" + source);
            // The click goes to the ad dispatcher after the navigation or download has been
            // started.
            ADRequstDispatcher.reportClick(mvpView.getAdapter().getItem(positon).mInfoBean);
        }else if (mvpView.getAdapter().getItem(positon).pageData instanceof GeneralAd) {
            GeneralAd directMallAd = (GeneralAd) mvpView.getAdapter().getItem(positon).pageData;
            // A GeneralAd only opens its scheme and reports the click, with no event report.
            SchemeUtils.goScheme(activity, directMallAd.getScheme());
            ADRequstDispatcher.reportClick(mvpView.getAdapter().getItem(positon).mInfoBean);
        }
    }


    @Override
    public void customizeTags(String tag) {
        // Empty tags never reach the server; success shows a short toast and failure falls back to
        // the default observer handling.
        if (TextUtils.isEmpty(tag)) return;
        ApiUtils.customizeTags(activity, tag, new DefaultObserver<BaseResponse<Object>>() {

            @Override
            public void onFail(BaseResponse<Object> response) {
                super.onFail(response);
            }

            @Override
            public void onSuccess(BaseResponse<Object> response) {
                ToastUtils.showShort("保存成功");
            }
        });
    }

    /**
     * Maps an adapter view type to the video URL of its entry, returning an empty string for types
     * without video or with a null pageData. The view type, not dynamicType, picks the cast, so
     * pageData must be of the class that matches the view type.
     */
    @Override
    public String getVideoUrl(DynamicDetailListResponse listResponse, int position) {
        String url = "";
        // Type 12 is an AnswerAd; unlike the other branches it returns at once when pageData is
        // null.
        if (mvpView.getAdapter().getItemViewType(position) == 12) {
            if (null == listResponse.pageData) return "";
            AnswerAd answerAd = (AnswerAd) listResponse.pageData;
            url = answerAd.url;
        } else if (mvpView.getAdapter().getItemViewType(position) == 3) {
            // Type 3 reads the entry's own video field, not pageData.
            url = listResponse.video;
        } else if (mvpView.getAdapter().getItemViewType(position) == 5) {
            if (null != listResponse.pageData) {
                DTKEntity entity = (DTKEntity) listResponse.pageData;
                url = entity.videoUrl;
            }
        } else if (mvpView.getAdapter().getItemViewType(position) == 4) {
            if (null != listResponse.pageData) {
                InteractLinkAd interactLinkAd = (InteractLinkAd) listResponse.pageData;
                url = interactLinkAd.url;
            }
        } else if (mvpView.getAdapter().getItemViewType(position) == 15) {
            if (null != listResponse.pageData) {
                GameGuideAd interactLinkAd = (GameGuideAd) listResponse.pageData;
                url = interactLinkAd.getUrl();
            }
        } else if (mvpView.getAdapter().getItemViewType(position) == 16) {
            if (null != listResponse.pageData) {
                GameGuideAd interactLinkAd = (GameGuideAd) listResponse.pageData;
                url = interactLinkAd.getUrl();
            }
        } else if (mvpView.getAdapter().getItemViewType(position) == 8) {
            if (null != listResponse.pageData) {
                GameGuideAd interactLinkAd = (GameGuideAd) listResponse.pageData;
                url = interactLinkAd.getUrl();
            }
        } else if (mvpView.getAdapter().getItemViewType(position) == 9) {
            // Type 9 uses the DirectMallAd's secondary file, the same field preloadAt and
            // loadImgRatio use for this ad.
            if (null != listResponse.pageData) {
                DirectMallAd directMallAd = (DirectMallAd) listResponse.pageData;
                url = directMallAd.getSecondaryFile();
            }
        } else if (mvpView.getAdapter().getItemViewType(position) == 10) {
            if (null != listResponse.pageData) {
                GeneralAd directMallAd = (GeneralAd) listResponse.pageData;
                url = directMallAd.getUrl();
            }
        } else if (mvpView.getAdapter().getItemViewType(position) == 11) {
            if (null != listResponse.pageData) {
                DrinkAd directMallAd = (DrinkAd) listResponse.pageData;
                url = directMallAd.url;
            }
        }
        return url;
    }

    /**
     * Called when an item becomes the current page: it sets the gold overlay, starts per-type
     * work, and returns true when the page is to be treated as a video.
     */
    @Override
    public boolean isVideoItem(int position) {
        // The gold overlay is shown first and then hidden when the sp_hinden_gold preference is
        // set; several branches below hide it again for ad pages whatever the preference says.
        toggleGoldView(position, true);
        if (SPUtils.getInstance().getBoolean("sp_hinden_gold", false)) {
            toggleGoldView(position, false);
        }
        if (mvpView.getAdapter().getItemViewType(position) == 12) {
            toggleGoldView(position, false);
            return true;
        } else if (mvpView.getAdapter().getItemViewType(position) == 3) {
            return true;
        } else if (mvpView.getAdapter().getItemViewType(position) == 5) {
            return true;
        } else if (mvpView.getAdapter().getItemViewType(position) == 4) {
            // Type 4 interactive ads need reward status: the first time it is fetched, later the
            // cached list is bound to the view and the top progress bar is forced visible when the
            // first status has viewType "4A".
            if (null == interStatusList) {
                interactAdStatus(position, false);
            } else {
                mvpView.getAdapter().setInterReward(mvpView.getLayoutManger().findViewByPosition(position), interStatusList);
                updateTopProgress(interStatusList, interStatusList.size() > 0 && TextUtils.equals("4A", interStatusList.get(0).viewType));
            }
            return true;
        } else if (mvpView.getAdapter().getItemViewType(position) == 8) {
            toggleGoldView(position, false);
            return true;
        } else if (mvpView.getAdapter().getItemViewType(position) == 7) {
            toggleGoldView(position, false);
            return false;
        } else if (mvpView.getAdapter().getItemViewType(position) == 9) {
            // Type 9 resets the direct-mail card's after-download state on the visible view.
            mvpView.getAdapter().setZHITouAfterDown(mvpView.getLayoutManger().findViewByPosition(position), true, true);
            return true;
        } else if (mvpView.getAdapter().getItemViewType(position) == 1) {
            // Type 1 starts a task status request that binds the full-video reward to the view
            // later, and is not treated as a video.
            getTaskStatus(position);
            return false;
        } else if (mvpView.getAdapter().getItemViewType(position) == 6) {
            // Type 6 web ads with subType "2" share the interactive-ad status: it is fetched once,
            // or the cached progress is shown and interJson is pushed into the cached web view.
            toggleGoldView(position, false);
            AdInfoBean adInfoBean = mvpView.getAdapter().getItem(position).mInfoBean;
            if (null != adInfoBean && TextUtils.equals(adInfoBean.getSubType(), "2")) {
                if (interStatusList == null) {
                    interactAdStatus(position, false);
                } else {
                    updateTopProgress(interStatusList, true);
                    applyRewardJson(position, interJson);
                }
            }
            mvpView.getAdapter().setH5Ad(mvpView.getLayoutManger().findViewByPosition(position), position);
            return false;
        } else if (mvpView.getAdapter().getItemViewType(position) == 10) {
            toggleGoldView(position, false);
            return true;
        } else if (mvpView.getAdapter().getItemViewType(position) == 15) {
            return true;
        } else if (mvpView.getAdapter().getItemViewType(position) == 16) {
            mvpView.getAdapter().setGameStyleThree(mvpView.getLayoutManger().findViewByPosition(position), position);
            return true;
        } else if (mvpView.getAdapter().getItemViewType(position) == 11) {
            // Type 11 counts as video only when its DrinkAd backgroundType is 2 or 3;
            // backgroundType 1, any other value and missing ad data all return false.
            toggleGoldView(position, false);
            DynamicDetailListResponse listResponse = mvpView.getAdapter().getItem(position);
            if (listResponse.getAdData() != null) {
                DrinkAd drinkAd = (DrinkAd) listResponse.getAdData();
                if (drinkAd != null) {
                    if (drinkAd.backgroundType == 2 || drinkAd.backgroundType == 3) {
                        return true;
                    } else if (drinkAd.backgroundType == 1) {
                        return false;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void preloadNextTwo(int position) {
        // Preloads the next page, the previous one when there is one, and a second page ahead
        // unless the device is classed as low-end; preloadAt drops out-of-range positions. At
        // position 0 on a regular phone this preloads 1 and 2.
        preloadAt(position + 1);
        if (position > 0) {
            preloadAt(position - 1);
        }
        if (!YLMultiPlayerEngine.isLowPhone(activity)) {
            preloadAt(position + 2);
        }
    }

    @Override
    public void removePreTask(int position) {
        // Cancels the preload for this position by rebuilding its URL from the view type through
        // getVideoUrl.
        String url = getVideoUrl(mvpView.getAdapter().getItem(position), position);
        PreloadManager.getInstance(activity).removePreloadTask(url);
    }

    @Override
    public void goHTCP(DynamicDetailListResponse.UserInfoEntity userInfo) {
        // Opens CpDetailActivity for the entry's author with a Provider of type 1 built from the
        // user id, avatar and nickname; a null user does nothing.
        if (userInfo != null) {
            Provider provider = new Provider();
            provider.setId(userInfo.userId);
            provider.setType(1);
            provider.setAvatar(userInfo.headPic);
            provider.setName(userInfo.nickName);
            CpDetailActivity.start(activity, provider, 0);
        }
    }

    @Override
    public void reportPv(int position) {
        // Sends an ad page-view at most once per AdInfoBean: the reported flag is checked first
        // and set afterwards. Entries with dynamicType "3" are marked as reported without sending,
        // so they are never sent from here.
        if (mvpView.getAdapter().getItem(position) != null && mvpView.getAdapter().getItem(position).mInfoBean != null) {
            if (mvpView.getAdapter().getItem(position).mInfoBean.isReportPv()) {
                return;
            }
            if (!TextUtils.equals(mvpView.getAdapter().getItem(position).dynamicType, "3")) {
                ADRequstDispatcher.reportPv(mvpView.getAdapter().getItem(position).mInfoBean);
            }
            mvpView.getAdapter().getItem(position).mInfoBean.setReportPv(true);
        }
    }

    @Override
    public void dynamicViewReport(String dynamicId, String requestType, boolean isSourceType) {
        // Reports that an entry was viewed and tells the view the outcome; the third flag is true
        // only on success with requestType "3". A failure retries once through the shared
        // retryCount.
        ApiUtils.dynamicViewReport(activity, dynamicId, requestType, new DefaultObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (mvpView != null) {
                            mvpView.setDynamicViewReportResult(true, isSourceType, TextUtils.equals(requestType, "3"));
                        }
                        // Resetting here restores the retry budget for both this report and
                        // getDetailRedBag.
                        retryCount = 0;
                    }

                    @Override
                    public void onFail(BaseResponse response) {
                        super.onFail(response);
                        if (mvpView != null) {
                            mvpView.setDynamicViewReportResult(false, isSourceType, false);
                        }
                        // Only the first failure retries; the retried call's failure sees
                        // retryCount 1 and stops, leaving the count at 1 until some success resets
                        // it.
                        if (retryCount == 0) {
                            retryCount++;
                            dynamicViewReport(dynamicId, requestType, isSourceType);
                        }
                    }
                }
        );
    }


    @Override
    public void getDynamicDetailList(String tab, String type, String categoryId, String dynamicCategoryId, String lastId, boolean isRewardContent, String orderType) {
        // Symbolic category names are mapped to server codes before the request, e.g. "HOT"
        // becomes "1000" and "collect" becomes an empty string, while any other value is sent
        // unchanged.
        if (!TextUtils.isEmpty(dynamicCategoryId)) {
            if (dynamicCategoryId.equals("FOCUS")) {
                dynamicCategoryId = "10000";
            } else if (dynamicCategoryId.equals("HOT")) {
                dynamicCategoryId = "1000";
            } else if (dynamicCategoryId.equals("RECOMMEND")) {
                dynamicCategoryId = "20000";
            } else if (dynamicCategoryId.equals("mine")) {
                dynamicCategoryId = "30000";
            } else if (dynamicCategoryId.equals("collect")) {
                dynamicCategoryId = "";
            }
        }
        // Types "in" and "up" restart at page 0; other types continue from the stored pageIndex.
        if (TextUtils.equals(type, "in") || TextUtils.equals(type, "up")) {
            pageIndex = 0;
        }
        ApiUtils.queryDynamicDetailList(activity,
                tab,
                type,
                categoryId,
                dynamicCategoryId,
                lastId,
                pageIndex,
                orderType, null,
                new DefaultObserver<BaseResponse<List<DynamicDetailListResponse>>>() {
                    @Override
                    public void onFail(BaseResponse<List<DynamicDetailListResponse>> response) {
                        // A failure reports through the view with the error flag true and leaves
                        // pageIndex unchanged, so the same page is requested next time.
                        super.onFail(response);
                        if (mvpView != null) {
                            mvpView.setDynamicDetailList(isRewardContent, true);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<DynamicDetailListResponse>> response) {
                        // An empty page tells the view there is no more data; a non-empty one goes
                        // through refreshDynamicList, which may preload the first video.
                        if (response.getData() == null || response.getData().size() == 0) {
                            if (null != mvpView) {
                                mvpView.setDynamicDetailList(isRewardContent, false);
                            }
                        } else {
                            refreshDynamicList(response.getData(), isRewardContent, type);
                        }
                        // The page counter advances after every success, empty pages included.
                        pageIndex++;
                    }
                });
    }

    public void queryLottery(LotteryView lotteryView) {
        // Once the stored time reaches 300 no further lottery requests are sent.
        if (lotteryTime >= 300) {
            return;
        }
        ApiUtils.queryLottery(activity, new DefaultObserver<BaseResponse<LotteryResponse>>() {
            @Override
            public void onSuccess(BaseResponse<LotteryResponse> response) {
                // Nothing is applied while DialogManager still holds dialogs.
                if (!DialogManager.getInstance().isEmpty()) {
                    return;
                }
                if (response.getData() != null && response.getData().rewardInfo != null) {
                    // The stored value is nextTime plus hasTime, e.g. 60 and 120 give 180; the
                    // view is updated only when draws remain and this value differs from the last
                    // one, so an identical response is not applied twice.
                    int nextTime = response.getData().nextTime + response.getData().rewardInfo.hasTime;
                    if (response.getData().rewardInfo.hasCount > 0 && lotteryTime != nextTime) {
                        lotteryTime = nextTime;
                        lotteryView.setData(response.getData().rewardInfo);
                    }
                }
            }
        });

    }


    public boolean fullScreen() {
        // Checks for a screen whose height-to-width ratio is below 2 using integer division, with
        // the width clamped to at least 1 so there is no division by zero. For example 1080 by
        // 1920 gives 1 and returns true, while 1080 by 2340 gives 2 and returns false.
        int width = Math.max(1, ScreenUtils.getScreenWidth());
        int height = ScreenUtils.getScreenHeight() / width;
        return height < 2;
    }


    @Override
    public void getTaskStatus(int position) {
        // Fetches the day_find_bag task and, when its first task info has a reward, binds that
        // coin amount to the full-video ad view at this position.
        ApiUtils.getTaskStatus(activity, "day_find_bag", new DefaultObserver<BaseResponse<List<TaskCommResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<TaskCommResponse>> response) {
                if (response != null && response.getData() != null &&
                        response.getData().size() > 0 && response.getData().get(0).taskInfoList != null
                        && response.getData().get(0).taskInfoList.size() > 0
                        && response.getData().get(0).taskInfoList.get(0).taskReward != null) {
                    mvpView.getAdapter().setFullVideoAd(mvpView.getLayoutManger().findViewByPosition(position),
                            position, response.getData().get(0).taskInfoList.get(0).taskReward.coin);
                }
            }
        });


    }

    public boolean isADPosition(DynamicDetailListResponse listResponse) {
        // True for full-screen ad entries, which insertAdItems marks with dynamicType "3".
        if (TextUtils.equals(listResponse.dynamicType, "3")) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isExtraPosition(DynamicDetailListResponse listResponse) {
        // Marks placeholder entries waiting for an ad: anything that is neither type "1" nor "2"
        // and carries no ad data. requestSSP collects their slot codes and insertAdItems fills or
        // removes them.
        if (TextUtils.equals(listResponse.dynamicType, "1") ||
                TextUtils.equals(listResponse.dynamicType, "2") ||
                listResponse.getAdData() != null) {
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void praise(String extra, String praiseType, String contentId, String dealClick, int pos, boolean isDoubleClick) {
        // An empty content id returns before any request, which is how dealPraiseClick drops entry
        // types it does not handle. The view gets the result, or null on failure, with the
        // position and double-click flag.
        if (TextUtils.isEmpty(contentId)) return;
        ApiUtils.praise(activity, extra, praiseType, contentId, dealClick, new DefaultObserver<BaseResponse<PraiseResponse>>() {
            @Override
            public void onFail(BaseResponse<PraiseResponse> response) {
                super.onFail(response);
                if (null != mvpView) {
                    mvpView.setPraiseResult(null, pos, isDoubleClick);
                }
            }

            @Override
            public void onSuccess(BaseResponse<PraiseResponse> response) {
                if (null != mvpView) {
                    mvpView.setPraiseResult(response.getData(), pos, isDoubleClick);
                }
            }
        });
    }

    @Override
    public void reportDynamicView(String dynamicId, String dynamicType) {
        // When the server returns task rewards, they are broadcast as a TaskRewardEvent on the
        // default EventBus; otherwise the response is dropped.
        ApiUtils.dynamicView(activity, dynamicId, dynamicType, new DefaultObserver<BaseResponse<DynamicReleaseResponse>>() {
            @Override
            public void onSuccess(BaseResponse<DynamicReleaseResponse> response) {
                if (response != null && response.getData() != null && response.getData().taskReward != null && response.getData().taskReward.size() > 0) {
                    TaskRewardEvent taskRewardEvent = new TaskRewardEvent(response.getData().taskReward);
                    EventBus.getDefault().post(taskRewardEvent);
                }
            }
        });
    }

    @Override
    public void reportCpvc(int pos, long playtime) {
        try {
            // Only type 3 pages are reported; play times below 3 are skipped, and any exception
            // while reading the item or reporting is caught and ignored.
            if (playtime < 3) {
                return;
            }
            if (mvpView.getAdapter().getItemViewType(pos) == 3) {
                PMReportEventUtils.reportDetailCpvc(activity, mvpView.getAdapter().getItem(pos).dynamicId,
                        "video", "0",
                        mvpView.getAdapter().getItem(pos).ext3, mvpView.getAdapter().getItem(pos).ext4,
                        String.valueOf(playtime));
            }
        } catch (Exception e) {
        }
    }


    public void dealPraiseClick(DynamicDetailListResponse listResponse, int position, boolean isDoubleClick) {
        // Turns a like tap into a praise request: taps within 1500 ms of the last one are ignored,
        // and a double tap on something already liked sends nothing. extra is "1" when already
        // liked, so praiseStatus 1 sends "1", otherwise "2".
        if (null == listResponse) return;

        if (DoubleUtils.isFastDoubleClick(1500L)) {
            return;
        }
        // Entries with sourceType 1 get their like or dislike report before the type checks, so it
        // is sent even when the request below is skipped.
        if (listResponse.sourceType == 1) {
            YiLanReportUtils.videoLikeReport(listResponse.dynamicId, UserInfoUtil.getUserId(), listResponse.praiseStatus == 1 ? "dislike" : "like");
        }
        String dealWithId = "";
        String extra = "";
        String pType = "";
        if (TextUtils.equals(listResponse.dynamicType, "2")) {
            if (isDoubleClick && listResponse.praiseStatus == 1) {//双击已点赞
                return;
            }
            extra = listResponse.praiseStatus == 1 ? "1" : "2";
            pType = "1";
            dealWithId = listResponse.dynamicId;
        } else if (TextUtils.equals(listResponse.dynamicType, "4")) {
            // Type "4" reads its current flag from the cached interactive status; without a cached
            // list extra stays empty but the request is still sent.
            if (interStatusList != null && interStatusList.size() > 0) {
                if (isDoubleClick && interStatusList.get(0).praiseFlag == 1) {
                    return;
                }
                extra = interStatusList.get(0).praiseFlag == 1 ? "1" : "2";
            }
            pType = "4";
            dealWithId = "day_view_interact_ad";

        } else if (TextUtils.equals(listResponse.dynamicType, "16")) {
            // Type "16" needs its GameGuideAd; without it nothing is sent.
            if (null == listResponse.pageData) {
                return;
            }
            GameGuideAd interactLinkAd = (GameGuideAd) listResponse.pageData;
            dealWithId = interactLinkAd.getGameId();
            if (isDoubleClick && interactLinkAd.praiseFlag == 1) {
                return;
            }
            extra = interactLinkAd.praiseFlag == 1 ? "1" : "2";
            pType = "3";
        }
        // Any other type keeps an empty content id, so praise returns without a request. The
        // author's user id is passed in the dealClick slot, empty when there is no user.
        praise(extra, pType, dealWithId, listResponse.userInfo != null ? listResponse.userInfo.userId : "", position, isDoubleClick);
    }


    public void dealUnLikeClick(DynamicDetailListResponse listResponse, int position) {
        // Sends a dislike toggle: extra "0" when the entry is already disliked (flag 2), otherwise
        // "2". Taps within 1500 ms of the last one are dropped.
        if (null == listResponse) return;
        if (DoubleUtils.isFastDoubleClick(1500L)) {
            return;
        }
        String dealId = "";
        String extra = "";
        String pType = "";
        if (TextUtils.equals(listResponse.dynamicType, "2")) {
            extra = listResponse.praiseStatus == 2 ? "0" : "2";
            pType = "1";
            dealId = listResponse.dynamicId;
        } else if (TextUtils.equals(listResponse.dynamicType, "4")) {
            if (interStatusList != null && interStatusList.size() > 0) {
                extra = interStatusList.get(0).praiseFlag == 2 ? "0" : "2";
            }
            pType = "4";
            dealId = "day_view_interact_ad";
        } else {
            // Every type other than "2" and "4" is read as a GameGuideAd; a null pageData sends an
            // empty id and extra with type "3".
            GameGuideAd interactLinkAd = (GameGuideAd) listResponse.pageData;
            if (null != interactLinkAd) {
                dealId = interactLinkAd.getGameId();
                extra = interactLinkAd.praiseFlag == 2 ? "0" : "2";
            }
            pType = "3";
        }
        // The request is sent even when the id is empty; the view receives the result with the
        // position on success only.
        ApiUtils.unLikeDynamic(activity, dealId, extra, pType, listResponse.userInfo != null ? listResponse.userInfo.userId : "", new DefaultObserver<BaseResponse<PraiseResponse>>() {
            @Override
            public void onSuccess(BaseResponse<PraiseResponse> result) {
                if (null != mvpView) {
                    mvpView.setUnlikeResult(result.getData(), position);
                }
            }
        });
    }

    public void dealLikeResult(DynamicDetailListResponse listResponse, int type) {
        // Writes the new like state back locally: type "4" into the first cached interactive
        // status, type "16" into its GameGuideAd; other types are left to the view.
        if (TextUtils.equals(listResponse.dynamicType, "4")) {
            if (null != interStatusList && interStatusList.size() > 0)
                interStatusList.get(0).praiseFlag = type;
        } else if (TextUtils.equals(listResponse.dynamicType, "16")) {
            ((GameGuideAd) listResponse.pageData).setPraiseFlag(type);
        }
    }


    public boolean reportDoubleClick(boolean add) {
        // With add true it stores the current time and marks the event recorded; otherwise it
        // answers whether it was recorded today, from the cached flag or the stored time. The
        // fallback of 1000000 ms is far in the past, so a missing record never counts as today.
        if (add) {
            SPUtils.getInstance("times").put("doubleScreen", System.currentTimeMillis());
            doubleScreenReported = true;
            return true;
        } else {
            if (doubleScreenReported) {
                return true;
            }
            doubleScreenReported = BelraRenTimeUtils.isSameDay(System.currentTimeMillis(), SPUtils.getInstance("times").getLong("doubleScreen", 1000000));
            return doubleScreenReported;
        }
    }

    public boolean showFirstFinger(boolean showFlag) {
        // With showFlag true it records that the animation was shown and returns false; otherwise
        // it returns the stored flag, which defaults to false.
        if (showFlag) {
            SPUtils.getInstance("CommonConfig").put("showAnim", true);
            return false;
        } else {
            return SPUtils.getInstance("CommonConfig").getBoolean("showAnim");
        }
    }

    public void showFreshTips(boolean showFlag, TextView tips) {
        if (null == tips) return;
        // Any running animation is cleared first; showing scales the tip from 0 to full size
        // around its centre over 400 ms.
        tips.clearAnimation();
        if (showFlag) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(400);
            tips.startAnimation(scaleAnimation);
            tips.setVisibility(View.VISIBLE);
        } else {
            tips.clearAnimation();
            tips.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGuide(Activity act, String orientation, int pos) {
        // Shows a one-page guide labelled with the orientation string, with a translucent black
        // background behind the inflated layout.
        NewbieGuide.with(act)
                .setLabel(orientation)
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.module_square_layout_dynamic_detail_guide)
                        .setOnLayoutInflatedListener((view, controller) -> {
                            LottieAnimationView lottieAnimationView = view.findViewById(R.id.animGuide);
                            GestureLayout layout = view.findViewById(R.id.gesLayout);
                            TextView tveTip = view.findViewById(R.id.module_squre_tv_detail_guide);
                            // Without the animation view the guide still shows, but nothing in it
                            // is set up.
                            if (lottieAnimationView == null) {
                                return;
                            }
                            lottieAnimationView.removeAllAnimatorListeners();
                            // "ltr" shows the gesture layout and hands its scrolls to
                            // GuideScrollListener with the guide controller and position; "utp"
                            // hides the layout. Other orientation values set neither text nor
                            // animation file.
                            if (orientation.equals("ltr")) {
                                tveTip.setText("左右滑动切换图片");
                                layout.setVisibility(View.VISIBLE);
                                layout.setScrollDirectionListener(new GuideScrollListener(this, controller, pos));

                                lottieAnimationView.setAnimation("dynamic_detail_left_right_guide.json");
                            } else if (orientation.equals("utp")) {
                                tveTip.setText("上下滑动切换内容");
                                lottieAnimationView.setAnimation("dynamic_detail_up_down_guide.json");
                                layout.setVisibility(View.GONE);
                            }
                            // The chosen animation repeats without end.
                            lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
                            lottieAnimationView.playAnimation();

                        })
                        .setBackgroundColor(0x99000000)
                )
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                    }
                })
                .show();
    }

    //获取数据
    @Override
    public void requestSSP(int dynamicDetailPosition, List<DynamicDetailListResponse> list) {
        // Collects the distinct, non-empty SSP codes of placeholder entries into a comma-separated
        // pid list, e.g. codes A, B, A give "A,B", then asks the ad SDK for ads. Success fills
        // placeholders from dynamicDetailPosition on; an error passes null so those placeholders
        // are removed.
        StringBuffer sb = new StringBuffer();
        final Map<String, String> positionMap = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            DynamicDetailListResponse dynamicDetailResponse = list.get(i);
            if (isExtraPosition(dynamicDetailResponse)) {
                // positionMap only serves as a seen-set so each code is requested once, in
                // first-seen order.
                if (!TextUtils.isEmpty(dynamicDetailResponse.sspCode) && positionMap.get(dynamicDetailResponse.sspCode) == null) {
                    positionMap.put(dynamicDetailResponse.sspCode, dynamicDetailResponse.sspCode);
                    sb.append(dynamicDetailResponse.sspCode);
                    sb.append(",");
                }
            }
        }
        // Drops the trailing comma; with no codes the pid is an empty string.
        String str = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        BBAdNative bbAdNative = BBAdSdk.getAdManager().createAdNative(activity);
        bbAdNative.loadAdInfoList(new BBAdSLot.Builder().setAdPid(str).build(), new BBAdNative.AdInfoListener() {
            @Override
            public void onAdLoadSuccess(List<AdInfoBean> list) {
                insertAdItems(dynamicDetailPosition, list);
            }

            @Override
            public void onError(int i, String s) {
                insertAdItems(dynamicDetailPosition, null);
            }
        });
    }

    //请求全屏广告
    @Override
    public void requestFullVideoAd(DynamicDetailListResponse item, int position) {
        // Loads one full-screen video for an entry that already has its AdInfoBean; entries
        // without one are left as they are.
        if (item.mInfoBean != null) {
            BBAdSLot adSlot = new BBAdSLot.Builder()
                    .setLoadDataCount(1)
                    .build();
            BBAdNative bbAdNative = BBAdSdk.getAdManager().createAdNative(activity);
            bbAdNative.loadFullVideo(item.mInfoBean, adSlot, new BBAdNative.NativeVideoAdListner() {
                @Override
                public void onError(int code, String message) {
                    LogUtils.e("ddd  requestFullVideoAd onError:" + message);
                    // Error code 5 removes the page, but only if isADPosition still finds a
                    // full-screen entry at that position.
                    if (5 == code) {
                        if (isADPosition(mvpView.getAdapter().getItem(position))) {
                            mvpView.getAdapter().remove(position);
                            mvpView.getAdapter().notifyItemChanged(position);
                        }
                    }
                }

                @Override
                public void onNativeVideoAdLoad(List<BBNativeVideoAd> ads) {
                    LogUtils.e("ddd requestFullVideoAd  onNativeVideoAdLoad:" + ads.size());
                    // The first returned ad is attached to the entry's FullScreenAd; an empty
                    // result removes the page as error code 5 does.
                    if (ads != null && ads.size() > 0) {
                        FullScreenAd fullScreenAd = (FullScreenAd) item.getAdData();
                        if (fullScreenAd != null) {
                            fullScreenAd.setBbNativeVideoAd(ads.get(0));
                        }
                    } else {
                        if (isADPosition(mvpView.getAdapter().getItem(position))) {
                            mvpView.getAdapter().remove(position);
                            mvpView.getAdapter().notifyItemChanged(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills placeholder entries from dynamicPosition on with the ads in list order, turning each
     * AdInfoBean into pageData and a dynamicType the adapter renders. With a null or empty list it
     * instead removes every placeholder from that position on.
     */
    public final void insertAdItems(int dynamicPosition, List<AdInfoBean> list) {
        if (mvpView != null && mvpView.getAdapter() != null) {
            if (list == null || list.size() == 0) {
                LogUtils.e("item   " + dynamicPosition + "null");
                // Removing shifts later items down, so the index is decremented to look at the
                // same slot again.
                for (int i = dynamicPosition; i < mvpView.getAdapter().getData().size(); i++) {
                    DynamicDetailListResponse item = mvpView.getAdapter().getItem(i);
                    if (isExtraPosition(item)) {
                        mvpView.getAdapter().remove(i--);
                    }
                }
            } else {
                int listIndex = 0;
                // listIndex advances only after an ad has been applied, so placeholders beyond the
                // list length are left for the removal pass.
                for (int i = dynamicPosition; i < mvpView.getAdapter().getData().size(); i++) {
                    if (listIndex < list.size()) {
                        DynamicDetailListResponse item = mvpView.getAdapter().getItem(i);
                        if (isExtraPosition(item)) {
                            LogUtils.e("item   " + dynamicPosition + "_test_ad _插入广告位：" + i + "---list= " + list.size());
                            AdInfoBean info = list.get(listIndex);
                            if (info != null) {
                                // Third-party ads whose platform string matches the one checked
                                // here are routed by subType; those from any other platform become
                                // full-screen video pages of type "3".
                                if (TextUtils.equals(info.getDataType(), "THIRD_AD")) {
                                    if (TextUtils.equals(info.getThirdAdPlatforms(), "BELRAREN")) {
                                        if (TextUtils.equals(info.getSubType(), "GOODS")) {
                                            // Goods become type "5" pages whose id and source come
                                            // from the parsed entity, and its video URL is probed
                                            // for the aspect ratio.
                                            item.dynamicType = "5";
                                            DTKEntity dtkEntity = GsonUtils.fromJson(info.getDataJson(), DTKEntity.class);
                                            item.pageData = dtkEntity;
                                            item.dtkInfo = dtkEntity;
                                            item.ext4 = dtkEntity.goodsSource;
                                            item.dynamicId = dtkEntity.goodsId;
                                            loadImgRatio(item, dtkEntity.videoUrl);
                                        } else if (TextUtils.equals(info.getSubType(), "ANSWER")) {
                                            // Answer ads with backgroundType 1 are web pages: an
                                            // InterWebView is created and starts loading the
                                            // resolved URL now, and the cache interceptor is
                                            // primed with the same URL and user agent, so the page
                                            // has begun loading before it is shown. Other answer
                                            // ads are media whose ratio is probed.
                                            item.dynamicType = "12";
                                            AnswerAd answerAd = GsonUtils.fromJson(info.getDataJson(), AnswerAd.class);
                                            if (answerAd.backgroundType == 1) {
                                                answerAd.title = answerAd.title;
                                                answerAd.url = answerAd.url;
                                                answerAd.pid = answerAd.id + "";
                                                answerAd.type = "3";
                                                String real = SchemeUtils.getRealUrl(answerAd.url);
                                                InterWebView lastwebView = new InterWebView(activity);
                                                lastwebView.setIntercept(true);
                                                lastwebView.loadUrl(real);
                                                lastwebView.setSspJsonDate(info.getDetailDataJson());
                                                WebViewCacheInterceptorInst.getInstance().loadUrl(real, lastwebView.getSettings().getUserAgentString());
                                                answerAd.setCacheView(lastwebView);
                                            } else {
                                                loadImgRatio(item, answerAd.url);
                                            }
                                            item.pageData = answerAd;
                                        } else if (TextUtils.equals(info.getSubType(), "DRINK")) {
                                            // Drink ads with backgroundType 1 are rewritten into
                                            // an InteractLinkAd web page of type "6", and info's
                                            // data JSON is replaced with that ad's JSON; other
                                            // drink ads become type "11" media pages.
                                            DrinkAd drinkAd = GsonUtils.fromJson(info.getDataJson(), DrinkAd.class);
                                            if (drinkAd.backgroundType == 1) {
                                                item.dynamicType = "6";
                                                InteractLinkAd interactLinkAd = new InteractLinkAd();
                                                interactLinkAd.setUrl(drinkAd.url);
                                                interactLinkAd.setPid(info.pid);
                                                interactLinkAd.setType("3");
                                                String jsonParams = new Gson().toJson(interactLinkAd);
                                                info.setDataJson(jsonParams);
                                                String real = SchemeUtils.getRealUrl(interactLinkAd.url);
                                                InterWebView lastwebView = new InterWebView(activity);
                                                lastwebView.setIntercept(true);
                                                lastwebView.loadUrl(real);
                                                lastwebView.setSspJsonDate(info.getDetailDataJson());
                                                WebViewCacheInterceptorInst.getInstance().loadUrl(real, lastwebView.getSettings().getUserAgentString());
                                                interactLinkAd.setCacheView(lastwebView);
                                                item.pageData = interactLinkAd;

                                                if (TextUtils.equals(info.getSubType(), "2")) {
                                                    interactAdStatus(i, false);
                                                }
                                            } else {
                                                item.dynamicType = "11";
                                                item.pageData = drinkAd;
                                                loadImgRatio(item, drinkAd.url);
                                            }

                                        } else if (TextUtils.equals(info.getSubType(), "TASK")) {
                                            // Tasks become type "7" pages with no ratio probe.
                                            item.dynamicType = "7";
                                            RecommTaskEntity recommendTaskEntity = GsonUtils.fromJson(info.getDataJson(), RecommTaskEntity.class);
                                            item.pageData = recommendTaskEntity;
                                        } else if (TextUtils.equals(info.getSubType(), "GAME")) {
                                            // Casual games map viewType 3A, 3B and 3C to types 13,
                                            // 16 and 17 and any other viewType to 13; heavy games
                                            // become type 14 DirectMallAd pages; any other game
                                            // type leaves the type unchanged and only receives the
                                            // ad bean below.
                                            if (TextUtils.equals(info.getGameType(), "casual")) {
                                                GameGuideAd gameGuideAd = GsonUtils.fromJson(info.getDataJson(), GameGuideAd.class);
                                                if (TextUtils.equals(gameGuideAd.getViewType(), "3A")) {
                                                    item.dynamicType = "13";
                                                } else if (TextUtils.equals(gameGuideAd.getViewType(), "3B")) {
                                                    item.dynamicType = "16";
                                                } else if (TextUtils.equals(gameGuideAd.getViewType(), "3C")) {
                                                    item.dynamicType = "17";
                                                } else {
                                                    item.dynamicType = "13";
                                                }
                                                item.pageData = gameGuideAd;
                                                loadImgRatio(item, gameGuideAd.getUrl());
                                            } else if (TextUtils.equals(info.getGameType(), "heavy")) {
                                                item.dynamicType = "14";
                                                DirectMallAd directMallAd = GsonUtils.fromJson(info.getDataJson(), DirectMallAd.class);
                                                item.pageData = directMallAd;
                                                loadImgRatio(item, directMallAd.getSecondaryFile());
                                            }
                                        } else if (TextUtils.equals(info.getSubType(), "HOT_LIST")) {
                                            // Hot lists become type 15 pages with no ratio probe.
                                            item.dynamicType = "15";
                                            DayHotAd dayHotAd = GsonUtils.fromJson(info.getDataJson(), DayHotAd.class);
                                            item.pageData = dayHotAd;
                                        }

                                    } else {
                                        // The AdInfoBean is set before requestFullVideoAd because
                                        // that call only loads when the entry has one.
                                        item.dynamicType = "3";
                                        item.pageData = GsonUtils.fromJson(info.getDataJson(), FullScreenAd.class);
                                        item.mInfoBean = info;
                                        requestFullVideoAd(item, i);
                                    }
                                } else if (TextUtils.equals(info.getDataType(), "DIRECT_MAIL")) {
                                    // Direct-mail ads become type 9, lead creatives type 8 and
                                    // general ads type 10, each with its media ratio probed.
                                    item.dynamicType = "9";
                                    DirectMallAd directMallAd = GsonUtils.fromJson(info.getDataJson(), DirectMallAd.class);
                                    item.pageData = directMallAd;
                                    loadImgRatio(item, directMallAd.getSecondaryFile());
                                } else if (TextUtils.equals(info.getDataType(), "LEAD_CREATIVE")) {
                                    item.dynamicType = "8";
                                    GameGuideAd gameGuideAd = GsonUtils.fromJson(info.getDataJson(), GameGuideAd.class);
                                    item.pageData = gameGuideAd;
                                    loadImgRatio(item, gameGuideAd.getUrl());
                                } else if (TextUtils.equals(info.getDataType(), "GENERAL")) {
                                    item.dynamicType = "10";
                                    GeneralAd generalAd = GsonUtils.fromJson(info.getDataJson(), GeneralAd.class);
                                    item.pageData = generalAd;
                                    loadImgRatio(item, generalAd.getUrl());
                                } else if (TextUtils.equals(info.getDataType(), "INTERACT_LINK")) {
                                    // Interactive links with subType 1 become type 4 media pages;
                                    // subTypes 2 to 4 become type 6 web pages preloaded like the
                                    // answer ads, and subType 2 also fetches the shared reward
                                    // status for this position. Any other subType keeps the
                                    // placeholder type.
                                    if (TextUtils.equals(info.getSubType(), "1")) {
                                        item.dynamicType = "4";
                                        InteractLinkAd interactLinkAd = GsonUtils.fromJson(info.getDataJson(), InteractLinkAd.class);
                                        item.pageData = interactLinkAd;
                                        loadImgRatio(item, interactLinkAd.getUrl());
                                    } else if (TextUtils.equals(info.getSubType(), "2") || TextUtils.equals(info.getSubType(), "3")
                                            || TextUtils.equals(info.getSubType(), "4")) {
                                        item.dynamicType = "6";
                                        InteractLinkAd interactLinkAd = GsonUtils.fromJson(info.getDataJson(), InteractLinkAd.class);

                                        String real = SchemeUtils.getRealUrl(interactLinkAd.url);
                                        InterWebView lastwebView = new InterWebView(activity);
                                        lastwebView.setIntercept(true);
                                        lastwebView.loadUrl(real);
                                        lastwebView.setSspJsonDate(info.getDetailDataJson());
                                        WebViewCacheInterceptorInst.getInstance().loadUrl(real, lastwebView.getSettings().getUserAgentString());
                                        interactLinkAd.setCacheView(lastwebView);
                                        item.pageData = interactLinkAd;
                                        if (TextUtils.equals(info.getSubType(), "2")) {
                                            interactAdStatus(i, false);
                                        }
                                    }
                                }
                                // Each non-null ad is stored on the entry, consumes one list slot
                                // and refreshes only its own position.
                                item.mInfoBean = info;
                                listIndex++;
                                mvpView.getAdapter().notifyItemChanged(i);
                            }

                        }

                    }
                }
                // drop the extra positions that got no ad
                insertAdItems(dynamicPosition, null);
            }
        }
    }

    public final void loadImgRatio(DynamicDetailListResponse item, String dynamicId) {
        // Probes a media URL's width and height once per entry: it runs only when imgRatio is
        // empty and the URL is set, adding avinfo as a query parameter with "&" or "?" as needed,
        // so "v.mp4" becomes "v.mp4?avinfo". Only URLs containing one of two fixed host strings
        // are queried.
        if (TextUtils.isEmpty(item.imgRatio) && !TextUtils.isEmpty(dynamicId)) {
            String dataInfoUrl;
            if (dynamicId.contains("?")) {
                dataInfoUrl = dynamicId + "&avinfo";
            } else {
                dataInfoUrl = dynamicId + "?avinfo";
            }
            if (dataInfoUrl.contains("media-a.example") || dataInfoUrl.contains("media-b.example")) {
                OkHttpClient mOkHttpClient = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(dataInfoUrl)
                        .get()
                        .build();
                Call call = mOkHttpClient.newCall(request);
                // The request runs asynchronously on OkHttp's thread; network failures and
                // unparsable bodies are ignored, leaving imgRatio empty.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String s = response.body().string();
                        if (TextUtils.isEmpty(s))
                            return;
                        try {
                            Avinfo data = new Gson().fromJson(s, Avinfo.class);
                            if (data != null && data.streams != null && data.streams.size() > 0) {
                                // The first stream gives the ratio as width x height, so 720 and
                                // 1280 become "720x1280"; the field is written from the callback
                                // thread.
                                String s1 = data.streams.get(0).width + "x" + data.streams.get(0).height;
                                item.imgRatio = s1;
                            }
                        } catch (Exception e) {

                        }

                    }
                });
            }
        }
    }


    public final void preloadAt(int position) {
        // Out-of-range positions are ignored. Only dynamicTypes 2, 4, 5, 8, 9, 10 and 11 are
        // queued, each with the URL field that matches its payload class.
        if (position < 0 || position >= mvpView.getAdapter().getData().size()) {
            return;
        }
        DynamicDetailListResponse item = mvpView.getAdapter().getItem(position);
        if (TextUtils.equals("2", item.dynamicType)) {
            // Type 2 entries with sourceType 1 and no video URL need their play URL resolved
            // through loadPlayUrl, which queues the preload once it arrives.
            if (item.sourceType == 1) {
                if (TextUtils.isEmpty(item.video)) {
                    loadPlayUrl(item.dynamicId, position);
                } else {
                    PreloadManager.getInstance(activity).addPreloadTask(item.video, position);
                }
            } else {
                PreloadManager.getInstance(activity).addPreloadTask(item.video, position);
            }

        } else {
            // For ad types a missing payload queues an empty URL rather than skipping.
            if (TextUtils.equals("5", item.dynamicType)) {
                PreloadManager.getInstance(activity).addPreloadTask(item.dtkInfo != null ? item.dtkInfo.videoUrl : "", position);
            } else if (TextUtils.equals("4", item.dynamicType)) {
                PreloadManager.getInstance(activity).addPreloadTask(item.pageData != null ? ((InteractLinkAd) item.pageData).url : "", position);
            } else if (TextUtils.equals("8", item.dynamicType)) {
                PreloadManager.getInstance(activity).addPreloadTask(item.pageData != null ? ((GameGuideAd) item.pageData).getUrl() : "", position);
            } else if (TextUtils.equals("9", item.dynamicType)) {
                PreloadManager.getInstance(activity).addPreloadTask(item.pageData != null ? ((DirectMallAd) item.pageData).getSecondaryFile() : "", position);
            } else if (TextUtils.equals("10", item.dynamicType)) {
                PreloadManager.getInstance(activity).addPreloadTask(item.pageData != null ? ((GeneralAd) item.pageData).getUrl() : "", position);
            } else if (TextUtils.equals("11", item.dynamicType)) {
                PreloadManager.getInstance(activity).addPreloadTask(item.pageData != null ? ((DrinkAd) item.pageData).url : "", position);
            }
        }
    }

    public final void loadPlayUrl(String url, int position) {
        // Resolves a play URL through HttpProxy for the given id; on success it queues the preload
        // and tells the view the new URL with the position and the original id. Errors are
        // ignored.
        HttpProxy.getInstance().getPlayUrl(url, new PlayCallBack() {
            @Override
            public void success(Play play) {
                if (play != null && !TextUtils.isEmpty(play.getUri())) {
                    PreloadManager.getInstance(activity).addPreloadTask(play.getUri(), position);
                    if (mvpView != null) {
                        mvpView.updatePosiData(play.getUri(), position, url);
                    }
                }
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    public final void toggleGoldView(int position, boolean show) {
        try {
            // Shows or hides float_view and rvGold, found two parent levels above the item view.
            // findViewByPosition returns null for an item that is not laid out; the exception that
            // follows, like any other here, is caught and printed.
            View view = mvpView.getLayoutManger().findViewByPosition(position);

            View parent = (View) view.getParent();
            View parent1 = (View) parent.getParent();
            parent1.findViewById(R.id.float_view).setVisibility(show ? View.VISIBLE : View.GONE);
            parent1.findViewById(R.id.rvGold).setVisibility(!show ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void applyRewardJson(int position, String json) {
        // Passes reward status to an interactive web ad's cached InterWebView. The text goes
        // through GsonUtils.toJson again, so the page receives it as a quoted JSON string. Entries
        // without an AdInfoBean, an InteractLinkAd or a cached view are skipped.
        DynamicDetailListResponse item = mvpView.getAdapter().getItem(position);
        if (item.mInfoBean != null && item != null && item.getAdData() instanceof InteractLinkAd) {
            InteractLinkAd ad = (InteractLinkAd) item.getAdData();
            if (null != ad.getCacheView()) {
                ((InterWebView) ad.getCacheView()).setRewardJsonDate(GsonUtils.toJson(json));
            }
        }
    }

    public final void updateTopProgress(List<InterStatus> interList, boolean isNormalReward) {
        // Feeds the status list to the top progress view, making it visible only for normal
        // rewards; with false it only updates the data and leaves visibility as it was.
        if (isNormalReward) {
            mvpView.getProgressTop().setVisibility(View.VISIBLE);
        }
        mvpView.getProgressTop().setRewardData(interList);
    }


    @Override
    public void interactAdStatus(int position, boolean closeReward) {
        // Fetches interactive-ad reward status and caches both the list and the whole response as
        // JSON before using them. With closeReward the view shows the reward for the position;
        // otherwise the status is bound to the item by view type and the top progress is updated
        // without being forced visible.
        ApiUtils.interactAdStatus(activity, new DefaultObserver<BaseResponse<List<InterStatus>>>() {
            @Override
            public void onSuccess(BaseResponse<List<InterStatus>> response) {
                interStatusList = response.getData();
                // interJson holds the whole BaseResponse, not only its data list.
                interJson = GsonUtils.toJson(response);
                if (closeReward) {
                    mvpView.ShowInterAdReward(response.getData(), position);
                } else {
                    if (mvpView.getAdapter().getItemViewType(position) == 4) {
                        mvpView.getAdapter().setInterReward(mvpView.getLayoutManger().findViewByPosition(position), interStatusList);
                    } else if (mvpView.getAdapter().getItemViewType(position) == 6) {
                        applyRewardJson(position, interJson);
                    }
                    updateTopProgress(interStatusList, false);
                }
            }
        });
    }

    @Override
    public void showShareDialog(ShareContent data, DynamicDetailListResponse listResponse, String shareType) {
        // Share type 1 shows the server data as it is; type 5 replaces title, link and cover with
        // the entry's own and sets a fixed logo URL; type 4 takes title and cover from goods info,
        // or from the ad's title and video URL with a fixed frame query appended. Null data, other
        // types and type 4 entries without a matching payload show nothing.
        if (null == data) return;
        if (TextUtils.equals(shareType, "1")) {
            CommonShareDialog commonShareDialog = new CommonShareDialog(activity);
            commonShareDialog.show(data);
        } else if (TextUtils.equals(shareType, "5")) {
            CommonShareDialog commonShareDialog = new CommonShareDialog(activity);
            data.title = listResponse.title;
            data.shareUrl = listResponse.shareUrl;
            data.coverImg = listResponse.img;
            data.logo = "https://static.app.example/common/ic_logo@2x.png";
            commonShareDialog.show(data);
        } else if (TextUtils.equals(shareType, "4")) {
            CommonShareDialog commonShareDialog = new CommonShareDialog(activity);
            if (listResponse.dtkInfo != null) {
                data.title = listResponse.dtkInfo.title;
                data.coverImg = listResponse.dtkInfo.mainPic;
                commonShareDialog.show(data);
            } else {
                if (listResponse.pageData instanceof DirectMallAd) {
                    data.title = ((DirectMallAd) listResponse.pageData).getTitle();
                    data.coverImg = String.format("%s%s", ((DirectMallAd) listResponse.pageData).getSecondaryFile(), "?vframe/jpg/offset/0");
                    commonShareDialog.show(data);
                } else if (listResponse.pageData instanceof InteractLinkAd) {
                    data.title = ((InteractLinkAd) listResponse.pageData).getTitle();
                    data.coverImg = String.format("%s%s", ((InteractLinkAd) listResponse.pageData).getUrl(), "?vframe/jpg/offset/0");
                    commonShareDialog.show(data);
                } else if (listResponse.pageData instanceof GameGuideAd) {
                    data.title = ((GameGuideAd) listResponse.pageData).getTitle();
                    data.coverImg = String.format("%s%s", ((GameGuideAd) listResponse.pageData).getUrl(), "?vframe/jpg/offset/0");
                    commonShareDialog.show(data);
                }

            }
        }
    }

    public boolean hotPage(String type) {
        return TextUtils.equals(type, "HOT");
    }

    public final void refreshDynamicList(List<DynamicDetailListResponse> list, boolean isRewardContent, String from) {
        // For reward content the first entry's video is queued for preloading at position 0 before
        // the view receives the list.
        if (isRewardContent && list.size() > 0) {
            PreloadManager.getInstance(activity).addPreloadTask(list.get(0).video, 0);
        }
        if (null != mvpView) {
            mvpView.setDynamicDetailList(list, isRewardContent, from);
        }
    }

    public void TaskFinish(String extra, String pageId, String recordId, int positon, int dataPosition) {
        // Completes a task and shows its reward. For day_find_bag the view shows the full-video
        // reward even when the request fails; other tasks pass a null red-bag result to the view
        // on failure.
        ApiUtils.taskFinish(activity, extra, pageId, recordId, new DefaultObserver<BaseResponse<List<RewardTaskResponse>>>() {
            @Override
            public void onFail(BaseResponse<List<RewardTaskResponse>> response) {
                if (extra.equals("day_find_bag")) {
                    mvpView.ShowFullVideoAdReward(positon);
                } else {
                    if (null != mvpView) mvpView.setOpenDetailRedBag(null);
                }
            }

            @Override
            public void onSuccess(BaseResponse<List<RewardTaskResponse>> response) {
                if (null != mvpView) {
                    if (extra.equals("day_find_bag")) {
                        // A day_find_bag success with rewards shows the reward at positon, marks
                        // the FullScreenAd at dataPosition as rewarded and asks listeners to
                        // refresh the balance; an empty reward list does nothing.
                        if (response.getData() != null && response.getData().size() > 0) {
                            mvpView.ShowFullVideoAdReward(positon);
                            FullScreenAd fullScreenAd = (FullScreenAd) mvpView.getAdapter().getItem(dataPosition).getAdData();
                            if (fullScreenAd != null) {
                                fullScreenAd.setFinishReward(true);
                            }
                            EventBus.getDefault().post(new FreshBalanceEvent());
                        }
                    } else {
                        // Other tasks report the coin bubble tap, hand the rewards to the view and
                        // refresh the balance, even when the list is empty.
                        PMReportEventUtils.reportButtonClick(activity, extra, "coinBubble");
                        mvpView.setOpenDetailRedBag(response.getData());
                        EventBus.getDefault().post(new FreshBalanceEvent());
                    }
                }
            }
        });
    }

    @Override
    public void lookVideoAd(int position, DynamicDetailListResponse item, final String positionCode) {
        // Plays a reward video for an interactive-link entry, using its sepid as the slot id;
        // entries without pageData do nothing.
        if (item.pageData == null) return;
        BBAdSLot adSlot = new BBAdSLot.Builder()
                .setAdPid(((InteractLinkAd) item.pageData).sepid)
                .build();
        BBAdNative bbAdNative = BBAdSdk.getAdManager().createAdNative(activity);
        PMReportEventUtils.setViewStackExit0(-1, "t_day_view_interact_ad");
        bbAdNative.loadRewardVideoAd(adSlot,
                new BBAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int i, String s, AdInfoBean adInfoBean) {
                        if (null != adInfoBean) {
                            // Error code 5 also shows a toast, and the no-ad report is tagged
                            // "all" for code 5 and "curr" otherwise; errors without an AdInfoBean
                            // are not reported.
                            if (5 == i) {
                                Toast.makeText(activity, activity.getString(com.belraren.common.R.string.video_ad_error_hint), Toast.LENGTH_SHORT).show();
                            }
                            PMReportEventUtils.reportNoAd(activity, adInfoBean.getReportAdid(), adInfoBean.getPid(), "", s, 5 == i ? "all" : "curr");
                        }
                    }

                    @Override
                    public void onRewardVerify(AdInfoBean adInfoBean) {
                    }

                    @Override
                    public void onADExpose(AdInfoBean adInfoBean) {
                        ToastUtils.showShort(com.belraren.common.R.string.text_look_video_ad_tips);
                        PMReportEventUtils.reportADExposure(activity, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                        PMReportEventUtils.reportExposeAd(activity, adInfoBean.getReportAdid(), adInfoBean.getPid(), "");
                    }

                    @Override
                    public void onVideoComplete(AdInfoBean adInfoBean) {

                    }

                    @Override
                    public void onADClose(AdInfoBean adInfoBean) {
                        // The reward is granted on close only when the SDK has verified it; a
                        // close without verification does nothing.
                        if (!adInfoBean.isRewardVerify()) {

                        } else {
                            // The reward is granted first, then the page-view end is reported for
                            // the entry's bean, then the finished ad.
                            lookVideoReward(position, item);
                            ADRequstDispatcher.reportPvEnd(item.mInfoBean);
                            PMReportEventUtils.reportFinishAd(activity, adInfoBean.getReportAdid(), adInfoBean.getPid(), "day_view_interact_ad");
                        }
                    }

                    @Override
                    public void onADClick(AdInfoBean adInfoBean) {
                        PMReportEventUtils.reportADClick(activity, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                        PMReportEventUtils.reportClickAd(activity, adInfoBean.getReportAdid(), adInfoBean.getPid(), "");
                    }

                    @Override
                    public void onSkippedVideo(AdInfoBean adInfoBean) {
                        PMReportEventUtils.reportButtonClick(activity, adInfoBean.getReportAdid(), "close");
                    }
                });
    }

    /**
     * Sends an ad-watched report; the response is not used.
     */
    public static void adReport(Context context) {
        ApiUtils.adReport(context, new DefaultObserver<BaseResponse<LookVideoResponse>>() {
            @Override
            public void onSuccess(BaseResponse<LookVideoResponse> response) {
            }
        });
    }

    /**
     * Reports the watched ad, completes the day_view_interact_ad task, and on success refreshes
     * interactive status with closeReward true so the view shows the reward at the position.
     */
    @Override
    public void lookVideoReward(int position, DynamicDetailListResponse item) {
        adReport(activity);
        ApiUtils.taskFinish(activity, "day_view_interact_ad", "", new DefaultObserver<BaseResponse<List<RewardTaskResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<RewardTaskResponse>> result) {
                interactAdStatus(position, true);
            }
        });
    }

    @Override
    public void getDetailRedBag(String redBagId) {
        // Fetches the detail page's red bags, passing a null result to the view on failure; like
        // dynamicViewReport it retries once through the shared retryCount.
        ApiUtils.detailRedBag(activity, redBagId, new DefaultObserver<BaseResponse<DynamicDetailRedBagResponse>>() {
            @Override
            public void onFail(BaseResponse<DynamicDetailRedBagResponse> response) {
                super.onFail(response);
                if (null != mvpView) mvpView.setDetailRedBag(null);
                // The retry repeats the same request; its own failure stops at retryCount 1.
                if (retryCount == 0) {
                    retryCount++;
                    getDetailRedBag(redBagId);
                }
            }

            @Override
            public void onSuccess(BaseResponse<DynamicDetailRedBagResponse> response) {
                if (null != mvpView) mvpView.setDetailRedBag(response.getData());
                retryCount = 0;
            }
        });
    }

    /**
     * Returns counts as {normal bags, big bags, coins of normal bags}. A bag counts as big when
     * currentRuleNum equals bigBagRuleNum, without the greater-than-zero test in isEgg, so both at
     * 0 counts as big here. E.g. rules 1/3 with 20 coins, 3/3, and 2/3 with 30 coins give {2, 1,
     * 50}.
     */
    public int[] getRedBagData(List<DynamicDetailRedBagResponse> redBagResponse) {
        int[] ret = {0, 0, 0};
        if (redBagResponse == null || redBagResponse.size() == 0) return ret;
        for (int i = 0; i < redBagResponse.size(); i++) {
            if (redBagResponse.get(i).currentRuleNum == redBagResponse.get(i).bigBagRuleNum) {
                ret[1] += 1;
            } else {
                ret[0] += 1;
                ret[2] += redBagResponse.get(i).taskReward.coin;
            }
        }
        return ret;
    }

    /**
     * Joins the record ids of the bags that are not eggs with commas, e.g. ids 11, 12 (egg) and 13
     * give "11,13"; a null, empty or all-egg list gives an empty string.
     */
    public String getRecords(List<DynamicDetailRedBagResponse> redBagResponse) {
        String recordIds = "";
        if (redBagResponse != null && redBagResponse.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < redBagResponse.size(); i++) {
                if (!isEgg(redBagResponse.get(i))) {
                    sb.append(redBagResponse.get(i).recordId);
                    sb.append(",");
                }
            }
            if (sb.length() > 0) {
                recordIds = sb.substring(0, sb.length() - 1);
            }
        }
        return recordIds;
    }

    /**
     * Returns the first egg bag in list order, or null when there is none.
     */
    public DynamicDetailRedBagResponse getGoldClick(List<DynamicDetailRedBagResponse> redBagResponse) {
        if (redBagResponse == null || redBagResponse.size() == 0) return null;
        for (int i = 0; i < redBagResponse.size(); i++) {
            if (isEgg(redBagResponse.get(i))) {
                return redBagResponse.get(i);
            }
        }
        return null;
    }


    /**
     * An egg is a bag whose currentRuleNum is positive and equal to bigBagRuleNum.
     */
    public boolean isEgg(DynamicDetailRedBagResponse redBagResponse) {
        return redBagResponse.currentRuleNum > 0 && redBagResponse.currentRuleNum == redBagResponse.bigBagRuleNum;
    }

    /**
     * Reports the gold bubble tap and starts the reward video for the bag's task and record; a
     * null bag and repeated taps within 2000 ms are ignored.
     */
    public void handleGoldClick(DynamicDetailRedBagResponse bagResponse) {
        if (bagResponse == null) return;
        if (DoubleUtils.isFastDoubleClick(2000L)) {
            return;
        }
        PMReportEventUtils.reportButtonClick(activity, bagResponse.taskId, "goldBubble");
        TaskUtils.loadRewartVideo(activity, bagResponse.taskId, bagResponse.recordId, null, true);
    }

    /**
     * Sums the coins of egg bags, using the same test as isEgg and skipping bags without a reward;
     * a null or empty list gives 0.
     */
    public int getGoldEggCoin(List<DynamicDetailRedBagResponse> detailRedbags) {
        if (detailRedbags == null || detailRedbags.size() <= 0) return 0;
        int count = 0;

        for (DynamicDetailRedBagResponse dynamicDetailRedBagResponse : detailRedbags) {
            if (dynamicDetailRedBagResponse.currentRuleNum > 0 && dynamicDetailRedBagResponse.currentRuleNum == dynamicDetailRedBagResponse.bigBagRuleNum) {
                if (dynamicDetailRedBagResponse.taskReward != null) {
                    count = count + dynamicDetailRedBagResponse.taskReward.coin;
                }
            }
        }
        return count;
    }

}
