/*
 * Shows the screen for withdrawing money to WeChat and, once an application exists, its progress.
 * With no withdraw_id extra it asks the presenter to check eligibility, and the presenter, which
 * gets this activity as its view, answers through the contract callbacks. canWithDraw starts a
 * WeChat auth whose MobAuthEvent comes back to onAuthComplete, which either binds the account or
 * applies for the withdrawal. An application id, from the intent or from applyWithDrawResult,
 * leads to queryWithDrawStatus, and withDrawStatus swaps the confirm panel for the status panel
 * and fills it. withdrawId and fromNewPocket are read once from the intent and steer the back
 * button.
 */
package com.telvavex.module_mine.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mdad.sdk.mduisdk.AdManager;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.R2;
import com.telvavex.module_mine.adapter.SplitAdapter;
import com.telvavex.module_mine.contract.WithDrawContract;
import com.telvavex.module_mine.dialog.WithDrawDialog;
import com.telvavex.module_mine.present.WithDrawPresent;
import com.telvavex.module_mine.ui.view.WithDrawControlPageLoadingView;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.constants.AppConstant;
import com.belraren.common.event.MainEvent;
import com.belraren.common.event.MobAuthEvent;
import com.belraren.common.mob.auth.MobAuth;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.StringUtil;
import com.belraren.common.utils.TractUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.custom.widget.DINBoldTypeFaceTextView;
import com.belraren.custom.widget.TitleBarLayout;
import com.belraren.custom.widget.textview.SuperTextView;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.QueryStatusResponse;
import com.belraren.net.http.response.TaskListResponse;
import com.belraren.net.http.response.entity.SplitEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/module_mine/activity/withdrawrecord_control")
public class WithDrawControlActivity extends BaseUIActivity<WithDrawPresent> implements WithDrawContract.IWithDrawView {

    @BindView(R2.id.tvTimeApply)
    public TextView tvTimeApply;
    @BindView(R2.id.tvTimeSH)
    public TextView tvTimeSH;
    @BindView(R2.id.tvTimeLast)
    public TextView tvTimeLast;
    @BindView(R2.id.tvWithdrawStatusLast)
    public TextView tvWithdrawStatusLast;
    @BindView(R2.id.tvMoney)
    public DINBoldTypeFaceTextView tvMoney;
    @BindView(R2.id.tvWeChatName)
    public SuperTextView tvWeChatName;
    @BindView(R2.id.lvWithdrawStep0)
    public LottieAnimationView lvWithdrawStep0;
    @BindView(R2.id.ivWithdrawStep1)
    public ImageView ivWithdrawStep1;
    @BindView(R2.id.ivWithdrawStepFail)
    public ImageView ivWithdrawStepFail;
    @BindView(R2.id.tvSureWithdraw)
    public TextView tvSureWithdraw;
    @BindView(R2.id.rlConfirm)
    public RelativeLayout rlConfirm;
    @BindView(R2.id.rlStatus)
    public RelativeLayout rlStatus;
    @BindView(R2.id.tvReason)
    public TextView tvReason;
    @BindView(R2.id.tvReason2)
    public TextView tvReason2;

    @BindView(R2.id.splitView)
    public RecyclerView splitView;
    /**
     * Stays null until the first split result arrives, then showSplitResult creates it once and
     * reuses it on later status queries.
     */
    public SplitAdapter splitAdapter;

    @BindView(R2.id.stvWithDrawMoney)
    public SuperTextView stvWithDrawMoney;
    @BindView(R2.id.stvWithDrawId)
    public SuperTextView stvWithDrawId;
    @BindView(R2.id.rlMoneyContainer)
    public RelativeLayout rlMoneyContainer;

    public boolean fromNewPocket;
    /**
     * Amount in hundredths, divided by 100 for display; it is 0 when the "rmbs" extra is missing.
     */
    public int withdrawMoney;
    /**
     * Null or empty means no application yet. applyWithDrawResult gets its own id and does not
     * store it here, so after applying on this screen the back button still takes the no-id
     * branch.
     */
    public String withdrawId;


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public CharSequence getBarTitle() {
        return "提现到微信";
    }

