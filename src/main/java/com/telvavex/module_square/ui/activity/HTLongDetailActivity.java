/*
 * Hosts a long-video player fragment built from the MediaInfo in the launching intent, and ties
 * its playback to a coin-reward display. Player callbacks start and stop a once-a-second tick on a
 * shared static Handler that counts playSeconds and tickCount. Those counts feed view-time reports
 * on pause and completion and, when tickCount nears the video duration, a full-watch report
 * through the presenter. Replies from the presenter (setDetailRedBag, setOpenDetailRedBag,
 * setLongVideos, setDynamicViewReportResult) drive a floating countdown view, a six-column coin
 * grid and a reward banner. Share, like, ad and player callbacks on SDK singletons are registered
 * in initView and released in onDestroy.
 */
package com.telvavex.module_square.ui.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.telvavex.module_square.R;
import com.telvavex.module_square.R2;
import com.telvavex.module_square.mvp.contract.FeedDetailContract;
import com.telvavex.module_square.mvp.presenter.FeedDetailPresent;
import com.telvavex.module_square.ui.adapter.GoldCoinsAdapter;
import com.telvavex.module_square.ui.fragment.yl.feed.PMLongVideoFragment;
import com.telvavex.module_square.ui.fragment.yl.feed.RelateChangeListener;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.constants.AppConstant;
import com.belraren.common.constants.TaskUtils;
import com.belraren.common.event.EventBusKey;
import com.belraren.common.event.FreshEvent;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.common.mob.share.CommonShareDialog;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.custom.widget.FloatView;
import com.belraren.custom.widget.textview.StrokeTextView;
import com.belraren.net.http.response.DynamicDetailRedBagResponse;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.VideoInventoryResponse;
import com.belraren.net.http.response.entity.ShareContent;
import com.belraren.net.http.response.entity.TaskRewardEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yilan.sdk.data.entity.MediaInfo;
import com.yilan.sdk.player.ylplayer.YLPlayerConfig;
import com.yilan.sdk.player.ylplayer.callback.OnPlayerCallBack;
import com.yilan.sdk.ui.configs.YLUIConfig;
import com.yilan.sdk.ui.configs.callback.LikeCallback;
import com.yilan.sdk.ui.configs.callback.ShareCallback;
import com.yilan.sdk.ui.video.holder.INewIntent;
import com.yilan.sdk.ylad.YLAdListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reachable by this route path through ARouter; the static start methods open it directly with the
 * same "data" and "show_comment" extras.
 */
