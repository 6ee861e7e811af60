/*
 * Shows a vertically paged feed of posts, image sets and several kinds of ads, plays the selected
 * item's video and reports viewing and reward progress. A single IjkVideoView is moved into
 * whichever page becomes current. Page changes run through selectPosition, which resets the watch
 * timer, then starts video playback or a page timer. The timerHandler ticks once per second: each
 * tick increments watchTime, advances the float-view progress and drives the ad overlays. The
 * presenter loads pages and returns them through setDynamicDetailList. watchTime is reported as
 * cpv and cpvc when a page is released, paused or destroyed, and each report runs before the timer
 * is reset.
 */
package com.telvavex.module_square.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.danikula.videocache.cache.PreloadManager;
import com.dueeeke.videoplayer.callback.ItemCallBack;
import com.dueeeke.videoplayer.callback.PlayConfig;
import com.dueeeke.videoplayer.callback.VideoCallBack;
import com.dueeeke.videoplayer.ijk.IjkVideoView;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.entity.bean.pmad.AnswerAd;
import com.dravitro.adlibrary.entity.bean.pmad.DirectMallAd;
import com.dravitro.adlibrary.entity.bean.pmad.DrinkAd;
import com.dravitro.adlibrary.entity.bean.pmad.GameGuideAd;
import com.dravitro.adlibrary.entity.bean.pmad.GeneralAd;
import com.dravitro.adlibrary.entity.bean.pmad.InteractLinkAd;
import com.dravitro.adlibrary.request.ADRequstDispatcher;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mdad.sdk.mduisdk.AdManager;
import com.telvavex.module_square.R;
import com.telvavex.module_square.R2;
import com.telvavex.module_square.livedata.DynamicDetailLiveData;
import com.telvavex.module_square.mvp.contract.SquareDetailContract;
import com.telvavex.module_square.mvp.presenter.SquareDetailPresenter;
import com.telvavex.module_square.shakestatus.ShakeActivityStatusController;
import com.telvavex.module_square.ui.activity.SquareDetailListActivity;
import com.telvavex.module_square.ui.adapter.SquareDetailListAdapter;
import com.telvavex.module_square.ui.adapter.provider.InterRecyclerView;
import com.telvavex.module_square.ui.adapter.provider.InterWebView;
import com.telvavex.module_square.ui.dialog.LongPressDialogFragment;
import com.telvavex.module_square.ui.view.ContentTagSelectView;
import com.telvavex.module_square.utils.ShortLInkAdUtil;
import com.belraren.common.basemvp.fragment.BaseLazyFragment;
import com.belraren.common.constants.TaskUtils;
import com.belraren.common.event.BaseEvent;
import com.belraren.common.event.FreshEvent;
import com.belraren.common.event.MainEvent;
import com.belraren.common.event.ShowTaskGuide;
import com.belraren.common.event.ShowVideoGuide;
import com.belraren.common.listener.EmptyAnimationListener;
import com.belraren.common.utils.LauncherUtils;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.StringUtil;
import com.belraren.common.utils.TractUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.common.utils.YiLanReportUtils;
import com.belraren.common.widget.LotteryView;
import com.belraren.common.widget.MyItemAnimator;
import com.belraren.common.widget.OnViewPagerListener;
import com.belraren.common.widget.RewardProgressView;
import com.belraren.common.widget.TikTokController;
import com.belraren.common.widget.TikTokView;
import com.belraren.common.widget.Utils;
import com.belraren.common.widget.ViewPagerLayoutManager;
import com.belraren.custom.widget.FloatView;
import com.belraren.custom.widget.TitleBarLayout;
import com.belraren.net.http.response.DynamicDetailListResponse;
import com.belraren.net.http.response.DynamicDetailRedBagResponse;
import com.belraren.net.http.response.PraiseResponse;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.TaskCommResponse;
import com.belraren.net.http.response.entity.DTKEntity;
import com.belraren.net.http.response.entity.InterStatus;
import com.belraren.net.http.response.entity.SchemeBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.yilan.sdk.data.entity.Play;
import com.yilan.sdk.player.core.HttpProxy;
import com.yilan.sdk.player.ylplayer.PlayCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Implements the callback interfaces of the adapter, the presenter contract, FloatView, PlayConfig
 * and the refresh and load-more modules, so all of them call back into this one fragment and share
 * its currentPosition, watchTime and player.
 */
