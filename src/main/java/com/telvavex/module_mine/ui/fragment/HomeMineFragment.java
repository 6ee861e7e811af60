/*
 * Shows the signed-in user's profile page: avatar, nickname and ID, coin balance, a banner ad, a
 * grid of recently played games and a list of navigation rows. Each resume re-fetches the user
 * info and reloads the banner. A successful user fetch stores the result through UserInfoUtil and
 * then runs initData, which redraws the profile and re-queries the balance. The game query in
 * initView fills the grid and saves the game-center and invite schemes into AppConstant statics,
 * which the click handlers read later. Four quick taps on a hidden view open a dialog that sets
 * the Env config flags.
 */
package com.telvavex.module_mine.ui.fragment;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.dravitro.adlibrary.sdk.BBNativeAd;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.R2;
import com.telvavex.module_mine.adapter.GameCardAdapter;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.fragment.BaseLazyFragment;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.constants.AppConstant;
import com.belraren.common.mob.listener.SecVerifyListener;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.SchemeUtils;
import com.belraren.common.utils.StringUtil;
import com.belraren.common.utils.TransparentBarUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.custom.widget.textview.SuperTextView;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.BalanceResponse;
import com.belraren.net.http.response.RecentGamesAndTabResponse;
import com.belraren.net.http.response.UserInfoResponse;
import com.belraren.net.http.response.entity.BalanceEntity;
import com.belraren.net.http.response.entity.SchemeBean;
import com.belraren.ui.SpinnerDialog;
import com.belraren.utils.Env;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.GameClickCallback2;

/**
 * @description:我的页面
 */
public class HomeMineFragment extends BaseLazyFragment implements SecVerifyListener {
    /**
     * Container the banner ad view is placed into; its height is passed to the ad slot and watched
     * by addAdLayoutListener.
     */
    @BindView(R2.id.flAd)
    public FrameLayout flAd;
    /**
     * Shown only while an ad is loaded and has non-zero height; hidden before each load and when
     * the ad area collapses.
     */
    @BindView(R2.id.flAdBottom)
    public View flAdBottom;
    @BindView(R2.id.tvTotalCoin)
    public TextView tvTotalCoin;
    @BindView(R2.id.goto_withdraw)
    public SuperTextView goto_withdraw;
    @BindView(R2.id.rl_income_record_new)
    public RelativeLayout rl_income_record_new;
    @BindView(R2.id.llCoin)
    public LinearLayout llCoin;
    @BindView(R2.id.ivCoin)
    public ImageView ivCoin;

    @BindView(R2.id.rl_game_center)
    public SuperTextView rl_game_center;
    @BindView(R2.id.llRoot)
    public RelativeLayout llRoot;
    @BindView(R2.id.ivHead)
    public CircleImageView ivHead;
    @BindView(R2.id.tvId)
    public TextView tvId;
    @BindView(R2.id.tvNickName)
    public TextView tvNickName;
    /**
     * 我最近常玩的
     */
    @BindView(R2.id.rvGameCard)
    public RecyclerView rvGameCard;
    /**
     * 最近常玩
     */
    @BindView(R2.id.flGameCard)
    public FrameLayout flGameCard;
    /**
     * Created in setupGameCardList and refilled by setGameList, so setupGameCardList must run
     * before any game list arrives.
     */
    public GameCardAdapter gameCardAdapter;

    @BindView(R2.id.tvCoinUnit)
    public TextView tvCoinUnit;
    /**
     * Rolling window of the last four tap times on the hidden setting view, oldest first; all
     * zeros means no taps are counted yet.
     */
    public long clickTimestamps[] = new long[4];

    public static HomeMineFragment newInstance() {
        return new HomeMineFragment();
    }

