/*
 * Shows the task home screen: a pull-to-refresh scroll view with a piggy-bank reward card, a task
 * list, a game-center list and floating task entries placed over rlMain. The presenter runs every
 * query and calls back into the view methods here, such as setPigStatus, setFloatTaskV2,
 * freshFinish, setAllTaskGone and setGameVis, to fill the screen. EventBus subscribers and
 * lifecycle callbacks turn app events into re-queries, mostly through refreshTaskData. Several
 * subscribers return early until isLoaded reports the first load done. A refresh requested without
 * the fresh flag waits in needRefresh until onResume, and scroll progress goes to a static
 * listener shared by all instances.
 */
package com.telvavex.module_task.ui.fragment;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.telvavex.module_task.R;
import com.telvavex.module_task.R2;
import com.telvavex.module_task.adapter.TaskAdapter;
import com.telvavex.module_task.contract.HomeTaskContract;
import com.telvavex.module_task.present.HomeTaskPresent;
import com.telvavex.module_task.utils.FloatingTaskUtils;
import com.belraren.common.basemvp.fragment.BaseLazyFragment;
import com.belraren.common.constants.AppConstant;
import com.belraren.common.constants.TaskUtils;
import com.belraren.common.dialog.NewerPocketDialog;
import com.belraren.common.event.BaseEvent;
import com.belraren.common.event.BaseFragmentEvent;
import com.belraren.common.event.EventBusKey;
import com.belraren.common.event.FreshEvent;
import com.belraren.common.event.MobAuthEvent;
import com.belraren.common.mob.auth.MobAuth;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.SchemeUtils;
import com.belraren.common.utils.StringUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.net.http.response.DaySignResponse;
import com.belraren.net.http.response.FloatTaskResponseV2;
import com.belraren.net.http.response.TaskListResponse;
import com.belraren.net.http.response.entity.SchemeBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务
 */