    @Override
    public void initIntentData() {
        // tvMoney must already be bound when this runs. Example: rmbs 150 gives 150 * 1.0 / 100 =
        // 1.5 passed to StringUtil.formatDouble.
        withdrawMoney = getIntent().getIntExtra("rmbs", 0);
        tvMoney.setCustomText(StringUtil.formatDouble(withdrawMoney * 1.0 / 100));
        fromNewPocket = getIntent().getBooleanExtra("fromNewPocket", false);
        withdrawId = getIntent().getStringExtra("withdraw_id");
    }

    @Override
    public Callback getLoadingStatus() {
        return new WithDrawControlPageLoadingView();
    }

    @Override
    public int getContentViewId() {
        return R.layout.module_mine_activity_withdraw_control;
    }

    @Override
    public void initView() {
        // No id means a new withdrawal, so eligibility is checked. An id means an existing
        // application, so both panels stay hidden until withDrawStatus shows rlStatus.
        if (TextUtils.isEmpty(withdrawId)) {
            // 获取用户是否可以提现
            getPresent().checkShuaZi(1, 0L);
        } else {
            setStatusVisibility(View.GONE, View.GONE);
            initTitleBar2();
            getPresent().queryWithDrawStatus(withdrawId);
        }
    }

    /**
     * Switches the bar to the progress view by setting its title, adding a feedback action that
     * opens the web page, and registering the "WithDrawResult" track. It runs on both paths that
     * lead to a status query.
     */
    public final void initTitleBar2() {
        titleBar.setTitle("提现申请进度");
        titleBar.addAction(new TitleBarLayout.TextAction("反馈&帮助") {
            @Override
            public void performAction(View view) {
                ARouter.getInstance().build("/module_common/activity/web")
                        .withString("mUrl", AppConstant.APP_FEEDBACK)
                        .withString("title", "反馈与帮助").navigation();
            }
        });
        TractUtil.getInstance().addTrackUrl("WithDrawResult", this);
    }

    @Override
    public void onBackImageClick() {

        // With an id the screen always finishes, and posts the sign_dialog MainEvent only when
        // opened from the new pocket. Without an id and from the new pocket, a normal back happens
        // only while the confirm panel is visible; otherwise it navigates to main at position 0
        // without finishing this activity.
        if (!TextUtils.isEmpty(withdrawId)) {
            finish();
            if (fromNewPocket) {
                EventBus.getDefault().post(new MainEvent("sign_dialog", 100));
            }
        } else {

            if (fromNewPocket) {
                if (rlConfirm.getVisibility() == View.VISIBLE) {
                    super.onBackImageClick();
                } else {
                    //返回首页
                    ARouter.getInstance().build("/module_app/activity/main")
                            .withInt("selectPosition", 0).navigation();
                }
            } else {
                super.onBackImageClick();
            }

        }
    }

