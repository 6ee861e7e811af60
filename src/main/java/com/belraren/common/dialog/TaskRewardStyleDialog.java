/*
 * Shows a centered reward dialog that does not close on an outside touch, with a lower section
 * that changes with the task type. The constructor inflates the layout, binds the views and starts
 * loading a native ad into the banner area. Callers then pass a response and pool entry to
 * setTaskResponse, which stores the entry in poolBean. bindReward then reads poolBean to pick one
 * of four styles (egg click progress, circular pocket list, water grid or question options) and
 * sets the tip text and button label. onViewClicked later compares that same label to decide
 * whether to open the entry's app scheme, so the label strings also act as the style key.
 */
package com.belraren.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.entity.bean.pmad.AnswerAd;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.dravitro.adlibrary.sdk.BBNativeAd;
import com.dravitro.adlibrary.sdk.view.BBNativeAdContainer;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.tools.DoubleUtils;
import com.belraren.common.R;
import com.belraren.common.R2;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.layoutmanager.AutoPlayRecyclerView;
import com.belraren.common.layoutmanager.CircleLayoutManager;
import com.belraren.common.utils.SchemeUtils;
import com.belraren.custom.widget.ProgressButton;
import com.belraren.custom.widget.shape.ShapeLinearLayout;
import com.belraren.net.http.response.FloatTaskResponseV2;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.entity.TaskRewardEntity;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.jetbrains.annotations.NotNull;

public class TaskRewardStyleDialog extends BaseDialog {


    @BindView(R2.id.ivRewardType)
    public ImageView ivRewardType;
    @BindView(R2.id.tvRewardNum)
    public TextView tvRewardNum;
    @BindView(R2.id.tvRewardUnit)
    public TextView tvRewardUnit;
    @BindView(R2.id.llReward)
    public LinearLayout llReward;

    @BindView(R2.id.tvNextRewardTips)
    public TextView tvNextRewardTips;
    @BindView(R2.id.flContainerBanner)
    public FrameLayout flContainerBanner;
    @BindView(R2.id.cardView)
    public CardView cardView;
    @BindView(R2.id.btnClick)
    public ProgressButton btnClick;

    @BindView(R2.id.rlReward)
    public RelativeLayout rlReward;
    @BindView(R2.id.animViewTop)
    public LottieAnimationView animViewTop;
    @BindView(R2.id.ivClose)
    public ImageView ivClose;
    @BindView(R2.id.animView)
    public LottieAnimationView animView;
    @BindView(R2.id.bottomStyleA)
    public FrameLayout bottomStyleA;
    @BindView(R2.id.ivZhua)
    public ImageView ivZhua;
    @BindView(R2.id.rvPocket)
    public AutoPlayRecyclerView rvPocket;
    @BindView(R2.id.BottomStyleB)
    public RelativeLayout BottomStyleB;
    @BindView(R2.id.rvStyleWater)
    public RecyclerView rvStyleWater;
    @BindView(R2.id.tv_question)
    public TextView tvQuestion;
    @BindView(R2.id.rv_options)
    public RecyclerView rvOptions;


    @BindView(R2.id.bottomStleD)
    public ShapeLinearLayout bottomStyleD;


    @BindView(R2.id.bb_ad_fl_container_root)
    public BBNativeAdContainer bbAdFlRoot;


    /**
     * Number of clicks the ProgressButton must reach, set by initProgress or initPocketView and
     * forced to 5 when the configured value cannot be read.
     */
    public int maxProgress;

    /**
     * Must be assigned before bindReward runs with a non-null entity, because every style branch
     * and onViewClicked read it; setTaskResponse assigns it first for that reason.
     */
    public FloatTaskResponseV2.PoolBean poolBean;

    public TaskRewardStyleDialog(Context context) {
        super(context);
        // Views are bound here before loadAd runs, because the ad slot built there captures
        // bbAdFlRoot and flContainerBanner.
        initViews();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        loadAd();
    }


    /**
     * A null entity only hides the reward row and skips every style branch, so no lower section
     * becomes visible. The coin value gets a plus prefix, so coin 50 shows "+50". A taskId
     * matching none of the four keys leaves the tips, the button label and all lower sections
     * unchanged.
     */
    public final void bindReward(TaskRewardEntity entity) {
        if (entity == null) {
            llReward.setVisibility(View.INVISIBLE);
        } else {
            llReward.setVisibility(View.VISIBLE);
            tvRewardNum.setText(String.format("+%s", entity.coin));
            if (TextUtils.equals(poolBean.taskId, "day_golden_egg")) {
                initProgress();
                tvNextRewardTips.setText(String.format("连续点击按钮再赚%s金币", poolBean.rewardDesc.coin));
                btnClick.setText("连续点击砸金蛋");
            } else if (TextUtils.equals(poolBean.taskId, "day_red_envelope")) {
                initPocketView();
                tvNextRewardTips.setText(String.format("快速点击按钮再赚%s金币", poolBean.rewardDesc.coin));
                btnClick.setText("快速点击砸拆红包");
            } else if (TextUtils.equals(poolBean.taskId, "day_drink_water")) {
                initWaterView();
                tvNextRewardTips.setText(String.format("前往喝水再赚%s金币", poolBean.rewardDesc.coin));
                btnClick.setText("去喝八杯水");
            } else if (TextUtils.equals(poolBean.taskId, "day_answer_question")) {
                initAnswerView();
                tvNextRewardTips.setText(String.format("答题再赚%s金币", poolBean.rewardDesc.coin));
                btnClick.setText("去答题");
            }
        }
    }

