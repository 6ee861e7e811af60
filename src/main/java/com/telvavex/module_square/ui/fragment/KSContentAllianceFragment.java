/*
 * Hosts a kwad SDK content page (KsAdSDK) as a child fragment and runs a one-second handler tick
 * while its videos play. Each tick advances a floating red-bag progress view and, once the
 * server-given interval has passed, shows a short-link ad. Presenter callbacks deliver red-bag
 * details, which size the float view and fill a six-column grid of gold-coin cells. Tapping a cell
 * hands it to the presenter; open results either play a coin animation or post a TaskRewardEvent,
 * and then remove that cell. initView calls presenter.getShortLink(), so createPresenter must
 * already have set the presenter field; pausing the fragment reports watched seconds and stops the
 * tick.
 */
package com.telvavex.module_square.ui.fragment;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.constants.KsTestPosId;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.dravitro.adlibrary.sdk.view.BBNativeAdContainer;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.telvavex.module_square.R;
import com.telvavex.module_square.mvp.presenter.KSLittleVideoPresent;
import com.telvavex.module_square.mvp.presenter.KSLittleVideoView;
import com.telvavex.module_square.ui.adapter.GoldCoinsAdapter;
import com.telvavex.module_square.utils.ShortLInkAdUtil;
import com.belraren.common.basemvp.fragment.BaseLazyFragment;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.constants.AppConstant;
import com.belraren.common.constants.TaskUtils;
import com.belraren.common.event.EventBusKey;
import com.belraren.common.event.FreshEvent;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.custom.widget.FloatView;
import com.belraren.custom.widget.shape.ShapeLinearLayout;
import com.belraren.custom.widget.shape.ShapeRelativeLayout;
import com.belraren.custom.widget.textview.StrokeTextView;
import com.belraren.net.http.response.DynamicDetailListResponse;
import com.belraren.net.http.response.DynamicDetailRedBagResponse;
import com.belraren.net.http.response.InteractAdResponse;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.ShortLinkResponse;
import com.sensorsdata.analytics.android.sdk.util.DateFormatUtils;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, the coin grid's item-click listener, the float view's callback
 * (countDownComplete) and the back button's click listener.
 */
public class KSContentAllianceFragment extends BaseLazyFragment implements KSLittleVideoView, OnItemClickListener, FloatView.FloatViewCallListener, View.OnClickListener {
    /**
     * Loaded in initContentPage; its fragment is placed into containerAlliance by
     * addContentFragment.
     */
    public KsContentPage contentPage;
    /**
     * Set true by onPageEnter and false by onVideoPlayCompleted; the tick advances the float view
     * only while it is true.
     */
    public boolean pageEntered;
    public KSLittleVideoPresent presenter;
    @BindView(R.id.tvAdText)
    public TextView tvAdText;
    @BindView(R.id.flShortchainAdVideo)
    public FrameLayout flShortchainAdVideo;

