/*
 * Runs a full-screen short-video feed with a login-gated red-packet progress widget, a six-slot
 * grid of collectable coins, interactive reward overlays slotted between videos, and periodic
 * short-link ads. Two shared static main-thread Handlers drive it. One ticks once a second to
 * advance browseTime and the widget and to fire short-link ads. The other ticks once a second to
 * advance startBrowseTime, which decides when an interactive ad is assigned to the next feed
 * position. Presenter callbacks (setDetailRedBag, setInteractAd, showShortLinkInfo, updateInterAd)
 * feed server data back into the fields that these timers and the page callbacks read. onAttach
 * must run before initView, because the presenter is built from the context stored there.
 */
package com.telvavex.module_square.ui.fragment.yl;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.dravitro.adlibrary.sdk.BBNativeAd;
import com.dravitro.adlibrary.sdk.view.BBNativeAdContainer;
import com.dravitro.adlibrary.utils.ADSizeUtils;
import com.telvavex.module_square.R;
import com.telvavex.module_square.mvp.contract.KSVideoChangeListener;
import com.telvavex.module_square.mvp.presenter.KSLittleVideoPresent;
import com.telvavex.module_square.mvp.presenter.KSLittleVideoView;
import com.telvavex.module_square.ui.adapter.GoldCoinsAdapter;
import com.telvavex.module_square.utils.ShortLInkAdUtil;
import com.belraren.common.constants.AppConstant;
import com.belraren.common.constants.TaskUtils;
import com.belraren.common.event.EventBusKey;
import com.belraren.common.event.FreshEvent;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.common.mob.share.CommonShareDialog;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.custom.widget.FloatView;
import com.belraren.custom.widget.GestureLayout;
import com.belraren.custom.widget.shape.ShapeLinearLayout;
import com.belraren.custom.widget.shape.ShapeRelativeLayout;
import com.belraren.custom.widget.textview.StrokeTextView;
import com.belraren.net.http.response.DynamicDetailRedBagResponse;
import com.belraren.net.http.response.InteractAdResponse;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.ShortLinkResponse;
import com.belraren.net.http.response.entity.ShareContent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.util.DateFormatUtils;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.yilan.sdk.data.entity.MediaInfo;
import com.yilan.sdk.player.ylplayer.YLPlayerConfig;
import com.yilan.sdk.player.ylplayer.callback.OnPlayerCallBack;
import com.yilan.sdk.ui.configs.YLUIConfig;
import com.yilan.sdk.ui.configs.callback.LikeCallback;
import com.yilan.sdk.ui.configs.callback.OnLittleVideoCallBack;
import com.yilan.sdk.ui.configs.callback.ShareCallback;
import com.yilan.sdk.ui.little.LittlePageConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, the click and gesture target, and the player, little-video, share
 * and like callback all at once, so most entry points are SDK or presenter callbacks rather than
 * direct calls.
 */
