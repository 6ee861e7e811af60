/*
 * Fragment for a withdrawal screen that shows selectable withdrawal tiers, the user's coin and
 * cash balance, two task lists and the profile header, and gates the withdraw button on that
 * state. initView builds the adapters and loads the task list and profile, and every onResume
 * fetches the tiers and the balance. Both network callbacks end in updateWithDrawButton, which
 * checks the same ordered conditions as attemptWithDraw: selected tier, login, wxName, finished
 * task, balance, and first tier. The shared state behind these checks is selectedEntity,
 * selectedPosition and cashBalance. EventBus handlers mark the task panel for refresh, redraw the
 * profile, or pass auth results to the presenter; when hideGold is set the loaders skip the
 * network and most panels are hidden.
 */
package com.telvavex.module_mine.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.R2;
import com.telvavex.module_mine.adapter.WithDrawAdapter;
import com.telvavex.module_mine.adapter.WithDrawTaskAdapter;
import com.telvavex.module_mine.adapter.WithTaskAdapter;
import com.telvavex.module_mine.contract.WithDrawContract;
import com.telvavex.module_mine.present.WithDrawPresent;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.fragment.BaseLazyFragment;
import com.belraren.common.constants.AppConstant;
import com.belraren.common.constants.TaskUtils;
import com.belraren.common.dialog.BindWxDialog;
import com.belraren.common.event.BaseFragmentEvent;
import com.belraren.common.event.EventBusKey;
import com.belraren.common.event.FreshBalanceEvent;
import com.belraren.common.event.FreshEvent;
import com.belraren.common.event.MainEvent;
import com.belraren.common.event.MobAuthEvent;
import com.belraren.common.mob.auth.MobAuth;
import com.belraren.common.utils.ActivityManagerUtil;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.SchemeUtils;
import com.belraren.common.utils.StringUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.common.widget.GridSpaceItemDecoration;
import com.belraren.custom.widget.DINBoldTypeFaceTextView;
import com.belraren.custom.widget.textview.SuperTextView;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.BalanceResponse;
import com.belraren.net.http.response.QueryStatusResponse;
import com.belraren.net.http.response.TaskCommResponse;
import com.belraren.net.http.response.TaskListResponse;
import com.belraren.net.http.response.entity.BalanceEntity;
import com.belraren.net.http.response.entity.WithDrawEntity;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for WithDrawPresent and as the single item-child click listener for both task
 * adapters, which onItemChildClick tells apart by adapter type.
 */
public class WithDrawFragment extends BaseLazyFragment<WithDrawPresent> implements WithDrawContract.IWithDrawView, OnItemChildClickListener {

    @BindView(R2.id.rl_setting)
    public SuperTextView rl_setting;
    @BindView(R2.id.rl_feed_back)
    public SuperTextView rl_feed_back;
    @BindView(R2.id.tv1)
    public TextView tv1;
    @BindView(R2.id.tv2)
    public TextView tv2;
    @BindView(R2.id.llCoin3)
    public LinearLayout llCoin3;
    @BindView(R2.id.tvCoinUnit2)
    public TextView tvCoinUnit2;
    @BindView(R2.id.rvWithTask)
    public RecyclerView rvWithTask;
    @BindView(R2.id.tvTitle)
    public LinearLayout tvTitle;
    @BindView(R2.id.llWithDrawTask)
    public LinearLayout llWithDrawTask;
    @BindView(R2.id.groupDesc)
    public TextView groupDesc;
    @BindView(R2.id.tvWithDrawRmb)
    public DINBoldTypeFaceTextView tvWithDrawRmb;
    @BindView(R2.id.tvWithDrawNeed)
    public TextView tvWithDrawNeed;
    @BindView(R2.id.rlTop)
    public RelativeLayout rlTop;
    @BindView(R2.id.rlNum)
    public RelativeLayout rlNum;
    @BindView(R2.id.ivCoin)
    public ImageView ivCoin;
    @BindView(R2.id.llWithDrawBtn)
    public LinearLayout llWithDrawBtn;
    @BindView(R2.id.llCoin2)
    public LinearLayout llCoin2;
    @BindView(R2.id.tvWithdrawCoin)
    public DINBoldTypeFaceTextView tvWithdrawCoin;
    @BindView(R2.id.tvWithDraw)
    public TextView tvWithDraw;
    @BindView(R2.id.rvMoney)
    public RecyclerView rvMoney;
    @BindView(R2.id.ivHead)
    public CircleImageView ivHead;
    @BindView(R2.id.tvNickName)
    public TextView tvNickName;
    @BindView(R2.id.llTask)
    public LinearLayout llTask;
    @BindView(R2.id.rvTask)
    public RecyclerView rvTask;
    @BindView(R2.id.tvId)
    public TextView tvId;
    @BindView(R2.id.tvMoney)
    public TextView tvMoney;

