/*
 * Withdrawal screen: shows the user's coin balance, a three-column grid of cash amounts to
 * withdraw, and a two-column grid of extra tasks. The amount list and balance are fetched in
 * refreshData, which runs from onResume, from onNewIntent and on the network-error retry; the task
 * grid is loaded once from initData. Tapping an amount either opens that item's app scheme or
 * marks it selected and shows a WeChat-binding dialog or a withdrawal-requirements dialog,
 * depending on whether a WeChat name is stored. A WeChat authorisation event received over
 * EventBus triggers binding through the presenter. selectedIndex is shared between the click
 * handler, the adapter's convert and showRequireDialog.
 */
package com.telvavex.module_mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.tools.DoubleUtils;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.R2;
import com.telvavex.module_mine.adapter.WithDrawTaskAdapter;
import com.telvavex.module_mine.contract.WithDrawContract;
import com.telvavex.module_mine.present.WithDrawPresent;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.constants.TaskUtils;
import com.belraren.common.dialog.BindWxDialog;
import com.belraren.common.dialog.WithDrawRequireDialog;
import com.belraren.common.event.MobAuthEvent;
import com.belraren.common.utils.ActivityManagerUtil;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.SchemeUtils;
import com.belraren.common.utils.SizeLabel;
import com.belraren.common.utils.StringUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.common.widget.GridSpaceItemDecoration;
import com.belraren.custom.widget.DINBoldTypeFaceTextView;
import com.belraren.custom.widget.TitleBarLayout;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.BalanceResponse;
import com.belraren.net.http.response.QueryStatusResponse;
import com.belraren.net.http.response.TaskCommResponse;
import com.belraren.net.http.response.TaskListResponse;
import com.belraren.net.http.response.entity.BalanceEntity;
import com.belraren.net.http.response.entity.WithDrawEntity;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/module_mine/activity/withdraw")
public class WithDrawActivity extends BaseUIActivity<WithDrawPresent> implements WithDrawContract.IWithDrawView, OnItemChildClickListener {


    @BindView(R2.id.rvMoney)
    public RecyclerView rvMoney;
    @BindView(R2.id.tvTodayCoin)
    public DINBoldTypeFaceTextView tvTotalCoin;
    @BindView(R2.id.tvWithDrawNeed)
    public TextView tvWithDrawNeed;
    @BindView(R2.id.tvCoinUnit)
    public TextView tvCoinUnit;
    @BindView(R2.id.llTask)
    public LinearLayout llTask;
    @BindView(R2.id.rvTask)
    public RecyclerView rvTask;
    @BindView(R2.id.tvTitle)
    public LinearLayout tvTitle;
    /**
     * Read from the "backTo" extra; when true the back button routes to the main screen instead of
     * closing.
     */
    public boolean backToMain;//返回到主页

    //当前选中下标
    public int selectedIndex = -1;
    /**
     * Coins per unit of an amount's money field: an item with money 100 is shown as 100 * 1000 =
     * 100000 coins, while its cash label is money / 100, so 100000 coins make one yuan.
     */
    public int coinRate = 1000; // 金币和现金的汇率
    /**
     * Set from the first "C1" balance entry; keeps its old value (0 at first) when no such entry
     * arrives.
     */
    public long totalCoins;//总金币
    public float totalMoney;//总余额