    @OnClick({R2.id.tvSureWithdraw, R2.id.tvWeChatName, R2.id.tvGetMoney})
    public void onViewClicked(View view) {

        if (view.getId() == R.id.tvSureWithdraw) {

            // The login check runs first, so the 1200 ms double-click guard is consulted only for
            // logged-in users.
            if (UserInfoUtil.isLogin(true)
                    && !DoubleUtils.isFastDoubleClick(1200L)) {

                //再次调用服务器验证是否可以提现
                getPresent().checkShuaZi(1, 0L);
            }

        } else if (view.getId() == R.id.tvWeChatName) {
            // Uses the same type pair (2, NormalWithType) that onAuthComplete filters on, so this
            // tap can lead to bindWeiXin when no WeChat name is stored.
            MobAuth.auth(2, MobAuth.NormalWithType);
        } else if (view.getId() == R.id.tvGetMoney) {
            if (!DoubleUtils.isFastDoubleClick(1200L)) {
                AdManager.getInstance(this).setYyzTitle("缤纷赚");
                AdManager.getInstance(this).openYyzTask(this);
                PMReportEventUtils.reportButtonClick(this, "", "earn10Rmb");
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthComplete(MobAuthEvent mobAuthEvent) {
        // Events with another type or auth type are ignored. If no wxName is stored, the account
        // is bound; otherwise the auth result is sent straight to applyWithDraw with
        // withdrawMoney.
        if (mobAuthEvent.getType() == 2 && mobAuthEvent.getAuthType() == MobAuth.NormalWithType) {
            if (TextUtils.isEmpty(UserInfoUtil.getUserInfo("wxName"))) {
                getPresent().bindWeiXin(mobAuthEvent.getHeadPic(), mobAuthEvent.getNickname(), mobAuthEvent.getOpenId()
                        , mobAuthEvent.getSex(), mobAuthEvent.getUnionId(), withdrawMoney);
            } else {
                getPresent().applyWithDraw(withdrawMoney, mobAuthEvent.getHeadPic(), mobAuthEvent.getNickname(), mobAuthEvent.getOpenId(), mobAuthEvent.getSex(), mobAuthEvent.getUnionId());
            }
        }
    }


    @Override
    public void canWithDraw() {
        // Without a stored wxName the user only gets a toast, because binding happens through the
        // tvWeChatName tap. With one, the auth starts and its result is handled in onAuthComplete.
        if (TextUtils.isEmpty(UserInfoUtil.getUserInfo("wxName"))) {
            ToastUtils.showShort("请先绑定微信账号");
        } else {
            MobAuth.auth(2, MobAuth.NormalWithType);
        }
    }

    @Override
    public void applyWithDrawResult(String withdrawId) {
        initTitleBar2();
        getPresent().queryWithDrawStatus(withdrawId);
    }

    @Override
    public void bindWxSuccess(String wxName) {
        // Disabled after binding so the row cannot start another auth from this screen.
        tvWeChatName.setRightString(wxName);
        tvWeChatName.setEnabled(false);
    }

    @Override
    public void setTaskActiveList(List<TaskListResponse> lists, String todayData) {

    }


    @Override
    public void withDrawFail() {
        finish();
    }

    /**
     * Kept in a field so onDestroy can cancel it and it does not outlive the activity.
     */
    public WithDrawDialog withDrawDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        Dialog dialog = withDrawDialog;
        if (dialog != null) {
            dialog.cancel();
            withDrawDialog = null;
        }

    }


    @Override
    public void withDrawStatus(BaseResponse<QueryStatusResponse> data) {


        // Hides the confirm panel and shows the status panel.
        setStatusVisibility(View.GONE, View.VISIBLE);
        // Example: money 150 becomes 150 / 100 = 1.5, shown as "1.5元".
        stvWithDrawMoney.setRightString((double) data.getData().money / 100 + "元");


        tvTimeApply.setText(data.getData().applyTime);
        tvTimeSH.setText(data.getData().applyTime);
        stvWithDrawId.setRightString(data.getData().accountInfo);


        // Reset before the branch so that a split hint from an earlier call does not linger.
        tvReason2.setVisibility(View.GONE);

        // The split layout needs isSplit == 1 and a non-empty list; otherwise the plain refund tip
        // and step image 2 are used.
        if(data.getData().isSplit == 1 && data.getData().splitMoneyList != null && data.getData().splitMoneyList.size() > 0){
            tvReason2.setVisibility(View.VISIBLE);
            showSplitResult(data.getData().splitMoneyList,data.getData().newTime,data.getData().needTime,data.getData().accountInfo);
        }else {
            tvReason.setText(buildRefundTip(data.getData().accountInfo, data.getData().needTime));
            ivWithdrawStep1.setImageResource(R.drawable.icon_withdraw_step_2);
        }


        // Each matched status sets the three step views. Any other value leaves them as they were
        // and skips showLastStatus.
        String statusStr = data.getData().status;

        if (TextUtils.equals(statusStr, "1")) {
            setStepVisibility(View.VISIBLE, View.GONE, View.GONE);
        } else if (TextUtils.equals(statusStr, "4")) {
            setStepVisibility(View.GONE, View.VISIBLE, View.GONE);
            showLastStatus("审核通过，已到账", data.getData().passTime);
        } else if (TextUtils.equals(statusStr, "2")) {
            setStepVisibility(View.GONE, View.GONE, View.VISIBLE);
            showLastStatus(data.getData().reason, data.getData().passTime);
        } else if (TextUtils.equals(statusStr, "3")) {
            setStepVisibility(View.GONE, View.VISIBLE, View.GONE);
            showLastStatus(data.getData().reason, data.getData().passTime);
            // Status "3" hides tvReason2 even when the split branch above showed it.
            tvReason2.setVisibility(View.GONE);

        }

        // A red reward is shown only when it has packets to pick from (an empty list cannot be tapped).
        if (data.getData().redReward != null && data.getData().redReward.rewardList != null && data.getData().redReward.rewardList.size() > 0) {
            withDrawDialog = new WithDrawDialog(this, data.getData());
            withDrawDialog.show();
        }

        // Runs after every status render when the screen was opened from the new pocket.
        if (fromNewPocket) {
            getPresent().showQuickWithDialog();
        }

    }

    @Override
    public WithDrawPresent ProvidePresent() {
        return new WithDrawPresent(this, this);
    }

    /**
     * Expects at least two values, confirm panel first and status panel second; fewer throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void setStatusVisibility(int... visibilities) {
        rlConfirm.setVisibility(visibilities[0]);
        rlStatus.setVisibility(visibilities[1]);
    }

    public final void showSplitResult(List<SplitEntity> splitEntityList, String newTime, String needTime, String accountInfo) {
        if(splitAdapter == null){
            splitView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
            splitAdapter = new SplitAdapter();
            splitView.setAdapter(splitAdapter);
        }
        splitView.setVisibility(View.VISIBLE);
        splitAdapter.setNewData(splitEntityList);
        ivWithdrawStep1.setImageResource(R.drawable.icon_withdraw_step_3);
        // The count comes from the list size, for example 3 entries gives "拆分3笔".
        String str = String.format("已为你拆分%s笔金额审核，加快到账速度\n现到账时长:%s 原到账时长:%s",splitEntityList.size(),newTime,needTime);

        SpannableString spanString = new SpannableString(str);
        int index = str.indexOf("原到账时长");
        // The 6 covers the five-character label plus the colon. Example: needTime "3天" gives a
        // strikethrough over 8 characters, "原到账时长:3天". The same rule is used for the coloured
        // newTime span.
        spanString.setSpan(new StrikethroughSpan(), index, index + 6 + needTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int index2 = str.indexOf("现到账时长");
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6A19")), index2, index2 + 6 + newTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvReason.setText(spanString);

        tvReason2.setText(String.format("审核通过后将转入你的微信（%s）,可前往：微信/我/支付/钱包/账单）中查看",accountInfo));

    }

    /**
     * Expects three values: Lottie step, step image, then fail image. The animation is played even
     * when the Lottie view is being hidden.
     */
    public final void setStepVisibility(int... visibilities) {
        lvWithdrawStep0.setVisibility(visibilities[0]);
        lvWithdrawStep0.playAnimation();
        ivWithdrawStep1.setVisibility(visibilities[1]);
        ivWithdrawStepFail.setVisibility(visibilities[2]);
    }

    /**
     * Both last-status views start hidden or unset in the layout path and are made visible here,
     * using passTime as the time label.
     */
    public final void showLastStatus(String reason, String passTime) {
        tvWithdrawStatusLast.setVisibility(View.VISIBLE);
        tvTimeLast.setVisibility(View.VISIBLE);
        tvWithdrawStatusLast.setText(reason);
        tvTimeLast.setText(passTime);
    }

    public final Spannable buildRefundTip(String accountInfo, String needTime) {
        String str = new StringBuilder()
                .append("审核通过后，预计").append(needTime).append("内转入你的微信")
                .append("(")
                .append(accountInfo)
                .append(")")
                .append("，可前往(微信/我/支付/钱包/账号)中查看").toString();
        SpannableString spanString = new SpannableString(str);
        // Colours the first occurrence of needTime, which is the inserted value unless it also
        // appears in the earlier fixed text. An empty needTime gives index 0 and an empty span.
        int index = str.indexOf(needTime);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6A19")), index, index + needTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }
}