    public WithDrawAdapter moneyAdapter;
    public WithTaskAdapter withTaskAdapter;
    public WithDrawTaskAdapter taskAdapter;

    /**
     * Null until selectItem first runs after a non-empty tier list arrives; updateWithDrawButton
     * and attemptWithDraw both stop early while it is null.
     */
    public WithDrawEntity selectedEntity;
    /**
     * Index into moneyAdapter's data; any value above 0 makes the button point the user back to
     * tier 0.
     */
    public int selectedPosition = 0;
    /**
     * Set only by the balance callback, as the C1 balance divided by 100000, and compared against
     * the selected tier's money divided by 100.
     */
    public float cashBalance;

    /**
     * Multiplier for the amount shown in tvWithDrawNeed; a tier with money 30 shows 30000.
     */
    public int coinRate = 1000;

    /**
     * 从其他界面回来，强行刷新下界面
     */
    public boolean pendingTaskRefresh;
    /**
     * Read once in initView from SPUtils; when true, loadWithDrawData and loadTaskList return
     * without requesting anything.
     */
    public boolean hideGold;

    public static WithDrawFragment newInstance() {
        return new WithDrawFragment();
    }

    @Override
    public WithDrawPresent createPresenter() {
        // The cast requires the hosting activity to be an RxAppCompatActivity; any other host
        // throws ClassCastException here.
        return new WithDrawPresent(this, (RxAppCompatActivity) getActivity());
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void lazyInit() {

    }

    @Override
    public int getContentLayoutID() {
        return R.layout.module_mine_activity_withdraw;
    }

    /**
     * Runs at init and again on the login-success event; the avatar is loaded only when headPic is
     * non-empty, so an empty value leaves the current image in place.
     */
    public final void showUserInfo() {
        tvId.setText(String.format("ID：%s", UserInfoUtil.getUserId()));
        tvNickName.setText(UserInfoUtil.getUserInfo("nickName"));
        String headPic = UserInfoUtil.getUserInfo("headPic");
        if (!TextUtils.isEmpty(headPic)) {
            ImageLoaderUtil.loadImageToCircleHeader(headPic, ivHead);
        }

    }

    /**
     * Only the label changes here; the checks run in the same order as attemptWithDraw, so the
     * text always names the first condition a click would stop on.
     */
    public final void updateWithDrawButton() {
        if (selectedEntity == null) {
            return;
        }

        if (!UserInfoUtil.isLogin()) {
            tvWithDraw.setText("登录后立即提现");
            return;
        }

        if (TextUtils.isEmpty(UserInfoUtil.getUserInfo("wxName"))) {
            tvWithDraw.setText("绑定微信后立即提现");
            return;
        }

        if (!selectedEntity.hasFinishTask) {
            tvWithDraw.setText("请先完成提现任务");
            return;
        }

        // Example: tier money 30 needs 0.3, so a cashBalance of 0.25 shows the
        // insufficient-balance text.
        if (cashBalance < (double) selectedEntity.money / 100) {
            tvWithDraw.setText("余额不足，去赚钱");
            return;
        }

        // The label quotes tier 0's money divided by 100, because attemptWithDraw only proceeds
        // from position 0.
        if (selectedPosition > 0) {
            tvWithDraw.setText(String.format("请先提现%s元", (double) moneyAdapter.getData().get(0).money / 100));
        } else {
            tvWithDraw.setText("立即提现");
        }
    }


    public void initData() {
        loadTaskList();
        showUserInfo();
    }

    @Override
    public void initView() {
        // Must run before initData, because the task-list callback writes into taskAdapter and the
        // tier callback into moneyAdapter.
        moneyAdapter = new WithDrawAdapter();
        moneyAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A type "2" tier opens the quick-withdraw dialog through the presenter and never
            // becomes the selection.
            if (TextUtils.equals("2", moneyAdapter.getItem(position).type)) {
                PMReportEventUtils.reportButtonClick(getActivity(), "", "withDrawQuick");
                getPresent().showQuickWithDialog();
            } else {
                // Tapping the tier that is already selected only reports the click; it does not
                // rerun selectItem.
                if (position != selectedPosition) {
                    selectItem(position);
                }
                PMReportEventUtils.reportButtonClick(getActivity(), "", "withDrawItem");
            }
        });
        rvMoney.setAdapter(moneyAdapter);