    /**
     * Set in onNewIntent so the following onResume skips a second refreshData for the same return
     * to the screen.
     */
    public boolean fromNewIntent;
    public BaseQuickAdapter<WithDrawEntity, BaseViewHolder> moneyAdapter;
    public WithDrawTaskAdapter taskAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.module_mine_activity_withdraw;
    }

    @Override
    public CharSequence getBarTitle() {
        return "提现";
    }

    @Override
    public int actionTitleColor() {
        return R.color.black_80;
    }

    @Override
    public void initIntentData() {
        backToMain = getIntent().getBooleanExtra("backTo", false);
    }


    @Override
    public WithDrawPresent ProvidePresent() {
        return new WithDrawPresent(this, this);
    }

    @Override
    public void initData() {
        // Only the task grid loads here; the amount list and balance load from onResume.
        loadTaskList();
    }

    public final void initTitleAction() {
        //钱包记录
        addTitleAction(new TitleBarLayout.TextAction("钱包记录") {
            @Override
            public void performAction(View view) {
                ARouter.getInstance().build("/module_mine/activity/myincome").navigation();
            }
        });
    }

    @Override
    public void initView() {
        initTitleAction();
        moneyAdapter = new BaseQuickAdapter<WithDrawEntity, BaseViewHolder>(R.layout.module_mine_item_withdraw_money) {

            @Override
            public void convert(@NonNull BaseViewHolder alwaysHelper, WithDrawEntity item) {
                // Keeps the border container shown; its look is switched only through the
                // background drawable below.
                alwaysHelper.setGone(R.id.rlBorder, false);

                // Compares against selectedIndex on every bind, so the notifyDataSetChanged call
                // in the click handler redraws the old choice as unselected and the new one as
                // selected.
                if (alwaysHelper.getAdapterPosition() == selectedIndex) {
                    //选中状态
                    setBorderBackground(getContext(), alwaysHelper.getView(R.id.rlBorder), getContext().getResources().getDrawable(R.drawable.shape_5_stroke_1_orange));
                    bindMoneyItem(getContext(), alwaysHelper.getView(R.id.tvMoney), alwaysHelper.getView(R.id.tvMoneyToCoin), true, item);
                    alwaysHelper.setVisible(R.id.ivSelected, true);
                    // The "required coins" label updates only while the selected item is bound,
                    // e.g. money 50 gives "50000".
                    tvWithDrawNeed.setText(item.money * coinRate + "");
                } else {
                    //未选中状态
                    setBorderBackground(getContext(), alwaysHelper.getView(R.id.rlBorder), getContext().getResources().getDrawable(R.drawable.shape_5_stroke_1_black20));
                    bindMoneyItem(getContext(), alwaysHelper.getView(R.id.tvMoney), alwaysHelper.getView(R.id.tvMoneyToCoin), false, item);
                    alwaysHelper.setVisible(R.id.ivSelected, false);
                }
            }
        };

        rvMoney.setLayoutManager(new GridLayoutManager(this, 3));
        moneyAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Items of type "2" are links, not amounts: they open their scheme and never become
            // the selection.
            if (TextUtils.equals("2", moneyAdapter.getItem(position).type)) {
                SchemeUtils.goScheme(this, moneyAdapter.getItem(position).appScheme);
                return;
            }

            // Clicking the already selected item skips re-selection but still shows a dialog
            // below.
            if (position != selectedIndex) {
                selectedIndex = position;
                WithDrawEntity itemEntity = moneyAdapter.getItem(selectedIndex);
                tvTitle.setVisibility(View.VISIBLE);
                //选中不同金额
                moneyAdapter.notifyDataSetChanged();
            }
            // Without a stored WeChat name the user must bind WeChat first; otherwise the
            // requirements dialog for the selected amount is shown.
            if (TextUtils.isEmpty(UserInfoUtil.getUserInfo("wxName"))) {
                showBindWxDialog();
            } else {
                showRequireDialog();
            }
            PMReportEventUtils.reportButtonClick(this, "", "withDrawItem");

        });
        rvMoney.setAdapter(moneyAdapter);
        rvTask.setLayoutManager(new GridLayoutManager(this, 2));
        taskAdapter = new WithDrawTaskAdapter();
        rvTask.setAdapter(taskAdapter);
        // 16 dp spacing between task cells.
        rvTask.addItemDecoration(new GridSpaceItemDecoration(DensityUtil.dp2px(16f), true).setNoShowSpace(0, 0));
        taskAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Reads the item at selectedIndex, so it must only be called after a click has set a valid
     * index.
     */
    public final void showRequireDialog() {
        WithDrawRequireDialog requireDialog = new WithDrawRequireDialog(this);
        requireDialog.setWithDrawEntity(moneyAdapter.getItem(selectedIndex));
        requireDialog.show();
    }

    public final void showBindWxDialog() {
        // Binding completes later through onAuthComplete when the WeChat authorisation event
        // arrives.
        BindWxDialog dialog = new BindWxDialog(this, false, 0L);
        dialog.show();
    }

    @Override
    public void bindWxSuccess(String s) {
        ToastUtils.showLong("绑定成功");
    }


    @Override
    public void withDrawFail() {

    }

    @Override
    public void canWithDraw() {

    }

    @Override
    public void withDrawStatus(BaseResponse<QueryStatusResponse> response) {

    }

    @Override
    public void applyWithDrawResult(String status) {

    }

    @Override
    public void setTaskActiveList(List<TaskListResponse> list, String setType) {

    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread, since useEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthComplete(MobAuthEvent event) {
        // 2: 微信授权
        if (event.getType() == 2) {
            // Binds only when no WeChat name is stored yet, so repeated auth events after a
            // successful bind do nothing.
            if (TextUtils.isEmpty(UserInfoUtil.getUserInfo("wxName"))) {
                getPresent().bindWeiXin(event.getHeadPic(), event.getNickname(), event.getOpenId(), event.getSex(), event.getUnionId(), 0L);
            }
        }
    }

    public final void refreshData() {
        // The amount list and the balance are two independent requests; a failure of one does not
        // stop the other.
        ApiUtils.queryWithDrawList(this, new DefaultObserver<BaseResponse<List<WithDrawEntity>>>(this, showNetErrorView()) {
            @Override
            public void onFail(BaseResponse<List<WithDrawEntity>> data) {
                // Shows the error layout, whose retry click calls onNetWorkErrorClick and so
                // refreshData again.
                showNetErrorLayout();
            }

            @Override
            public void onSuccess(BaseResponse<List<WithDrawEntity>> data) {
                selectedIndex = -1;
                // Clears the selection before replacing the data, because indices from the old
                // list would point at different amounts.
                moneyAdapter.replaceData(data.getData());
            }
        });

        ApiUtils.queryBalance(this, null, new DefaultObserver<BaseResponse<BalanceResponse>>() {
            @Override
            public void onSuccess(BaseResponse<BalanceResponse> data) {
                List<BalanceEntity> balanceVOS = data.getData().balanceVOS;
                // With no balance list the labels keep their previous text.
                if (balanceVOS == null) {
                    return;
                }
                for (int i = 0; i < balanceVOS.size(); i++) {
                    BalanceEntity entity = balanceVOS.get(i);
                    if (entity == null) {
                        continue;
                    }
                    if (TextUtils.equals("C1", entity.moneyType)) {
                        totalCoins = entity.balance;
                        // Converts coins to yuan at 100000 per yuan, e.g. 250000 coins gives 2.5.
                        totalMoney = Float.valueOf(StringUtil.formatDouble(totalCoins / 100000d));
                        break;
                    }
                }
                // Above 10000 the balance is shown in units of ten thousand, e.g. 25000 becomes
                // 2.5 with 万金币; exactly 10000 still shows as "10000" 金币.
                if (totalCoins > 10000) {
                    tvTotalCoin.setText(StringUtil.formatDoubleOnePoint(totalCoins / 10000d));
                    tvCoinUnit.setText("万金币");
                } else {
                    tvTotalCoin.setText(totalCoins + "");
                    tvCoinUnit.setText("金币");
                }
            }
        });
    }

    public final void loadTaskList() {
        ApiUtils.queryTaskListById(this, "third_program", new DefaultObserver<BaseResponse<List<TaskCommResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<TaskCommResponse>> data) {
                // Only the first group in the response is used; the task section stays hidden when
                // it has no tasks.
                if (data == null || data.getData().size() == 0) {
                    return;
                }
                if (data.getData().get(0).taskInfoList.size() == 0) {
                    return;
                }
                llTask.setVisibility(View.VISIBLE);
                taskAdapter.setList(data.getData().get(0).taskInfoList);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onNewIntent runs before onResume and has already refreshed, so this avoids a duplicate
        // request.
        if (!fromNewIntent) {
            refreshData();
        }
        fromNewIntent = false;
        // Asks the app's activity manager for its current activity and shows the push-permission
        // dialog only when that activity's simple class name is "WithDrawControlActivity".
        String name = ActivityManagerUtil.getAppManager().currentActivity().getClass().getSimpleName();
        if (TextUtils.equals(name, "WithDrawControlActivity")) {
            TaskUtils.showOpenPushDialog(this, true);
        }
    }

    @Override
    public void onNetWorkErrorClick() {
        refreshData();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fromNewIntent = true;
        refreshData();
    }

    @Override
    public void onBackImageClick() {
        // Opens the main screen on its first tab; otherwise normal back handling applies.
        if (backToMain) {
            ARouter.getInstance()
                    .build("/module_app/activity/main")
                    .withInt("selectPosition", 0)
                    .navigation();
        } else {
            super.onBackImageClick();
        }
    }

    /**
     * 设置带边框的背景
     *
     * @param context            context
     * @param relativeLayout     relativeLayout
     * @param shapeOfBottomRight 大小描边的shape
     */
    public final void setBorderBackground(Context context, RelativeLayout relativeLayout, Drawable shapeOfBottomRight) {
        relativeLayout.setBackground(shapeOfBottomRight);
    }

    /**
     * 绑定金额Item项参数内容
     *
     * @param tvMoney  金额文本
     * @param tvToCoin 折合金币文本
     * @param selected 是否选中
     */
    public final void bindMoneyItem(Context context, TextView tvMoney, TextView tvToCoin, boolean selected, WithDrawEntity withdrawEntity) {
        if (selected) {
            //选中的
            tvMoney.setTextColor(Color.parseColor("#FF6A19"));
            // The custom size tag around the unit is handled by the SizeLabel tag handler;
            // selected amounts are drawn in orange, e.g. money 100 gives the formatted value of
            // 1.0 followed by 元.
            tvMoney.setText(Html.fromHtml("<font color='#FF6A19'>" + StringUtil.formatDouble(withdrawEntity.money / 100d) + "</font> <size> 元</size>", null, new SizeLabel(14)));
            tvToCoin.setText("=" + withdrawEntity.money * coinRate + "金币");

        } else {
            //未选中的
            tvMoney.setTextColor(Color.parseColor("#000000"));
            // Same markup as the selected case but in black.
            tvMoney.setText(Html.fromHtml("<font color='#000000'>" + StringUtil.formatDouble(withdrawEntity.money / 100d) + "</font><size> 元</size>", null, new SizeLabel(14)));
            tvToCoin.setText("=" + withdrawEntity.money * coinRate + "金币");
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Ignores taps that follow another within 1200 ms.
        if (DoubleUtils.isFastDoubleClick(1200L)) {
            return;
        }
        // Skips positions with no item; otherwise records the task id before opening the task's
        // scheme.
        if (taskAdapter.getItem(position) != null) {
            PMReportEventUtils.setViewStackExit0(-1, taskAdapter.getItem(position).taskId);
            SchemeUtils.goScheme(this, taskAdapter.getItem(position).appScheme);
        }
    }
}