public class SquareDetailListFragment extends BaseLazyFragment<SquareDetailPresenter>
    implements OnItemChildClickListener,
    SquareDetailContract.View, OnLoadMoreListener,
    SquareDetailListAdapter.DynamicItemCallBack, FloatView.FloatViewCallListener,
    VideoCallBack, ItemCallBack, SquareDetailListAdapter.AdapterItemListener,
    OnRefreshListener {

  @BindView(R2.id.float_view) FloatView floatView;
  @BindView(R2.id.tvGoldNum) TextView tvGoldNum;
  @BindView(R2.id.flGold) FrameLayout flGold;
  @BindView(R2.id.tvFreshTip) TextView tvFreshTip;
  @BindView(R2.id.flInteractiveAdRoot) FrameLayout flInteractiveAdRoot;
  @BindView(R2.id.flInteractiveAd) FrameLayout flInteractiveAd;
  @BindView(R2.id.ivInteractiveAdClose) ImageView ivInteractiveAdClose;
  @BindView(R2.id.ivOpenBox) ImageView ivOpenBox;
  @BindView(R2.id.titleBar) TitleBarLayout titleBar; //标题
  @BindView(R2.id.recyclerView) InterRecyclerView recyclerView;
  @BindView(R2.id.progress) RewardProgressView progress;
  @BindView(R2.id.progressTop) RewardProgressView progressTop;
  @BindView(R2.id.refreshLayout) SmartRefreshLayout mRefreshLayout;

  @BindView(R2.id.flReward) FrameLayout flReward;
  @BindView(R2.id.tvRewardCoin) TextView tvRewardCoin;

  @BindView(R2.id.lotteryView) LotteryView lotteryView;
  @BindView(R2.id.tvEggGolt) TextView tvEggGolt;
  @BindView(R2.id.lotEgg) LottieAnimationView lotEgg;
  @BindView(R2.id.contentTagSelectView) ContentTagSelectView contentTagSelectView;

  /**
   * Set to true by whichever of onInitComplete or onResume first starts the first item, so that
   * playFirstItem does not run a second time.
   */
  private boolean dataLoaded;
  private ViewPagerLayoutManager layoutManager;
  private SquareDetailListAdapter adapter;
  /**
   * Shared by every page: startVideoPlayback releases it, detaches it from its previous container
   * and adds it to the current page's container.
   */
  private IjkVideoView videoPlayer;
  private TikTokController tikTokController;
  /**
   * -1 means no page has been selected yet; onResume uses this to decide whether to start the
   * first item, and onPageSelected ignores a selection equal to this value.
   */
  private int currentPosition = -1;
  /**
   * Set by videoPlaying and compared directly with watchTime in the tick handler; cleared to 0 by
   * resetWatchTimer.
   */
  private long videoDuration;
  /**
   * Seconds counted by handler ticks (message 1 or 2) for the current page; reported in cpv and
   * cpvc and zeroed on each reset.
   */
  private long watchTime;
  /**
   * Highest image number viewed in the current image set, counted from 1; reset to 1 on every
   * selection and sent in the image cpv report.
   */
  private long imageCount = 1;
  /**
   * Set to true when a video is prepared and set to false once watchTime passes videoDuration;
   * while false, ticks no longer advance the float-view progress.
   */
  private boolean videoStarted;
  private String otherUserId;
  private String dynamicId;
  private String fromTagId;
  private String leaderboard;
  private String type;

  private boolean needBackImg;//从上个页面是否显示返回键
  private boolean onlyShow;//是否只展示这一个视频，不请求数据,true，隐藏浮标宝箱，只显示当前数据，不加载上拉加载、下拉刷新
  private int index;//只展示这一个视频时，recycleview展示的item是哪个

  /**
   * Set to 1 when the current page has no video and uses the message-2 timer; onResume restarts
   * that timer while it is non-zero, and prepareVideo clears it.
   */
  private int countDownPending;
  /**
   * Latest red-bag state from setDetailRedBag; read by the float-view click, countDownComplete and
   * the follow-up red-bag request for its recordId.
   */
  private DynamicDetailRedBagResponse redBagResponse;

  /**
   * Created on the thread that builds the fragment. Messages: 1 is the video tick, 2 is the
   * non-video page tick, 3 hides the reward progress, 4 hides the refresh tip, and 8 runs the
   * delayed preload and view report. Ticks 1 and 2 re-post themselves, so they run until
   * resetWatchTimer or onDestroy removes them.
   */
  private Handler timerHandler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(@NonNull Message msg) {
      if (msg != null && msg.what == 1) {
        // Only items of view type 3 feed the float view. Its progress advances one second per tick
        // while it holds fewer than 6 coins and the video is still within its duration; otherwise
        // only the report time is recorded.
        int type = adapter.getItemViewType(currentPosition);
        if (type == 3) {
          if (floatView != null && floatView.getCoinNums() < 6 && videoStarted) {
            floatView.setProgress(1 * 1000);
          } else if (floatView != null) {
            floatView.setReportTime();
          }
        }
        // watchTime is incremented before the checks below, so the first tick after a reset is
        // seen as second 1, and the tick is re-posted before any overlay work.
        watchTime++;
        ShakeActivityStatusController.getInstance().addLookVideoDuration();
        timerHandler.sendEmptyMessageDelayed(1, 1000);
        //防止观看视频进度时间大于视频自身时长
        if (watchTime > videoDuration) {
          videoStarted = false;
        }
        // The equality test makes the buy view for a type-5 item appear exactly once, at the tenth
        // second.
        if (watchTime == 10
            && adapter.getItemViewType(currentPosition) == 5) {//淘宝淘客10秒之后显示购买
          adapter.setDTKAfter10s(layoutManager.findViewByPosition(currentPosition), false);
        } else if (adapter.getItemViewType(currentPosition) == 9) {//直投广告
          // For a type-9 item at second 3: a video longer than 3 seconds gets the after-3s view,
          // while a shorter one goes straight to the finished view. Once watchTime reaches a known
          // duration, the finished view is set again on every tick.
          if (watchTime == 3) {
            if (videoDuration > 3) {
              adapter.setZHITouAfter3s(layoutManager.findViewByPosition(currentPosition), false);
            } else {
              //开始显示播放完成
              adapter.setZHITouAfterDown(layoutManager.findViewByPosition(currentPosition), false,
                  false);
            }
          } else if (watchTime >= videoDuration && videoDuration > 0) {
            //开始显示播放完成
            adapter.setZHITouAfterDown(layoutManager.findViewByPosition(currentPosition), false,
                false);
          }
        } else if (adapter.getItemViewType(currentPosition) == 4) {
          //倒计时完全走完后显示奖励领取
          if (watchTime == videoDuration && videoDuration > 0) {
            adapter.setInterRewardDown(layoutManager.findViewByPosition(currentPosition));
          }
        } else if (adapter.getItemViewType(currentPosition) == 15) {
          //外接游戏广告倒计时
          if (watchTime == videoDuration && videoDuration > 0) {
            adapter.setGameStayleTwoView(layoutManager.findViewByPosition(currentPosition));
          }
        }
      } else if (msg != null && msg.what == 2) {
        // The page timer only counts seconds; it drives no overlays and no float-view progress.
        watchTime++;
        timerHandler.sendEmptyMessageDelayed(2, 1000);
      } else if (msg != null && msg.what == 3) {
        // Posted 4 seconds after ShowInterAdReward shows the reward progress.
        progress.setVisibility(View.GONE);
      } else if (msg != null && msg.what == 4) {
        // Posted 2 seconds after a pull-to-refresh result shows the refresh tip.
        getPresent().showFreshTips(false, tvFreshTip);
      } else if (msg != null && msg.what == 8) {
        //下一条进行预加载，其余的取消预加载
        getPresent().preloadNextTwo(currentPosition);
        // The dynamic view report is skipped for items without a dynamicId; the pv report below
        // still runs for them.
        if (!TextUtils.isEmpty(adapter.getData().get(currentPosition).dynamicId)) {
          getPresent().reportDynamicView(adapter.getData().get(currentPosition).dynamicId,
              adapter.getData().get(
                  currentPosition).dynamicType);
        }
        //记录pv
        getPresent().reportPv(currentPosition);
        // Lifts the never-show flag that setOpenDetailRedBag sets after a reward is claimed, so
        // the float view can show again from the next settled page.
        floatView.setNerverShow(false);
      }
      // Returning false lets Handler fall through to its own handleMessage.
      return false;
    }
  });

  @Override public int getContentLayoutID() {
    return R.layout.module_square_activity_square_detail_list;
  }

  /**
   * Builds the arguments bundle. onlyShow, index, leaderboard and type are not put here, so a
   * fragment made this way gets the defaults from initIntentData: onlyShow false and index 0.
   */
  public static SquareDetailListFragment newInstance(String otherUserId, String dynamicId,
      String fromTagId, String taskId, String recordId, String fromType, boolean needBackImg) {
    SquareDetailListFragment fragment = new SquareDetailListFragment();
    Bundle bundle = new Bundle();
    bundle.putString("otherUserId", otherUserId);
    bundle.putString("dynamicId", dynamicId);
    bundle.putString("fromTagId", fromTagId);
    bundle.putString("taskId", taskId);
    bundle.putString("recordId", recordId);
    bundle.putString("fromType", fromType);
    bundle.putBoolean("needBackImg", needBackImg);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public void initIntentData() {
    Bundle bundle = getArguments();
    otherUserId = bundle.getString("otherUserId");
    dynamicId = bundle.getString("dynamicId");
    fromTagId = bundle.getString("fromTagId");
    // Defaults to true, so the back button and the lowered float view appear unless the caller
    // passes false.
    needBackImg = bundle.getBoolean("needBackImg", true);
    onlyShow = bundle.getBoolean("onlyShow", false);
    index = bundle.getInt("index", 0);
    leaderboard = bundle.getString("leaderboard");
    type = bundle.getString("type");
  }

  @Override public CharSequence getBarTitle() {
    return "";
  }

  /**
   * The player and the recycler view are created first, because the LiveData observer and initData
   * below can push data into the adapter straight away.
   */
  @Override public void initView() {
    initVideoPlayer();  //初始化视频播放器
    initRecyclerView();  //初始化视频列表
    titleBar.setBackground(
        getResources().getDrawable(R.drawable.shape_gradient_black20_transparent));
    titleBar.setTitle("");
    titleBar.setImmersive(true);
    // With a back button in the title bar, the float view and the gold frame are moved down to 74
    // dp and 80 dp so they sit below it.
    if (needBackImg) {
      titleBar.setLeftImageResource(
          com.belraren.common.R.drawable.icon_white_back);
      titleBar.setLeftClickListener(v -> {
        exitPage(true);
      });
      RelativeLayout.LayoutParams layoutParams =
          (RelativeLayout.LayoutParams) floatView.getLayoutParams();
      layoutParams.topMargin = DensityUtil.dp2px(74);
      floatView.setLayoutParams(layoutParams);
      RelativeLayout.LayoutParams layoutParams1 =
          (RelativeLayout.LayoutParams) flGold.getLayoutParams();
      layoutParams1.topMargin = DensityUtil.dp2px(80);
      flGold.setLayoutParams(layoutParams1);
    }
    //init redbag view
    if (!SPUtils.getInstance().getBoolean("sp_hinden_gold", false)) {
      floatView.setVisibility(View.VISIBLE);
      floatView.setImageBackground(R.drawable.icon_count_down_redpack);
      floatView.setFloatViewCallListener(this);
      ivOpenBox.setVisibility(View.VISIBLE);
    } else {
      hideRewardViews();
    }
    // Runs after the block above, so onlyShow hides the gold frame and float view whatever the
    // stored flag says.
    if (onlyShow) {
      flGold.setVisibility(View.GONE);
      floatView.setVisibility(View.GONE);
    }
    initTagSelectListener();
    observeOnlyShowData();
    initData();
  }

  private void initTagSelectListener() {
    contentTagSelectView.setSelectNumClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        submitCustomizeTags();
      }
    });
  }

  /**
   * Loads the first page with direction "in". This result does not start playback; the first item
   * starts from onInitComplete or onResume.
   */
  private void initData() {
    if (!onlyShow) {
      getPresent().getDynamicDetailList(dynamicId, "in", "", fromTagId,
          otherUserId, true, null);
    }
    //如果动态点进来的是排行榜
    if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(leaderboard)) {
      getPresent().getDynamicDetailList(dynamicId, "in", "", type, otherUserId,
          true,
          leaderboard);
    }
  }

  /**
   * In onlyShow mode the list comes from the shared LiveData rather than the presenter. Each
   * change replaces the list using direction "down", so no first-item playback is triggered.
   */
  private void observeOnlyShowData() {
    if (onlyShow) {//只展示这一个item
      DynamicDetailLiveData.getInstance().observe(this, new Observer<List<DynamicDetailListResponse>>() {
        @Override
        public void onChanged(List<DynamicDetailListResponse> dynamicDetailListResponses) {
          setDynamicDetailList(dynamicDetailListResponses, true, "down");
          recyclerView.scrollToPosition(index);//定位到第几个item
          // The 500 ms delay gives the scrolled-to item time to be laid out; startVideoPlayback
          // does nothing when findViewByPosition returns null.
          timerHandler.postDelayed(() -> selectPosition(index),500);
        }
      });
    }
  }

  /**
   * One page fills the screen, and the layout manager reports page release and selection through
   * the listener set below.
   */
  private void initRecyclerView() {
    layoutManager = new ViewPagerLayoutManager(getContext(), OrientationHelper.VERTICAL);
    adapter = new SquareDetailListAdapter(this, getPresent().hotPage(fromTagId),
        getPresent().fullScreen(), this, this);
    adapter.setOnItemChildClickListener(this);
    recyclerView.setItemAnimator(new MyItemAnimator());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
      @Override public void onInitComplete() {
        // Posted so it runs after layout. The first item plays only if nothing has started it yet
        // and the fragment is visible; otherwise onResume starts it later.
        recyclerView.post(new Runnable() {
          @Override public void run() {
            if (!dataLoaded && isVisibleToUser()) {
              dataLoaded = true;
              playFirstItem();
            }
          }
        });
        showCustomizeTags(adapter.getItem(0));
        updateScrollLock(0);
      }

      // The player is released only when the released page is the current one. Cpv, pre-task
      // removal and cpvc then run for the released position with the current watchTime.
      @Override public void onPageRelease(boolean isNext, int position, View itemView) {
        if (
            currentPosition
                == position
                &&
                videoPlayer
                    != null) videoPlayer.release();

        // Any exception from the reports is dropped so that paging goes on.
        try {
          reportCpv(position, true);
          getPresent().removePreTask(position);
          getPresent().reportCpvc(position, watchTime);
        } catch (Exception e) {
        }
      }

      @Override public void onPageSelected(int position, boolean isNext) {
        // The layout manager can report the same page again, and scrollToNext may already have
        // selected it; repeats are ignored here.
        if (
            currentPosition
                ==
                position) {
          return;
        }
        selectPosition(position);
        hideAdWebViews(position);
        // hideAdWebViews may remove the ad before this page, which moves this page up by one.
        position = currentPosition;
        //发送当前item作者的userId
        try {
          if (adapter.getData().get(position).userInfo != null) {
            String otherUserId = adapter.getData().get(position).userInfo.userId;
            // Posted sticky with key 53, so a subscriber that registers later still gets the
            // author of the latest page.
            EventBus.getDefault().postSticky(new BaseEvent<String>(53, otherUserId));
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        showCustomizeTags(adapter.getItem(position));
        updateScrollLock(position);
      }
    });
    if (!onlyShow) {
      adapter.getLoadMoreModule().setOnLoadMoreListener(this);
      mRefreshLayout.setOnRefreshListener(this);
    }
  }

  /**
   * Expects at least one item in the adapter; both callers run it only after data has arrived.
   */
  private void playFirstItem() {
    selectPosition(0);
    if (adapter.getData().get(0) != null && adapter.getData().get(0).userInfo != null) {
      String otherUserId = adapter.getData().get(0).userInfo.userId;
      EventBus.getDefault().postSticky(new BaseEvent<String>(53, otherUserId));
    }
  }

  /**
   * The page report is scheduled and the old page's timer cleared before currentPosition changes,
   * so the new page starts at watchTime 0 with no tick left over from the previous one.
   */
  private void selectPosition(int position) {
    progressTop.setVisibility(View.GONE);
    schedulePageReport();
    resetWatchTimer();
    currentPosition
        =
        position;
    imageCount = 1;
    // Video items go through prepareVideo; any other item uses the one-second page timer.
    if (getPresent().isVideoItem(position)) {
      prepareVideo(position, getPresent().getVideoUrl(adapter.getData().get(position), position));
    } else {
      startPageCountDown();
    }
    //更新是否可以滚动页面
    if (needBackImg) {
      if ("2".equals(adapter.getData().get(position).dynamicType) || "1".equals(
          adapter.getData().get(position).dynamicType)) {
        EventBus.getDefault().post(new BaseEvent<String>(55, "canscroll"));
      } else {
        EventBus.getDefault().post(new BaseEvent<String>(55, "noscroll"));
      }
    }
  }

  /**
   * videoStarted is set before the early return, so it is true even when no playback starts
   * because the list has no child views.
   */
  private void prepareVideo(int position, String videoUrl) {
    videoStarted = true;
    if (recyclerView == null || recyclerView.getChildAt(0) == null) return;

    // With no URL, only sourceType 1 items can play: the play URL is fetched asynchronously, added
    // to the preload queue, cached into the list and played. Other items without a URL get no
    // playback, and a fetch error does nothing.
    if (TextUtils.isEmpty(videoUrl)) {
      //没有videoUrl或者videoUrl不正确
      if (adapter.getItem(position).sourceType == 1) {//获取一览数据的播放地址
        final String dynamicId = adapter.getItem(position).dynamicId;
        HttpProxy.getInstance().getPlayUrl(dynamicId, new PlayCallBack() {
          @Override public void success(Play play) {
            if (play != null && !TextUtils.isEmpty(play.getUri())) {
              PreloadManager.getInstance(getActivity())
                  .addPreloadTask(play.getUri(), position);
              updatePosiData(play.getUri(), position, dynamicId);
              // By the time the URL returns the user may have moved on; startVideoPlayback drops
              // the call unless position is still current.
              startVideoPlayback(position, play.getUri());
            }
          }

          @Override public void error(String s) {

          }
        });

      }
    } else {
      startVideoPlayback(position, videoUrl);
    }
    if (adapter.getItem(position) != null && adapter.getItem(position).sourceType == 1) {//一览数据上报
      YiLanReportUtils.YilanVideoShowReport(
          adapter.getItem(position).dynamicId, adapter.getItem(
              position).logid, adapter.getItem(position).referpage, position);
    }
    // A video page does not use the page timer, so onResume must not restart message 2 for it.
    countDownPending = 0;
  }

  private void initVideoPlayer() {
    videoPlayer = new IjkVideoView(getContext());
    // Looping is on, so the video replays and watchTime can run past videoDuration, which the tick
    // handler guards against.
    videoPlayer.setLooping(true);
    tikTokController = new TikTokController(getContext());
    videoPlayer.setVideoController(tikTokController);
  }

  /**
   * Returns when the page is no longer current or its view is not laid out, which covers late
   * asynchronous callbacks.
   */
  private void startVideoPlayback(int position, String videoUrl) {
    View itemView = layoutManager.findViewByPosition(position);
    if (position != currentPosition || itemView == null) {
      return;
    }
    TikTokView tiltok = itemView.findViewById(R.id.tiltok);
    FrameLayout container = itemView.findViewById(R.id.container);
    // The player is released and removed from its old parent before being re-added; a view cannot
    // be added to a second parent while it still has one.
    videoPlayer.release();
    Utils.removeViewFormParent(videoPlayer);
    // The URL goes through PreloadManager, so the player can use the preloaded or cached copy of
    // the video.
    videoUrl = PreloadManager.getInstance(getActivity()).getPlayUrl(videoUrl);
    videoPlayer.setUrl(videoUrl);
    tikTokController.addControlComponent(tiltok, true);
    // Index 0 places the player beneath the container's other children.
    container.addView(videoPlayer, 0);

    // For general, drink and answer ads the video's width and height decide the top margin; every
    // other item gets none.
    if (adapter.getItem(position).pageData instanceof GeneralAd) {
      GeneralAd generalAd = (GeneralAd) adapter.getItem(position).pageData;
      updateVideoMargin(generalAd.getWidth(), generalAd.getHeight());
    } else if (adapter.getData().get(position).pageData instanceof DrinkAd) {
      DrinkAd drinkAd = (DrinkAd) adapter.getData().get(position).pageData;
      if (drinkAd != null) {
        updateVideoMargin(drinkAd.videoWidth, drinkAd.videoHeight);
      }
    } else if (adapter.getData().get(position).pageData instanceof AnswerAd) {//答题广告界面
      AnswerAd answerAd = (AnswerAd) adapter.getData().get(position).pageData;
      updateVideoMargin(answerAd.videoWidth, answerAd.videoHeight);
    } else {
      videoPlayer.setMarginTop(false);
    }
    videoPlayer.start();
    // The interactive ad root is made visible in onResume while the open-box icon is shown, and is
    // hidden when its close button is clicked.
    if (flInteractiveAdRoot.getVisibility() == View.VISIBLE) {
      //显示互动广告
      ShortLInkAdUtil.showInteractiveAd(getActivity(), flInteractiveAd, ivInteractiveAdClose);
    }
  }

  /**
   * Landscape video gets a top margin. For example, 1280x720 gives true, 720x1280 gives false, and
   * height 0 gives false. A width of 0 with a positive height also gives false, because the first
   * test catches it.
   */
  private void updateVideoMargin(int width, int height) {
    if (height > width) {
      videoPlayer.setMarginTop(false);
    } else if (height != 0) {
      videoPlayer.setMarginTop(true);
    } else {
      videoPlayer.setMarginTop(false);
    }
  }

  @Override public boolean useEventBus() {
    return true;
  }

  /**
   * Checks run in order: the close, rank and share views return early. The detail view falls
   * through, so an item with dtkInfo also gets its click report and coupon. Then every other view
   * on a dtkInfo item, or on a type-9 item, is handled and returns before the general buttons.
   */
  @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    if (view.getId() == R.id.mainClose) {
      //移除开屏布局
      this.adapter.setDTKAfter10s(layoutManager.findViewByPosition(position), true);
      return;
    }

    if (view.getId()
        == R.id.rlSomeFlag) {
      String leaderboardPrefix =
          this.adapter.getData().get(position).leaderboardPrefix;
      String leaderboard = this.adapter.getData().get(position).leaderboard;
      String leaderboardNum = this.adapter.getData().get(position).leaderboardNum;
      String dynamicId = this.adapter.getData().get(position).dynamicId;
      ARouter.getInstance().build("/module_square/activity/rank")
          .withString("leaderboard", leaderboard).withString("leaderboardNum", leaderboardNum)
          .withString("leaderboardPrefix", leaderboardPrefix).withString("dynamicId", dynamicId)
          .navigation();
      PMReportEventUtils.reportButtonClick(getActivity(), "", "rankLink");
      return;
    } else if (view.getId() == R.id.iv_share) {
      // Share type "5" is used for sourceType 1 items. Type "4" is used for ad items and carries
      // their video or link URL. Plain posts of types 2 and 3 use type "1" and pass no item.
      if (this.adapter.getItem(position).sourceType == 1) {//一览数据
        getPresent().queryShareContent(
            this.adapter.getData().get(position).dynamicId,
            this.adapter.getItem(position), "5", "", "");
      } else if (this.adapter.getItemViewType(position)
          == 5) {
        //判断淘客分享
        getPresent().queryShareContent(
            this.adapter.getItem(position).dtkInfo.goodsId,
            this.adapter.getItem(position), "4", "",
            ((DTKEntity) this.adapter.getItem(position).pageData).videoUrl);
      } else if (this.adapter.getItemViewType(position) == 9) {
        //直投广告列表分享
        getPresent().queryShareContent(
            "zhitou",
            this.adapter.getItem(position), "4", "",
            ((DirectMallAd) this.adapter.getItem(position).pageData).getSecondaryFile());
      } else if (this.adapter.getItemViewType(position) == 2
          || this.adapter.getItemViewType(position) == 3) {
        getPresent().queryShareContent(
            this.adapter.getData().get(position).dynamicId, null, "1", "", "");
      } else if (this.adapter.getItemViewType(position) == 4) {//互动激励连接
        getPresent().queryShareContent(
            "reward",
            this.adapter.getItem(position), "4", "",
            ((InteractLinkAd) this.adapter.getItem(position).pageData).getUrl());
      } else if (this.adapter.getItemViewType(position)
          == 15) {//外接游戏广告
        getPresent().queryShareContent(
            "gameGuide",
            this.adapter.getItem(position), "4", "",
            ((GameGuideAd) this.adapter.getItem(position).pageData).getUrl());
      }
      return;
    } else if (view.getId()
        == R.id.tvDetail) {//查看详情
      getPresent().dealWithBtnClick(position, 0);
    }

    // For an item carrying dtkInfo, any remaining view reports the click and opens the coupon
    // link. Like, comment and the other buttons below are therefore never reached for such items.
    if (this.adapter.getItem(position).dtkInfo != null) {
      //淘宝淘客点击上报
      ADRequstDispatcher.reportClick(this.adapter.getItem(position).mInfoBean);
      PMReportEventUtils.reportButtonClick(getActivity(),
          this.adapter.getItem(position).dtkInfo.goodsId,
          String.format("adLink%s",
              this.adapter.getItem(position).dtkInfo.goodsSource), true);

      LauncherUtils.openCoupon(getActivity(),
          this.adapter.getItem(position).dtkInfo.couponLink);
      return;
    } else if (this.adapter.getItemViewType(position) == 9) {
      //直投点击
      if (view.getId() == R.id.tvZhiRePlay) {
        //直投重新播放
        this.adapter.setZHITouAfterDown(
            layoutManager.findViewByPosition(position), true, false);
      } else if (view.getId() == R.id.ivZhiClose) {
        //直投播放结束关闭
        this.adapter.setZHITouAfter3s(layoutManager.findViewByPosition(position), true);
      } else {
        //点击查看详情
        getPresent().dealWithBtnClick(position, view.getId());
      }
      return;
    }
    // Likes go through dealPraise; the result returns through setPraiseResult.
    if (view.getId() == R.id.iv_like) {//点赞
      dealPraise(position, false);
    } else if (view.getId() == R.id.iv_comment) {//评论
      DynamicDetailListResponse item = this.adapter.getItem(position);
      SquareCommentFragment.newInstance(item.dynamicId,
          item.userInfo == null ? "" : item.userInfo.userId, item.commentNum)
          .show(getChildFragmentManager(), "comment");
    } else if (view.getId() == R.id.civ_head || view.getId() == R.id.tv_nick_name) {//关注
      // Only sourceType 1 items react to the head or nickname; for other items the click does
      // nothing.
      if (this.adapter.getItem(position).sourceType == 1) {//一览数据
        getPresent().goHTCP(this.adapter.getItem(position).userInfo);
        //一览关注上报
        YiLanReportUtils.videoLikeReport(
            this.adapter.getData().get(position).dynamicId, UserInfoUtil.getUserId(), "follow");
      }
    } else if (view.getId() == R.id.tvGetReward || view.getId() == R.id.tvReward) {
      //获取奖励
      if (DoubleUtils.isFastDoubleClick(1200)) return;

      //上报广告点击
      ADRequstDispatcher.reportClick(this.adapter.getItem(position).mInfoBean);
      //请求广告任务
      getPresent().lookVideoAd(position,
          this.adapter.getItem(position),
          AdConstants.AD_PID_POSITION.PID_TASK_REWARD_VIDEO);
    } else if (view.getId() == R.id.ivUnLike) {//我不喜欢
      getPresent().dealUnLikeClick(
          this.adapter.getItem(position),
          position);
    } else if (view.getId() == R.id.ivUnLike) {
      getPresent().dealUnLikeClick(
          this.adapter.getItem(position),
          position);
    } else if (view.getId() == R.id.ivFindSame) {//找同款
      PMReportEventUtils.setViewStackExit0(-1, "t_day_view_interact_ad");
      AdManager.getInstance(getActivity()).setYyzTitle("缤纷赚");
      AdManager.getInstance(getActivity()).openYyzTask(getActivity());
    } else if (view.getId() == R.id.ll_find_simila) {//查看相似视频
      String recTags = this.adapter.getData().get(position).recTags;
      String dynamicId = this.adapter.getData().get(position).dynamicId;
      ARouter.getInstance().build("/module_square/activity/findSimilar").withString("type", recTags)
          .withString("dynamicId", dynamicId)
          .navigation();
    }
  }

  /**
   * Shared by the like button and double tap; the double-tap flag is passed on to the presenter.
   */
  private void dealPraise(int pos, boolean isDoubleClick) {
    getPresent().dealPraiseClick(adapter.getItem(pos), pos, isDoubleClick);
  }

  //刷新列表
  @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    adapter.getLoadMoreModule().setEnableLoadMore(false);
    getPresent().getDynamicDetailList("", "up", "", fromTagId,
        otherUserId, true, null);
  }

  //加载更多
  @Override public void onLoadMore() {
    if (adapter == null) {
      return;
    }
    if (DoubleUtils.isFastDoubleClick(6000)) {
      adapter.getLoadMoreModule().loadMoreComplete();
      return;
    }
    String bottomId = dynamicId;
    //防止dynamicId为空导致数据重复
    if (adapter.getItem(adapter.getData().size() - 1) != null) {
      bottomId = adapter.getItem(adapter.getData().size() - 1).dynamicId;
      if (TextUtils.isEmpty(bottomId)
          && adapter.getItem(adapter.getData().size() - 2) != null) {
        bottomId = adapter.getItem(adapter.getData().size() - 2).dynamicId;
      }
    }
    getPresent().getDynamicDetailList(bottomId, "down", "", fromTagId,
        otherUserId, false, null);
    // Refresh stays off until the append result re-enables it, so a refresh and an append do not
    // race.
    mRefreshLayout.setEnableRefresh(false);
  }

  /**
   * Keeps the maximum: viewing image 4 (pos 4) gives 5, and going back to pos 1 keeps 5.
   */
  @Override public void onImageSelect(int pos) {
    //记录当前图集浏览到的最大张数
    imageCount =
        Math.max(imageCount, pos + 1);
  }

  @Override public void onImageLongClick(int position) {
  }

  @Override public void lazyInit() {
  }

  @Override
  public SquareDetailPresenter createPresenter() {
    return new SquareDetailPresenter(this, (RxAppCompatActivity) getActivity());
  }

  /**
   * Sends the float view's pending report count with type "3" and without a red-bag refresh;
   * reportType does not affect the request.
   */
  @Override public void reportViewTimes(int reportType) {
    if (floatView != null) {
      getPresent().dynamicViewReport(
          floatView.getNeedReportTimes() + "", "3", false);
    }
  }

  /**
   * HOT feeds are tracked as "HotPage", every other feed as "SquareDetailList".
   */
  @Override public void addTractUrl() {
    String fromTraceUrl =
        !TextUtils.equals("HOT", fromTagId) ? "SquareDetailList"
            : "HotPage";
    TractUtil.getInstance().addTrackUrl(fromTraceUrl, getActivity());
  }

  /**
   * Called when the float-view countdown ends; it reports the full totalLimit with a refresh
   * request, and the result comes back through setDynamicViewReportResult.
   */
  @Override public void countDownComplete() {
    //保存任务进度
    if (redBagResponse != null) {
      getPresent().dynamicViewReport(
          redBagResponse.totalLimit + "",
          "1", true);
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Showing the open-box icon means reward views are enabled, so the interactive ad root is
    // shown again on every resume.
    if (ivOpenBox.getVisibility() == View.VISIBLE) flInteractiveAdRoot.setVisibility(View.VISIBLE);
    try {
      // Playback resumes only while the host's main page index is 0. If onInitComplete skipped the
      // first item because the fragment was hidden, it is started here.
      if (SquareDetailListActivity.curMainPage == 0) {
        if (videoPlayer != null) {
          videoPlayer.resume();
        }
        if (!dataLoaded) {
          if (adapter.getData().size() > 0) {
            if (currentPosition < 0) {
              dataLoaded = true;
              playFirstItem();
            }
          }
        }
      }
      // A non-video page whose timer was removed in onPause resumes counting here;
      // startVideoCountDown does nothing if the tick is already pending.
      if (countDownPending != 0) {
        startVideoCountDown(2);
      }
    } catch (Exception e){
      e.printStackTrace();
    }
    // Registered on every resume and cleared in onDestroy, so PlayConfig sends player events to
    // this fragment.
    registerPlayCallbacks();

    getPresent().getDetailRedBag("");
    updateScrollLock(currentPosition);
  }

  /**
   * Cpv and cpvc must run before resetWatchTimer, which zeroes watchTime. exitPage(false) reports
   * float progress without finishing the activity.
   */
  @Override public void onPause() {
    super.onPause();
    try {
      reportCpv(currentPosition, true);
      getPresent().reportCpvc(currentPosition, watchTime);
      resetWatchTimer();
      exitPage(false);
      if (videoPlayer != null) {
        videoPlayer.pause();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Pending messages are removed so that no tick or delayed report runs on released views. Cpv
   * uses position 0 when nothing was ever selected.
   */
  @Override public void onDestroy() {
    PreloadManager.getInstance(getActivity()).removeAllPreloadTask();
    reportCpv(Math.max(currentPosition, 0), true);
    if (videoPlayer != null) {
      videoPlayer.release();
    }
    if (timerHandler != null) {
      timerHandler.removeCallbacksAndMessages(null);
    }
    PlayConfig.getInstance().unregisterCallback();
    super.onDestroy();
  }

  private void registerPlayCallbacks() {
    PlayConfig.getInstance().setCallBack(this);
    PlayConfig.getInstance().setItemCallBack(this);
  }

  /**
   * Does nothing when onCancel is false or position is outside the list. Image sets (type "1")
   * report only if at least one second passed, sending imageCount and watchTime.
   */
  @Override public void reportCpv(int position, boolean onCancel) {
    if (position < 0
        || adapter == null
        || adapter.getData().size() <= position
        || !onCancel) return;
    if (TextUtils.equals("1", adapter.getData().get(position).dynamicType)) {
      //图片类型cpv上报
      if (watchTime > 0) {
        PMReportEventUtils.reportDynamicDetailCpv(
            getContext(), "d_" + adapter.getData().get(position).dynamicId, "1",
            fromTagId,
            adapter.getData().get(position).ext4, String.valueOf(imageCount),
            String.valueOf(watchTime));
      }
    } else {
      //视频类型cpv上报
      if (adapter.getItem(position) == null) {
        return;
      }
      // The report id depends on the type: types "8" and "13" use the game-guide ad content, type
      // "14" uses the mall ad's game id, and every other type uses "d_" plus dynamicId.
      String id;
      //游戏引导上报id
      if (TextUtils.equals("8",
          adapter.getData().get(position).dynamicType) || TextUtils.equals(
          "13", adapter.getData().get(
              position).dynamicType)) {
        GameGuideAd gameGuideAd =
            (GameGuideAd) adapter.getData().get(position).getAdData();
        id = gameGuideAd != null ? gameGuideAd.getContent() : "";
      } else if (TextUtils.equals("14",
          adapter.getData().get(position).dynamicType)) {
        DirectMallAd directMallAd =
            (DirectMallAd) adapter.getData().get(position).getAdData();
        id = directMallAd != null ? directMallAd.getGameId() : "";
      } else {
        id = "d_" + adapter.getData().get(position).dynamicId;
      }
      // The item's own duration is sent unless it is "0" or empty; then the player's duration is
      // used. For example, "0" with videoDuration 30 sends "30".
      PMReportEventUtils.reportDynamicDetailCpv(getContext(), id,
          adapter.getData().get(position).dynamicType,
          fromTagId, adapter.getData().get(position).ext4,
          !TextUtils.equals("0", adapter.getData().get(position).duration)
              &&
              !TextUtils.isEmpty(adapter.getData().get(position).duration)
              ?
              adapter.getData().get(
                  position).duration : String.valueOf(videoDuration), String.valueOf(watchTime));
    }
  }

  /**
   * A hidden fragment pauses the player instead of counting. Otherwise the duration is stored and
   * tick 1 starts; the hasMessages guard in startVideoCountDown keeps repeated calls from starting
   * a second loop.
   */
  @Override public void videoPlaying(long duration) {
    if (videoPlayer != null && !isVisibleToUser()) {
      videoPlayer.pause();
      return;
    }
    videoDuration = duration;
    startVideoCountDown(1);
    if (adapter != null && adapter.getData() != null && adapter.getData().size() > currentPosition
        && currentPosition >= 0 && adapter.getData().get(currentPosition) != null) {
      if (adapter.getData().get(currentPosition).sourceType == 1) {
        //一览统计
        YiLanReportUtils.videoPlayReport(
            adapter.getData().get(currentPosition).dynamicId,
            adapter.getData().get(currentPosition).logid,
            adapter.getData().get(currentPosition).referpage, UUID.randomUUID().toString());
      }
    }
  }

  /**
   * Only when visible: cpv is reported and, for sourceType 1, the play time with final flag 1. The
   * timer is then reset, so counting after a resume starts from 0.
   */
  @Override public void videoPause(long duration) {
    if (isVisibleToUser()) {
      reportCpv(currentPosition, true);
      if (adapter != null && adapter.getData() != null && adapter.getData().size() > currentPosition
          && currentPosition >= 0 && adapter.getData().get(currentPosition) != null) {
        if (adapter.getData().get(currentPosition).sourceType == 1) {
          //一览统计
          YiLanReportUtils.videoPlayTmReport(
              adapter.getData().get(currentPosition).dynamicId, UUID.randomUUID().toString(), 0,
              (int) (watchTime), 1);
        }
      }
      resetWatchTimer();
    }
  }

  /**
   * The completion play-time report, with final flag 0, is sent only for sourceType 1 items
   * watched for more than 3 seconds and at least the full duration.
   */
  @Override public void videoComplete(long duration) {
    if (adapter != null && adapter.getData() != null && adapter.getData().size() > currentPosition
        && currentPosition >= 0 && adapter.getData().get(currentPosition) != null) {
      DynamicDetailListResponse response = adapter.getData().get(currentPosition);
      if (response.sourceType == 1) {//1 一览统计
        if (watchTime > 3 && watchTime >= duration) {
          YiLanReportUtils.videoPlayTmReport(response.dynamicId,
              UUID.randomUUID().toString(), 0, (int) (watchTime),
              0);
        }
      }
    }
  }

  /**
   * Also called with true and false around the long-press dialog, so the page's overlay treats an
   * open dialog like a drag.
   */
  @Override public void videoDraging(boolean isDraging) {
    if (adapter != null) {
      adapter.setVideoDraging(layoutManager.findViewByPosition(currentPosition), isDraging);
    }
  }

  /**
   * 容器内滑动广告处理
   */
  @Override public void gesRight(int position) {
    this.adapter.setGesLayoutPage(layoutManager.findViewByPosition(position));
  }

  /**
   * Removes only the two ticking messages; pending messages 3, 4 and 8 and their runnables still
   * run.
   */
  private void resetWatchTimer() {
    timerHandler.removeMessages(1);
    timerHandler.removeMessages(2);
    watchTime = 0;
    videoDuration = 0;
  }

  /**
   * Only posts ("2") and image sets ("1") open the feedback dialog. A successful action in it
   * moves to the next page.
   */
  @Override public void longClick() {
    if (currentPosition >= 0) {
      DynamicDetailListResponse dynamicValue = adapter.getData().get(currentPosition);
      if (dynamicValue != null
          && (TextUtils.equals("2", dynamicValue.dynamicType) || TextUtils.equals(
          "1", dynamicValue.dynamicType))) {// 图集和视频支持长按
        final LongPressDialogFragment dialog = new LongPressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dynamicId", dynamicValue.dynamicId);
        dialog.setArguments(bundle);
        dialog.show(getChildFragmentManager(), "LongPressDialog");
        videoDraging(true);
        PMReportEventUtils.reportButtonClick(getActivity(), "", "longFeedBack");
        dialog.setDialogListener(new LongPressDialogFragment.OnLongPressDialogListener() {
          @Override public void onDismiss() {
            videoDraging(false);
          }

          @Override public void onOperationSuccess() {
            goToNext(currentPosition);
          }
        });
      }
    }
  }

  @Override public void doubleClick() {
    if (currentPosition >= 0
        &&
        adapter.getItem(currentPosition) != null) {
      dealPraise(currentPosition, true);
    }

    //点击屏幕上报（每天只上报一次）
    if (!getPresent().reportDoubleClick(false)) {
      PMReportEventUtils.reportButtonClick(getActivity(), "", "dubbleScreen");
      getPresent().reportDoubleClick(true);
    }
  }

  @Override public void ShowFullVideoAdReward(int coin) {
    //展示激励弹框
    showReward(coin);
  }

  /**
   * The page moves on before the reward progress shows; message 3 hides the progress 4 seconds
   * later.
   */
  @Override public void ShowInterAdReward(List<InterStatus> interStatuses, int position) {
    scrollToNext(position);
    if (interStatuses != null && interStatuses.size() > 0) {
      progress.setRewardData(interStatuses);
      progress.setVisibility(View.VISIBLE);
      timerHandler.sendEmptyMessageDelayed(3, 4000);
    }
  }

  /**
   * The float view works in milliseconds. With totalLimit 60 and leftSecond 20, progress is 40000
   * of 60000; taskStatus 3 forces the full 60000.
   */
  @Override public void setDetailRedBag(DynamicDetailRedBagResponse redBagResponse) {
    if (redBagResponse != null && floatView != null) {
      this.redBagResponse = redBagResponse;
      floatView.setmTotalSeconds(redBagResponse.totalLimit * 1000);
      if (redBagResponse.taskStatus
          == 3) {
        //走完完成状态要设置到最大
        floatView.setCurrentProgress(redBagResponse.totalLimit * 1000);
      } else {
        floatView.setCurrentProgress(
            (redBagResponse.totalLimit - redBagResponse.leftSecond) * 1000);
      }
      floatView.setCountNum(redBagResponse.currentRuleNum, redBagResponse.bigBagRuleNum,
          TextUtils.isEmpty(redBagResponse.recordId));
      if (redBagResponse.tips != null) {
        floatView.setNextGudieInfo(redBagResponse.tips.tips, redBagResponse.tips.seconds);
      }
      // goldInfo[2] is the float-view coin count and goldInfo[1] the number of gold eggs: the
      // animation plays when there is at least 1, and the count badge shows only above 1.
      // goldInfo[0] drives the finger hints below. flGold is hidden here whatever the values are.
      int[] goldInfo = getPresent().getRedBagData(redBagResponse.taskInfoVOList);
      floatView.setCoin(goldInfo[2]);
      flGold.setVisibility(View.GONE);
      if (goldInfo[1] > 0) {//金蛋可领取开始动画
        lotEgg.playAnimation();
      } else {
        lotEgg.cancelAnimation();
      }
      tvGoldNum.setVisibility(goldInfo[1] > 1 ? View.VISIBLE : View.GONE);
      tvGoldNum.setText(String.valueOf(goldInfo[1]));
      int goldEggNum = getPresent().getGoldEggCoin(redBagResponse.taskInfoVOList);
      if (goldEggNum > 0) {
        //未领取的金蛋积分
        tvEggGolt.setVisibility(View.VISIBLE);
        tvEggGolt.setText(String.valueOf(goldEggNum));
      } else {
        tvEggGolt.setVisibility(View.GONE);
      }
      //设置手指动画
      int showFingerNum = SPUtils.getInstance().getInt("showFingerNum", 0);
      String lastShowFingerTime =
          SPUtils.getInstance().getString("showFingerTime");
      String curTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
      if (TextUtils.equals(lastShowFingerTime, curTime)) {
        if (showFingerNum + 1 < 3) {
          floatView.showFingerAnim(goldInfo[0]);
          if (floatView.getCoinNums() == 6) {
            SPUtils.getInstance().put("showFingerNum", ++showFingerNum);
          }
        }
      } else {
        floatView.showFingerAnim(goldInfo[0]);
        if (floatView.getCoinNums() == 6) {
          SPUtils.getInstance().put("showFingerTime", curTime);
          SPUtils.getInstance().put("showFingerNum", 0);
        }
      }
      //完成第一次任务
      if (goldInfo[0] == 1 && !getPresent().showFirstFinger(false)) {
        floatView.showFirstAnim();
        getPresent().showFirstFinger(true);
      }
    }
    if (onlyShow) {//只展示这一个界面，隐藏金蛋和浮标
      flGold.setVisibility(View.GONE);
      floatView.setVisibility(View.GONE);
    }
  }

  /**
   * Only the first reward's coin is shown. The float view is emptied and kept hidden until message
   * 8 lifts the flag on the next settled page.
   */
  @Override public void setOpenDetailRedBag(List<RewardTaskResponse> rewardTaskResponses) {
    if (rewardTaskResponses == null || rewardTaskResponses.size() == 0 //领取浮标后
        || rewardTaskResponses.get(0) == null || rewardTaskResponses.get(0).taskReward == null) {
      return;
    }
    showReward(rewardTaskResponses.get(0).taskReward.coin);
    floatView.setCoin(0);
    floatView.setNerverShow(true);
  }

  @Override public void setDynamicViewReportResult(boolean isSuccess, boolean refreshRedBag,
      boolean showLottery) {
    // A lottery request alone goes out when showLottery is set. Otherwise a successful report with
    // a refresh request reloads the red bag under the current recordId and also queries the
    // lottery.
    if (showLottery) {
      getPresent().queryLottery(lotteryView);
    } else if (isSuccess && refreshRedBag) {
      getPresent().getDetailRedBag(redBagResponse != null ? redBagResponse.recordId : "");
      // The stored flag makes the "one_view_dynamic" task finish only once.
      if (!SPUtils.getInstance().getBoolean("sp_is_one_view_dynamic", false)) {
        TaskUtils.TaskFinish(getActivity(), "one_view_dynamic", "");
        SPUtils.getInstance().put("sp_is_one_view_dynamic", true);
      }
      getPresent().queryLottery(lotteryView);
    }
  }

  /**
   * A refresh replaces the list and an append adds to it. requestSSP gets 0 for a refresh and the
   * pre-append size for an append. Neither runs in onlyShow mode.
   */
  @Override public void setDynamicDetailList(List<DynamicDetailListResponse> responses,
      boolean isRefresh, String pullDirection) {
    int totalDataSize = 0;
    if (isRefresh) {
      if (responses != null && responses.size() != 0) {
        showContentLayout();
        adapter.setList(responses);
        // After a refresh the list returns to the top, but only if a later page was current.
        if (currentPosition > 0) {
          recyclerView.scrollToPosition(0);
        }
        adapter.getLoadMoreModule().loadMoreComplete();
        if (!onlyShow) {
          //请求SSP
          getPresent().requestSSP(totalDataSize, responses);
        }
        // Only a pull-to-refresh ("up") restarts playback from the top; the initial "in" load
        // leaves that to onInitComplete. The refresh tip is hidden 2 seconds later by message 4.
        if (TextUtils.equals(pullDirection, "up")) {
          recyclerView.post(new Runnable() {
            @Override public void run() {
              playFirstItem();

            }
          });
          getPresent().showFreshTips(true, tvFreshTip);
          timerHandler.sendEmptyMessageDelayed(4, 2000);
        }
      }

      // An empty refresh leaves the old list in place but still ends the refresh, posts "freshEnd"
      // and re-enables load-more.
      EventBus.getDefault().post(new MainEvent("freshEnd"));
      mRefreshLayout.finishRefresh();
      adapter.getLoadMoreModule().setEnableLoadMore(true);
    } else {
      if (responses != null && responses.size() != 0) {
        totalDataSize = adapter.getData().size();
        adapter.addData(responses);
        adapter.getLoadMoreModule().loadMoreComplete();
        if (!onlyShow) {
          //请求SSP
          getPresent().requestSSP(totalDataSize, responses);
        }
      } else {
        adapter.getLoadMoreModule().loadMoreComplete();
      }
      // Refresh is switched back on here, pairing with onLoadMore, which switched it off.
      mRefreshLayout.setEnableRefresh(true);
    }
  }

  /**
   * hasError ends the refresh state; otherwise only the load-more state ends, as after an empty
   * append.
   */
  @Override public void setDynamicDetailList(boolean hasError, boolean isRefresh) {
    if (hasError) {
      mRefreshLayout.finishRefresh();
      adapter.getLoadMoreModule().setEnableLoadMore(true);
      EventBus.getDefault().post(new MainEvent("freshEnd"));
    } else {
      adapter.getLoadMoreModule().loadMoreComplete();
      mRefreshLayout.setEnableRefresh(true);
    }
  }

  @Override
  public void setPraiseResult(PraiseResponse praiseResponse, final int position, boolean show) {
    if (praiseResponse != null) {
      //普通帖子点赞
      if (praiseResponse.praiseType
          == 1) {
        adapter.getData().get(position).praiseStatus = praiseResponse.praiseStatus;
        adapter.getData().get(position).praiseNum =
            praiseResponse.praiseStatus == 1 ? adapter.getData().get(position).praiseNum + 1
                : adapter.getData().get(position).praiseNum - 1;
        adapter.setPraiseAnim(praiseResponse.praiseStatus,
            adapter.getData().get(position).praiseNum,
            layoutManager.findViewByPosition(position), show);//点赞动画
        //点赞上报
        DynamicDetailListResponse dynamic = adapter.getData().get(position);
        DynamicDetailListResponse.UserInfoEntity user = dynamic.userInfo;
        PMReportEventUtils.reportContentLike(getContext(), dynamic.title,
            dynamic.dynamicId,
            "动态", user == null ? "" : user.userId);
      } else if (praiseResponse.praiseType
          == 4
          || praiseResponse.praiseType
          == 3) {
        //淘宝淘客办法点赞请求
        getPresent().dealLikeResult(adapter.getItem(position), praiseResponse.praiseStatus);

        adapter.setPraiseAnim(praiseResponse.praiseStatus,
            adapter.getData().get(position).praiseNum,
            layoutManager.findViewByPosition(position), show);
      }
    }
  }

  @Override public void setUnlikeResult(PraiseResponse praiseResponse, int position) {
    if (praiseResponse != null) {
      //普通帖子
      if (praiseResponse.praiseType
          == 1) {
        // A post that was liked loses one like before the new status is stored, because an unlike
        // replaces the like.
        if (adapter.getData().get(position).praiseStatus == 1) {
          adapter.getData().get(position).praiseNum =
              adapter.getData().get(position).praiseNum - 1;
        }
        adapter.getData().get(position).praiseStatus = praiseResponse.praiseStatus;
      } else if (praiseResponse.praiseType
          == 4
          || praiseResponse.praiseType
          == 3) {
        //淘宝淘客办法点赞请求
        getPresent().dealLikeResult(adapter.getItem(position), praiseResponse.praiseStatus);
      }

      adapter.setUnLikeResult(praiseResponse.praiseStatus,
          adapter.getData().get(position).praiseNum,
          layoutManager.findViewByPosition(position));

      // Status 2 moves straight to the next page.
      if (praiseResponse.praiseStatus == 2) {
        goToNext(position);
      }
    }
  }

  //非视频页面开始计时
  private void startPageCountDown() {
    countDownPending = 1;
    startVideoCountDown(2);
  }

  /**
   * The button stays disabled until the exit animation ends. Scanning from the end clears the tag
   * prompt on the last item that has one, so that item does not show the panel again.
   */
  private void submitCustomizeTags() {
    contentTagSelectView.setSelectNumBtnEnabled(false);
    List<DynamicDetailListResponse> listResponses = adapter.getData();
    for (int i = listResponses.size() - 1; i >= 0; i--) {
      DynamicDetailListResponse response = listResponses.get(i);
      if (response != null && response.customizeTag != null) {
        response.customizeTag = null;
        break;
      }
    }

    getPresent().customizeTags(contentTagSelectView.getSelectTags());
    Animation tagAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.trans_in_aplha_out);
    contentTagSelectView.startAnimation(tagAnim);
    tagAnim.setAnimationListener(new EmptyAnimationListener() {
      @Override public void onAnimationEnd(Animation animation) {
        contentTagSelectView.setVisibility(View.GONE);
        contentTagSelectView.setSelectNumBtnEnabled(true);
        contentTagSelectView.reset();
      }
    });
  }

  @Override public void queryTaskListResult(TaskCommResponse response, int position) {
    adapter.queryTaskListResult(layoutManager.findViewByPosition(position), response);
  }


  /**
   * The hasMessages check keeps a second call from starting a parallel loop, which would count two
   * seconds per second.
   */
  @Override public void startVideoCountDown(int countDownType) {
    if (timerHandler != null && !timerHandler.hasMessages(countDownType)) {
      timerHandler.sendEmptyMessageDelayed(countDownType, 1000);
    }
  }

  @Override public SquareDetailListAdapter getAdapter() {
    return adapter;
  }

  @Override public LinearLayoutManager getLayoutManger() {
    return layoutManager;
  }

  @Override public RewardProgressView getProgressTop() {
    return progressTop;
  }

  @Override public void OnFullAdFinishReward(int willGetRewardTimes, int reportTimes) {
    //互动广告完成奖励上报请求任务完成接口
    mPresent.TaskFinish("day_find_bag", "", "", willGetRewardTimes,
        reportTimes);
  }

  @Override public void PreloadInterAD(int position) {
    getPresent().interactAdStatus(position, false);
  }

  /**
   * Scans forward from position and updates the first item whose id matches; items before position
   * are not checked.
   */
  @Override public void updatePosiData(String videoUrl, int position, String dynamicID) {
    //缓存一览播放地址
    if (adapter != null) {
      for (int j = position; j < adapter.getData().size(); j++) {
        if (TextUtils.equals(dynamicID, (adapter.getItem(j).dynamicId))) {
          adapter.getItem(j).video = videoUrl;
          break;
        }
      }
    }
  }

  /**
   * The reward banner fades in and is hidden 2 seconds later; the runnable checks the view, which
   * may be gone by then.
   */
  public void showReward(int coin) {
    flReward.setVisibility(View.VISIBLE);
    Animation rewardAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_in);
    flReward.startAnimation(rewardAnim);
    tvRewardCoin.setText(String.format("%s 金币", coin));
    timerHandler.postDelayed(new Runnable() {
      @Override public void run() {
        if (flReward != null) {
          flReward.clearAnimation();
          flReward.setVisibility(View.GONE);
        }
      }
    }, 2000);
  }

  private void hideRewardViews() {
    ivOpenBox.setVisibility(View.GONE);
    flInteractiveAdRoot.setVisibility(View.GONE);
    floatView.setVisibility(View.GONE);
    flGold.setVisibility(View.GONE);
  }

  /**
   * Key 41 hides the open box, the interactive ad, the float view and the gold frame.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onHideSomething(BaseEvent event) {
    if (event.getKey() == 41) {//隐藏金箱子，浮标，金蛋
      hideRewardViews();
    }
  }

  /**
   * Key 71 reloads the task list, but only when the current page has view type 7.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onFreshEvent(FreshEvent event) {
    if (event.getKey() == 71) {
      if (adapter.getItemViewType(currentPosition) == 7) {
        getPresent().queryTaskList(currentPosition);
      }
    }
  }

  /**
   * Key 49 resumes the player when visible. Key 54 plays or pauses only on pages with a back
   * button. Key 6 adds one comment to the current item. Key 4 refreshes from the top while
   * visible, unless in onlyShow mode.
   */
  @Override public <T> void onEvent(BaseEvent<T> basevent) {
    super.onEvent(basevent);
    if (basevent.getKey() == 49) {
      if (videoPlayer != null && isVisibleToUser()) {
        videoPlayer.resume();
      }
    } else if (basevent.getKey() == 54) {
      if (videoPlayer == null || !needBackImg) return;
      String action = (String) basevent.getData();
      if ("play".equals(action)) {
        videoPlayer.resume();
      } else if ("pause".equals(action)) {
        videoPlayer.pause();
      }
    } else if (basevent.getKey() == 6 && isVisibleToUser()) {//动态评论数+1
      DynamicDetailListResponse item = adapter.getItem(currentPosition);
      item.commentNum++;
      View itemView = layoutManager.findViewByPosition(currentPosition);
      // The page view may be off-screen; the stored count is still incremented, so the view shows
      // it when rebound.
      TextView commentNum = itemView == null ? null : itemView.findViewById(R.id.tv_comment_num);
      if (commentNum != null) commentNum.setText(StringUtil.formatIntegerNum2TenThousand(item.commentNum, false));
    } else if (basevent.getKey() == 4
        && isVisibleToUser()) {
      adapter.getLoadMoreModule().setEnableLoadMore(false);
      if (!onlyShow) {
        getPresent().getDynamicDetailList("", "up", "", fromTagId,
            otherUserId, true, null);
      }
    }
  }

  /**
   * Progress is sent in whole seconds: 45500 ms becomes "45". The activity finishes only from the
   * back button.
   */
  private void exitPage(boolean isFinish) {
    if (floatView != null) {
      getPresent().dynamicViewReport(
          floatView.getmCurrentProgress() / 1000 + "", "1", false);
    }
    if (isFinish) {
      getActivity().finish();
    }
  }

  @OnClick(value = {R2.id.float_view, R2.id.flGold, R2.id.ivOpenBox, R2.id.ivInteractiveAdClose}) public void onViewClicked(
      @NotNull View view) {
    // A click claims the reward only once the float view allows it; otherwise a toast is shown.
    if (view.getId() == R.id.float_view) {// 浮标
      //点击领取积分,如果不能被点击说明进度未走完
      if (floatView.isCanClick()) {
        getPresent().TaskFinish(redBagResponse.taskId, "",
            getPresent()
                .getRecords(
                    redBagResponse.taskInfoVOList),
            0, 0);
      } else {
        ToastUtils.showShort("转满一圈才可领取");
      }
    } else if (view.getId() == R.id.flGold) {
      //金蛋领取
      getPresent().handleGoldClick(getPresent().getGoldClick(redBagResponse.taskInfoVOList));
    } else if (view.getId() == R.id.ivOpenBox) {
      //金蛋领取提示
      PMReportEventUtils.reportButtonClick(getActivity(), "", "openTreasure");
      EventBus.getDefault().post(new ShowTaskGuide(true, false));
    } else if (view.getId() == R.id.ivInteractiveAdClose) {
      //关闭互动广告
      flInteractiveAdRoot.setVisibility(View.GONE);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onvideoEvent(ShowVideoGuide event) {
    if (isVisibleToUser()) {
      int utpLookY =
          SPUtils.getInstance("NewbieGuide").getInt("utp", 0);
      // The stored "utp" count shows the video guide once; after that it is skipped.
      if (utpLookY < 1) {//如果引导过了就不在引导
        getPresent().showGuide(getActivity(), "utp", 0);
      }
    }
  }

  @Override public void goToNext(int pos) {
    scrollToNext(pos);
  }

  @Override public void goLogin() {
    if (!UserInfoUtil.isLogin()) {
      ARouter.getInstance().build("/module_mine/activity/loginAndRegister").navigation();
    }
  }

  /**
   * Each selection replaces the pending message 8. Three swipes within 800 ms run preload and
   * reporting only for the last page.
   */
  private void schedulePageReport() {
    //延迟执行预加载与浏览上报，快速滑动时只执行最后一次
    timerHandler.removeMessages(8);
    timerHandler.sendEmptyMessageDelayed(8, 800);
  }

  /**
   * Each ad click is sent to two report calls with the same ad id and pid.
   */
  @Override public void onAdClicked(
      AdInfoBean adInfoBean) {
    //上报广告点击事件
    PMReportEventUtils.reportADClick(getActivity(), adInfoBean.getReportAdid(),
        adInfoBean.getPid(), adInfoBean.dataType);
    PMReportEventUtils.reportClickAd(getActivity(), adInfoBean.getReportAdid(),
        adInfoBean.getPid(), "");
  }

  @Override public void onAdShow(AdInfoBean adInfoBean) {
    PMReportEventUtils.reportADExposure(getActivity(), adInfoBean.getReportAdid(),
        adInfoBean.getPid(), adInfoBean.dataType);
    // The exposure trace label is "haotu" for the HOT feed and "BMH" when dynamicId contains
    // "BMH"; any other feed uses the default label.
    String traceId = TextUtils.equals(fromTagId, "HOT")
        ? "haotu"
        : (!TextUtils.isEmpty(dynamicId) && dynamicId.contains("BMH")
            ?
            "BMH"
            :
            "belraren");
    PMReportEventUtils.reportExposeAd(getActivity(), adInfoBean.getReportAdid(),
        adInfoBean.getPid(), "", "", traceId);
  }

  /**
   * 答题广告通过看广告刷新
   */
  @Override public void onAnserPassLookAd(int willGetRewardTimes, int reportTime) {
    ShowFullVideoAdReward(willGetRewardTimes);
  }

  @Override public void onH5OpenSchme(
      InterWebView interWebView, SchemeBean schemeBean, int position) {
    //自动向下滑动一个广告
    scrollToNext(position);
    getPresent().interactAdStatus(position, true);
  }

  /**
   * 竖向滚动到下一个
   */
  public void scrollToNext(final int position) {
    if (position < adapter.getData().size() - 1) {
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          if (recyclerView == null) return;
          selectPosition(position + 1);
          hideAdWebViews(position);
        }
      }, 300);
      recyclerView.smoothScrollToPosition(position + 1);
      if (videoPlayer != null) {
        videoPlayer.release();
      }
    }
  }

  //隐藏当前项前后两条互动广告的网页
  private void hideAdWebViews(int position) {
    if (currentPosition < adapter.getData().size() - 1) {
      DynamicDetailListResponse nextItem = adapter.getItem(currentPosition + 1);
      if (nextItem != null && nextItem.getAdData() != null
          && nextItem.getAdData() instanceof InteractLinkAd) {
        InteractLinkAd interactLinkAd = (InteractLinkAd) nextItem.getAdData();
        if (interactLinkAd != null && interactLinkAd.getCacheView() != null) {
          ((InterWebView) interactLinkAd.getCacheView()).onH5Hide();
        }
      }
    }
    if (currentPosition > 0) {
      DynamicDetailListResponse preItem = adapter.getItem(currentPosition - 1);
      if (preItem != null && preItem.getAdData() != null
          && preItem.getAdData() instanceof InteractLinkAd) {
        InteractLinkAd interactLinkAd = (InteractLinkAd) preItem.getAdData();
        if (interactLinkAd != null) {
          if (interactLinkAd.getCacheView() != null) {
            ((InterWebView) interactLinkAd.getCacheView()).onH5Hide();
          }
          // A previous ad flagged to clear the screen is removed from the list, and
          // currentPosition is decreased so it still points at the same item. For example, current
          // 5 with item 4 removed leaves the same item at 4.
          if (interactLinkAd.isCleanCurrentScreen()) {
            adapter.remove(preItem);
            currentPosition--;
          }
        }
      }
    }
  }

  /**
   * Only view type 14 posts "noscroll"; for other types nothing is posted and the value from
   * selectPosition stands.
   */
  private void updateScrollLock(int position) {
    if (adapter.getItemViewType(position)
        != 14) {
      return;
    }
    EventBus.getDefault().post(new BaseEvent<>(55, "noscroll"));
  }

  /**
   * While the tag panel is open, any page change submits the current selection and closes the
   * panel instead of opening a new one.
   */
  private void showCustomizeTags(DynamicDetailListResponse itemData) {
    if (contentTagSelectView.getVisibility()
        == View.VISIBLE) {
      submitCustomizeTags();
      return;
    }
    if (itemData != null && itemData.customizeTag != null) {
      contentTagSelectView.setMaxNum(itemData.customizeTag.maxNum);
      // Tags arrive as one comma-separated string; the maximum number of choices comes from the
      // same item.
      String[] tags = itemData.customizeTag.customizeTags.split(",");

      List<String> tagList = new ArrayList<>();
      for (String tag : tags) {
        tagList.add(tag);
      }

      contentTagSelectView.initRvTag(tagList);
      contentTagSelectView.setVisibility(View.VISIBLE);
      TractUtil.getInstance().reportSingleViewStack("conPopup",
          getActivity());

      Animation transAnim =
          AnimationUtils.loadAnimation(getActivity(), R.anim.translate_bottom_in);
      contentTagSelectView.startAnimation(transAnim);
    }
  }
}