        rvTask.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        taskAdapter = new WithDrawTaskAdapter();
        rvTask.setAdapter(taskAdapter);
        taskAdapter.setOnItemChildClickListener(this);
        rvTask.addItemDecoration(new GridSpaceItemDecoration(DensityUtil.dp2px(16), true).setNoShowSpace(0, 0));

        // Read before initData so that loadTaskList already sees the flag and skips its request.
        hideGold = SPUtils.getInstance().getBoolean("sp_hinden_gold", false);
        initData();
        rvWithTask.setLayoutManager(new LinearLayoutManager(getActivity()));

        applyHiddenGoldLayout();
    }

    /**
     * Only hides panels when the flag is set; nothing here makes them visible again if hideGold is
     * false.
     */
    public final void applyHiddenGoldLayout() {
        if (hideGold) {
            ivCoin.setVisibility(View.GONE);
            llCoin2.setVisibility(View.GONE);
            llCoin3.setVisibility(View.GONE);
            rlTop.setVisibility(View.INVISIBLE);
            rlNum.setVisibility(View.GONE);
            llWithDrawBtn.setVisibility(View.GONE);
            llWithDrawTask.setVisibility(View.GONE);
            llTask.setVisibility(View.GONE);
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            rl_feed_back.setVisibility(View.VISIBLE);
            rl_setting.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends two independent requests whose callbacks may finish in either order; each one
     * refreshes the button label from whatever state exists at that moment.
     */
    public final void loadWithDrawData() {
        if (hideGold) {
            return;
        }
        ApiUtils.queryWithDrawList((RxAppCompatActivity) getActivity(), new DefaultObserver<BaseResponse<List<WithDrawEntity>>>(this, showNetErrorView()) {
            @Override
            public void onFail(BaseResponse<List<WithDrawEntity>> response) {
                showNetErrorLayout();
            }

            @Override
            public void onSuccess(BaseResponse<List<WithDrawEntity>> response) {
                // The span setup is chosen from the new list before the adapter receives it, so
                // the grid lays out the items with the right span sizes.
                updateSpanCount(response.getData());
                moneyAdapter.setList(response.getData());
                showContentLayout();
                // Every successful non-empty list load resets the selection to the first tier.
                if (!moneyAdapter.getData().isEmpty()) {
                    selectItem(0);
                }
            }
        });

        // No failure handler is given, so a failed balance request leaves the previous balance
        // texts and cashBalance unchanged.
        ApiUtils.queryBalance(null, this, new DefaultObserver<BaseResponse<BalanceResponse>>() {
            @Override
            public void onSuccess(BaseResponse<BalanceResponse> response) {
                List<BalanceEntity> balanceVOS = response.getData().balanceVOS;
                if (balanceVOS == null) {
                    return;
                }

                // Stays 0 when no C1 entry is present; the coin text then shows 0 while
                // cashBalance keeps its earlier value.
                long balance = 0;
                for (int i = 0; i < balanceVOS.size(); i++) {
                    BalanceEntity balanceEntity = balanceVOS.get(i);
                    if (balanceEntity != null) {
                        if (TextUtils.equals("C1", balanceEntity.moneyType)) {
                            balance = balanceEntity.balance;
                            // Example: a C1 balance of 30000 gives 30000 / 100000 = 0.3, which is
                            // formatted by StringUtil.formatDouble and parsed back into a float.
                            cashBalance = Float.valueOf(StringUtil.formatDouble((double) balance / 100000));
                        } else if (TextUtils.equals("C6", balanceEntity.moneyType)) {
                            tvWithDrawRmb.setText(StringUtil.formatDoubleOnePoint3((double) balanceEntity.balance / 100));
                        }
                    }
                }

                // Example: 2500000 is above the threshold, so the text shows 2500000 / 10000 = 250
                // through formatDoubleOnePoint with the ten-thousand unit; 900000 is shown as the
                // plain count.
                if (balance > 1000000) {
                    tvWithdrawCoin.setText(StringUtil.formatDoubleOnePoint((double) balance / 10000));
                    tvCoinUnit2.setText("万金币");
                } else {
                    tvWithdrawCoin.setText(balance + "");
                    tvCoinUnit2.setText("金币");
                }
                // Uses the same divisor as cashBalance, so 30000 coins reads as about 0.3.
                tvMoney.setText(String.format("≈%s元", StringUtil.formatDoubleOnePoint3((double) balance / 100000)));

                // The tier list may have come back first, so the label is checked again with this balance.
                updateWithDrawButton();
                EventBus.getDefault().post(new FreshBalanceEvent(response.getData().totalCoins, false));
            }
        });
    }

    /**
     * Fetches tasks for the "third_program" id and fills only the first group's taskInfoList into
     * rvTask.
     */
    public final void loadTaskList() {
        if (hideGold) {
            return;
        }
        ApiUtils.queryTaskListById(getActivity(), "third_program", new DefaultObserver<BaseResponse<List<TaskCommResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<TaskCommResponse>> response) {
                // A null response, an empty group list or an empty first group leaves llTask as it
                // was.
                if (response == null || response.getData().size() == 0 || response.getData().get(0).taskInfoList.size() == 0) {
                    return;
                }
                llTask.setVisibility(View.VISIBLE);
                taskAdapter.setList(response.getData().get(0).taskInfoList);

            }
        });
    }

    @Override
    public void setTaskActiveList(List<TaskListResponse> taskList, String title) {
        if (taskList == null || taskList.size() == 0) {
            return;
        }
        llWithDrawTask.setVisibility(View.VISIBLE);
        withTaskAdapter.setList(taskList);
        groupDesc.setText(title);
    }


    /**
     * Central selection step that keeps the entity, the adapter highlight, the needed-coin text
     * and the button label in agreement; the position must be within moneyAdapter's data.
     */
    public final void selectItem(int position) {
        selectedPosition = position;
        selectedEntity = moneyAdapter.getItem(selectedPosition);
        tvTitle.setVisibility(View.VISIBLE);
        moneyAdapter.setSelectPosition(selectedPosition);

        // Example: money 50 times coinRate 1000 displays "50000".
        tvWithDrawNeed.setText(selectedEntity.money * coinRate + "");
        updateWithDrawButton();
        moneyAdapter.notifyDataSetChanged();
    }


    /**
     * Scans from the end for any type "2" tier; only a list of exactly seven that contains one
     * gets the 12-span grid, and every other list uses 3 spans.
     */
    public final void updateSpanCount(List<WithDrawEntity> data) {
        int spanCount = 3;
        boolean showQuick = false;
        for (int i = data.size() - 1; i >= 0; i--) {
            if (TextUtils.equals("2", data.get(i).type)) {
                showQuick = true;
                break;
            }
        }
        if (showQuick) {
            // 12 spans let applySpanCount lay out four cells of 3 in the first row and three cells
            // of 4 in the second, since both sum to 12.
            spanCount = data.size() == 7 ? 12 : 3;
        } else {
            spanCount = 3;
        }
        applySpanCount(spanCount);
    }

    public final void applySpanCount(int spanCount) {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        rvMoney.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 12 spans, positions 0 to 3 take 3 each and positions 4 to 6 take 4 each;
                // with 3 spans every item takes one span.
                return spanCount > 3 ? position < 4 ? 3 : 4 : 1;
            }
        });
    }

    @Override
    public void bindWxSuccess(String openid) {
        ToastUtils.showLong("绑定成功");
    }

    public final void showBindWxDialog() {
        new BindWxDialog(getActivity(), false, 0L).show();
    }

    /**
     * Each check that fails takes an action instead of only changing the label: a toast, the login
     * check, the bind dialog, the task panel, a MainEvent, or a reselect of tier 0.
     */
    public final void attemptWithDraw() {
        if (selectedEntity == null) {
            ToastUtils.showShort("请选择提现金额");
            return;
        }
        if (!UserInfoUtil.isLogin(true)) {
            return;
        }

        if (TextUtils.isEmpty(UserInfoUtil.getUserInfo("wxName"))) {
            showBindWxDialog();
            return;
        }

        if (!selectedEntity.hasFinishTask) {
            ToastUtils.showShort("请先完成提现任务");

            // The task adapter is created only the first time an unfinished task blocks
            // withdrawal, and it shares this fragment as its click listener.
            if (withTaskAdapter == null) {
                withTaskAdapter = new WithTaskAdapter();
                rvWithTask.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvWithTask.setAdapter(withTaskAdapter);
                withTaskAdapter.setOnItemChildClickListener(this);
            }
            // Queries only while the panel is hidden; once setTaskActiveList shows it, later
            // refreshes come from onResume.
            if (llWithDrawTask.getVisibility() == View.GONE) {
                getPresent().queryWithTaskList();
            }
            return;
        }

        if (cashBalance < (double) selectedEntity.money / 100) {
            EventBus.getDefault().post(new MainEvent(1));
            return;
        }

        // A higher tier is not withdrawn directly; the selection moves back to tier 0 and the user
        // has to click again.
        if (selectedPosition > 0) {
            selectItem(0);
            return;
        }

        // Only reached from position 0 with every earlier check passed; the tier's money is passed
        // as "rmbs".
        ARouter.getInstance().build("/module_mine/activity/withdrawrecord_control")
                .withInt("rmbs", selectedEntity.money).navigation();
    }

    @OnClick({R2.id.tvSetting, R2.id.tvRule, R2.id.tvIncomeRecord, R2.id.tv2, R2.id.llCoin3, R2.id.tvWithDraw, R2.id.rl_setting, R2.id.rl_feed_back})
    public void onViewClicked(View view) {

        // Clicks within 1500 ms of the previous one are dropped, so a double tap cannot open two
        // screens or start the flow twice.
        if (DoubleUtils.isFastDoubleClick(1500)) {
            return;
        }

        // Both the top setting view and the rl_setting row, which is shown in hidden-gold mode,
        // lead to the same screen.
        if (view.getId() == R.id.tvSetting || view.getId() == R.id.rl_setting) {
            ARouter.getInstance().build("/module_mine/activity/setting").navigation();
        } else if (view.getId() == R.id.tvIncomeRecord) {
            ARouter.getInstance().build("/module_mine/activity/myincome").navigation();
        } else if (view.getId() == R.id.tv2 || view.getId() == R.id.llCoin3) {
            ARouter.getInstance().build("/module_mine/activity/withdrawrecord").navigation();
        } else if (view.getId() == R.id.tvWithDraw) {
            PMReportEventUtils.reportButtonClick(getActivity(), "", "withDrawLevel");
            attemptWithDraw();
        } else if (view.getId() == R.id.tvRule) {
            ARouter.getInstance().build("/module_common/activity/web")
                    .withString("mUrl", AppConstant.WITHDRAW_HELP)
                    .navigation();
        } else if (view.getId() == R.id.rl_feed_back) {
            ARouter.getInstance().build("/module_common/activity/web")
                    .withString("mUrl", AppConstant.APP_FEEDBACK)
                    .withString("title", "反馈与帮助")
                    .navigation();
        }
    }

    @Override
    public void onNetWorkErrorClick() {
        // Retries both loaders; each one returns early by itself when hideGold is set.
        loadWithDrawData();
        loadTaskList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set by onTaskFinish while the user is away; the list is re-queried only if
        // its panel is showing, and the flag is cleared either way.
        if (pendingTaskRefresh) {
            if (llWithDrawTask.getVisibility() == View.VISIBLE) {
                getPresent().queryWithTaskList();
            }
            pendingTaskRefresh = false;
        }
        // Tiers and balance are reloaded on every resume, and a successful tier load resets the
        // selection to tier 0.
        loadWithDrawData();
        // Reopens the quick-withdraw dialog when ActivityManagerUtil reports the withdraw-result
        // screen on top.
        if (ActivityManagerUtil.getAppManager().isWithDrawResultTop()) {
            getPresent().showQuickWithDialog();
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Uses a shorter 1200 ms window than onViewClicked, and applies to clicks from either task
        // list.
        if (DoubleUtils.isFastDoubleClick(1200)) {
            return;
        }
        // Items from rvWithTask are routed by taskId; any other adapter is treated as rvTask's
        // taskAdapter.
        if (adapter instanceof WithTaskAdapter) {
            TaskListResponse itemData = withTaskAdapter.getItem(position);

            if (TextUtils.equals(itemData.taskId, "day_total_treasure_chest")) {
                EventBus.getDefault().post(new MainEvent("openTreasure", itemData.taskStatus));
            } else {
                TaskUtils.handleTaskInfo(getActivity(), itemData, false);
            }
        } else {
            // A null item is skipped; otherwise the exit event is recorded before the item's
            // appScheme is opened.
            if (taskAdapter.getItem(position) != null) {
                PMReportEventUtils.setViewStackExit0(-1, taskAdapter.getItem(position).taskId);

                SchemeUtils.goScheme(getActivity(), taskAdapter.getItem(position).appScheme);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskFinish(BaseFragmentEvent baseEvent) {
        // Events that arrive before the fragment has loaded are ignored.
        if (!isLoaded()) {
            return;
        }
        // Key 20 only marks the panel; the actual query waits for the next onResume.
        if (baseEvent.getKey() == 20) {
            pendingTaskRefresh = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(FreshEvent event) {
        // Only the login-success key refreshes the header; other FreshEvent keys do nothing here.
        if (event.getKey() == EventBusKey.KEY_LOGIN_SUCCESS) {
            showUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthComplete(MobAuthEvent event) {
        // Acts only on type 2 events from the quick-withdraw or bind-account auth flows.
        if (event.getType() == 2 && (event.getAuthType() == MobAuth.QuickWithType || event.getAuthType() == MobAuth.withDrawBindAccountType)) {
            if (TextUtils.isEmpty(UserInfoUtil.getUserInfo("wxName"))) {
                // With no wxName stored, both flows bind first; the last argument tells the
                // presenter whether the bind came from the quick-withdraw flow.
                getPresent().bindWeiXin(event.getHeadPic(), event.getNickname(), event.getOpenId(), event.getSex(), event.getUnionId(), event.getWithMoney(), event.getAuthType() == MobAuth.QuickWithType);
            } else if (event.getAuthType() == MobAuth.QuickWithType) {
                // With wxName already stored, only the quick-withdraw flow goes on to request fast
                // cash; a bind-account event does nothing.
                getPresent().applyFastCash(event.getHeadPic(), event.getNickname(), event.getOpenId(), event.getSex(), event.getUnionId(), event.getWithMoney());
            }
        }
    }

    @Override
    public void canWithDraw() {

    }

    @Override
    public void applyWithDrawResult(String resultMsg) {

    }

    @Override
    public void withDrawFail() {

    }

    @Override
    public void withDrawStatus(BaseResponse<QueryStatusResponse> entity) {

    }

    @Override
    public CharSequence getBarTitle() {
        return "提现";
    }

}