@Route(path = "/module_square/activity/longDetail")
public class HTLongDetailActivity extends BaseUIActivity<FeedDetailPresent> implements FeedDetailContract.IView
        , ShareCallback, LikeCallback, OnPlayerCallBack, FloatView.FloatViewCallListener, View.OnClickListener,
        OnItemClickListener, RelateChangeListener, YLAdListener {

    /**
     * Taken from MediaInfo and compared directly with the per-second tickCount and playSeconds: it
     * must exceed 3 for view-time reports and 20 for the full-watch check.
     */
    public long duration;
    public String providerId;
    /**
     * videoId comes from the launch intent and is matched against collectId in setLongVideos;
     * currentVideoId follows the player and changes when a related video starts.
     */
    public String videoId, currentVideoId;
    public PMLongVideoFragment videoFragment;
    /**
     * Set from the "recordId" intent extra or by setLongVideos; the tick passes it to
     * finishLimitVideo once the float view is hidden.
     */
    public String recordId;
    /**
     * tickCount is reset only on a video change or after a full-watch report, so it spans pauses;
     * playSeconds is zeroed by stopCountDown, so it measures one uninterrupted play stretch.
     */
    public long tickCount = 0, playSeconds = 0;//视频播放时长
    /**
     * Static, so one handler is shared by every instance of this activity; the tick runnable is
     * posted to it and removed from it.
     */
    public static Handler handler = new Handler();
    /**
     * Set in onStart when a different id starts; cleared when the same id restarts or when
     * playback completes for a logged-in user.
     */
    public boolean videoChanged;//是否是切换视频
    /**
     * Last response given to setDetailRedBag; its recordId, balanceCoins and totalLimit are passed
     * back to the presenter in later calls.
     */
    public DynamicDetailRedBagResponse redBagResponse;
    public GoldCoinsAdapter goldAdapter;

    @BindView(R2.id.float_view)
    public FloatView mFloatView;
    @BindView(R2.id.rv_gold)
    public RecyclerView rvGold;
    @BindView(R2.id.rl_tips)
    public LinearLayout rlTips;
    @BindView(R2.id.lottie_anim)
    public LottieAnimationView lottieAnim;
    @BindView(R2.id.tv_reward)
    public StrokeTextView tvReward;
    @BindView(R2.id.tv_reward_coin)
    public TextView tvRewardCoin;
    @BindView(R2.id.fl_rewardAnim)
    public FrameLayout flRewardAnim;

    @Override
    public int getContentViewId() {
        return R.layout.module_square_root;
    }

    @Override
    public FeedDetailPresent ProvidePresent() {
        return new FeedDetailPresent(this, this);
    }

    @Override
    public CharSequence getBarTitle() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView() {
        setTitleBarEnable(false);
        setupFloatView();
        // getMediaInfo also fills duration, videoId, providerId and recordId, and when the intent
        // carries coins it overrides the visibility that setupFloatView just chose, so it must run
        // after that call.
        MediaInfo info = getMediaInfo(getIntent());
        // finish only schedules the close, so the rest of initView still runs; the null check
        // below keeps a missing MediaInfo out of the fragment arguments.
        if (info == null || TextUtils.isEmpty(info.getVideo_id()))
            finish();
        videoFragment = PMLongVideoFragment.newInstance();
        Bundle data = new Bundle();
        if (info != null)
            data.putSerializable("data", info);
        if (getIntent() != null)
            data.putBoolean("show_comment", getIntent().getBooleanExtra("show_comment", false));
        videoFragment.setArguments(data);
        // commitAllowingStateLoss lets the transaction go through even if the activity state was
        // already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_root, videoFragment)
                .commitAllowingStateLoss();

        // Each registration here on an SDK singleton is undone in onDestroy.
        YLUIConfig.getInstance().registerAdListener(this);
        YLPlayerConfig.config().registerPlayerCallBack(this);
        setupGoldList();
        YLUIConfig.getInstance().registerShareCallBack(this);
        YLUIConfig.getInstance().registerLikeCallBack(this);
        // relateChange keeps providerId and duration in step when the fragment switches to a
        // related video.
        videoFragment.setRelateChangeListener(this);
    }

    /**
     * Called on pause, completion and destroy; the reports in onPause and onComplete read
     * playSeconds before this reset clears it.
     */
    public final void stopCountDown() {
        handler.removeCallbacks(tickRunnable);
        playSeconds = 0;
    }

    //每秒推进浮窗进度并累计播放时长
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (UserInfoUtil.isLogin() && mFloatView != null
                    && mFloatView.getVisibility() == View.VISIBLE) {
                if (videoChanged) {
                    // Applied on every tick while videoChanged stays true and the user is logged
                    // in with the float view showing.
                    mFloatView.setProgress(1000);
                }
            }
            playSeconds++;
            tickCount++;
            // Reschedules itself one second later, so the tick keeps running until stopCountDown
            // removes it.
            handler.postDelayed(this, 1000);
            // Example: duration 120 makes ticks 110 through 130 qualify; if uniqueLongVideo allows
            // it, the report is sent and tickCount resets to 0, which leaves the window.
            if (duration > 20) {
                if (Math.abs(duration - tickCount) <= 10) {
                    if (getPresent().uniqueLongVideo(currentVideoId)) {//上报看完整个视频
                        tickCount = 0;
                        getPresent().videoReport(currentVideoId);
                    }
                    // Only in banner mode, where updateRewardView or getMediaInfo hid the float
                    // view, and only once a recordId is known.
                    if (mFloatView.getVisibility() == View.GONE && !TextUtils.isEmpty(recordId)) {
                        getPresent().finishLimitVideo(recordId);
                    }
                }
            }
        }
    };

    /**
     * Posts the first tick one second ahead; called when the player starts or resumes.
     */
    public void startCountDown() {
        if (handler != null && !handler.hasMessages(0)) {
            handler.postDelayed(tickRunnable, 1000);
        }
    }

    public final void setupGoldList() {
        // Six columns match the cap of six items kept by setDetailRedBag.
        rvGold.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        goldAdapter = new GoldCoinsAdapter(true);
        rvGold.setHasFixedSize(true);
        rvGold.setAdapter(goldAdapter);
        goldAdapter.setOnItemClickListener(this);
    }

    public final void setupFloatView() {
        // When the "sp_hinden_gold" preference is true the float view and grid stay hidden;
        // otherwise the float view is fixed in place, reports countdown completion to
        // countDownComplete and taps to onClick.
        if (!SPUtils.getInstance().getBoolean("sp_hinden_gold", false)) {
            mFloatView.setVisibility(View.VISIBLE);
            rvGold.setVisibility(View.VISIBLE);
            mFloatView.setImageBackground(R.drawable.icon_count_down_redpack);
            mFloatView.setFloatViewCallListener(this);
            mFloatView.setOnClickListener(this);
            mFloatView.setCanMove(false);
            mFloatView.showLoginTips(UserInfoUtil.isLogin());
        } else {
            mFloatView.setVisibility(View.GONE);
            rvGold.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart(String source, String id, String ex) {
        if (TextUtils.equals(id, currentVideoId)) videoChanged = false;
        else {
            videoChanged = true;
            tickCount = 0;
        }
        currentVideoId = id;
        startCountDown();
        if (!TextUtils.isEmpty(id)) {
            PMReportEventUtils.reportDynamicDetailCpv(getActivity(), "d_" + id, "2", "LONGVIDEO", "", "", "");
            PMReportEventUtils.reportDetailCpvc(getActivity(), "d_" + id, "video", "1", "");
        }
    }

    @Override
    public void onPause(String source, String id, String ex) {
        if (!TextUtils.isEmpty(id) && playSeconds > 3 && duration > 3) {
            PMReportEventUtils.reportDynamicDetailCpv(getActivity(), "d_" + id, "2", "LONGVIDEO",
                    "", duration + "", playSeconds + "");
            PMReportEventUtils.reportDetailCpvc(getActivity(), "d_" + id, "video", "1", playSeconds + "");
        } else {
            if (!TextUtils.isEmpty(currentVideoId) && playSeconds > 3 && duration > 3) {
                PMReportEventUtils.reportDynamicDetailCpv(getActivity(), "d_" + currentVideoId, "2",
                        "LONGVIDEO", "", duration + "", playSeconds + "");
                PMReportEventUtils.reportDetailCpvc(getActivity(), "d_" + currentVideoId, "video", "1", playSeconds + "");
            }
        }
        stopCountDown();
    }

    @Override
    public void onStop(String s, String s1, String s2) {

    }

    @Override
    public void onStuckEnd(String s, String s1, String s2) {

    }

    @Override
    public void onStuckStart(String s, String s1, String s2) {

    }

    @Override
    public void onResume(String source, String id, String ex) {
        startCountDown();
        if (!TextUtils.isEmpty(id)) {
            PMReportEventUtils.reportDynamicDetailCpv(getActivity(), "d_" + id, "2", "LONGVIDEO", "", "", "");
            PMReportEventUtils.reportDetailCpvc(getActivity(), "d_" + id, "video", "1", "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresent().getDetailRedBag(true, null);
    }

    @Override
    public void onComplete(String source, String id, String ex) {
        if (UserInfoUtil.isLogin()) {
            videoChanged = false;
        }
        if (!TextUtils.isEmpty(id) && playSeconds > 3 && duration > 3) {
            PMReportEventUtils.reportDynamicDetailCpv(getActivity(), "d_" + id, "2", "LONGVIDEO",
                    "", duration + "", playSeconds + "");
            PMReportEventUtils.reportDetailCpvc(getActivity(), "d_" + id, "video", "1", playSeconds + "");
        }
        stopCountDown();
    }

    @Override
    public void onError(String s, String s1, String s2) {

    }

    @Override
    public void onDestroy() {
        stopCountDown();
        if (videoFragment != null) videoFragment.setRelateChangeListener(null);
        YLUIConfig.getInstance().unRegisterAdListener();
        YLUIConfig.getInstance().unRegisterShareCallBack();
        YLUIConfig.getInstance().unregisterLikeCallBack();
        YLPlayerConfig.config().unRegisterPlayerCallback();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreshEvent(FreshEvent event) {
        if (event.getKey() == EventBusKey.KEY_LOGIN_SUCCESS && mFloatView != null) {
            mFloatView.showLoginTips(true);
            getPresent().getDetailRedBag(false, redBagResponse != null ? redBagResponse.recordId : "");
        }
    }

    @Override
    public void setDetailRedBag(DynamicDetailRedBagResponse response, boolean isRefresh) {
        if (response != null && mFloatView != null) {
            redBagResponse = response;
            mFloatView.setmTotalSeconds(response.totalLimit * 1000);
            mFloatView.setCurrentProgress((response.taskStatus == 3 ? response.totalLimit
                    : response.totalLimit - response.leftSecond) * 1000);
            mFloatView.setCountNum(response.currentRuleNum, response.bigBagRuleNum, TextUtils.isEmpty(response.recordId));
            TaskRewardEntity taskReward = response.taskReward;
            if (taskReward != null) {
                mFloatView.setCoin(taskReward.coin);
            }
            // A refresh, or a response carrying a recordId, replaces the whole list; only a
            // non-refresh response without recordId merges new items at the front.
            if (!isRefresh && TextUtils.isEmpty(response.recordId)) {
                //列表最多显示6个，新的插到前面
                if (goldAdapter != null && response.taskInfoVOList != null) {
                    // A full list of 6 drops its last entry before the newest one of a longer list
                    // is inserted, keeping the count at 6.
                    if (goldAdapter.getItemCount() == 6 && response.taskInfoVOList.size() > 6) {
                        goldAdapter.remove(5);
                    }
                    // Inserts the first Math.min(6, size) items of the new list that are not yet
                    // shown, walking backwards so they keep their list order at the front.
                    // Example: 4 shown and 6 returned gives i = 1 then 0, so items 1 and 0 are
                    // inserted and end up in that order at the top. With 6 shown and more returned
                    // the last one was removed above, so i = 0 and only item 0 is added.
                    for (int i = Math.min(6, response.taskInfoVOList.size()) - goldAdapter.getItemCount() - 1; i >= 0; i--) {
                        goldAdapter.addData(0, response.taskInfoVOList.get(i));
                    }
                }
            } else {
                if (goldAdapter == null) return;
                // Replaces the grid contents with the response list as given, with no cap of six
                // applied here.
                goldAdapter.replaceData(response.taskInfoVOList);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {//rvGold 的点击事件
        DynamicDetailRedBagResponse data = goldAdapter.getItem(position);
        if (data != null && getPresent() != null) {
            getPresent().handleGoldCoin(data, redBagResponse != null ? redBagResponse.balanceCoins : 0);
        }
    }

    @Override
    public void onLike(String id, boolean like) {
        if (!TextUtils.isEmpty(providerId))
            getPresent().praise(like ? "2" : "1", "1", "HT" + id, providerId);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MediaInfo media = getMediaInfo(intent);
        if (videoFragment instanceof INewIntent)
            ((INewIntent) videoFragment).onNewIntent(media);
    }

    @Override
    public void onShare(Context context, MediaInfo info) {
        ShareContent content = new ShareContent();
        content.shareUrl = info.getShare_url();
        content.title = info.getTitle();
        content.coverImg = info.getImage();
        content.logo = "https://static.appcdn.example/common/ic_logo@2x.png";
        new CommonShareDialog(getActivity()).show(content);
    }

    @Override
    public void onError(String adId, int index, String type, int errorCode, String title, String msg) {

    }

    @Override
    public void onSuccess(String adId, int index, String type, String title) {

    }

    @Override
    public void onAdEmpty(String adId, int index, String type, String title) {

    }

    @Override
    public void onVideoComplete(String adId, int index, String type, String title) {

    }

    @Override
    public void onSkip(String adId, int index, String type, String title) {

    }

    @Override
    public void onTimeOver(String adId, int index, String type, String title) {

    }

    @Override
    public void onVideoPause(String adId, int index, String type, String title) {

    }

    @Override
    public void onVideoResume(String adId, int index, String type, String title) {

    }

    @Override
    public void onVideoStart(String adId, int index, String type, String title) {

    }

    @Override
    public void onVideoError(String adId, int index, String type, String title) {

    }

    @Override
    public void onClick(String adId, int index, String type, String title) {

    }

    @Override
    public void onShow(String adId, int index, String type, String title) {
        PMReportEventUtils.reportDetailCpvc(getActivity(), title, "ad", "1", "");
    }

    @Override
    public void onClose(String adId, int index, String type, String title) {

    }

    @Override
    public void onRenderError(String adId, int index, String type, int errorCode, String title, String msg) {

    }

    @Override
    public void onLoopComplete(String adId, String id, String title, int ex) {

    }

    @Override
    public void reportViewTimes(int num) {

    }

    @Override
    public void setDynamicViewReportResult(boolean isReportSuccess, boolean isEgg) {
        if (isReportSuccess && isEgg) {
            if (getPresent() != null) {
                getPresent().getDetailRedBag(false, redBagResponse != null ? redBagResponse.recordId : "");
                if (!SPUtils.getInstance().getBoolean("sp_is_one_view_dynamic", false)) {
                    TaskUtils.TaskFinish(getActivity(), "one_view_dynamic", "");
                    SPUtils.getInstance().put("sp_is_one_view_dynamic", true);
                }
            }
        } else if (!isReportSuccess && getPresent() != null) {
            getPresent().getDetailRedBag(false, redBagResponse != null ? redBagResponse.recordId : "");
        }
    }

    @Override
    public void countDownComplete() {
        if (redBagResponse != null && getPresent() != null)
            getPresent().dynamicViewReport(String.valueOf(redBagResponse.totalLimit), "1", true);
    }

    @Override
    public void setOpenDetailRedBag(List<RewardTaskResponse> rewards, String recordId, boolean update) {
        if (rewards == null || rewards.size() == 0 || rewards.get(0).taskReward == null
                || rewards.get(0).taskReward == null) return;
        if (update && isEgg(recordId))
            EventBus.getDefault().post(new TaskRewardEvent(rewards));
        else showReward(rewards.get(0).taskReward.coin);
        removePosition(recordId);
    }

    @Override
    public void goLogin() {
        if (!UserInfoUtil.isLogin()) ARouter.getInstance().build("/module_mine/activity/loginAndRegister").navigation();
    }

    //点击浮窗跳转到攻略介绍界面
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (UserInfoUtil.isLogin(true))
            ARouter.getInstance().build("/module_common/activity/web")
                    .withString("mUrl", AppConstant.APP_REDPACKET_HELP)
                    .withString("title", "看内容赚金币").navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onBackPressed() {
        if (videoFragment instanceof PMLongVideoFragment && videoFragment.onBackPressed())
            return;
        super.onBackPressed();
    }

    @Override
    public void relateChange(MediaInfo media) {
        if (media != null) {
            providerId = media.getProvider().getId();
            duration = media.getDuration();
        }
    }

    @Override
    public void removeCoin(String recordId) {
        removePosition(recordId);
    }

    /**
     * Removes at most one item, the first whose recordId matches; TextUtils.equals also matches
     * two nulls.
     */
    public void removePosition(String recordId) {
        for (int i = 0; i < goldAdapter.getItemCount(); i++) {
            if (TextUtils.equals(recordId, goldAdapter.getItem(i).recordId)) {
                goldAdapter.remove(i);
                break;
            }
        }
    }

    /**
     * Checks only the first item with this recordId. Example: currentRuleNum 3 with bigBagRuleNum
     * 3 gives true; 0 of 0 or 2 of 3 gives false, as does no match.
     */
    public boolean isEgg(String recordId) {
        for (int i = 0; i < goldAdapter.getItemCount(); i++) {
            if (TextUtils.equals(recordId, goldAdapter.getItem(i).recordId)) {
                if (goldAdapter.getItem(i).currentRuleNum > 0
                        && goldAdapter.getItem(i).currentRuleNum ==
                        goldAdapter.getItem(i).bigBagRuleNum) {
                    return true;
                }
                break;
            }
        }
        return false;
    }

    public void pauseVideo() {
        // Acts only while the fragment is attached to this activity.
        if (videoFragment != null && videoFragment.isAdded())
            if (videoFragment instanceof PMLongVideoFragment)
                videoFragment.pausePlayer();
    }

    /**
     * Same attachment check as pauseVideo before resuming the player.
     */
    public void resumeVideo() {
        if (videoFragment != null && videoFragment.isAdded())
            if (videoFragment instanceof PMLongVideoFragment)
                videoFragment.resumePlayer();
    }

    //从列表中找到当前视频的recordId以及看完能获得的金币
    @Override
    public void setLongVideos(List<VideoInventoryResponse.VideoInventorysBean> videos, int total) {
        // The first entry whose collectId equals videoId wins. Example: total 2 and coins 40 show
        // "+40" in the banner and hide the float view and grid; total 0 shows the float view and
        // grid instead.
        for (int i = 0; i < videos.size(); i++) {
            if (TextUtils.equals(videoId, videos.get(i).collectId)) {
                int coins = videos.get(i).coins;
                recordId = videos.get(i).recordId;
                updateRewardView(total > 0, coins);
                break;
            }
        }
    }

    /**
     * The banner and the float view with its grid are shown in turn, never together; the coin text
     * is set either way.
     */
    public final void updateRewardView(boolean finished, int coins) {
        tvRewardCoin.setText(String.format("+%s", coins));
        if (finished) {
            rlTips.setVisibility(View.VISIBLE);
            mFloatView.setVisibility(View.GONE);
            rvGold.setVisibility(View.GONE);
        } else {
            rlTips.setVisibility(View.GONE);
            mFloatView.setVisibility(View.VISIBLE);
            rvGold.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finishVideo() {
        // Hides only the banner; the float view and grid are not shown again here.
        if (rlTips != null) rlTips.setVisibility(View.GONE);
    }

    public void showReward(int coins) {
        // The Lottie animation plays once; old listeners are cleared first so repeated rewards do
        // not stack end handlers.
        lottieAnim.setAnimation("icon_open_coins.json");
        lottieAnim.setRepeatCount(0);
        lottieAnim.playAnimation();
        tvReward.setText("+" + coins);
        flRewardAnim.setVisibility(View.VISIBLE);
        lottieAnim.removeAllAnimatorListeners();
        lottieAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The floating coin text starts only after the Lottie animation ends.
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

    public void setTextAnim() {
        // When the text animation ends, both the text and its container are hidden again.
        tvReward.setVisibility(View.VISIBLE);
        Animation translateAndAlpha = AnimationUtils.loadAnimation(getActivity(), R.anim.trans_in_aplha_out);
        tvReward.startAnimation(translateAndAlpha);
        translateAndAlpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvReward.setVisibility(View.GONE);
                flRewardAnim.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Only the video id is set; the other MediaInfo fields stay empty.
     */
    public static void start(Context context, String videoId) {
        MediaInfo videoMedia = new MediaInfo();
        videoMedia.setVideo_id(videoId);
        start(context, videoMedia);
    }

    public static void start(Context context, MediaInfo media) {
        start(context, media, false);
    }

    public static void start(Context context, MediaInfo media, boolean showComment) {
        Intent intent = new Intent(context, HTLongDetailActivity.class);
        intent.putExtra("data", media);
        intent.putExtra("show_comment", showComment);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * Also sets recordId from the intent, which becomes null when the extra is absent. With coins
     * above 0 it sets the reward text and picks the view mode: "begin" true shows the banner.
     * Example: coins 50 and begin true show "+50" and hide the float view and grid.
     */
    public final MediaInfo getMediaInfo(Intent intent) {
        MediaInfo info = null;
        if (intent != null) {
            info = (MediaInfo) intent.getSerializableExtra("data");
            int reward = intent.getIntExtra("coins", 0);
            boolean show = intent.getBooleanExtra("begin", false);
            recordId = intent.getStringExtra("recordId");
            if (reward > 0) {
                tvRewardCoin.setText(String.format("+%s", reward));
                rlTips.setVisibility(show ? View.VISIBLE : View.GONE);
                mFloatView.setVisibility(show ? View.GONE : View.VISIBLE);
                rvGold.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        }
        if (info != null) {
            // Duration and videoId are set first, so a missing provider only skips the
            // providerId assignment.
            try {
                duration = info.getDuration();
                videoId = info.getVideo_id();
                providerId = info.getProvider().getId();
            } catch (Exception e) {
            }
        }
        return info;
    }
}
