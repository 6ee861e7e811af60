/*
 * Hosts a long-video player fragment and lays a coin reward display over it, driven by watch time.
 * The start overloads put a MediaInfo and a show_comment flag into the intent. initView reads
 * them, adds PMLongVideoFragment and registers this activity for the Yilan SDK's player, ad, share
 * and like callbacks, which onDestroy unregisters. The player's start, resume, pause and complete
 * callbacks run and stop a once-a-second countDownTask on a static handler. That task counts
 * watched seconds, reports views and, near the end of a video, asks the presenter to report the
 * view or finish the task. Presenter results come back through the FeedDetailContract.IView
 * methods, which update the float view's progress, the six-column coin grid and the reward
 * animation.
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
 * 长视频详情页
 *
 */
@Route(path = "/module_square/activity/longDetail")
public class HTLongVideoDetailActivity extends BaseUIActivity<FeedDetailPresent> implements FeedDetailContract.IView,
        ShareCallback, LikeCallback,
        OnPlayerCallBack, FloatView.FloatViewCallListener
        , View.OnClickListener, OnItemClickListener, RelateChangeListener, YLAdListener {
    /**
     * Created in initView; pause, resume, back presses and new intents are forwarded to it.
     */
    public PMLongVideoFragment videoFragment;
    /**
     * Set in onStart when the started video id differs from the previous one and cleared in
     * onComplete; countDownTask only advances float view progress while it is true.
     */
    public boolean isNewVideo;
    /**
     * Needed by onLike, which sends nothing while this is empty; filled from the intent's media or
     * from relateChange.
     */
    public String providerId; //媒体ID
    public String mediaVideoId; //视频ID
    /**
     * Compared against the one-second tick counters in countDownTask, so it is treated as a count
     * of seconds.
     */
    public long videoDuration;
    /**
     * watchSeconds is zeroed by stopCountDown on every pause or completion, so it measures only
     * the current unbroken stretch; countSeconds is zeroed only when a new video starts or after a
     * video report, and it drives the near-end check.
     */
    public long watchSeconds, countSeconds;
    @BindView(R2.id.float_view)
    public FloatView mFloatView;
    /**
     * Static, so every instance of this activity shares it; each instance removes only its own
     * countDownTask from it.
     */
    public static Handler countHandler = new Handler();
    /**
     * Video id from the last onStart; used to detect a restart of the same video and as the
     * fallback id in onPause.
     */
    public String currentVideoId;
    /**
     * Set from the "recordId" intent extra or from setLongVideos; it may be null, and
     * countDownTask calls finishLimitVideo only while it is non-empty.
     */
    public String recordId;
    /**
     * Opens the detail page without showing comments.
     */
    public static void start(Context mContext, MediaInfo info) {
        start(mContext, info, false);
    }

    /**
     * Builds a MediaInfo that carries only the video id.
     */
    public static void start(Context mContext, String unitid) {
        MediaInfo info = new MediaInfo();
        info.setVideo_id(unitid);
        start(mContext, info);
    }

    public static void start(Context mContext, MediaInfo info, boolean show_comment) {
        Intent intent = new Intent(mContext, HTLongVideoDetailActivity.class);
        intent.putExtra("data", info);
        intent.putExtra("show_comment", show_comment);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /**
     * Runs once per second while playback is active and reschedules itself each time, until
     * stopCountDown removes it.
     */
    public Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            if (mFloatView != null && mFloatView.getVisibility() == View.VISIBLE && isNewVideo) {
                // Adds 1000 per tick, which matches setDetailRedBag scaling its second counts by
                // 1000.
                mFloatView.setProgress(1000);
            }

            // 获得整个视频的总观看时长
            watchSeconds++;
            // 获得在某一段时间内的观看时间
            countSeconds++;
            countHandler.postDelayed(this, 1000);
            // Fires in a window around the end of the video, e.g. videoDuration 300 passes when
            // countSeconds is 290 through 310; durations of 20 or less never pass.
            if (videoDuration > 20 && Math.abs(videoDuration - countSeconds) <= 10) {
                // Resetting countSeconds after a report moves the counter out of the window, so
                // this report is not repeated on the next ticks.
                if (getPresent().uniqueLongVideo(currentVideoId)) {
                    countSeconds = 0;
                    getPresent().videoReport(currentVideoId);
                }
                // The float view is hidden when showCoinTips(true) ran, which marks a long-video
                // task with a known record.
                if (mFloatView.getVisibility() == View.GONE && !TextUtils.isEmpty(recordId)) {
                    getPresent().finishLimitVideo(recordId);
                }
            }

        }
    };

    @BindView(R2.id.rl_tips)
    public LinearLayout rlTips;
    @BindView(R2.id.rv_gold)
    public RecyclerView rvGold;
    public GoldCoinsAdapter goldAdapter;
    @BindView(R2.id.tv_reward_coin)
    public TextView tvRewardCoin;

    @BindView(R2.id.fl_reward_anim)
    public FrameLayout flRewardAnim; //奖励动画

    @BindView(R2.id.lottie_anim)
    public LottieAnimationView lottieAnim;
    @BindView(R2.id.tv_reward)
    public StrokeTextView tvReward;
    /**
     * Latest red-bag response: supplies totalLimit to countDownComplete, recordId to refresh calls
     * and balanceCoins to item clicks.
     */
    public DynamicDetailRedBagResponse redBagDetail;

    @Override
    public int getContentViewId() {
        return R.layout.module_square_root;
    }

    @Override
    public CharSequence getBarTitle() {
        // No title, because initView turns the title bar off.
        return null;
    }

    /**
     * initFloatView runs before getMediaInfo because getMediaInfo may call showCoinTips; in the
     * other order, the visibility chosen for the tips would be overwritten.
     */
    @Override
    public void initView() {
        setTitleBarEnable(false);
        initFloatView();
        MediaInfo info = getMediaInfo(getIntent());
        // finish() only asks for the activity to close, and the rest of this method still runs;
        // that is why the bundle below checks info for null.
        if (info == null || TextUtils.isEmpty(info.getVideo_id())) finish();

            videoFragment = PMLongVideoFragment.newInstance();
            Bundle bundle = new Bundle();
            if (info != null) {
                bundle.putSerializable("data", info);
            }
            if (getIntent() != null) {
                bundle.putBoolean("show_comment", getIntent().getBooleanExtra("show_comment", false));
            }
            videoFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the fragment be placed even if the activity state has
            // already been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_root, videoFragment).commitAllowingStateLoss();

        YLUIConfig.getInstance().registerAdListener(this);
        YLPlayerConfig.config().registerPlayerCallBack(this);
        initGoldList();
        YLUIConfig.getInstance().registerShareCallBack(this);
        YLUIConfig.getInstance().registerLikeCallBack(this);
        // Lets switches to related videos update providerId and videoDuration through
        // relateChange.
        videoFragment.setRelateChangeListener(this);
    }

    /**
     * True when the grid item with this recordId has reached its big-bag count, e.g.
     * currentRuleNum 3 with bigBagRuleNum 3 gives true, and 0 with 0 gives false; false when no
     * item matches.
     */
    public boolean isEgg(String recordId) {
        boolean isEgg = false;
        for (int i = 0; i < goldAdapter.getItemCount(); i++) {
            if (TextUtils.equals(recordId, goldAdapter.getItem(i).recordId)) {
                isEgg = goldAdapter.getItem(i).currentRuleNum > 0 && (goldAdapter.getItem(i).currentRuleNum == goldAdapter.getItem(i).bigBagRuleNum);
                break;
            }
        }

        return isEgg;
    }

    /**
     * Acts only while the fragment is attached to the activity.
     */
    public void pauseVideo() {
        if (videoFragment != null && videoFragment.isAdded() && videoFragment instanceof PMLongVideoFragment) {
            videoFragment.pausePlayer();
        }
    }

    public void resumeVideo() {
        if (videoFragment != null && videoFragment.isAdded() && videoFragment instanceof PMLongVideoFragment) {
            videoFragment.resumePlayer();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back press first; the activity handles it only when the fragment
        // does not consume it.
        if (!(videoFragment instanceof PMLongVideoFragment) || !videoFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MediaInfo info = getMediaInfo(intent);
        if (videoFragment instanceof INewIntent) {
            ((INewIntent) videoFragment).onNewIntent(info);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }



    /**
     * Besides reading the media, this sets recordId (possibly to null) and either shows coin tips
     * when the "coins" extra is positive or asks the presenter for the newer task; initView and
     * onNewIntent both call it.
     */
    public final MediaInfo getMediaInfo(Intent intent) {
        MediaInfo mediaInfo = null;
        if (intent != null) {
            mediaInfo = (MediaInfo) intent.getSerializableExtra("data");
            int coins = intent.getIntExtra("coins",0);
            boolean begin = intent.getBooleanExtra("begin",false);
            recordId = intent.getStringExtra("recordId");
            if (coins > 0){
                showCoinTips(begin,coins);
            }else {
                getPresent().getNewerTask();
            }
        }
        if (mediaInfo != null){
            // Fields are assigned in order, so if reading the provider throws, only providerId
            // keeps its previous value.
            try {
                videoDuration = mediaInfo.getDuration();
                mediaVideoId = mediaInfo.getVideo_id();
                providerId = mediaInfo.getProvider().getId();
            }catch (Exception e){
            }
        }
        return mediaInfo;
    }

    /**
     * Player callback; s1 is used as the video id throughout.
     */
    @Override
    public void onStart(String s, String s1, String s2) {
        // Restarting the same video id counts as not new, so float-view progress advances only for
        // a different video, whose watched-to-end count starts from 0.
        if (TextUtils.equals(s1,currentVideoId)){
            isNewVideo = false;
        }else {
            isNewVideo = true;
            countSeconds = 0;
        }
        currentVideoId = s1;
        startCountDown();
        if (!TextUtils.isEmpty(s1)){
            // Start-of-play reports leave the duration and watch-time fields empty.
            PMReportEventUtils.reportDynamicDetailCpv(getActivity(), "d_"+s1, "2", "LONGVIDEO", "", "", "");
            PMReportEventUtils.reportDetailCpvc(getActivity(), "d_"+s1, "video", "1", "");
        }
    }

    /**
     * Restarts ticking without touching isNewVideo or countSeconds, so the near-end window keeps
     * counting across pauses.
     */
    @Override
    public void onResume(String s, String s1, String s2) {
        startCountDown();
        if (!TextUtils.isEmpty(s1)){
            PMReportEventUtils.reportDynamicDetailCpv(getActivity(), "d_"+s1, "2", "LONGVIDEO", "", "", "");
            PMReportEventUtils.reportDetailCpvc(getActivity(), "d_"+s1, "video", "1", "");
        }
    }

    @Override
    public void onPause(String s, String s1, String s2) {
        // Reports only after more than 3 seconds of the current stretch, e.g. a pause after 2
        // ticks sends nothing; when s1 is empty, currentVideoId is used instead.
        if (!TextUtils.isEmpty(s1) && watchSeconds > 3 && videoDuration > 3) {
            PMReportEventUtils.reportDynamicDetailCpv(getActivity(), "d_" + s1, "2", "LONGVIDEO",
                    "", String.valueOf(videoDuration), String.valueOf(watchSeconds));
            PMReportEventUtils.reportDetailCpvc(getActivity(), "d_" + s1, "video", "1",
                    String.valueOf(watchSeconds));
        } else {
            if (!TextUtils.isEmpty(currentVideoId) && watchSeconds > 3 && videoDuration > 3) {
                PMReportEventUtils.reportDynamicDetailCpv(getActivity(), "d_" + currentVideoId, "2", "LONGVIDEO",
                        "",  String.valueOf(videoDuration), String.valueOf(watchSeconds));
                PMReportEventUtils.reportDetailCpvc(getActivity(), "d_" + currentVideoId, "video", "1",
                        String.valueOf(watchSeconds));
            }
        }
        // Must come after the reports, because it zeroes the watchSeconds value they send.
        stopCountDown();
    }

    @Override
    public void onComplete(String s, String s1, String s2) {
        isNewVideo = false;
        if (!TextUtils.isEmpty(s1) && watchSeconds > 3 && videoDuration > 3){
            PMReportEventUtils.reportDynamicDetailCpv(getActivity(), "d_"+s1, "2", "LONGVIDEO", "", String.valueOf(videoDuration), String.valueOf(watchSeconds));
            PMReportEventUtils.reportDetailCpvc(getActivity(), "d_"+s1, "video", "1", String.valueOf(watchSeconds));
        }
        stopCountDown();
    }

    @Override
    public void onDestroy() {
        // Stopping first matters because the static handler would otherwise keep running this
        // activity's task after it is destroyed; the SDK callbacks registered in initView are then
        // released.
        stopCountDown();
        if (videoFragment != null){
            videoFragment.setRelateChangeListener(null);
        }
        YLUIConfig.getInstance().unRegisterAdListener();
        YLUIConfig.getInstance().unRegisterShareCallBack();
        YLUIConfig.getInstance().unregisterLikeCallBack();
        YLPlayerConfig.config().unRegisterPlayerCallback();
        super.onDestroy();
    }

    @Override
    public void onShare(Context context, MediaInfo mediaInfo) {
        // Builds the share payload from the media and attaches a fixed logo image.
        ShareContent content = new ShareContent();
        content.shareUrl = mediaInfo.getShare_url();
        content.title = mediaInfo.getTitle();
        content.coverImg = mediaInfo.getImage();
        String logo = "https://static.videoapp.example/common/ic_logo@2x.png";
        content.logo = logo;
        new CommonShareDialog(getActivity()).show(content);
    }

    @Override
    public void onLike(String id, boolean isLike) {
        // Sends "2" when isLike is true and "1" otherwise, with the id prefixed by "HT".
        if (!TextUtils.isEmpty(providerId)){
            String cid = "HT"+id;
            getPresent().praise(isLike?"2":"1","1",cid,providerId);
        }
    }
    @Override
    public FeedDetailPresent ProvidePresent() {
        return new FeedDetailPresent(this, this);
    }

    /**
     * The grid has six columns, matching the six-item cap kept by setDetailRedBag.
     */
    public final void initGoldList() {
        rvGold.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        goldAdapter = new GoldCoinsAdapter(true);
        rvGold.setHasFixedSize(true);
        rvGold.setAdapter(goldAdapter);
        goldAdapter.setOnItemClickListener(this);
    }

    /**
     * Called by the float view; does nothing until a red-bag response has arrived.
     */
    @Override
    public void countDownComplete() {
        if (redBagDetail == null || getPresent() == null) return;
        getPresent().dynamicViewReport(String.valueOf(redBagDetail.totalLimit), "1", true);

    }

    /**
     * Only watchSeconds is zeroed here; countSeconds is kept so that a resumed video continues its
     * near-end window.
     */
    public final void stopCountDown() {
        countHandler.removeCallbacks(countDownTask);
        watchSeconds = 0;
    }

    /**
     * Showing the tips hides the float view and grid, which is the state that lets countDownTask
     * call finishLimitVideo; the label shows e.g. "+50" for 50 coins.
     */
    public final void showCoinTips(boolean flag, int coins) {
        tvRewardCoin.setText(String.format("+%s", coins));
        if (flag) {
            rlTips.setVisibility(View.VISIBLE);
            mFloatView.setVisibility(View.GONE);
            rvGold.setVisibility(View.GONE);
        } else {
            rlTips.setVisibility(View.GONE);
            mFloatView.setVisibility(View.VISIBLE);
            rvGold.setVisibility(View.VISIBLE);
        }
    }

    public final void initFloatView() {
        // The float view gets its listeners only when the "sp_hinden_gold" preference does not
        // hide the coins.
        boolean isHindenGold = SPUtils.getInstance().getBoolean("sp_hinden_gold", false);
        //是否隐藏金币
        if (isHindenGold) {
            mFloatView.setVisibility(View.GONE);
            rvGold.setVisibility(View.GONE);

        } else {
            mFloatView.setVisibility(View.VISIBLE);
            rvGold.setVisibility(View.VISIBLE);

            mFloatView.setImageBackground(R.drawable.icon_count_down_redpack);
            mFloatView.setFloatViewCallListener(this);
            mFloatView.setOnClickListener(this);
            mFloatView.setCanMove(false);
        }
    }

    @Override
    public void setDetailRedBag(DynamicDetailRedBagResponse response, boolean isWatch) {
        if (response == null || mFloatView == null) return;
        redBagDetail = response;
        mFloatView.setmTotalSeconds(response.totalLimit * 1000);
        // Progress is full when taskStatus is 3 and otherwise the elapsed seconds, e.g. totalLimit
        // 30 with leftSecond 12 gives 18000 of 30000.
        mFloatView.setCurrentProgress((response.taskStatus == 3 ? response.totalLimit : response.totalLimit - response.leftSecond) * 1000);
        mFloatView.setCountNum(response.currentRuleNum, response.bigBagRuleNum, TextUtils.isEmpty(response.recordId));
        if (response.taskReward != null) {
            mFloatView.setCoin(response.taskReward.coin);
        }
        // A response that does not come from watching and has no recordId is merged into the grid;
        // any other response replaces the grid's items.
        if (!isWatch && TextUtils.isEmpty(response.recordId)) {
            if (goldAdapter == null || response.taskInfoVOList == null) return;
            // When the grid shows more items than the response has, the whole list is replaced.
            if (response.taskInfoVOList.size() < goldAdapter.getItemCount()) {
                goldAdapter.replaceData(response.taskInfoVOList);
            } else {
                // If the grid is full and the response has more than six items, the last item is
                // dropped, e.g. grid 6, list 8: the grid drops to 5, startIndex becomes 1, and
                // list[0] is added at the front.
                if (goldAdapter.getItemCount() == 6 && response.taskInfoVOList.size() > 6) {
                    goldAdapter.remove(5);
                }
                // Example: grid 2, list 4 gives startIndex 2; list[1] and then list[0] are
                // inserted at position 0, so the grid starts list[0], list[1], followed by the old
                // items. Nothing is added when startIndex is 0 or less.
                int startIndex = Math.min(6, response.taskInfoVOList.size()) - goldAdapter.getItemCount();
                for (int i = startIndex - 1; i >= 0; i--) {
                    goldAdapter.addData(0, response.taskInfoVOList.get(i));
                }
            }
        } else {
            if (goldAdapter == null) return;
            goldAdapter.replaceData(response.taskInfoVOList);
        }
    }
    @Override
    public void setDynamicViewReportResult(boolean flag, boolean isHit) {
        if (flag && isHit && getPresent() != null) {
            getPresent().getDetailRedBag(false, redBagDetail != null ? redBagDetail.recordId : "");
            boolean isOneWatchFeed = SPUtils.getInstance().getBoolean("sp_is_one_view_dynamic", false);
            if (!isOneWatchFeed) {
                TaskUtils.TaskFinish(getActivity(), "one_view_dynamic", "");
                SPUtils.getInstance().put("sp_is_one_view_dynamic", true);
            }
        } else {
            if (!flag && getPresent() != null){
                getPresent().getDetailRedBag(false, redBagDetail != null ? redBagDetail.recordId : "");
            }
        }
    }

    @Override
    public void setOpenDetailRedBag(List<RewardTaskResponse> data, String recordId, boolean isRemoveBigBag) {
        if(data == null || data.size() == 0 || data.get(0).taskReward == null || data.get(0).taskReward == null){
            return;
        }
        // When the big bag is removed and the item is an egg, the reward goes out as a
        // TaskRewardEvent; otherwise the local coin animation plays. isEgg must run before
        // removePosition, because it looks the item up in the grid.
        if(isRemoveBigBag&&isEgg(recordId)){
            EventBus.getDefault().post(new TaskRewardEvent(data));
        }else {
            showReward(data.get(0).taskReward.coin);
        }
        removePosition(recordId);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresent().getDetailRedBag(true, null);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DynamicDetailRedBagResponse redBagResponse = goldAdapter.getItem(position);
        if (redBagResponse == null || getPresent() == null) return;
        // Passes the clicked item and the current balance, which is 0 until a red-bag response
        // exists.
        getPresent().handleGoldCoin(redBagResponse, redBagDetail != null ? redBagDetail.balanceCoins : 0);
    }

    @Override
    public void onClick(View v) {
        if (UserInfoUtil.isLogin(true)) {
            ARouter.getInstance().build("/module_common/activity/web")
                    .withString("mUrl", AppConstant.APP_REDPACKET_HELP)
                    .withString("title", "看内容赚金币").navigation();
        }
    }

    @Override
    public void setLongVideos(List<VideoInventoryResponse.VideoInventorysBean> data, int totalCount) {
        boolean isTask = false;
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(mediaVideoId, data.get(i).collectId)) {
                int coins = data.get(i).coins;
                recordId = data.get(i).recordId;
                isTask = totalCount > 0;
                showCoinTips(isTask, coins);
                break;
            }
        }
    }

    @Override
    public void relateChange(MediaInfo mediaInfo) {
        if (mediaInfo != null) {
            providerId = mediaInfo.getProvider().getId();
            videoDuration = mediaInfo.getDuration();
        }
    }

    @Override
    public void finishVideo() {
        if (rlTips != null) {
            rlTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeCoin(String unitId) {
        removePosition(unitId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreshEvent(FreshEvent event) {

        int key = event.getKey();

    }
    /**
     * Posts the tick a second later unless the shared handler reports pending messages with what
     * 0.
     */
    public void startCountDown() {
        if (countHandler != null && !countHandler.hasMessages(0)) {
            countHandler.postDelayed(countDownTask, 1000);
        }
    }
    /**
     * Removes only the first grid item with this recordId; with no match, the grid is unchanged.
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
     * 展示领取奖励动画
     *
     * @param coins 数量
     */
    public void showReward(int coins) {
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
     * 文字动画
     */
    public void setTextAnim() {
        tvReward.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.trans_in_aplha_out);
        tvReward.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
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
     * The player and ad callbacks below do nothing here.
     */
    @Override
    public void onLoopComplete(String s, String s1, String s2, int i) {

    }

    @Override
    public void onError(String s, String s1, String s2) {

    }

    @Override
    public void onStop(String s, String s1, String s2) {

    }

    @Override
    public void onSuccess(String s, int i, String s1, String s2) {

    }

    @Override
    public void onError(String s, int i, String s1, int i1, String s2, String extra) {

    }

    @Override
    public void onRenderError(String s, int i, String s1, int i1, String s2, String extra) {

    }

    @Override
    public void onAdEmpty(String s, int i, String s1, String s2) {

    }

    @Override
    public void onSkip(String s, int i, String s1, String s2) {

    }

    @Override
    public void onTimeOver(String s, int i, String s1, String s2) {

    }

    @Override
    public void onClick(String s, int i, String s1, String s2) {

    }

    @Override
    public void onVideoStart(String s, int i, String s1, String s2) {

    }

    @Override
    public void onVideoPause(String s, int i, String s1, String s2) {

    }

    @Override
    public void onVideoResume(String s, int i, String s1, String s2) {

    }

    @Override
    public void onStuckStart(String s, String s1, String s2) {

    }

    @Override
    public void onStuckEnd(String s, String s1, String s2) {

    }

    @Override
    public void onVideoError(String s, int i, String s1, String s2) {

    }

    @Override
    public void onVideoComplete(String s, int i, String s1, String s2) {

    }

    @Override
    public void onClose(String s, int i, String s1, String s2) {

    }

    /**
     * Does nothing here.
     */
    @Override
    public void reportViewTimes(int i) {

    }

    /**
     * Opens the login screen only when no user is logged in.
     */
    @Override
    public void goLogin() {
        if (!UserInfoUtil.isLogin()) ARouter.getInstance().build("/module_mine/activity/loginAndRegister").navigation();
    }
}