    public final void initViews() {
        setContentView(R.layout.dialog_reward_style);
        ButterKnife.bind(this);
    }

    public final void initProgress() {
        bottomStyleA.setVisibility(View.VISIBLE);
        // Pick one of the configured click counts at random; fall back to 5 on any parse or index failure
        try {
            // randomTime is a comma-separated list and nextInt(5) draws an index from 0 to 4. For
            // "3,4,5,6,7" with index 2 the button needs 5 clicks. A null specialTaskInfo or
            // randomTime, a list shorter than the drawn index, or a non-numeric entry all land in
            // the catch.
            maxProgress = Integer.parseInt(poolBean.specialTaskInfo.randomTime.split(",")[new Random().nextInt(5)]);
            btnClick.setMaxProgress(maxProgress);
        } catch (Exception e) {
            maxProgress = 5;
            btnClick.setMaxProgress(maxProgress);
        }
    }


    /**
     * Shows the circular pocket list and sets the click target by the same random pick and
     * fallback as initProgress.
     */
    public final void initPocketView() {
        CircleLayoutManager click = new CircleLayoutManager(mContext);
        rvPocket.setLayoutManager(click);
        click.setInfinite(true);
        click.setDistanceToBottom(DensityUtil.dp2px(40));
        click.setZAlignment(5);
        click.setAngleInterval(DensityUtil.dp2px(10));
        click.setRadius(DensityUtil.dp2px(200));
        rvPocket.setItemAnimator(null);
        // The items stay null because PocketAdapter.convert binds nothing; the list only decides
        // that eight item_zhua_pocket cells appear on the infinite circle.
        List<String> pocks = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            pocks.add(null);
        }
        PocketAdapter areaHouseListAdapter = new PocketAdapter();
        rvPocket.setAdapter(areaHouseListAdapter);
        areaHouseListAdapter.setList(pocks);
        BottomStyleB.setVisibility(View.VISIBLE);
        try {
            maxProgress = Integer.parseInt(poolBean.specialTaskInfo.randomTime.split(",")[new Random().nextInt(5)]);
            btnClick.setMaxProgress(maxProgress);
        } catch (Exception e) {
            maxProgress = 5;
            btnClick.setMaxProgress(maxProgress);
        }
    }

    public final void initWaterView() {
        // With 15 spans a row fits either 3 cells of span 5 (3 × 5 = 15) or 5 cells of span 3 (5 ×
        // 3 = 15), so both row kinds fill the width exactly.
        rvStyleWater.setLayoutManager(new GridLayoutManager(mContext, 15));
        WaterCoinAdapter adapter = new WaterCoinAdapter();
        adapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(@NonNull GridLayoutManager gridLayoutManager, int viewType, int position) {
                // First row holds three wide cells, the rest five narrow ones
                if (position < 3) {
                    return 5;
                } else {
                    return 3;
                }
            }
        });
        rvStyleWater.setAdapter(adapter);
        // Each drinkStatus entry becomes one cell, and WaterCoinAdapter reads its reward from the
        // entry's rewardJson.
        adapter.setList(poolBean.specialTaskInfo.drinkStatus);
        rvStyleWater.setVisibility(View.VISIBLE);
    }


    /**
     * Shows only the first question. A null question list returns before bottomStyleD is shown,
     * and an empty list also leaves it hidden with no options set.
     */
    public final void initAnswerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rvOptions.setLayoutManager(gridLayoutManager);

        AnswerOptionAdapter optionAdapter = new AnswerOptionAdapter();
        rvOptions.setAdapter(optionAdapter);

        optionAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (DoubleUtils.isFastDoubleClick(1500)) {
                return;
            }
        });

        List<FloatTaskResponseV2.PoolBean.QuestionBean> questionBeans = poolBean.specialTaskInfo.question;
        if (questionBeans == null) {
            return;
        }
        if (poolBean.specialTaskInfo.question.size() > 0) {
            tvQuestion.setText(poolBean.specialTaskInfo.question.get(0).text);
            bottomStyleD.setVisibility(View.VISIBLE);

            // The options arrive as a JSON string in the question's list field and are parsed into
            // AnswerAd.Option items. The adapter is filled only when parsing yields a list.
            List<AnswerAd.Option> options = GsonUtils.fromJson(poolBean.specialTaskInfo.question.get(0).list, new TypeToken<List<AnswerAd.Option>>() {
            }.getType());
            if (options != null) {
                optionAdapter.setList(options);
            }
        }
    }


    /**
     * Button actions are keyed on the label text set in bindReward. Only the drink-water and
     * answer labels open poolBean.appScheme, and the egg and envelope labels take no action here.
     * Changing a label in bindReward without changing the matching string here leaves the button
     * doing nothing.
     */
    @OnClick({R2.id.ivClose, R2.id.btnClick})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivClose) {
            dismiss();
        } else if (view.getId() == R.id.btnClick) {
            if (TextUtils.equals(btnClick.getText(), "去喝八杯水")) {
                SchemeUtils.goScheme(null, poolBean.appScheme);
            } else if (TextUtils.equals(btnClick.getText(), "去答题")) {
                SchemeUtils.goScheme(null, poolBean.appScheme);
            }
        }

    }

    /**
     * 设置数据
     *
     * @param response reward response whose task reward is shown
     * @param bean     task pool entry that selects the dialog style
     */
    public void setTaskResponse(RewardTaskResponse response, FloatTaskResponseV2.PoolBean bean) {
        this.poolBean = bean;
        this.bindReward(response.taskReward);
    }


    @Override
    public void show() {
        super.show();
        // The top Lottie animation starts only after super.show() has displayed the window.
        animViewTop.playAnimation();
    }

    /**
     * convert is empty, so each cell shows the item_zhua_pocket layout as inflated.
     */
    public class PocketAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public PocketAdapter() {
            super(R.layout.item_zhua_pocket);
        }

        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, String o) {

        }
    }

    public class WaterCoinAdapter extends BaseQuickAdapter<FloatTaskResponseV2.PoolBean.QuestionBean, BaseViewHolder> {

        public WaterCoinAdapter() {
            super(R.layout.item_water_coin);
        }

        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, FloatTaskResponseV2.PoolBean.QuestionBean questionBean) {
            // When rewardJson parses to null the cell shows "+1000". Otherwise it shows a plus
            // sign and the coin value, so coin 200 gives "+200".
            TaskRewardEntity taskRewardEntity = GsonUtils.fromJson(questionBean.rewardJson, TaskRewardEntity.class);
            baseViewHolder.setText(R.id.tvCoins, taskRewardEntity == null ? "+1000" : String.format("+%s", taskRewardEntity.coin));
        }
    }


    public class AnswerOptionAdapter extends BaseQuickAdapter<AnswerAd.Option, BaseViewHolder> {

        public AnswerOptionAdapter() {
            super(R.layout.item_answer);
        }

        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, AnswerAd.Option option) {
            baseViewHolder.setText(R.id.tv_option, option.content);
        }
    }

    /**
     * Requests one self-rendered native ad for the dialog slot with an empty clickable-view list,
     * and hands the slot bbAdFlRoot and flContainerBanner. A load error is ignored.
     */
    public final void loadAd() {
        ArrayList<View> list = new ArrayList<>();
        BBAdSLot bbSplashAd = new BBAdSLot.Builder()
                .setAdPid(AdConstants.AD_PID_POSITION.PID_DIALOG_BELOW_RENDERING)
                .setLoadDataCount(1)
                .setSelfRendering(true)
                .setClickableViews(list)
                .setAdContainer(bbAdFlRoot)
                .setAdVidew(flContainerBanner)
                .build();
        BBAdSdk.getAdManager().createAdNative(getActivity()).loadNativeAd(bbSplashAd, new BBAdNative.NativeAdListener() {
            @Override
            public void onError(int adCode, String message) {
            }

            @Override
            public void onNativeAdLoad(List<BBNativeAd> ad) {
                // A null or empty result leaves the banner area as it is; otherwise the last ad in
                // the list is used.
                if (ad == null || ad.size() <= 0) {
                    return;
                }
                BBNativeAd bbNativeAd = ad.get(ad.size() - 1);
                View nativeView = bbNativeAd.getNativeView();
                if (nativeView != null) {
                    // The view is placed into flContainerBanner by hand only for slots that are
                    // not self-rendering.
                    if (!bbSplashAd.isSelfRendering()) {
                        if (nativeView.getParent() != null) {
                            ViewGroup parent = (ViewGroup) nativeView.getParent();
                            // The view is detached from its old parent first, because
                            // ViewGroup.addView throws IllegalStateException for a view that
                            // already has a parent.
                            parent.removeAllViews();
                        }
                        if (nativeView.getParent() == null) {
                            flContainerBanner.removeAllViews();
                            flContainerBanner.addView(nativeView);
                        }
                    }
                }
                bbNativeAd.setInteractionListener(new BBNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(AdInfoBean adInfo) {

                    }

                    @Override
                    public void onAdShow(AdInfoBean adInfo) {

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
}