    public final void addAdLayoutListener() {
        if (flAd == null) {
            return;
        }
        // Shows the area below the ad as soon as the ad is displayed, and keeps it visible until
        // the listener sees the ad collapse.
        flAdBottom.setVisibility(View.VISIBLE);
        View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Fires only when the height actually changes, so a relayout at the same size does
                // nothing.
                boolean change = (bottom - top) != (oldBottom - oldTop);
                // A new height of zero means the ad container collapsed, for example after the ad
                // removed its own view. The listener then hides the bottom area and removes itself
                // so it fires only once.
                if (change && bottom - top == 0) {
                    flAdBottom.setVisibility(View.GONE);
                    flAd.removeOnLayoutChangeListener(this);

                }
            }
        };
        flAd.addOnLayoutChangeListener(listener);
    }

    public final void showDebugSettingDialog() {
        ArrayList<String> dataList = new ArrayList<>();
        dataList.add("true");
        dataList.add("false");
        // The dialog hands back the two chosen booleans; they are only stored here, and the toast
        // tells the user a restart is needed before they apply.
        SpinnerDialog dialog = new SpinnerDialog(getActivity(), dataList, new SpinnerDialog.DialogListener() {
            @Override
            public void ready(boolean manconf, boolean isAdTest) {
                Env.putManConf(manconf);
                Env.putManAdTestConf(isAdTest);
                ToastUtils.showLong("保存成功，重启后生效");
            }

            @Override
            public void cancelled() {
            }
        });
        dialog.show();

    }

    @Override
    public int getContentLayoutID() {
        return R.layout.module_mine_fragment_home_mine;
    }


    /**
     * 获取用户信息
     */
    public void getUserInfo(String userId) {

        // On failure the cached user info is cleared. On success it is stored, the name and ID
        // views are refreshed and initData runs, which also re-queries the balance.
        ApiUtils.queryMainPage((RxAppCompatActivity) getActivity(), userId, new DefaultObserver<BaseResponse<UserInfoResponse>>() {
            @Override
            public void onFail(BaseResponse<UserInfoResponse> baseResponse) {
                super.onFail(baseResponse);
                UserInfoUtil.setUserInfo(null);
            }

            @Override
            public void onSuccess(BaseResponse<UserInfoResponse> response) {
                UserInfoUtil.setUserInfo(response.getData());
                refreshUserInfoViews();
                initData();

            }
        });
    }

    public final void loadMineBanner() {
        // Hidden first so that a failed or empty load leaves no empty strip; onNativeAdLoad shows
        // it again.
        flAdBottom.setVisibility(View.GONE);
        // The slot takes flAd's current height. Before flAd is laid out, getHeight returns 0.
        BBAdSLot adNativeSlot = new BBAdSLot.Builder()
                .setAdPid(AdConstants.AD_PID_POSITION.PID_MY_INCOME)
                .setHeight(flAd.getHeight())
                .setWidth(ScreenUtils.getScreenWidth())
                .setRatioWidth(375).setRatioHeight(61)
                .setAdVidew(flAd)
                .build();
        BBAdNative adNative = BBAdSdk.getAdManager().createAdNative(getActivity());
        // Clears any previous ad before loading, so the container holds at most one native ad
        // view.
        flAd.removeAllViews();
        adNative.loadBannerAd(adNativeSlot, new BBAdNative.NativeAdListener() {
            @Override
            public void onError(int errCode, String message) {

            }

            @Override
            public void onNativeAdLoad(List<BBNativeAd> list) {
                // Only the first ad in the list is used; a null or empty list leaves the bottom
                // area hidden.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    flAdBottom.setVisibility(View.VISIBLE);
                    BBNativeAd nativeAd = list.get(0);
                    if (nativeAd.getNativeView() != null) {
                        View nativeView = nativeAd.getNativeView();
                        // An Android view can have only one parent, so any container still holding
                        // the ad view is emptied before it is added here.
                        if (nativeView.getParent() != null) {
                            ((ViewGroup) nativeView.getParent()).removeAllViews();
                        }
                        if (nativeView.getParent() == null) {
                            if (flAd != null) {
                                flAd.removeAllViews();
                                flAd.addView(nativeView);
                            }
                        }
                    }
                    nativeAd.setInteractionListener(new BBNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdShow(AdInfoBean adInfo) {
                            // Two exposure reports go out per show: the first passes the ad's
                            // dataType, the second passes an empty string.
                            PMReportEventUtils.reportADExposure(getActivity(), adInfo.getReportAdid(), adInfo.getPid(), adInfo.dataType);
                            //自有埋点
                            PMReportEventUtils.reportExposeAd(getActivity(), adInfo.getReportAdid(), adInfo.getPid(), "");
                            // The collapse watcher is attached only once the ad is actually shown,
                            // not when it loads.
                            addAdLayoutListener();

                        }

                        @Override
                        public void onAdClicked(AdInfoBean adInfo) {
                            PMReportEventUtils.reportADClick(getActivity(), adInfo.getReportAdid(), adInfo.getPid(), adInfo.dataType);
                            //自有埋点
                            PMReportEventUtils.reportClickAd(getActivity(), adInfo.getReportAdid(), adInfo.getPid(), "");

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

    public final void refreshBalance() {
        ApiUtils.queryBalance(null, HomeMineFragment.this, new DefaultObserver<BaseResponse<BalanceResponse>>() {
            @Override
            public void onSuccess(BaseResponse<BalanceResponse> response) {
                // If several entries have moneyType "C1", the last one wins because the loop does
                // not stop. If none matches, the balance stays 0.
                List<BalanceEntity> balanceData = response.getData().balanceVOS;
                if (balanceData != null) {
                    if (balanceData == null) {
                        return;
                    }
                    long balance = 0;
                    for (int i = 0; i < balanceData.size(); i++) {
                        BalanceEntity balanceEntity = balanceData.get(i);
                        if (balanceEntity != null) {
                            if (TextUtils.equals("C1", balanceEntity.moneyType)) {
                                balance = balanceEntity.balance;
                            }
                        }
                    }

                    // Values above 10000 are shown in units of ten thousand: 25000 gives 2.5
                    // before formatting, with unit 万金币. Exactly 10000 is shown as "10000" with
                    // unit 金币.
                    if (balance > 10000) {
                        tvTotalCoin.setText(StringUtil.formatDoubleOnePoint(balance / 10000d));
                        tvCoinUnit.setText("万金币");
                    } else {
                        tvTotalCoin.setText(balance + "");
                        tvCoinUnit.setText("金币");
                    }
                }
            }


            @Override
            public void onFail(BaseResponse<BalanceResponse> errorResponse) {
                // Only the number is replaced on failure; the unit label keeps its last text.
                tvTotalCoin.setText("--");
            }
        });
    }

    public final void initData() {
        // When the stored flag "sp_hinden_gold" is false (the default), the income record row is
        // shown. When it is true, the coin views are hidden further down.
        if (!SPUtils.getInstance().getBoolean("sp_hinden_gold", false)) {
            //显示隐藏数据
            rl_income_record_new.setVisibility(View.VISIBLE);
        }
        // The avatar is loaded only when a head picture URL is stored; otherwise the previous
        // image stays.
        String headPic = UserInfoUtil.getUserInfo("headPic");
        if (!TextUtils.isEmpty(headPic)) {
            //设置头像
            ImageLoaderUtil.loadImageToCircleHeader(headPic, ivHead);
        }
        refreshBalance();
        if (SPUtils.getInstance().getBoolean("sp_hinden_gold", false)) {
            hideCoinViews();
        }
        // Runs on every call, so the ID and nickname reflect whatever UserInfoUtil holds at that
        // moment, even if the server fetch failed and cleared it.
        refreshUserInfoViews();
    }

    @Override
    public void initView() {
        // Pads the root by the status bar height so content is not drawn under a transparent
        // status bar.
        TransparentBarUtil.addStatusBarPadding(llRoot);
        // The adapter must exist before queryGameCenterList can deliver results into it.
        setupGameCardList();
        queryGameCenterList();
    }


    public final void refreshUserInfoViews() {
        // Formats the stored user ID after a full-width colon, for example "ID：12345".
        tvId.setText(String.format("ID：%s", UserInfoUtil.getUserId()));
        tvNickName.setText(UserInfoUtil.getUserInfo("nickName"));
    }

    /**
     * Hides the balance, withdraw button, game center row and coin icon/container together. The
     * income record row is not touched here.
     */
    public final void hideCoinViews() {

        tvTotalCoin.setVisibility(View.GONE);
        goto_withdraw.setVisibility(View.GONE);
        rl_game_center.setVisibility(View.GONE);
        ivCoin.setVisibility(View.GONE);
        llCoin.setVisibility(View.GONE);
    }

    @Override
    public void lazyInit() {

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-reads the profile and balance each time the fragment is shown again, for example when
        // switching back to this tab.
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches with the stored user ID, whose success path in turn calls initData.
        getUserInfo(UserInfoUtil.getUserId());
        loadMineBanner();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void verifyClose() {

    }

    @Override
    public void verifyComplete() {
        // After verification finishes, reloads the profile and balance from the stored user info.
        initData();
    }

    @Override
    public void verifyFailure() {

    }

    @Override
    public BaseMvpPresent createPresenter() {
        return null;
    }


    @OnClick({R2.id.viewHiddenSetting})
    public void onSettingClicked(View v) {
        int vId = v.getId();
        if (vId == R.id.viewHiddenSetting) {
            // Shifts the window left by one, dropping the oldest time, so the newest tap can go in
            // the last slot.
            System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
            //实现数组中的左移，
            clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
            // Opens the dialog when the oldest of the last four taps was no more than one second
            // ago, i.e. four taps within 1000 ms. The array is then reset so the next dialog again
            // needs four fresh taps.
            if (clickTimestamps[0] >= (SystemClock.uptimeMillis() - 1000)) {
                clickTimestamps = new long[4];
                showDebugSettingDialog();
            }


        }
    }

    @OnClick({R2.id.rl_game_center, R2.id.rl_earn_money, R2.id.rl_setting, R2.id.rl_feed_back, R2.id.rl_income_record_new, R2.id.goto_withdraw, R2.id.rl_invite})
    public void onViewClicked(View view) {
        // Drops the click when DoubleUtils reports a fast repeat click, so a double tap cannot
        // open two screens.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }

        int vId = view.getId();
        if (vId == R.id.rl_earn_money) {

            ARouter.getInstance().build("/module_common/activity/web")
                    .withString("mUrl", AppConstant.HOME_MINE_EARN_MONEY)
                    .withString("title", "赚钱攻略")
                    .navigation();


        } else if (vId == R.id.rl_game_center) {
            // The scheme is filled in by saveSchemesFromExt. Until a game query has supplied one,
            // this click does nothing.
            if (!TextUtils.isEmpty(AppConstant.SCHEME_GAME_CENTER)){
                if (!TextUtils.isEmpty(AppConstant.SCHEME_GAME_CENTER)) {
                    try {
                        // Tags the scheme with fromPage "game" and writes it back into the shared
                        // AppConstant field. If it is not valid scheme JSON, the exception is
                        // swallowed and the scheme is used as it was.
                        SchemeBean data = new Gson().fromJson(AppConstant.SCHEME_GAME_CENTER, SchemeBean.class);
                        data.setFromPage("game");
                        AppConstant.SCHEME_GAME_CENTER = new Gson().toJson(data).toString();
                    } catch (Exception e) {

                    }

                }
                SchemeUtils.goScheme(getActivity(), AppConstant.SCHEME_GAME_CENTER);
            }


        } else if (vId == R.id.rl_setting) {

            ARouter.getInstance().build("/module_mine/activity/setting").navigation();

        } else if (vId == R.id.rl_feed_back) {
            ARouter.getInstance().build("/module_common/activity/web")
                    .withString("mUrl", AppConstant.APP_FEEDBACK)
                    .withString("title", "反馈与帮助")
                    .navigation();
        } else if (vId == R.id.rl_income_record_new) {
            ARouter.getInstance().build("/module_mine/activity/myincome").navigation();

        } else if (vId == R.id.goto_withdraw) {
            // Navigates only when UserInfoUtil.isLogin(true) reports a logged-in user.
            if (UserInfoUtil.isLogin(true)) {
                ARouter.getInstance().build("/module_mine/activity/withdraw").navigation();
            }

        } else if (vId == R.id.rl_invite) {
            // Like the game center row, this acts only after saveSchemesFromExt has stored an
            // invite scheme.
            if (!TextUtils.isEmpty(AppConstant.SCHEME_INVITE_NEW)) {

                SchemeUtils.goScheme(getActivity(), AppConstant.SCHEME_INVITE_NEW);
            }


        }
    }

    public final void setupGameCardList() {
        flGameCard.setVisibility(View.VISIBLE);
        // Four columns per row. Nested scrolling is turned off so the grid scrolls with the page
        // instead of on its own.
        rvGameCard.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        gameCardAdapter = new GameCardAdapter();
        rvGameCard.setNestedScrollingEnabled(false);
        rvGameCard.setAdapter(gameCardAdapter);
        gameCardAdapter.setOnItemClickListener((adapter, view, position) -> {
            RecentGamesAndTabResponse.GameBean data = gameCardAdapter.getItem(position);
            // Items without a scheme do nothing when tapped: no click upload, no report, no
            // navigation.
            if (!TextUtils.isEmpty(data.appScheme)) {
                if (!TextUtils.isEmpty(data.gameId)) {
                    // The click upload goes out only for items with a gameId; the task report goes
                    // out only for items with a taskId.
                    ApiUtils.upLoadGameClick(getContext(), data.gameId, new GameClickCallback2(this));
                }
                if (!TextUtils.isEmpty(data.taskId)) {
                    PMReportEventUtils.setViewStackExit0(-1, "t_" + data.taskId);
                }
                if (!TextUtils.isEmpty(data.appScheme)) {
                    try {
                        SchemeBean schemeBean = new Gson().fromJson(data.appScheme, SchemeBean.class);
                        schemeBean.setFromPage("game");
                        // The tagged scheme is written back into the adapter item, so later taps
                        // on the same item reuse the rewritten JSON.
                        data.appScheme = new Gson().toJson(schemeBean).toString();
                    } catch (Exception ignored) {

                    }
                }
                SchemeUtils.goScheme(getActivity(), data.appScheme);

            }
        });
    }

    public void queryGameCenterList() {
        ApiUtils.recentGamesAndTab(getContext(), new DefaultObserver<BaseResponse<RecentGamesAndTabResponse>>() {
            @Override
            public void onSuccess(BaseResponse<RecentGamesAndTabResponse> response) {
                // Only the success path fills the grid; on failure the grid keeps its previous
                // items.
                setGameList(response.getData());
            }

            @Override
            public void onFail(BaseResponse<RecentGamesAndTabResponse> errorResponse) {
                super.onFail(errorResponse);
            }
        });
    }

    public void setGameList(RecentGamesAndTabResponse data) {
        // The grid is hidden when the played list is empty; the outer flGameCard container stays
        // visible.
        rvGameCard.setVisibility(data.gamePalyedList.size() > 0 ? View.VISIBLE : View.GONE);
        // subList(0, size) spans the whole list, so every played game is passed to the adapter.
        gameCardAdapter.replaceData(data.gamePalyedList.subList(0, data.gamePalyedList.size()));
        // Stored schemes are updated only when extList has entries; otherwise the previous
        // AppConstant values stay.
        if (data.extList != null && data.extList.size() > 0) {
            saveSchemesFromExt(data);
        }

    }

    public final void saveSchemesFromExt(RecentGamesAndTabResponse data) {

        // Entries with gameId "game_center" or "invite_new" set the matching AppConstant scheme;
        // if an id repeats, the later entry overwrites the earlier one.
        for (int i = 0; i < data.extList.size(); i++) {
            if (TextUtils.equals("game_center", data.extList.get(i).gameId)) {
                AppConstant.SCHEME_GAME_CENTER = data.extList.get(i).appScheme;
            }

            if (TextUtils.equals("invite_new", data.extList.get(i).gameId)) {
                AppConstant.SCHEME_INVITE_NEW = data.extList.get(i).appScheme;
            }

        }
    }
}
