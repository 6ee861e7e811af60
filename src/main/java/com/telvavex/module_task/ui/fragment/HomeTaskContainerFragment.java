/*
 * Hosts the task page in a single-page ViewPager and shows the user's coin balance above it, with
 * a Lottie animation before the numbers change. The balance lives in `lastBalance`. It is set from
 * a `queryBalance` response or from a `FreshBalanceEvent`, and `updateBalanceText` shows it either
 * directly or from `onAnimationEnd` once the animation finishes. The child task fragment reports
 * its scroll percent, which fades the indicator background and switches the header text between
 * white and black. The view fields are filled and cleared by
 * `HomeTaskContainerFragment_ViewBinding`.
 */
package com.telvavex.module_task.ui.fragment;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.dravitro.adlibrary.utils.LogUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.telvavex.module_task.R;
import com.telvavex.module_task.R2;
import com.telvavex.module_task.contract.HomeTaskContainerContract;
import com.telvavex.module_task.present.HomeTaskContainerPresent;
import com.belraren.common.adapter.BaseMagicIndicatorFragmentAdapter;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.fragment.BaseLazyFragment;
import com.belraren.common.event.FreshBalanceEvent;
import com.belraren.common.event.MainEvent;
import com.belraren.common.utils.ActivityManagerUtil;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.StringUtil;
import com.belraren.custom.widget.CustomViewPager;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.BalanceResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subscribes to EventBus, as `useEventBus` returns true, and listens to `animView` so that it can
 * update the text when the animation ends.
 */
public class HomeTaskContainerFragment extends BaseLazyFragment<HomeTaskContainerPresent> implements HomeTaskContainerContract.IHomeTaskContainerView, Animator.AnimatorListener {
    @BindView(R2.id.llIndicatorBg)
    public LinearLayout                           llIndicatorBg;
    @BindView(R2.id.view_pager)
    public CustomViewPager                        viewPager;
    public BaseMagicIndicatorFragmentAdapter      pagerAdapter;

