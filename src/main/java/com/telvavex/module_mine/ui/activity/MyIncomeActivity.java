/*
 * Shows the user's income screen: a balance header, a single tabbed page of coin income, the
 * user's profile and a banner ad. initView builds the tab pager and fills the profile. initData
 * picks the page from an intent extra, adds a bold title action that opens the income explanation
 * dialog, queries the balance and requests the banner ad. loadBalance fills the coin count, the
 * yuan estimate and the withdrawable amount from the C1 and C6 balance entries, or shows "--" on
 * failure. The network-error retry reloads the balance and posts FreshIncomeEvent, and the bound
 * click views either post a MainEvent and close or open the withdrawal record screen.
 */
package com.telvavex.module_mine.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.hubert.guide.util.LogUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.dravitro.adlibrary.sdk.BBNativeAd;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.R2;
import com.telvavex.module_mine.ui.fragment.MyIncomeChildFragment;
import com.belraren.common.adapter.BaseMagicIndicatorFragmentAdapter;
import com.belraren.common.adapter.BaseNavigatorAdapter;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.dialog.PromptCenterDialog;
import com.belraren.common.event.FreshIncomeEvent;
import com.belraren.common.event.MainEvent;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.StringUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.custom.widget.DINBoldTypeFaceTextView;
import com.belraren.custom.widget.TitleBarLayout;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.BalanceResponse;
import com.belraren.net.http.response.entity.BalanceEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under this path, so other modules can open the screen by path without
 * referring to this class.
 */
@Route(path = "/module_mine/activity/myincome")
public class MyIncomeActivity extends BaseUIActivity {

    /**
     * The bound view fields are set by MyIncomeActivity_ViewBinding from the layout and set back
     * to null by its unbind, so they are only valid between those two calls.
     */
    @BindView(R2.id.magic_indicator)
    public MagicIndicator magicIndicator;
    @BindView(R2.id.view_pager)
    public ViewPager viewPager;

    @BindView(R2.id.llMyIncomeRoot)
    public LinearLayout llMyIncomeRoot;
    @BindView(R2.id.rlCoinAndMoney)
    public RelativeLayout rlCoinAndMoney;
    //广告容器
    @BindView(R2.id.fl_ad)
    public FrameLayout fl_ad;

    @BindView(R2.id.tvMoney)
    public TextView tvMoney;
    @BindView(R2.id.tvCoinUnit2)
    public TextView tvCoinUnit2;
    @BindView(R2.id.tvWithdrawCoin)
    public DINBoldTypeFaceTextView tvWithdrawCoin;
    @BindView(R2.id.tvWithDrawRmb)
    public DINBoldTypeFaceTextView tvWithDrawRmb;
    @BindView(R2.id.tvNickName)
    public TextView tvNickName;
    @BindView(R2.id.tvId)
    public TextView tvId;
    /**
     * The field is named ivHead but is bound to the view with id ivBefore; bindUserInfo loads the
     * head picture into it.
     */
    @BindView(R2.id.ivBefore)
    public CircleImageView ivHead;

    /**
     * Holds the single fragment and its title; the navigator adapter reads the same title list, so
     * the titles and fragments must stay in step.
     */
    public BaseMagicIndicatorFragmentAdapter pagerAdapter;
    public CommonNavigator navigator;

    /**
     * 显示收益弹窗
     * @param activity
     */
    public static void showIncomeTipsFromActivity(MyIncomeActivity activity){
        // Static entry point used by the title action's anonymous class; it only forwards to the
        // instance dialog method.
        activity.showIncomeTipsDialog();
    }

    @Override
    public CharSequence getBarTitle() {
        return "我的收入";
    }

    @Override
    public BaseMvpPresent ProvidePresent() {
        // Returns null because the screen has no presenter; loadBalance calls ApiUtils directly.
        return null;
    }


    @Override
    public int getContentViewId() {
        return R.layout.module_mine_activity_my_income;
    }

    @Override
    public void initData() {
        // The page index comes from the "show_income_view" extra and defaults to 0; with only one
        // tab, 0 is the only page there is.
        int currentPosition = getIntent().getIntExtra("show_income_view", 0);
        viewPager.setCurrentItem(currentPosition);

        addTitleAction(new TitleBarLayout.TextAction("收益说明") {
            @Override
            public void performAction(View view) {
                showIncomeTipsFromActivity(MyIncomeActivity.this);
            }
        });
        // The action just added is read back at index 0 to make its text bold, which relies on it
        // being the first action and on that view being a TextView.
        TextView tv = (TextView) titleBar.getActionViewByIndex(0);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        loadBalance();
        //横幅广告：广告位【我的收入】
        loadBannerAd2();
    }