public class HomeTaskFragment extends BaseLazyFragment<HomeTaskPresent> implements HomeTaskContract.IHomeTaskView,
        OnRefreshListener, NestedScrollView.OnScrollChangeListener {
    /**
     * HomeTaskFragment_ViewBinding sets these fields and its unbind sets them back to null, so
     * callbacks that can run after the view is gone check for null first.
     */
    @BindView(R2.id.taskFreshLayout)
    public SmartRefreshLayout taskFreshLayout;
    @BindView(R2.id.rlMain)
    public RelativeLayout rlMain;
    @BindView(R2.id.rvAllTask)
    public RecyclerView rvAllTask;
    @BindView(R2.id.taskScrollView)
    public NestedScrollView taskScrollView;
    @BindView(R2.id.llGame)
    public LinearLayout llGame;
    @BindView(R2.id.rvGameCard)
    public RecyclerView rvGameCard;
    @BindView(R2.id.animPigView)
    public LottieAnimationView animPigView;
    @BindView(R2.id.tvCoinReceive)
    public TextView tvCoinReceive;
    @BindView(R2.id.tvLeftCount)
    public TextView tvLeftCount;
    @BindView(R2.id.llReceive)
    public LinearLayout llReceive;
    /**
     * Static, so every instance reports to the listener passed to the most recent newInstance
     * call. It is cleared when the fragment that uses it is destroyed.
     */
    public static OnScrollPercent percentListener;
    /**
     * Receives a fraction from 0 to 1 computed in onScrollChange.
     */
    public interface OnScrollPercent {
        void onPercent(float percent);
    }
    /**
     * Sets both the shared static listener and this instance's own copy. onDestroy compares the
     * two so it clears the static one only if no newer fragment has replaced it.
     */
    public static HomeTaskFragment newInstance(OnScrollPercent percentListener){
        HomeTaskFragment taskFragment=new HomeTaskFragment();
        HomeTaskFragment.percentListener=percentListener;
        taskFragment.ownListener=percentListener;
        return taskFragment;
    }

    /**
     * Holds the listener this instance registered, so onDestroy can tell whether the static
     * listener still belongs to it.
     */
    private OnScrollPercent ownListener;

    /**
     * Set when event key 20 asks for a refresh without its fresh flag. onResume then refreshes
     * once and clears it.
     */
    public boolean needRefresh;

    @Override
    public HomeTaskPresent createPresenter() {
        return new HomeTaskPresent(this,this);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.module_task_fragment_home_task;
    }

    public final void initRecyclerViews(){
        // The adapter starts with an empty list, which the presenter fills when the task list
        // arrives.
        TaskAdapter taskAdapter=new TaskAdapter(new ArrayList<>());
        //初始化任务recyclerView
        getPresent().initTaskRecyclerView(rvAllTask,taskAdapter);

        //添加空Empty布局
        taskAdapter.addEmptyData();

        //初始化游戏中心任务列表
        getPresent().initGameRecyclerView(rvGameCard);
    }

    /**
     * All first-load queries start here, off screen; lazyInit re-queries the list when first shown.
     * The collecting animation plays by default until setPigStatus picks the real state.
     */
    @Override
    public void initView() {
        // A fragment the system restored was not made by newInstance; its host set the listener
        // just before this view was created.
        if(ownListener==null){
            ownListener=percentListener;
        }
        // Pull-to-refresh and scroll progress are wired before any query runs. initRecyclerViews
        // is called before queryTaskListAll, so the list already has its adapter when its data is
        // requested.
        taskFreshLayout.setOnRefreshListener(this);
        taskScrollView.setOnScrollChangeListener(this);
        getPresent().queryPigStatus();
        //播放搜集动画
        playCollectingAnim();

        //悬浮入口任务
        getPresent().queryFloatTaskList();

        //初始化recyclerview
        initRecyclerViews();
        //任务列表
        getPresent().queryTaskListAll();


        //游戏中心
        getPresent().queryGameCenterList();
    }

    @Override
    public void setFloatTaskV2(FloatTaskResponseV2 taskResponse) {
        // Clears every floating entry before adding the new ones, so repeated responses replace
        // the entries over rlMain instead of stacking them.
        FloatingTaskUtils.clearAllTask();
        FloatingTaskUtils.addTaskV2(getActivity(), rlMain, taskResponse);
    }

    @Override
    public void freshFinish(boolean isLoadSuccess) {
        // A failed load leaves whatever layout was showing, but the refresh header is stopped in
        // both cases.
        if(isLoadSuccess){
            showContentLayout();
        }
        taskFreshLayout.finishRefresh();
    }

    @Override
    public void freshPageList() {
        // Presenter hook that reloads only the task list, not the floating entries.
        getPresent().queryTaskListAll();
    }

    //下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Also reached through autoRefresh when event key 19 arrives.
        refreshTaskData();
    }


    /**
     * EventBus delivers each BaseFragmentEvent to both this method and onFloatTaskIsNewerTask, and
     * each acts only on its own keys. Key 19 scrolls to the top and calls autoRefresh, which leads
     * to onRefresh and refreshTaskData. Key 20 with data "day_pig_ad", the tag onViewClicked
     * passes to the reward video, re-reads the pig card. Any other key 20 reloads the list at once
     * if the event is fresh, or else sets needRefresh for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinGetAnimFinished(BaseFragmentEvent event) {
        if (!isLoaded()) {
            return;
        }
        if(event.getKey()== 19){
            taskScrollView.scrollTo(0,0);
            taskFreshLayout.autoRefresh();
        }else if(event.getKey()==20){
            if(TextUtils.equals((CharSequence) event.getData(),"day_pig_ad")){
                //免费领金币
                getPresent().queryPigStatus();
            }else {
                if(event.isFresh()){
                    getPresent().queryTaskListAll();
                    needRefresh=false;
                }else {
                    needRefresh=true;
                }
            }
        }
    }

    //领取悬浮任务金币  然后刷新任务列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFloatTaskRefresh(FreshEvent event) {
        // Key 51 reloads the floating entries at most once per 1000 ms, and only after the first
        // load. Keys 18 and 2 act even before the first load.
        if(event.getKey() == 51){
            if (!isLoaded()) {
                return;
            }

            if (!DoubleUtils.isFastDoubleClick(1000))
                getPresent().queryFloatTaskList();
        }else if(event.getKey()== 18){
            getPresent().showAnimGuide(isFirstShow());
        }else if(event.getKey()==2){
            getPresent().showSignDialog(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthComplete(MobAuthEvent event) {
        // Calls bindWeiXin only for a type 2 event from the bind-task auth flow, and only while no
        // wxName is stored for the user.
        if (event.getType() == 2 && event.getAuthType() == MobAuth.BindTaskType && TextUtils.isEmpty(UserInfoUtil.getUserInfo("wxName"))) {
            getPresent().bindWeiXin(event.getHeadPic(), event.getNickname(), event.getOpenId(), event.getSex(), event.getUnionId());
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFloatTaskIsNewerTask(BaseFragmentEvent event) {
        // Key 37 re-queries newcomer tasks, but only after the first load.
        if (event.getKey() == 37) {
            if (!isLoaded()) {
                return;
            }
            getPresent().queryNewrTask();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreshEvent(FreshEvent event) {
        // Login success reloads both the list and the floating entries once the fragment has
        // loaded. Before that, the login event is ignored.
        if (event.getKey() == EventBusKey.KEY_LOGIN_SUCCESS) {
            if (!isLoaded()) {
                return;
            }
            refreshTaskData();
        }
    }

    @Override
    public void lazyInit() {
        // The list loaded off screen; refreshes asked for before this first showing were dropped.
        getPresent().queryTaskListAll();
    }

    @Override
    public <T> void onEvent(BaseEvent<T> event) {
        // 70: a phone was bound (TaskUtils), the newcomer rows change
        if (event.getKey() == 70) {
            refreshTaskData();
        }
    }

    @Override
    public void onNetWorkErrorClick() {
        refreshTaskData();
    }

    /**
     * Shared by pull-to-refresh, network-error retry, FreshEvent key 9, BaseEvent key 70 and the
     * deferred refresh in onResume.
     */
    public final void refreshTaskData() {
        getPresent().queryTaskListAll();
        //获取浮动任务
        getPresent().queryFloatTaskList();
    }


    @Override
    public void onPause() {
        super.onPause();
        // The presenter gets its pause hook before the animation stops. The null check covers
        // calls that come after the views were unbound.
        getPresent().onPause();
        if(animPigView!=null){
            animPigView.pauseAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A refresh deferred by event key 20 runs once here and is then cleared, so the next
        // resume does not repeat it.
        if(needRefresh){
            refreshTaskData();
            needRefresh=false;
        }
        if(animPigView!=null){
            animPigView.resumeAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared listener only if it is still this instance's. Destroying an old
        // fragment after a newer newInstance call therefore leaves the newer fragment's listener
        // in place.
        if(percentListener==ownListener){
            percentListener=null;
        }
        ownListener=null;
    }

    @Override
    public void showNewerView(int type) {
        // The dialog shows unless the "sp_hinden_gold" preference is true. A missing key counts as
        // false.
        if(!SPUtils.getInstance().getBoolean("sp_hinden_gold",false)){
            new NewerPocketDialog(getActivity(),type).show();
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Maps the scroll offset to a fraction over the first 120 dp. At 3x density, 120 dp is 360
        // px, so scrollY 180 gives 0.5 and any scrollY of 360 or more gives 1. Reports to the
        // static listener, not ownListener.
        float p = Math.min(1f, scrollY / (float) DensityUtil.dp2px(120));
        if (percentListener != null) {
            percentListener.onPercent(p);
        }
    }

    @Override
    public int titleColor() {
        return getResources().getColor(com.belraren.common.R.color.white);
    }

    @Override
    public void querySignStatusResponse(DaySignResponse signResponse) {
    }

    @Override
    public boolean showNetErrorView() {
        return false;
    }

    public final void playCollectingAnim(){
        // Swaps in the collecting asset and loops it. setPigStatus switches between this and
        // playFinishAnim, and onPause and onResume pause and resume whichever one is playing.
        animPigView.clearAnimation();
        animPigView.setAnimation("pig_collecting.json");
        animPigView.setRepeatCount(ValueAnimator.INFINITE);
        animPigView.playAnimation();
    }

    public final void playFinishAnim(){
        animPigView.clearAnimation();
        // Same steps as playCollectingAnim with the finished asset, used once the pig task status
        // is 3 or more.
        animPigView.setAnimation("ping_finish.json");
        animPigView.setRepeatCount(ValueAnimator.INFINITE);
        animPigView.playAnimation();
    }


    @OnClick({R2.id.tvGetNow, R2.id.animPigView,R2.id.rl_game_center})
    public void onViewClicked(View view) {
        // The pig image and its button share one path with a 1500 ms debounce. A visible
        // remaining-count label loads a reward video tagged "day_pig_ad". A label holding exactly
        // "0", which setPigStatus sets when taskStatus is 3 or more, shows the already-claimed
        // toast. A hidden label with other text, such as a zero count while still collecting, does
        // nothing beyond the click report.
        if(view.getId()==R.id.tvGetNow||view.getId()==R.id.animPigView){
            if (DoubleUtils.isFastDoubleClick(1500)) {
                return;
            }
            PMReportEventUtils.reportButtonClick(getActivity(),"","pigCoin");
            if(tvLeftCount.getVisibility()== View.VISIBLE){
                //广告
                TaskUtils.loadRewartVideo(getActivity(), "day_pig_ad","",null,true);
            }else if(TextUtils.equals(tvLeftCount.getText(),"0")){
                ToastUtils.showShort("已领完");
            }
        }else if(view.getId()==R.id.rl_game_center){//游戏中心
            //打开游戏中心
            if(TextUtils.isEmpty(AppConstant.SCHEME_GAME_CENTER))return;
            if (!TextUtils.isEmpty(AppConstant.SCHEME_GAME_CENTER)) {
                try {
                    // Re-tags the stored game-center scheme with fromPage "game" and writes it
                    // back to the shared AppConstant field. If parsing fails, the string is used
                    // unchanged.
                    SchemeBean schemeBean = new Gson().fromJson(AppConstant.SCHEME_GAME_CENTER, SchemeBean.class);
                    schemeBean.setFromPage("game");
                    AppConstant.SCHEME_GAME_CENTER = new Gson().toJson(schemeBean).toString();
                } catch (Exception ignored) {
                }
            }
            SchemeUtils.goScheme(getActivity(),AppConstant.SCHEME_GAME_CENTER);
        }

    }

    @Override
    public void setPigStatus(TaskListResponse response) {
        // The reward card becomes visible as soon as any status arrives.
        llReceive.setVisibility(View.VISIBLE);
        tvCoinReceive.setText(String.valueOf(response.rewardDesc.coin));
        if(response.taskStatus<3){
            playCollectingAnim();
            // The prefix 今日剩余次数： is seven characters, so the span from index 7 colors only the
            // count. For example, leftCount 3 gives "今日剩余次数：3次" with "3次" in #FF6A19.
            String text = String.format("今日剩余次数：%s次",response.leftCount);
            tvLeftCount.setText(StringUtil.getColorSpan(text, 7,text.length(),Color.parseColor("#FF6A19")));
            tvLeftCount.setVisibility(response.leftCount>0?View.VISIBLE:View.GONE);
        }else {
            playFinishAnim();
            // The text "0" is what onViewClicked checks before it shows its toast.
            tvLeftCount.setText("0");
            tvLeftCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAllTaskGone(boolean gone) {
        if(rvAllTask==null)return;
        // true shows the task list and false hides it. The null check covers calls that come after
        // the views were unbound.
        rvAllTask.setVisibility(gone?View.VISIBLE:View.GONE);
    }

    @Override
    public void setGameVis(boolean gone) {
        if(llGame==null)return;
        // true shows the game section and false hides it, with the same null check as
        // setAllTaskGone.
        llGame.setVisibility(gone?View.VISIBLE:View.GONE);
    }


}