public class HTLittleVideoFragment extends PMLittleVideoFragment<PMLittleVideoPresenter> implements  KSLittleVideoView,
        View.OnClickListener, OnItemClickListener, GestureLayout.scrollDirectionUpListener , FloatView.FloatViewCallListener, OnLittleVideoCallBack, ShareCallback, OnPlayerCallBack, LikeCallback, KSVideoChangeListener{

    /**
     * Both handlers are static and bound to the looper of the thread that loads the class, so
     * every instance of this fragment posts to and clears the same queues.
     */
    public static Handler boxHandler = new Handler();
    public static Handler countDownHandler = new Handler();
    public ImageView interactBgImage, interactButtonBgImage;
    public FrameLayout interactBottomLayout, boxTipLayout;
    public FrameLayout interactAdLayout;
    public LinearLayout goldOpenLayout, goldLayout;
    public TextView interactButtonText, goldText, boxTipText, goldOpenText;
    public Animation scaleAdAnimation;
    public FrameLayout shortChainAdVideoLayout, shortChainAdLayout, shortChain14ELayout, adContainer14ELayout;
    public ShapeRelativeLayout shortChain14BLayout;

    public BBNativeAdContainer adRootContainer, shortChainAdContainer;
    public GestureLayout gestureLayout;
    public TextView adText, shortChainTitle;
    public ImageView shortChainIcon, shortChainClose14EView;
    /**
     * Maps a feed position to the interactive ad assigned to it; onPositionChange shows the entry
     * for a position, and updateInterAd only replaces positions that already hold one.
     */
    public SparseArray<InteractAdResponse> interactAdArray;
    /**
     * Latest ad returned by queryInteractAd; a null response also clears it, which makes
     * showNextInteractAd skip assignment until a new ad arrives.
     */
    public InteractAdResponse interactAd;//缓存一个
    public ShortLinkResponse shortLinkResponse;
    /**
     * 浏览计时 单位秒，超过广告间隔时间后展示互动广告
     */
    public long startBrowseTime = 0;
    public Context appContext;
    public boolean needBack = true;
    public FloatView floatView;
    public ImageView backButton;
    /**
     * Duration passed in by onPageSelect for a video, and 0 for an ad page; it is only sent in
     * reports.
     */
    public long browseDuration;
    /**
     * 当前浏览时间 单位秒
     */
    public long browseTime;
    /**
     * Holds the img argument of the selected video page and is emptied for ad pages; an empty
     * value stops widget progress and blocks the countdown in onResume.
     */
    public String currentRecordId;
    public boolean isVideoPlaying;
    /**
     * 广告间隔时间
     */
    public int nextTime = 0;
    /**
     * 广告消失时间
     */
    public int disappearTime = 0;
    //上次展示短链广告的时间
    public long lastTime = 0;
    public KSLittleVideoPresent littleVideoPresenter;
    public  DynamicDetailRedBagResponse redBagResponse;
    public RecyclerView rvGold;
    public GoldCoinsAdapter goldAdapter;
    public FrameLayout flRewardAnim;
    public LottieAnimationView mLottie;//金币掉落动画
    public StrokeTextView t_gold;
    /**
     * Created lazily by add and set back to null by dispose and onDestroy; only the box-tip hide
     * timer is added to it here.
     */
    public CompositeDisposable mCompositeDisposable;

    /**
     * A null config is replaced by the default config, and needBack goes into the same Bundle that
     * initView reads it back from.
     */
    public static HTLittleVideoFragment newInstance(LittlePageConfig littlePageConfig, boolean needBack){
        final HTLittleVideoFragment fragment = new HTLittleVideoFragment();
        final Bundle args = new Bundle();
        if (littlePageConfig == null){
            args.putSerializable("page_config", LittlePageConfig.DefaultConfig());
        }else {
            args.putSerializable("page_config", littlePageConfig);
        }
        fragment.setArguments(args);
        args.putBoolean("needBack", needBack);
        return fragment;
    }

    /**
     * Recreates the container when it is missing, because dispose() and onDestroy leave it null
     * after disposing.
     */
    public void add(Disposable d) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(d);
    }

    /**
     * 倒计时结束上报
     */
    @Override
    public void countDownComplete() {
        if(redBagResponse != null){
            if(littleVideoPresenter != null){
                littleVideoPresenter.dynamicViewReport(String.valueOf(redBagResponse.totalLimit), "1", true);
            }
        }
    }

    /**
     * Disposes only a non-empty container, so an empty one is kept for reuse; calling it from
     * hideBoxTipLater cancels a pending hide before a new one is scheduled.
     */
    public void dispose() {
        if (mCompositeDisposable != null) {
            if (mCompositeDisposable.size() > 0) {
                mCompositeDisposable.dispose();
                mCompositeDisposable = null;
            }
        }
    }

    @Override
    public void goLogin() {
        //未登录 跳转登入
        if (!UserInfoUtil.isLogin()) {
            ARouter.getInstance().build("/module_mine/activity/loginAndRegister").navigation();
        }
    }

    /**
     * Registers this fragment as the player and little-video callback, and as the share callback
     * only when a back button is wanted; the player, little-video and like callbacks are
     * unregistered in onDestroy.
     */
    public void initListener() {
        YLPlayerConfig.config().registerPlayerCallBack(this);
        YLUIConfig.getInstance()
                .registerLittleVideoCallBack(this);
        if(needBack){
            YLUIConfig.getInstance()
                    .registerShareCallBack(this);
        }
        YLUIConfig.getInstance()
                .setVideoSurfaceModel(1);
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        floatView = contentView.findViewById(R.id.float_view);
        backButton = contentView.findViewById(R.id.ivBack);
        // The presenter needs appContext set in onAttach, and the cast means the host activity
        // must be an RxAppCompatActivity or this line throws ClassCastException.
        littleVideoPresenter = new KSLittleVideoPresent((RxAppCompatActivity) appContext, this);
        initFloatView();
        setVideoChangeListener(this);
        backButton.setOnClickListener(this);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opens the help web page only when the login check passes; the click is tracked
                // whether or not it does.
                if (UserInfoUtil.isLogin(true)) {
                    String mUrl = AppConstant.APP_REDPACKET_HELP;
                    ARouter.getInstance().build("/module_common/activity/web").withString("mUrl", mUrl).withString("title", "看内容赚金币").navigation();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The response arrives in setInteractAd, which caches it and preloads its images before
        // any overlay is shown.
        littleVideoPresenter.queryInteractAd();   //请求互动广告
        adRootContainer = contentView.findViewById(R.id.flAdRoot);
        gestureLayout = contentView.findViewById(R.id.geslayout);
        interactBgImage = contentView.findViewById(R.id.item_interact_iv_bg);
        interactBottomLayout = contentView.findViewById(R.id.item_interact_fl_buttom);
        interactButtonBgImage = contentView.findViewById(R.id.item_interact_iv_button_bg);
        goldOpenLayout = contentView.findViewById(R.id.item_interact_ll_gold_open);
        goldLayout = contentView.findViewById(R.id.item_interact_ll_gold);
        interactAdLayout = contentView.findViewById(R.id.item_interact_fl_ad);
        interactButtonText = contentView.findViewById(R.id.item_interact_tv_button_text);
        goldText = contentView.findViewById(R.id.item_interact_tv_gold);
        goldOpenText = contentView.findViewById(R.id.item_interact_tv_gold_open);
        shortChainAdVideoLayout = contentView.findViewById(R.id.flShortchainAdVideo);
        ShapeLinearLayout sllShortchainAdVideo = contentView.findViewById(R.id.sllShortchainAdVideo);
        shortChainAdContainer = contentView.findViewById(R.id.containerShortShainAd);
        shortChainAdLayout = contentView.findViewById(R.id.flShortChainAd);
        adText = contentView.findViewById(R.id.tvAdText);
        shortChainTitle = contentView.findViewById(R.id.tvShortchainTile);
        shortChainIcon = contentView.findViewById(R.id.ivShortchainIcon);
        shortChain14ELayout = contentView.findViewById(R.id.flShortChain14E);
        adContainer14ELayout = contentView.findViewById(R.id.flAdContainer14E);
        shortChain14BLayout = contentView.findViewById(R.id.srlShortChain14B);
        ImageView shortChainCloseView = contentView.findViewById(R.id.ivShortChainClose);
        shortChainClose14EView = contentView.findViewById(R.id.ivShortChainClose14E);

        shortChainAdVideoLayout.setOnClickListener(this);
        shortChainCloseView.setOnClickListener(this);
        shortChainClose14EView.setOnClickListener(this);
        scaleAdAnimation = AnimationUtils.loadAnimation(appContext, R.anim.scale_ad_bottom);
        // The overlay starts hidden; onPageSelect tests this visibility to decide whether to
        // schedule the next ad or pause playback.
        adRootContainer.setVisibility(View.GONE);
        gestureLayout.setScrollDirectionUpListener(this);
        interactAdArray = new SparseArray<>();
        boxTipLayout = contentView.findViewById(R.id.fl_box_tip);
        boxTipText = contentView.findViewById(R.id.tv_box_tip);
        // The box timer is started here and again in onResume; startBoxCountDown's guard limits
        // the double start.
        boxHandler.postDelayed(mBoxHintRunnable, 1000);
        // Replaces the field's default of true with the argument, and hides the back button when
        // no back navigation is wanted.
        if (getArguments() != null) {
            needBack = getArguments().getBoolean("needBack");
            backButton.setVisibility(needBack ? View.VISIBLE : View.GONE);
        }

        // Sizes the background to screen width with a 1125:2001 aspect; for example, 1080 px wide
        // gives 1080*2001/1125 = 1920 px high after integer division.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) interactBgImage.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height = layoutParams.width * 2001 / 1125;
        interactBgImage.setLayoutParams(layoutParams);

        // The result lands in showShortLinkInfo, which sets nextTime and disappearTime for the
        // countdown.
        littleVideoPresenter.getShortLink();

        lastTime = System.currentTimeMillis();

        //加载奖池
        rvGold = contentView.findViewById(R.id.rvGold);
        // Six columns match the six-coin cap that setDetailRedBag enforces when it merges coin
        // lists.
        rvGold.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        goldAdapter = new GoldCoinsAdapter();
        rvGold.setHasFixedSize(true);
        rvGold.setAdapter(goldAdapter);
        goldAdapter.setOnItemClickListener(this);

        flRewardAnim = contentView.findViewById(R.id.flRewardAnim);
        mLottie = contentView.findViewById(R.id.lottieAnim);
        t_gold = contentView.findViewById(R.id.tvReward);
        initListener();
    }

    /**
     * Looks only at the first tile whose recordId matches. It is an egg when currentRuleNum is
     * positive and equals bigBagRuleNum, so 3/3 is true and 0/0 is false; an unknown id returns
     * false.
     */
    public boolean isEgg(String recordId){
        boolean isEgg = false;
        for (int i = 0; i < goldAdapter.getItemCount() ; i++) {
            if (TextUtils.equals(recordId,goldAdapter.getItem(i).recordId)){
                if(goldAdapter.getItem(i).currentRuleNum > 0 && goldAdapter.getItem(i).currentRuleNum == goldAdapter.getItem(i).bigBagRuleNum){
                    isEgg = true;
                }
                break;
            }
        }
        return isEgg;
    }

    @Override
    public void onAttach(Context context) {
        // Kept for the presenter, the animations, the ad SDK and the reports, which are all built
        // from this context.
        super.onAttach(context);
        appContext = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The short-link video button starts a reward video with no interactive ad and
        // isChangeStatus false, so onADClose only reports completion. Any other view wired to this
        // listener, such as the back button, reports progress and finishes the activity.
        if (view.getId() == R.id.flShortchainAdVideo) {
            PMReportEventUtils.reportButtonClick(appContext, "","adLink");
            loadRewardVideo(0, null, AdConstants.AD_PID_POSITION.PID_SHORT_LINK_C_AD,false);
        } else if (view.getId() == R.id.ivShortChainClose) {
            shortChainAdContainer.setVisibility(View.GONE);
        } else if (view.getId() == R.id.ivShortChainClose14E) {
            shortChain14ELayout.setVisibility(View.GONE);
        } else {
            reportViewAndExit(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onComplete(String videoId, String title, String pageId) {
        // Clearing the playing flag for a logged-in user stops countDownRunnable from advancing
        // the red-packet widget.
        if (UserInfoUtil.isLogin()) {
            isVideoPlaying = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister at the end of onDestroy, so FreshEvent is delivered for the
        // whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.module_square_little_fragment, null);
    }

    @Override
    public void onDestroy() {
        // Clears the countdown, SDK callbacks and box-tip timer before super. Because boxHandler
        // is static, removeCallbacksAndMessages(null) also clears ticks posted by any other
        // instance.
        stopCountDown();
        YLPlayerConfig.config().unRegisterPlayerCallback();
        YLUIConfig.getInstance().unregisterLikeCallBack();
        YLUIConfig.getInstance().unRegisterAvatarClick();
        YLUIConfig.getInstance().unRegisterLittleVideoCallBack();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        mCompositeDisposable = null;
        if (boxHandler != null) {
            boxHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreshEvent(FreshEvent freshEvent) {
        // After login, switches the widget to its logged-in tips and reloads the red-bag state for
        // the current record, or for an empty id when none is known.
        if (freshEvent.getKey() == EventBusKey.KEY_LOGIN_SUCCESS) {   //用户登录后
            if (floatView != null) {
                floatView.showLoginTips(true);
                littleVideoPresenter.getDetailRedBag(false, redBagResponse != null ? redBagResponse.recordId : "");
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the current coin balance, or 0 before any red-bag response exists.
        DynamicDetailRedBagResponse item = goldAdapter.getItem(position);
        if (item != null && littleVideoPresenter != null) {
            littleVideoPresenter.handleGoldCoin(item, redBagResponse != null ? redBagResponse.balanceCoins : 0);
        }
    }

    @Override
    public void onLike(String videoId, boolean isLike) {
        if (littleVideoPresenter != null) {
            // Sends "2" when liked and "1" otherwise, with the video id prefixed by "HT".
            littleVideoPresenter.praise(isLike ? "2" : "1", "1", "HT" + videoId, currentRecordId);
        }
    }

    @Override
    public void onLoopComplete(String videoId, String mediaName, String pageId, int from) {
        if (UserInfoUtil.isLogin()) {
            isVideoPlaying = false;
        }
    }

    @Override
    public void onPageRelease(int i, long browseDuration, boolean isVideo, String recordId) {
        // Video pages report only when more than 3 counted seconds have passed, for example 4 or
        // more. Ad pages always send the shorter report with whatever browseTime holds.
        if (isVideo) {
            if (!(browseTime <= 3)) {
                PMReportEventUtils.reportDynamicDetailCpv(getActivity(), "d_" + recordId, "2", "RECOMMEND", "", String.valueOf(browseDuration), String.valueOf(browseTime));
                PMReportEventUtils.reportDetailCpvc(getActivity(), "d_" + recordId, "video", "0", String.valueOf(browseTime));
            }
        }else {
            PMReportEventUtils.reportDetailCpvc(getActivity(), "d_" + recordId, "ad", "0", String.valueOf(browseTime));
        }
    }

    @Override
    public void onPageSelect(int i, long browseDuration, boolean isVideo, String recordId, String img) {
        // Stopping first resets browseTime, so each page counts from zero. Ad pages start counting
        // at once, while video pages wait for the player's onStart or onResume to call
        // startCountDown.
        stopCountDown();
        if(isVideo){
            isVideoPlaying = true;
            currentRecordId = img;
            this.browseDuration = browseDuration;
            PMReportEventUtils.reportDynamicDetailCpv(getActivity(), "d_" + recordId, "2", "RECOMMEND", "", "", "");
            PMReportEventUtils.reportDetailCpvc(getActivity(), "d_" + recordId, "video", "0", "");
        }else {
            currentRecordId = "";
            this.browseDuration = 0;
            PMReportEventUtils.reportDetailCpvc(getActivity(), "d_" + recordId, "ad", "0", "");
            startCountDown();
        }
        // While no overlay is showing and an ad interval is configured, exceeding it schedules an
        // ad for the next page; for example, with an interval of 60, tick 61 calls
        // showNextInteractAd(i). A visible overlay pauses the newly selected video instead.
        if (adRootContainer.getVisibility() != View.VISIBLE) {
            int payAdTime = SPUtils.getInstance().getInt("sp_dynamic_advertising_time_interval", 0);
            if (payAdTime > 0) {
                if (startBrowseTime > 0 && startBrowseTime > payAdTime) showNextInteractAd(i);
            }
        }else if(adRootContainer.getVisibility() == View.VISIBLE){
            pause();
        }
    }


    @Override
    public void onPause() {
        // Reports progress without leaving, then stops both timers; onResume restarts them.
        super.onPause();
        reportViewAndExit(false);
        stopCountDown();
        releaseBoxTimer();
    }

    @Override
    public void onPositionChange(int i) {
        // Shows the overlay only for positions that showNextInteractAd or updateInterAd filled in.
        if (this.interactAdArray != null && this.interactAdArray.get(i) != null) {
            this.showInteractAd(this.interactAdArray.get(i), i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //wifi连接、有当前动态且未展示互动广告时开始计时
        if (NetworkUtils.isWifiConnected() && !TextUtils.isEmpty(currentRecordId) && adRootContainer.getVisibility() != View.VISIBLE) {
            startCountDown();
        }
        YLUIConfig.getInstance()
                .registerLikeCallBack(this);

        // Reloads the red-bag state with the flag set and an empty record id, and resumes the box
        // timer that onPause released.
        littleVideoPresenter.getDetailRedBag(true,"");
        startBoxCountDown();
    }

    @Override
    public void onScrollDown() {
        // Swiping either way dismisses the overlay and resumes the video that onPageSelect paused.
        adRootContainer.setVisibility(View.GONE);
        resume();
    }

    @Override
    public void onScrollUp() {
        adRootContainer.setVisibility(View.GONE);
        resume();
    }

    @Override
    public void onShare(Context context, MediaInfo mediaInfo) {
        // Builds the share payload from the media's share URL, title and cover plus a fixed logo,
        // and shows the common share dialog.
        ShareContent shareContent = new ShareContent();
        shareContent.shareUrl = mediaInfo.getShare_url();
        shareContent.title = mediaInfo.getTitle();
        shareContent.coverImg = mediaInfo.getImage();
        shareContent.logo = "https://static.example/mp/common/ic_logo@2x.png";
        CommonShareDialog share = new CommonShareDialog(getActivity());
        share.show(shareContent);
    }

    @Override
    public void onStart(String videoId, String mediaName, String pageId) {
        // Playback start is what begins counting on video pages.
        startCountDown();
    }

    /**
     * One-second tick. It advances the widget by 1000 ms only for a logged-in user with a playing
     * video and a record id, and it always increments browseTime. When nextTime is positive and
     * dateDiffer since lastTime exceeds it, it shows a short-link ad for disappearTime, restarts
     * the interval and requests the next short link. It then reposts itself until stopCountDown
     * removes it.
     */
    public Runnable countDownRunnable = new Runnable() {

        @Override
        public void run() {

            if (UserInfoUtil.isLogin() && floatView != null && isVideoPlaying && !TextUtils.isEmpty(currentRecordId)) {
                floatView.setProgress(1000);
            }
            browseTime++;
            if(nextTime > 0 && (DateFormatUtils.dateDiffer(lastTime) > nextTime)){
                lastTime = System.currentTimeMillis();
                ShortLInkAdUtil.showShortLInkAd(getActivity(), shortChainAdContainer, shortChainAdVideoLayout, shortChainAdLayout, adText, shortChainTitle,
                        shortChainIcon,shortChain14BLayout, shortChain14ELayout, adContainer14ELayout,disappearTime, shortLinkResponse);
                littleVideoPresenter.getShortLink();
            }

            countDownHandler.postDelayed(this, 1000);
        }
    };

    public void startCountDown() {
        // A Runnable posted to a Handler is queued with what 0, so a pending tick makes
        // hasMessages(0) true and the post is skipped rather than doubled.
        if (countDownHandler != null && !countDownHandler.hasMessages(0)) {
            countDownHandler.postDelayed(countDownRunnable, 1000);
        }
    }

    /**
     * Resetting browseTime here means every pause, page change or destroy also restarts the
     * seconds count.
     */
    public final void stopCountDown() {
        countDownHandler.removeCallbacks(countDownRunnable);
        browseTime = 0;
    }

    @Override
    public void removeCoin(String recordId) {
        removePosition(recordId);
    }

    public void removePosition(String recordId){
        // Removes only the first tile with a matching recordId and does nothing when none matches.
        for (int i = 0; i < goldAdapter.getItemCount(); i++) {
            if (TextUtils.equals(recordId,goldAdapter.getItem(i).recordId)){
                goldAdapter.remove(i);
                break;
            }
        }
    }

    /**
     * Does nothing for a null response or a missing widget. The widget total is totalLimit in ms.
     * Progress is full when taskStatus is 3, and otherwise totalLimit minus leftSecond; for
     * example, 30 and 12 give 18000 ms. The count's last argument is true when the response has no
     * recordId.
     */
    @Override
    public void setDetailRedBag(DynamicDetailRedBagResponse dynamicDetailRedBagResponse, boolean isInit) {
        if(dynamicDetailRedBagResponse != null
                && floatView != null
        ){
            this.redBagResponse = dynamicDetailRedBagResponse;
            floatView.setmTotalSeconds(dynamicDetailRedBagResponse.totalLimit * 1000);
            floatView.setCurrentProgress((dynamicDetailRedBagResponse.taskStatus == 3 ? dynamicDetailRedBagResponse.totalLimit : dynamicDetailRedBagResponse.totalLimit - dynamicDetailRedBagResponse.leftSecond) * 1000);
            floatView.setCountNum(dynamicDetailRedBagResponse.currentRuleNum,dynamicDetailRedBagResponse.bigBagRuleNum,TextUtils.isEmpty(dynamicDetailRedBagResponse.recordId));
            if(dynamicDetailRedBagResponse.taskReward != null){
                floatView.setCoin(dynamicDetailRedBagResponse.taskReward.coin);
            }
            // The grid is replaced outright on an initial load or when the response carries a
            // recordId; otherwise new coins are merged in so that only the extra ones appear.
            if(isInit || !TextUtils.isEmpty(dynamicDetailRedBagResponse.recordId)){
                // This return leaves the whole method, although the widget has already been
                // updated above.
                if(goldAdapter == null)return;
                goldAdapter.replaceData(dynamicDetailRedBagResponse.taskInfoVOList);
            }else {
                //控制金币飞溅数目
                if(goldAdapter != null && dynamicDetailRedBagResponse.taskInfoVOList != null){
                    // A list shorter than what is shown means coins were consumed, so the grid is
                    // simply replaced.
                    if(dynamicDetailRedBagResponse.taskInfoVOList.size() < goldAdapter.getItemCount()){
                        goldAdapter.replaceData(dynamicDetailRedBagResponse.taskInfoVOList);
                    }else {
                        // When six coins are already shown and the new list has more than six, the
                        // last tile is dropped first so the grid stays at six after the new coins
                        // go in front.
                        if(goldAdapter.getItemCount() == 6 && dynamicDetailRedBagResponse.taskInfoVOList.size() > 6){
                            goldAdapter.remove(5);
                        }
                        // Inserts the first addCount items at index 0 from last to first, so they
                        // keep their order at the front. For example, with 4 shown and 7 new,
                        // maxcount is 6 and addCount is 2: item 1 goes in, then item 0, giving 6
                        // tiles. With equal sizes, addCount is 0 and nothing changes.
                        int maxcount = Math.min(6, dynamicDetailRedBagResponse.taskInfoVOList.size());
                        int addCount = maxcount - goldAdapter.getItemCount();
                        int j = addCount - 1;
                        for (int i = j; i >= 0; i--) {
                            goldAdapter.addData(0, dynamicDetailRedBagResponse.taskInfoVOList.get(i));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setDynamicViewReportResult(boolean hasError, boolean dynamicStatus) {
        if(hasError && dynamicStatus){

            if(littleVideoPresenter != null){
                //请求新接口 设置setDetailRedBag
                littleVideoPresenter.getDetailRedBag(false, redBagResponse != null ? redBagResponse.recordId : "");
                if(!SPUtils.getInstance().getBoolean("sp_is_one_view_dynamic",false)){
                    TaskUtils.TaskFinish(getActivity(), "one_view_dynamic", "");
                    SPUtils.getInstance().put("sp_is_one_view_dynamic",true);
                }
            }
        }else if(!hasError){
            if(littleVideoPresenter != null){
                //请求新接口 设置setDetailRedBag
                littleVideoPresenter.getDetailRedBag(false, redBagResponse != null ? redBagResponse.recordId : "");
            }
        }
    }

    @Override
    public void setInteractAd(InteractAdResponse interactAdResponse) {
        interactAd = interactAdResponse;
        if (null == interactAdResponse || ImageLoaderUtil.isDestroy(getContext())) {
            return;
        }
        if (!TextUtils.isEmpty(interactAdResponse.coverImg1)) {
            Glide.with(this)
                    .asBitmap()
                    .load(interactAdResponse.coverImg1)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .preload();
        }
        if (!TextUtils.isEmpty(interactAdResponse.coverImg2)) {
            Glide.with(this)
                    .asBitmap()
                    .load(interactAdResponse.coverImg2)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .preload();
        }
        if (!TextUtils.isEmpty(interactAdResponse.gif)) {
            Glide.with(this)
                    .asBitmap()
                    .load(interactAdResponse.gif)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .preload();
        }
    }

    @Override
    public void setOpenDetailRedBag(List<RewardTaskResponse> items, String recordId, boolean status) {
        if(items != null && items.size() != 0 && items.get(0).taskReward != null){
            if(items.get(0).taskReward != null){
                if(status
                        && isEgg(recordId)){
                    EventBus.getDefault().post(new TaskRewardEvent(items));
                }else {
                    showReward(items.get(0).taskReward.coin);
                }
                removePosition(recordId);
            }
        }
    }

    /**
     * Plays the coin animation once and then the text animation. Removing old listeners first
     * stops repeated calls from stacking listeners that would each fire setTextAnim.
     */
    public void showReward(int coin){
        mLottie.setAnimation("icon_open_coins.json");
        mLottie.setRepeatCount(0);
        mLottie.playAnimation();
        t_gold.setText("+" + coin);
        flRewardAnim.setVisibility(View.VISIBLE);
        mLottie.removeAllAnimatorListeners();
        mLottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //金币动画结束后播放文字动画
                setTextAnim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Shows the amount, runs the slide-in and fade-out animation, and then hides both the text and
     * the whole reward overlay.
     */
    public void setTextAnim(){
        t_gold.setVisibility(View.VISIBLE);
        final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.trans_in_aplha_out);
        t_gold.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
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

    /**
     * isSlide true comes from showNextInteractAd, telling the user to swipe up; false comes from
     * the box timer 30 seconds before the interval is reached. The tip always hides itself after 3
     * seconds.
     */
    public void showBoxTip(boolean isSlide) {
        if(isSlide){
            boxTipText.setText("上滑查看天降大奖");
        }else {
            boxTipText.setText("30秒后会有天降宝箱");
        }
        final Animation animationLeftIn = AnimationUtils.loadAnimation(getActivity(), R.anim.nim_box_right_in);
        if (boxTipLayout != null) {
            boxTipLayout.startAnimation(animationLeftIn);
            boxTipLayout.setVisibility(View.VISIBLE);
        }
        hideBoxTipLater();
    }

    /**
     * Disposing first cancels a hide already pending, so a tip shown again gets its full 3
     * seconds. Timer errors are swallowed.
     */
    public final void hideBoxTipLater() {
        dispose();
        final Animation animationRightOut = AnimationUtils.loadAnimation(getActivity(), R.anim.nim_box_left_out);
        Observable observable = Observable.timer(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        add(observable.subscribe(aLong -> {
            if (boxTipLayout != null) {
                boxTipLayout.startAnimation(animationRightOut);
                boxTipLayout.setVisibility(View.GONE);
            }
        }, throwable -> {

        }));

    }

    @Override
    public void showInteractAd(final InteractAdResponse response, final int position) {
        adRootContainer.setVisibility(View.VISIBLE);
        interactBottomLayout.startAnimation(scaleAdAnimation);
        if (TextUtils.equals(response.taskId, "day_view_interact_ad2")) {
            adRootContainer.setBackgroundColor(Color.parseColor("#26b7ed"));
        } else {
            adRootContainer.setBackgroundColor(Color.parseColor("#ff5502"));
        }
        switch (response.adShowStatus) {
            case 0://自定义
                goldLayout.setVisibility(View.VISIBLE);
                goldOpenLayout.setVisibility(View.GONE);
                interactAdLayout.setVisibility(View.GONE);
                goldText.setText("+" + response.taskReward.coin);
                ImageLoaderUtil.load(response.coverImg1, interactBgImage);
                interactButtonText.setText(response.button);
                break;
            case 1://视频叠加
                goldOpenLayout.setVisibility(View.VISIBLE);
                goldLayout.setVisibility(View.GONE);
                interactAdLayout.setVisibility(View.GONE);
                goldOpenText.setText("+" + response.taskReward.coin);
                if (response.taskReward.videoCoin > 0) {
                    interactButtonText.setText("看视频再领+" + response.taskReward.videoCoin);
                } else {
                    interactButtonText.setText("看视频");
                }
                ImageLoaderUtil.load(response.coverImg2, interactBgImage);
                break;
            case 2://广告
                goldOpenLayout.setVisibility(View.VISIBLE);
                interactAdLayout.setVisibility(View.VISIBLE);
                goldLayout.setVisibility(View.GONE);
                // For example, coin 10 and videoCoin 20 show "+30".
                goldOpenText.setText("+" + (response.taskReward.videoCoin + response.taskReward.coin));
                interactButtonText.setText("查看详情");
                ImageLoaderUtil.loadNoDefault(response.coverImg2, interactBgImage);

                List<View> allClickViews = new ArrayList<>();
                allClickViews.add(interactBottomLayout);
                // Passes the bottom button to the native ad as its clickable view; the listeners
                // below start a reward video only for statuses 0 and 1, so a status-2 click does
                // nothing there.
                loadNativeAdInto(interactAdLayout, adRootContainer,allClickViews,
                        AdConstants.AD_PID_POSITION.PID_DIALOG_BELOW_RENDERING);
                break;
        }
        ImageLoaderUtil.load(response.gif, interactButtonBgImage);
        goldLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (response.adShowStatus == 0 || response.adShowStatus == 1) {
                    loadRewardVideo(position, response, AdConstants.AD_PID_POSITION.PID_TASK_REWARD_VIDEO, true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        goldOpenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (response.adShowStatus == 0 || response.adShowStatus == 1) {
                    loadRewardVideo(position, response, AdConstants.AD_PID_POSITION.PID_TASK_REWARD_VIDEO, true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        interactBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (response.adShowStatus == 0 || response.adShowStatus == 1) {
                    loadRewardVideo(position, response, AdConstants.AD_PID_POSITION.PID_TASK_REWARD_VIDEO, true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void updateInterAd(int position, InteractAdResponse response) {
        // Replaces and re-renders only a position that already has an ad; onADClose calls it after
        // moving a status-1 ad to status 2.
        InteractAdResponse dataCache = interactAdArray.get(position);
        if (dataCache != null) {
            showInteractAd(response, position);
            interactAdArray.put(position, response);
        }
    }

    @Override
    public void showShortLinkInfo(ShortLinkResponse shortLinkResponse) {
        this.shortLinkResponse = shortLinkResponse;
        this.nextTime = shortLinkResponse.getNextTime();
        this.disappearTime = shortLinkResponse.getDisappearTime();
    }

    @Override
    public void reportViewTimes(int times) {

    }

    public void resume() {
        this.resumeVideo();
    }

    public void pause() {
        this.pauseVideo();
    }

    /**
     * Removes only the box-tip runnable; startBoxCountDown posts it again.
     */
    public void releaseBoxTimer() {
        boxHandler.removeCallbacks(mBoxHintRunnable);
    }

    public void startBoxCountDown() {
        // Uses the same what-0 guard as startCountDown, on the shared box handler.
        if (boxHandler != null && !boxHandler.hasMessages(0)) {
            boxHandler.postDelayed(mBoxHintRunnable, 1000);
        }
    }

    /**
     * One-second tick. A tip shows only when exactly 30 seconds remain before the configured
     * interval; for example, an interval of 90 shows it at tick 60, and an interval of 30 or less
     * never shows it. showNextInteractAd resets the count to zero, which starts a new cycle.
     */
    public Runnable mBoxHintRunnable = new Runnable() {
        @Override
        public void run() {
            startBrowseTime++;
            int payAdTime = SPUtils.getInstance().getInt("sp_dynamic_advertising_time_interval", 0);
            if (payAdTime > 0) {
                if (payAdTime - startBrowseTime == 30) {
                    showBoxTip(false);
                }
            }
            boxHandler.postDelayed(this, 1000);
        }
    };

    /**
     * 上报当前浏览进度，需要时关闭页面
     */
    public final void reportViewAndExit(boolean exit) {
        if (floatView != null) {
            littleVideoPresenter.dynamicViewReport(String.valueOf(floatView.getmCurrentProgress() / 1000L), "1", false);
        }
        if (exit) {
            getActivity().finish();
        }
    }

    /**
     * Requests one self-rendered native ad as wide as the screen minus 32 dp on each side, at a
     * 720:1280 height ratio. For example, 1080 px at density 3 gives 888 px wide and 499 px high.
     * Clicks and exposures are each reported through two report calls.
     */
    public final void loadNativeAdInto(FrameLayout mAdView, BBNativeAdContainer container,List<View> allClickViews,String pid) {
        float width = ADSizeUtils.getScreenWidth(appContext) - ADSizeUtils.dp2px(32) * 2;
        final BBAdSLot bbSplashAd = new BBAdSLot.Builder().setAdPid(pid).setWidth((int) (width))
                .setHeight((int) (width * 720 / 1280)).setSelfRendering(true).setLoadDataCount(1).setClickableViews(allClickViews).setAdContainer(container)
                .setAdVidew(mAdView)
                .build();
        BBAdSdk.getAdManager().createAdNative(appContext).loadNativeAd(bbSplashAd, new BBAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeAdLoad(List<BBNativeAd> ads) {
                if (ads != null && ads.size() > 0) {
                    // Takes the last ad in the list. The view-attaching branch runs only when the
                    // slot reports it is not self-rendering, while this method builds the slot
                    // with self-rendering on.
                    final BBNativeAd bbNativeAd = ads.get(ads.size() - 1);

                    if (!bbSplashAd.isSelfRendering()) {
                        View nativeView = bbNativeAd.getNativeView();
                        if (nativeView.getParent() != null) {
                            ViewGroup parent = (ViewGroup) nativeView.getParent();
                            parent.removeAllViews();
                        }
                        if (nativeView.getParent() == null) {
                            mAdView.removeAllViews();
                            mAdView.addView(nativeView);
                        }
                    }
                    // Overwrites the shared label that the short-link ad also uses, and only when
                    // the ad supplies non-empty text.
                    if (bbNativeAd.getAdInfo() != null && !TextUtils.isEmpty(bbNativeAd.getAdInfo().getText())) {
                        adText.setText(bbNativeAd.getAdInfo().getText());
                    }
                    bbNativeAd.setInteractionListener(new BBNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(AdInfoBean adInfoBean) {   //点击
                            PMReportEventUtils.reportADClick(appContext, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                            PMReportEventUtils.reportClickAd(appContext, adInfoBean.getReportAdid(), adInfoBean.getPid(), "");
                        }

                        @Override
                        public void onAdShow(AdInfoBean adInfoBean) {   //曝光
                            PMReportEventUtils.reportADExposure(appContext, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                            PMReportEventUtils.reportExposeAd(appContext, adInfoBean.getReportAdid(), adInfoBean.getPid(), "");
                        }

                        @Override
                        public void onAdSkip() {

                        }

                        @Override
                        public void onAdTimeOver() {

                        }
                    });
                }
            }
        });
    }


    /**
     * 加载激励视频广告
     */
    public final void loadRewardVideo(final int position, final InteractAdResponse interactAdResponse, String pid, final boolean isChangeStatus) {
        BBAdSLot adSlot = new BBAdSLot.Builder()
                .setAdPid(pid)
                .build();
        final BBAdNative bbAdNative = BBAdSdk.getAdManager().createAdNative(getContext());
        bbAdNative.loadRewardVideoAd(adSlot, new BBAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message, AdInfoBean adInfo) {
                // Errors are handled only when ad info comes back. Code 5 also shows a toast and
                // is reported with scope "all"; other codes are reported as "curr".
                if (adInfo != null) {
                    if (5 == code) {
                        Toast.makeText(getContext(), getContext().getString(com.belraren.common.R.string.video_ad_error_hint), Toast.LENGTH_SHORT).show();
                    }
                    PMReportEventUtils.reportNoAd(getContext(), adInfo.getReportAdid(), adInfo.getPid(),"", message, 5 == code ? "all" : "curr");
                }
            }

            @Override
            public void onRewardVerify(AdInfoBean adInfoBean) {
            }

            @Override
            public void onADExpose(AdInfoBean adInfo) {
                ToastUtils.showShort(getActivity().getResources().getString(com.belraren.common.R.string.text_look_video_ad_tips));
                PMReportEventUtils.reportADExposure(getActivity(), adInfo.getReportAdid(), adInfo.getPid(), adInfo.dataType);
                PMReportEventUtils.reportExposeAd(getActivity(), adInfo.getReportAdid(), adInfo.getPid(), "");
            }

            @Override
            public void onADClick(AdInfoBean adInfo) {
                PMReportEventUtils.reportADClick(getActivity(), adInfo.getReportAdid(), adInfo.getPid(), adInfo.dataType);
                PMReportEventUtils.reportClickAd(getActivity(), adInfo.getReportAdid(), adInfo.getPid(), "");
            }


            @Override
            public void onVideoComplete(AdInfoBean adInfoBean) {
            }

            // Nothing happens unless the reward was verified. A status-0 ad claims its reward
            // through the presenter. A status-1 ad becomes status 2 and is redrawn as the
            // native-ad variant. Completion is reported in every verified case.
            @Override
            public void onADClose(AdInfoBean adInfoBean) {  //广告关闭
                if (!adInfoBean.isRewardVerify()) {
                    return;
                }
                if (isChangeStatus) {
                    if (interactAdResponse.adShowStatus == 0) {
                        if (littleVideoPresenter != null) {
                            littleVideoPresenter.lookVideoReward(position, interactAdResponse);
                        }
                    } else if (interactAdResponse.adShowStatus == 1) {
                        interactAdResponse.adShowStatus = 2;
                        updateInterAd(position, interactAdResponse);
                    }
                }
                PMReportEventUtils.reportFinishAd(appContext,adInfoBean.getReportAdid(),adInfoBean.getPid(),"");
            }

            @Override
            public void onSkippedVideo(AdInfoBean adInfoBean) {   //广告跳过
                PMReportEventUtils.reportButtonClick(appContext, adInfoBean.getReportAdid(), "close");
            }
        });
    }

    /**
     * A stored preference hides the red-packet widget entirely; otherwise it gets its image, this
     * callback and login-dependent tips.
     */
    public final void initFloatView() {
        if (SPUtils.getInstance().getBoolean("sp_hinden_gold", false)) {
            floatView.setVisibility(View.GONE);
        } else {
            floatView.setVisibility(View.VISIBLE);
            floatView.setImageBackground(R.drawable.icon_count_down_redpack);
            floatView.setFloatViewCallListener(this);
            floatView.showLoginTips(UserInfoUtil.isLogin());
        }
    }

    /**
     * Assigns the cached ad to position+1 only when that index exists and holds a MediaInfo, a
     * cached ad is present, and no ad is already there. For example, position 3 with 4 items
     * returns early. On success it shows the swipe tip, fetches a fresh ad and restarts the
     * interval count.
     */
    public final void showNextInteractAd(int position) {
        if (presenter.getDataInfo() == null) {
            return;
        }
        if (presenter.getDataInfo().size() <= (position + 1)) {
            return;
        }
        Object o = presenter.getDataInfo().get(position+1);
        if(!(o instanceof MediaInfo)){
            return;
        }
        if(interactAd == null || interactAdArray.get(position+1) != null){
            return;
        }
        interactAdArray.put(position + 1, interactAd);
        this.showBoxTip(true);
        littleVideoPresenter.queryInteractAd();
        startBrowseTime = 0;
    }

    @Override
    public void onPause(String videoId, String mediaName, String pageId) {
        LogUtils.e("Video", "onPause " + mediaName);
        if (!TextUtils.isEmpty(mediaName) && !(browseTime <= 3) && !(browseDuration <= 3)) {
            PMReportEventUtils.reportDynamicDetailCpv(getActivity(), "d_" + mediaName, "2", "RECOMMEND", "", String.valueOf(browseDuration), String.valueOf(browseTime));
            PMReportEventUtils.reportDetailCpvc(getActivity(), "d_" + mediaName, "video", "0", String.valueOf(browseTime));
        }
        stopCountDown();
    }

    @Override
    public void onResume(String videoId, String mediaName, String pageId) {
        startCountDown();
        if (!TextUtils.isEmpty(mediaName)) {
            PMReportEventUtils.reportDynamicDetailCpv(getActivity(), "d_" + mediaName, "2", "RECOMMEND", "", "", "");
            PMReportEventUtils.reportDetailCpvc(getActivity(), "d_" + mediaName, "video", "0", "");
        }
    }

    @Override
    public void onStop(String videoId, String mediaName, String pageId) {

    }

    @Override
    public void onStuckStart(String videoId, String mediaName, String pageId) {

    }

    @Override
    public void onStuckEnd(String videoId, String mediaName, String pageId) {

    }

    @Override
    public void onError(String videoId, String mediaName, String pageId) {

    }

}