    /**
     * "needBack" is the only argument initView reads; it decides whether ivBack is shown.
     */
    public static KSContentAllianceFragment newInstance(boolean needBack) {
        KSContentAllianceFragment fragment = new KSContentAllianceFragment();
        Bundle args = new Bundle();
        args.putBoolean("needBack", needBack);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores six strings; since "needBack" is absent here, getBoolean returns false and initView
     * hides ivBack.
     */
    public static KSContentAllianceFragment newInstance(String otherUserId, String dynamicId, String fromTagId, String taskId, String recordId, String fromType) {
        KSContentAllianceFragment fragment = new KSContentAllianceFragment();
        Bundle args = new Bundle();
        args.putString("otherUserId", otherUserId);
        args.putString("dynamicId", dynamicId);
        args.putString("fromTagId", fromTagId);
        args.putString("taskId", taskId);
        args.putString("recordId", recordId);
        args.putString("fromType", fromType);
        fragment.setArguments(args);
        return fragment;
    }
    @BindView(R.id.containerShortShainAd)
    public BBNativeAdContainer containerShortShainAd;
    @BindView(R.id.flShortChainAd)
    public FrameLayout flShortChainAd;
    @BindView(R.id.srlShortChain14B)
    public ShapeRelativeLayout srlShortChain14B;
    @BindView(R.id.flShortChain14E)
    public FrameLayout flShortChain14E;
    @BindView(R.id.flAdContainer14E)
    public FrameLayout flAdContainer14E;
    @BindView(R.id.tvShortchainTile)
    public TextView tvShortchainTile;
    @BindView(R.id.ivShortchainIcon)
    public ImageView ivShortchainIcon;
    /**
     * Interval and display time from showShortLinkInfo; while shortLinkNextTime is 0 the tick
     * never shows the ad.
     */
    public int shortLinkNextTime = 0;
    public int shortLinkDisappearTime = 0;
    public long lastShowTime = 0;//上次展示时间
    public ShortLinkResponse shortLinkInfo;

    /**
     * Static, so every instance shares one handler; removeCallbacks in stopCountDown removes only
     * this instance's countDownTask.
     */
    public static Handler countDownHandler = new Handler();

    /**
     * One tick: if the interval has passed, it resets lastShowTime, shows the ad and refetches
     * short-link info; it then advances the float view by 1000 ms and reschedules itself. Example:
     * with shortLinkNextTime 30, the ad appears on the first tick where dateDiffer(lastShowTime)
     * exceeds 30.
     */
    public Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            //判断是否已经结束一轮
            if (shortLinkNextTime > 0 && DateFormatUtils.dateDiffer(lastShowTime) > shortLinkNextTime) {
                //重置
                lastShowTime = System.currentTimeMillis();
                ShortLInkAdUtil.showShortLInkAd(getActivity(), containerShortShainAd, flShortchainAdVideo, flShortChainAd, tvAdText, tvShortchainTile, ivShortchainIcon, srlShortChain14B, flShortChain14E, flAdContainer14E, shortLinkDisappearTime, shortLinkInfo);
                presenter.getShortLink();
            }
            // Progress only grows for a logged-in user whose page has been entered, so guests and
            // completed videos earn nothing.
            if (UserInfoUtil.isLogin() && mFloatView != null && pageEntered) {
                mFloatView.setProgress(1000L);
            }
            ++elapsedSeconds;
            // Self-rescheduling; only stopCountDown's removeCallbacks ends the loop.
            countDownHandler.postDelayed(this, 1000);
        }
    };
    public long elapsedSeconds;

    @Override
    public int getContentLayoutID() {
        return R.layout.module_square_fragment_ks_content_alliance_layout;
    }

    @Override
    public void lazyInit() {

    }

    /**
     * Builds the content page first so its listeners are in place before the feed fragment is
     * attached, then sets up the float view, grid and back button.
     */
    @Override
    public void initView() {
        initContentPage();
        initFloatView();
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.isLogin(true)) {
                    ARouter.getInstance().build("/module_common/activity/web").withString("mUrl", AppConstant.APP_REDPACKET_HELP)
                            .withString("title", "看内容赚金币")
                            .navigation();
                }
            }
        });
        initGoldAdapter();
        // With no arguments, ivBack keeps its layout visibility.
        if (getArguments() != null) {
            ivBack.setVisibility(getArguments().getBoolean("needBack") ? View.VISIBLE : View.GONE);
        }
        ivBack.setOnClickListener(this);
        presenter.getShortLink();
        // Starting the clock here makes the first short-link ad wait a full interval.
        lastShowTime = System.currentTimeMillis();
    }

    /**
     * Page enter stops the tick and marks the page entered; video start and resume start the tick,
     * pause stops it, and completion clears pageEntered.
     */
    public final void initListener() {
        contentPage.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                Log.e("ContentPage", "position: " + contentItem.position + "页面Enter");
                // This also zeroes elapsedSeconds; the tick restarts at the next onVideoPlayStart.
                stopCountDown();
                pageEntered = true;
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                Log.e("ContentPage", "position: " + contentItem.position + "页面Leave");
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
                Log.e("ContentPage", "position: " + contentItem.position + "页面Pause");
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                Log.e("ContentPage", "position: " + contentItem.position + "页面Resume");
            }

        });

        //设置视频播放相关监听
        contentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                Log.e("ContentPage", "position: " + contentItem.position + "视频PlayStart");
                startCountDown();
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                Log.e("ContentPage", "position: " + contentItem.position + "视频PlayPaused");
                stopCountDown();
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                Log.e("ContentPage", "position: " + contentItem.position + "视频PlayResume");
                startCountDown();
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {
                Log.e("ContentPage", "position: " + contentItem.position + "视频PlayError");
            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                Log.e("ContentPage", "position: " + contentItem.position + "视频PlayCompleted");
                pageEntered = false;
            }
        });

    }

    public final void addContentFragment() {
        Fragment fragment = contentPage.getFragment();
        // commitAllowingStateLoss avoids an exception if state was already saved, but the
        // replacement can then be lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.containerAlliance, fragment).commitAllowingStateLoss();
    }

    /**
     * The scene uses the position id from KsTestPosId; loadContentPage returns the page
     * synchronously, and listeners are attached before its fragment is added.
     */
    public final void initContentPage() {
        //页面加载
        KsScene scene = new KsScene.Builder(KsTestPosId.POSID_CONTENT_ALLIANCE_TYPE_.posId).build();

        contentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
        initListener();
        addContentFragment();
    }

    /**
     * The presenter is kept in this field and null is returned, so every presenter call in this
     * class goes through the field.
     */
    @Override
    public BaseMvpPresent createPresenter() {
        presenter = new KSLittleVideoPresent((RxAppCompatActivity) getActivity(), this);
        return null;
    }

    /**
     * Float view values are in milliseconds. Total is totalLimit*1000; current is the full limit
     * when taskStatus is 3, else the elapsed part. Example: totalLimit 60 and leftSecond 20 give
     * 40000 of 60000.
     */
    @Override
    public void setDetailRedBag(DynamicDetailRedBagResponse response, boolean isFromEgg) {
        if (response != null && mFloatView != null) {
            redBagDetail = response;
            mFloatView.setmTotalSeconds(response.totalLimit * 1000);
            mFloatView.setCurrentProgress((response.taskStatus == 3 ? response.totalLimit : (response.totalLimit - response.leftSecond)) * 1000);
            mFloatView.setCountNum(response.currentRuleNum, response.bigBagRuleNum, TextUtils.isEmpty(response.recordId));
            if (response.taskReward != null) {
                mFloatView.setCoin(response.taskReward.coin);
            }
        } else {
            return;
        }
        // For a plain refresh (not from an egg and with no recordId), a shorter list replaces the
        // grid; otherwise the missing head items are prepended up to six cells. Example: 4 cells
        // and an 8-item list give j = 6-4-1 = 1, so items 1 and then 0 go in at index 0. With
        // equal sizes below six, j is -1 and nothing changes.
        if (!isFromEgg && TextUtils.isEmpty(response.recordId)) {
            if (goldAdapter != null) {
                List<DynamicDetailRedBagResponse> temp = response.taskInfoVOList;
                if (temp != null) {
                    if (temp.size() < goldAdapter.getItemCount()) {
                        goldAdapter.replaceData(response.taskInfoVOList);
                    } else {
                        // At the cap of 6 with a longer list, the last cell is freed so the prepend
                        // below has room.
                        if (goldAdapter.getItemCount() == 6 && response.taskInfoVOList.size() > 6) {
                            goldAdapter.remove(5);
                        }
                        for (int j = Math.min(6, response.taskInfoVOList.size()) - goldAdapter.getItemCount() - 1; j >= 0; --j) {
                            goldAdapter.addData(0, response.taskInfoVOList.get(j));
                        }
                    }
                }
            }
        } else {
            // Egg results and responses with a recordId replace the grid outright.
            if (goldAdapter == null) {
                return;
            }
            goldAdapter.replaceData(response.taskInfoVOList);
        }
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * After login, turns on the login tips and refetches red-bag details for the current record,
     * or for an empty id if none is known yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreshEvent(FreshEvent event) {
        if (event.getKey() == EventBusKey.KEY_LOGIN_SUCCESS) {
            if (mFloatView != null) {
                mFloatView.showLoginTips(true);
                presenter.getDetailRedBag(false, redBagDetail != null ? redBagDetail.recordId : "");
            }
        }
    }

    public DynamicDetailRedBagResponse redBagDetail;

    /**
     * A rewarded, successful report refreshes the red bag and finishes the one_view_dynamic task
     * once, guarded by an SP flag. A non-reward report only refreshes. A rewarded but failed
     * report does nothing.
     */
    @Override
    public void setDynamicViewReportResult(boolean isReward, boolean isSuccess) {
        if (isReward && isSuccess) {
            if (presenter != null) {
                presenter.getDetailRedBag(false, redBagDetail != null ? redBagDetail.recordId : "");
                if (!SPUtils.getInstance().getBoolean("sp_is_one_view_dynamic", false)) {
                    TaskUtils.TaskFinish(getActivity(), "one_view_dynamic", "");
                    SPUtils.getInstance().put("sp_is_one_view_dynamic", true);
                }
            }
        }
        if (!isReward) {
            if (presenter != null) {
                presenter.getDetailRedBag(false, redBagDetail != null ? redBagDetail.recordId : "");
            }
        }
    }

    @Override
    public void updateInterAd(int type, InteractAdResponse response) {
    }

    /**
     * Ignores an empty list or a first item without a reward. Egg opens post the full list; others
     * animate the first item's coin. Either way the cell for recordId is then removed.
     */
    @Override
    public void setOpenDetailRedBag(List<RewardTaskResponse> list, String recordId, boolean isFromEgg) {
        if (list == null || list.size() == 0 || list.get(0).taskReward == null
                || list.get(0).taskReward == null) {
            return;
        }
        if (isFromEgg && isEgg(recordId)) {
            EventBus.getDefault().post(new TaskRewardEvent(list));
        } else {
            showReward(list.get(0).taskReward.coin);
        }
        removePosition(recordId);
    }

    /**
     * The Lottie clip plays once and then hands over to setTextAnim. Clearing old listeners first
     * stops repeated rewards from stacking listeners and firing the text animation several times.
     */
    public void showReward(int coin) {

        this.mLottie.setAnimation("icon_open_coins.json");
        this.mLottie.setRepeatCount(0);

        this.mLottie.playAnimation();//播放动画
        this.t_gold.setText("+" + coin);
        flRewardAnim.setVisibility(View.VISIBLE);
        this.mLottie.removeAllAnimatorListeners();
        this.mLottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setTextAnim();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }


    /**
     * The listener is attached right after startAnimation; at its end the label and the overlay
     * are hidden again.
     */
    public void setTextAnim() {
        t_gold.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.trans_in_aplha_out);
        t_gold.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                t_gold.setVisibility(View.GONE);
                flRewardAnim.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    @BindView(R.id.rvGold)
    public RecyclerView rvGold;
    public GoldCoinsAdapter goldAdapter;
    @BindView(R.id.t_gold)
    public StrokeTextView t_gold;
    @BindView(R.id.mLottie)
    public LottieAnimationView mLottie;
    @BindView(R.id.mFloatView)
    public FloatView mFloatView;

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.flRewardAnim)
    public FrameLayout flRewardAnim;
    @BindView(R.id.ivShortChainClose14E)
    public ImageView ivShortChainClose14E;
    @BindView(R.id.sllShortchainAdVideo)
    public ShapeLinearLayout sllShortchainAdVideo;

    /**
     * When the "sp_hinden_gold" flag is set, the float view is hidden and gets no callback
     * listener, so countDownComplete never arrives.
     */
    public final void initFloatView() {
        if (!SPUtils.getInstance().getBoolean("sp_hinden_gold", false)) {
            mFloatView.setVisibility(View.VISIBLE);
            mFloatView.setImageBackground(R.drawable.icon_count_down_redpack);
            mFloatView.setFloatViewCallListener(this);
            mFloatView.showLoginTips(UserInfoUtil.isLogin());
        } else {
            mFloatView.setVisibility(View.GONE);
        }
    }

    public final void initGoldAdapter() {
        // Six columns match the six-cell cap kept by setDetailRedBag.
        rvGold.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        goldAdapter = new GoldCoinsAdapter();
        rvGold.setHasFixedSize(true);
        rvGold.setAdapter(goldAdapter);
        goldAdapter.setOnItemClickListener(this);
    }

    /**
     * The video area loads a rewarded ad for the short-link position; the two close buttons hide
     * their own ad containers.
     */
    @OnClick({R.id.flShortchainAdVideo, R.id.ivShortChainClose, R.id.ivShortChainClose14E})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.flShortchainAdVideo) {
            PMReportEventUtils.reportButtonClick(getActivity(), "", "adLink");
            loadRewardVideoAd2(0, null, AdConstants.AD_PID_POSITION.PID_SHORT_LINK_C_AD);//奖励视频广告
        } else if (v.getId() == R.id.ivShortChainClose) {
            containerShortShainAd.setVisibility(View.GONE);
        } else if (v.getId() == R.id.ivShortChainClose14E) {
            flShortChain14E.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the tapped cell and the known coin balance, or 0 before any red-bag detail has
     * arrived.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (goldAdapter.getItem(position) != null && presenter != null) {
            presenter.handleGoldCoin(goldAdapter.getItem(position), redBagDetail != null ? redBagDetail.balanceCoins : 0);
        }
    }

    /**
     * The first cell with a matching recordId decides. It counts as an egg only when
     * currentRuleNum is above 0 and equals bigBagRuleNum; for example, 3 of 3 returns true and 0
     * of 3 returns false.
     */
    public boolean isEgg(String recordId) {
        for (int i = 0; i < goldAdapter.getItemCount(); i++) {
            if (TextUtils.equals(recordId, goldAdapter.getItem(i).recordId)) {
                //是否是最后一条，也就是达到规则
                if (goldAdapter.getItem(i).currentRuleNum > 0) {
                    return goldAdapter.getItem(i).currentRuleNum == goldAdapter.getItem(i).bigBagRuleNum;
                }
                break;
            }
        }
        return false;
    }

    @Override
    public void removeCoin(String recordId) {
        removePosition(recordId);
    }

    /**
     * Removes only the first cell whose recordId matches; no match leaves the grid unchanged.
     */
    public void removePosition(String recordId) {
        for (int i = 0; i < goldAdapter.getItemCount(); i++) {
            if (TextUtils.equals(recordId, goldAdapter.getItem(i).recordId)) {
                goldAdapter.remove(i);
                break;
            }
        }
    }

    @Override
    public void addTractUrl() {
    }

    /**
     * The response is dereferenced directly, so a null response throws here.
     */
    @Override
    public void showShortLinkInfo(ShortLinkResponse response) {
        shortLinkInfo = response;
        shortLinkNextTime = response.getNextTime();
        shortLinkDisappearTime = response.getDisappearTime();
    }

    @Override
    public void showInteractAd(InteractAdResponse response, int detailId) {

    }

    @Override
    public void reportViewTimes(int len) {

    }

    @Override
    public void setInteractAd(InteractAdResponse adResponse) {

    }

    /**
     * Reports the watched seconds without finishing the activity and halts the tick.
     */
    @Override
    public void onPause() {
        super.onPause();
        reportAndStop(false);
        stopCountDown();
    }

    @Override
    public void goLogin() {

    }

    /**
     * Each resume refetches red-bag details with true and an empty record id, which keeps the
     * float view and grid in sync after returning.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.getDetailRedBag(true, "");
    }

    /**
     * Called when the float view fills; it reports the full totalLimit with the reward flag set,
     * and the result comes back through setDynamicViewReportResult.
     */
    @Override
    public void countDownComplete() {
        if (redBagDetail != null) {
            if (presenter != null) {
                presenter.dynamicViewReport(String.valueOf(redBagDetail.totalLimit), "1", true);
            }
        }
    }

    /**
     * Posted runnables are queued as messages with what 0, so hasMessages(0) keeps a second tick
     * from being queued on the shared handler.
     */
    public void startCountDown() {

        if (countDownHandler != null && !countDownHandler.hasMessages(0)) {
            countDownHandler.postDelayed(countDownTask, 1000);
        }
    }

    /**
     * Resetting elapsedSeconds means each play period counts from zero.
     */
    public final void stopCountDown() {
        countDownHandler.removeCallbacks(countDownTask);
        elapsedSeconds = 0;
    }

    /**
     * Reports float view progress in whole seconds with the reward flag off. For example, 45300 ms
     * becomes "45". When needFinish is set, it then closes the activity.
     */
    public final void reportAndStop(boolean needFinish) {
        stopCountDown();
        if (mFloatView != null) {
            presenter.dynamicViewReport(String.valueOf(mFloatView.getmCurrentProgress() / 1000), "1", false);
        }
        if (needFinish) {
            getActivity().finish();
        }

    }

    /**
     * Only ivBack is registered with this listener, so back reports and finishes.
     */
    @Override
    public void onClick(View v) {
        reportAndStop(true);
    }
    /**
     * The ad slot is built from adpid alone.
     */
    public final void loadRewardVideoAd2(int type, DynamicDetailListResponse response, String adpid) {//激励视频广告
        BBAdSLot adSlot = new BBAdSLot.Builder().setAdPid(adpid).build();
        BBAdSdk.getAdManager().createAdNative(getContext()).loadRewardVideoAd(adSlot, new BBAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message, AdInfoBean adInfoBean) {
                if (adInfoBean != null) {
                    // Code 5 shows a toast and is reported with scope "all"; other codes are
                    // reported as "curr". Errors without ad info are not reported.
                    if (5 == code) {
                        Toast.makeText(getContext(), getContext().getString(com.belraren.common.R.string.video_ad_error_hint), Toast.LENGTH_SHORT).show();
                    }
                    PMReportEventUtils.reportNoAd(getContext(), adInfoBean.getReportAdid(), adInfoBean.getPid(), "", message,
                            5 == code ? "all" : "curr");
                }
            }


            @Override
            public void onADExpose(AdInfoBean adInfoBean) {
                ToastUtils.showShort(getActivity().getResources().getString(com.belraren.common.R.string.text_look_video_ad_tips));
                PMReportEventUtils.reportADExposure(getActivity(), adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                PMReportEventUtils.reportExposeAd(getActivity(), adInfoBean.getReportAdid(), adInfoBean.getPid(), "");

            }

            @Override
            public void onRewardVerify(AdInfoBean adInfoBean) {
            }


            @Override
            public void onVideoComplete(AdInfoBean adInfoBean) {
            }

            @Override
            public void onSkippedVideo(AdInfoBean adInfoBean) {
                PMReportEventUtils.reportButtonClick(getActivity(), adInfoBean.getReportAdid(), "close");
            }

            @Override
            public void onADClose(AdInfoBean adInfoBean) {
                // Finish is reported only when the reward was verified; closing early records
                // nothing here.
                if (!adInfoBean.isRewardVerify()) {
                    return;
                }
                PMReportEventUtils.reportFinishAd(getActivity(), adInfoBean.getReportAdid(), adInfoBean.getPid(), "adlink");
            }

            @Override
            public void onADClick(AdInfoBean adInfoBean) {
                PMReportEventUtils.reportADClick(getActivity(), adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                PMReportEventUtils.reportClickAd(getActivity(), adInfoBean.getReportAdid(), adInfoBean.getPid(), "");
            }

        });
    }
}