    @Override
    public int getContentLayoutID() {
        return R.layout.module_task_container_fragment;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void lazyInit() {
        queryBalance(false);
    }

    @Override
    public void fragmentVisible() {
        // Balance events are dropped while the page is hidden, so each showing re-queries it.
        queryBalance(false);
    }

    @Override
    public void initView() {
        initViewPager();
    }

    public final void initViewPager() {

        viewPager.setSquarePage(true);
        viewPager.setDispatchTouch(true);
        viewPager.setScanScroll(false);
        // Holds exactly one fragment and one title, so the pager shows a single page.
        pagerAdapter = new BaseMagicIndicatorFragmentAdapter(getChildFragmentManager(), 1);
        // The callback floors the indicator alpha at 0.3; for example, a percent of 0.1 still
        // leaves alpha 0.3, while 0.8 gives 0.8.
        pagerAdapter.getFragmentList().add(HomeTaskFragment.newInstance(new HomeTaskFragment.OnScrollPercent() {
            @Override
            public void onPercent(float percent) {
                //处理滑动的百分比
                llIndicatorBg.setAlpha((float) Math.max(0.3, percent));
                setScrollPercent(percent);
            }
        }));

        pagerAdapter.getTitleList().add("任务中心");
        viewPager.setAdapter(pagerAdapter);
        // This query also runs from `lazyInit` and `fragmentVisible`; with `playAnim` false it
        // updates the text at once, without animation.
        queryBalance(false);
        // Without this listener, `onAnimationEnd` would never run, and an animated balance change
        // would not reach the text until `onPause`.
        animView.addAnimatorListener(this);
    }

    @OnClick(R2.id.tvWithDraw)
    public void onViewClicked() {
        // Taps flagged within the 1200 ms window are dropped before the event is posted or
        // reported.
        if (DoubleUtils.isFastDoubleClick(1200)) {
            return;
        }
        //去提现
        EventBus.getDefault().post(new MainEvent(2));
        PMReportEventUtils.reportButtonClick(getActivity(), "", "withDrawTopPostion");
    }


    public final void setScrollPercent(float percent) {
        // At exactly 0.5 or above the four header texts turn black, and below it they turn white;
        // for example, 0.49 keeps them white.
        if (percent >= 0.5) {
            tvDesc1.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            tvTotalCoin.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            tvCoinUnit.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            tvMoney.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            tvDesc1.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvTotalCoin.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvCoinUnit.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvMoney.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    @Override
    public HomeTaskContainerPresent createPresenter() {
        return new HomeTaskContainerPresent(this, this);
    }


    @Override
    public void addTractUrl() {
    }

    @Override
    public void donotMeetTheConditions() {

    }


    @Override
    public void showGuideView() {
    }


    public static HomeTaskContainerFragment newInstance(int defaultPos) {
        HomeTaskContainerFragment fragment = new HomeTaskContainerFragment();
        Bundle bundle = new Bundle();
        // Puts the position in the arguments Bundle under "defaultPos", so the value survives the
        // fragment being recreated.
        bundle.putInt("defaultPos", defaultPos);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 更新任务的最近余额
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskGuideEvent(FreshBalanceEvent event) {
        // 只有当前页面可见或全屏弹窗在顶部时才处理余额事件.
        if (isVisibleToUser() && ActivityManagerUtil.getAppManager().isMainActivityTop() || ActivityManagerUtil.getAppManager()
                .isWholeDialogActivityTop()) {
            // A fresh event fetches the balance from the server with animation; any other event
            // applies the values the event carries locally.
            if (event.isFresh()) {
                queryBalance(true);
            } else {
                //设置最新的余额
                if (event.getTotalBanance() != 0) {
                    // A nonzero total replaces the balance, and only when it is zero does
                    // `addCoins` apply. For example, a total of 0 with 50 added coins raises
                    // `lastBalance` by 50.
                    showMyBalance(event.getTotalBanance(), 0);
                } else if (event.getAddCoins() != 0) {
                    showMyBalance(0, event.getAddCoins());
                } else if (event.getTotalBanance() == 0 && event.getAddCoins() == 0) {
                    showMyBalance(0, 0);
                }
            }
        }
    }

    /**
     * Every branch animates, and the new value is written to the text only in `onAnimationEnd`. A
     * call with both arguments zero replays the animation and keeps `lastBalance` as it is.
     */
    public void showMyBalance(long totalBalance, int coins) {
        if (totalBalance != 0) {
            lastBalance = totalBalance;
            //余额动画
            playGoldAnimation(true);
        } else if (coins != 0) {
            lastBalance += coins;
            //可以更新余额加钱的动画
            playGoldAnimation(true);
        } else {
            playGoldAnimation(true);
        }

    }

    @BindView(R2.id.llBalance)
    public LinearLayout            llBalance;
    /**
     * The only balance state. The query, events and `showMyBalance` write it, and
     * `updateBalanceText` reads it.
     */
    public long                    lastBalance;
    @BindView(R2.id.tvTotalCoin)
    public TextView                tvTotalCoin;
    @BindView(R2.id.tvDesc1)
    public TextView                tvDesc1;
    @BindView(R2.id.tvCoinUnit)
    public TextView                tvCoinUnit;
    @BindView(R2.id.tvMoney)
    public TextView                tvMoney;
    @BindView(R2.id.animView)
    public LottieAnimationView     animView;

    public final void queryBalance(final boolean playAnim) {
        ApiUtils.queryBalance(null, this, new DefaultObserver<BaseResponse<BalanceResponse>>() {
            @Override
            public void onSuccess(BaseResponse<BalanceResponse> response) {
                BalanceResponse balanceResponse = response.getData();
                // A response without `balanceVOS` leaves `llBalance` hidden and `lastBalance`
                // unchanged, even though `totalCoins` is the value shown.
                if (balanceResponse.balanceVOS == null) {
                    return;
                }
                llBalance.setVisibility(View.VISIBLE);
                lastBalance = response.getData().totalCoins;
                playGoldAnimation(playAnim);
            }
        });
    }


    /**
     * 播放金币动画
     */
    public final void playGoldAnimation(boolean playAnim) {
        // With `playAnim` true, the text update waits for the animation to finish; with false, it
        // happens immediately.
        if (playAnim) {
            //播放动画
            animView.setVisibility(View.VISIBLE);
            animView.playAnimation();
        } else {
            updateBalanceText();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        //动画播放完毕，变更数值
        if (animView != null) {
            // Hides the animation so that the balance views stay visible once the number changes.
            animView.setVisibility(View.GONE);
        }
        LogUtils.e("test  播放完动画");
        updateBalanceText();
    }

    public final void updateBalanceText() {
        LogUtils.e("test  changeGold lastBalance :" + lastBalance);
        // Above 1000000 coins, shows ten-thousands with the "万金币" unit; for example, 1234567
        // becomes 123.4567 before formatting, while exactly 1000000 still shows as plain coins.
        if (lastBalance > 1000000) {
            tvTotalCoin.setText(StringUtil.formatDoubleOnePoint(lastBalance * 1.0 / 10000));
            tvCoinUnit.setText("万金币");
        } else {
            tvTotalCoin.setText(lastBalance + "");
            tvCoinUnit.setText("金币");
        }
        // The money estimate is coins divided by 100000; for example, 50000 coins give 0.5 before
        // formatting.
        tvMoney.setText(String.format("≈%s元", StringUtil.formatDoubleOnePoint3(lastBalance * 1.0 / 100000)));
    }


    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pausing may keep `onAnimationEnd` from running, so the text is written here to avoid
        // leaving an older balance on screen.
        if (animView != null) {
            animView.pauseAnimation();
            animView.setVisibility(View.GONE);
        }
        updateBalanceText();
    }
}