    @SuppressLint("StringFormatInvalid")
    public final void showIncomeTipsDialog(){
        PromptCenterDialog.Builder builder = new PromptCenterDialog.Builder(this);
        // The tip text is a resource format string filled with 100000, the same number loadBalance
        // divides coins by for the yuan estimate; the SuppressLint annotation silences lint's
        // format check on this string.
        builder.setDialogRightStr("知道了").setDialogTitle("收益说明").setDialogContent(String.format(getResources().getString(R.string.income_tips),100000)).setOnlyOneButton(true).setContentScroll(true).build().show();
    }

    @Override
    public void onNetWorkErrorClick() {
        // A retry after a network error re-queries the balance and posts FreshIncomeEvent, so any
        // subscriber can reload its own income data.
        loadBalance();
        //刷新收益数据
        EventBus.getDefault().post(new FreshIncomeEvent());
    }

    @Override
    public void initView() {
        // The coin-and-money header is made visible here, whatever visibility the layout gives it.
        rlCoinAndMoney.setVisibility(View.VISIBLE);
        initTabs();
    }

    public final void initTabs(){
        viewPager.setOffscreenPageLimit(1);

        pagerAdapter = new BaseMagicIndicatorFragmentAdapter(getSupportFragmentManager(), 1);
        // One fragment is created for money type "C1", the same type loadBalance reads as the coin
        // balance; its title is inserted at index 0 to line up with fragment position 0.
        pagerAdapter.getFragmentList().add(MyIncomeChildFragment.newInstance("C1"));
        pagerAdapter.getTitleList().add(0,"金币收益");

        // Tapping a tab title moves the pager to that position.
        BaseNavigatorAdapter baseNavigatorAdapter = new BaseNavigatorAdapter(pagerAdapter.getTitleList(), new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.setAdapter(pagerAdapter);

        navigator = new CommonNavigator(getActivity());
        // With adjust mode off, the tabs keep their own widths instead of sharing the indicator's
        // width equally.
        navigator.setAdjustMode(false);
        navigator.setAdapter(baseNavigatorAdapter);
        magicIndicator.setNavigator(navigator);
        // ViewPagerHelper.bind forwards the pager's scroll and selection events to the indicator,
        // so the tab highlight follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setCurrentItem(0);

        // The profile is filled once from locally stored user info and is not refreshed afterwards
        // on this screen.
        bindUserInfo();
    }
    /**
     * 横幅广告：广告位【我的收入】
     */
    public final void loadBannerAd2() {
        // The slot's width is the screen width and its height is whatever fl_ad reports at call
        // time; the 375 by 61 ratio and the container itself are passed to the slot as well.
        BBAdSLot mBBAdSLot = new BBAdSLot.Builder().setAdPid(AdConstants.AD_PID_POSITION.PID_MY_INCOME)
                .setHeight(fl_ad.getHeight())
                .setWidth(ScreenUtils.getScreenWidth())
                .setRatioWidth(375)
                .setRatioHeight(61)
                .setAdVidew(fl_ad)
                .build();
        BBAdNative adNative = BBAdSdk.getAdManager().createAdNative(getActivity());
        // Load errors are ignored, so fl_ad just stays empty.
        adNative.loadBannerAd(mBBAdSLot, new BBAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeAdLoad(List<BBNativeAd> ads) {
                LogUtil.i("图片加载 ");
                // Only the first ad is used; a null list, an empty list or a null first element
                // returns here without touching fl_ad.
                if (ads == null || ads.size() < 1 || ads.get(0) == null)
                    return;
                BBNativeAd bbNativeAd = ads.get(0);
                if (bbNativeAd.getNativeView() != null) {
                    View view = bbNativeAd.getNativeView();
                    // A native view still attached to an earlier parent is detached by clearing
                    // that parent, because a View can have only one parent and addView would
                    // otherwise throw.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeAllViews();
                    }
                    if (view.getParent() == null && fl_ad != null) {
                        fl_ad.removeAllViews();
                        fl_ad.addView(view);
                    }
                }
                // Each click and each exposure is reported twice, through two different
                // PMReportEventUtils calls, the second with an empty last argument; the skip and
                // time-over callbacks do nothing.
                bbNativeAd.setInteractionListener(new BBNativeAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked(AdInfoBean data) {
                        PMReportEventUtils.reportADClick(getActivity(), data.getReportAdid(), data.getPid(), data.dataType);
                        PMReportEventUtils.reportClickAd(getActivity(), data.getReportAdid(), data.getPid(), "");
                    }

                    @Override
                    public void onAdShow(AdInfoBean data) {
                        PMReportEventUtils.reportADExposure(getActivity(), data.getReportAdid(), data.getPid(), data.dataType);
                        PMReportEventUtils.reportExposeAd(getActivity(), data.getReportAdid(), data.getPid(), "");
                    }

                    @Override
                    public void onAdSkip() {
                    }

                    @Override
                    public void onAdTimeOver() {
                    }
                });
            }
        });
    }

    public final void loadBalance(){
        ApiUtils.queryBalance(this, null, new DefaultObserver<BaseResponse<BalanceResponse>>(MyIncomeActivity.this,showNetErrorView()) {
            @Override
            public void onFail(BaseResponse<BalanceResponse> value) {
                // The superclass handles the failure first, then the three amounts are replaced
                // with "--".
                super.onFail(value);
                tvMoney.setText("--");
                tvWithdrawCoin.setText("--");
                tvWithDrawRmb.setText("--");
            }

            @Override
            public void onSuccess(BaseResponse<BalanceResponse> value) {
                List<BalanceEntity> balanceVOS = value.getData().balanceVOS;
                // A null balance list leaves every amount as it was and skips showContentLayout.
                if(balanceVOS==null){
                    return;
                }
                // coinNum stays 0 when there is no C1 entry; if there are several C1 entries, the
                // last one wins.
                long coinNum = 0;
                for(int i=0; i<balanceVOS.size(); i++){
                    BalanceEntity balanceEntity = balanceVOS.get(i);
                    if(balanceEntity!=null){
                        if(TextUtils.equals("C1", balanceEntity.moneyType)){
                            coinNum = balanceEntity.balance;
                        }else if(TextUtils.equals("C6", balanceEntity.moneyType)){
                            // The C6 balance is divided by 100 before formatting, so 1234 gives
                            // 12.34; without a C6 entry this text is left unchanged.
                            tvWithDrawRmb.setText(StringUtil.formatDoubleOnePoint3(balanceEntity.balance/100d));
                        }
                    }
                }
                // Above 1,000,000 coins the count is shown in units of 10,000 with the unit text
                // switched, so 2,500,000 passes 250 to formatDoubleOnePoint; exactly 1,000,000 is
                // still shown as plain coins.
                if(coinNum>1000000){
                    tvWithdrawCoin.setText(StringUtil.formatDoubleOnePoint(coinNum/10000d));
                    tvCoinUnit2.setText("万金币");
                }else{
                    tvWithdrawCoin.setText(coinNum+"");
                    tvCoinUnit2.setText("金币");
                }
                // The yuan estimate divides coins by 100,000, so 250,000 coins passes 2.5 to the
                // formatter before it is wrapped as "≈…元".
                tvMoney.setText(String.format("≈%s元",StringUtil.formatDoubleOnePoint3(coinNum/100000d)));
                showContentLayout();
            }
        });
    }

    public final void bindUserInfo() {
        tvId.setText(String.format("ID：%s", UserInfoUtil.getUserId()));
        tvNickName.setText(UserInfoUtil.getUserInfo("nickName"));
        String headPicUrl = UserInfoUtil.getUserInfo("headPic");
        // The head picture loads only when a URL is stored; otherwise the image from the layout
        // stays.
        if (!TextUtils.isEmpty(headPicUrl)) {
            ImageLoaderUtil.loadImageToCircleHeader(headPicUrl, ivHead);
        }
    }

    /**
     * One handler serves three views: tvShow posts MainEvent(1) and closes this screen, and tv2
     * and llCoin3 both open the withdrawal record screen.
     */
    @OnClick({R2.id.tvShow,R2.id.tv2,R2.id.llCoin3})
    public void onViewClicked(View view){
        if(view.getId()==R.id.tvShow){
            EventBus.getDefault().post(new MainEvent(1));
            finish();
        }else if(view.getId()==R.id.tv2 || view.getId()==R.id.llCoin3){
            ARouter.getInstance()
                    .build("/module_mine/activity/withdrawrecord")
                    .navigation();
        }
    }
}
