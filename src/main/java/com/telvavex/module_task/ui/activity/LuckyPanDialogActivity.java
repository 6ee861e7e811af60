/*
 * Runs the lucky-pan draw dialog. On start it loads the wheel data through LuckyPanPresenter and a
 * banner ad. A tap on the draw button plays a rewarded video, and closing that video triggers the
 * draw request. The draw result is matched against the loaded reward list and posted to the
 * main-thread handler, which after 500 ms spins the wheel to that slot; the reward dialog opens
 * when the spin ends. floatCoinResponse holds the loaded wheel and the remaining count, and
 * joinResponse holds the pending result between the draw reply and the end of the spin.
 */
package com.telvavex.module_task.ui.activity;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.dravitro.adlibrary.sdk.BBNativeAd;
import com.dravitro.adlibrary.utils.ADSizeUtils;
import com.telvavex.module_task.R;
import com.telvavex.module_task.R2;
import com.telvavex.module_task.contract.LuckyPanContract;
import com.telvavex.module_task.present.LuckyPanPresenter;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.custom.widget.luckpan.LuckySurfaceView;
import com.belraren.custom.widget.luckpan.RotateListener;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.FloatCoinResponse;
import com.belraren.net.http.response.LuckyPanJoinResponse;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/module_task/activity/luckyPanDialog")
public class LuckyPanDialogActivity extends
        BaseUIActivity<LuckyPanPresenter>
        implements LuckyPanContract.View {

    @BindView(R2.id.iv_close)
    public ImageView ivClose;
    @BindView(R2.id.tv_tag)
    public TextView tvTag;
    @BindView(R2.id.luckyPan)
    public LuckySurfaceView luckyPan;
    @BindView(R2.id.frame_ad)
    public FrameLayout frameAd;
    /**
     * Wheel data from the presenter. It is null until showLuckPanData runs, and its leftNum is
     * decremented locally after each draw.
     */
    public FloatCoinResponse floatCoinResponse;
    /**
     * Draw result waiting for the spin to end. It is set in joinLuckyPanActivityResult and cleared
     * in rotateEnd, so each result opens its dialog once.
     */
    public LuckyPanJoinResponse joinResponse;
    /**
     * Bound to the main looper so startRotate runs on the UI thread. Only what == 100 is handled,
     * with obj carrying the 1-based slot sent by joinLuckyPanActivityResult.
     */
    public Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100){
                int index = (int) msg.obj;

                luckyPan.startRotate(index);
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_lucky_pan_dialog;
    }

    @Override
    public CharSequence getBarTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Drops any pending spin message, so the handler never calls startRotate on a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the load chain that ends in showLuckPanData once the reward icons have been
        // fetched.
        getPresent().queryLuckyPanData();

    }
    @Override
    public LuckyPanPresenter ProvidePresent() {
        // The activity is both the view and the RxAppCompatActivity the presenter uses for
        // requests and Glide loads.
        return new LuckyPanPresenter(this,this);
    }

    @Override
    public void initView() {
        setTitleBarEnable(false);
        // Touches outside the window do not finish the activity; iv_close is the only control that
        // calls finish.
        setFinishOnTouchOutside(false);
        loadBannerAd(frameAd);
    }
    /**
     * banner广告
     */
    public final void loadBannerAd(FrameLayout adView){
        // The cast requires frameAd's parent to be a RelativeLayout; any other parent type throws
        // ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frameAd.getLayoutParams();
        // Ad request width is the screen width minus 32 dp on each side, for example 1080 - 2 * 96
        // = 888 px at density 3.
        float ScreenWidth = ADSizeUtils.getScreenWidth(getActivity()) - 2* ADSizeUtils.dp2px(32);
        frameAd.setVisibility(View.VISIBLE);
        // Container height is a 16:9 box on the screen width minus 21 dp per side. A 1080 px
        // screen at density 3 gives (1080 - 126) * 9 / 16 = 536 px after integer division.
        params.height = (ScreenUtils.getScreenWidth()-ADSizeUtils.dp2px(21)*2)*9/16;
        frameAd.setLayoutParams(params);
        // Requests one self-rendered ad whose height keeps a 1280:720 ratio to the request width,
        // so 888 px wide gives 720 * 888 / 1280 = 499 px after the int cast.
        BBAdSLot adSlot = new BBAdSLot.Builder()
                .setAdPid(AdConstants.AD_PID_POSITION.PID_DIALOG_BELOW_RENDERING)
                .setWidth((int)ScreenWidth)
                .setHeight((int)(720f*(ScreenWidth)/1280))
                .setLoadDataCount(1)
                .setSelfRendering(true)
                .setClickableViews(null)
                .setAdVidew(adView)
                .build();
        BBAdNative adnative = BBAdSdk.getAdManager().createAdNative(getActivity());

        adnative.loadNativeAd(adSlot, new BBAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
            }
            @Override
            public void onNativeAdLoad(List<BBNativeAd> ads) {
                // A null or empty list leaves the container visible but empty.
                if (ads == null || ads.size() == 0) return;
                //按需求取得
                BBNativeAd ad = ads.get(ads.size() - 1);
                ad.setInteractionListener(new BBNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdSkip() {

                    }

                    @Override
                    public void onAdShow(AdInfoBean bean) {
                        //广告曝光
                        PMReportEventUtils.reportADExposure(LuckyPanDialogActivity.this, bean.getReportAdid(),bean.getPid(),bean.dataType);
                        // Both report calls fire on each exposure. The second tags it with the
                        // day_sign key, the same key the click reports below use.
                        PMReportEventUtils.reportExposeAd(LuckyPanDialogActivity.this,bean.getReportAdid(),bean.getPid(),"day_sign");
                    }

                    @Override
                    public void onAdClicked(AdInfoBean bean) {
                        //广告点击
                        PMReportEventUtils.setViewStackExit0(-1, "t_"+"day_sign");
                        PMReportEventUtils.reportADClick(LuckyPanDialogActivity.this, bean.getReportAdid(),bean.getPid(),bean.dataType);
                        PMReportEventUtils.reportClickAd(LuckyPanDialogActivity.this,bean.getReportAdid(),bean.getPid(),"day_sign");

                    }

                    @Override
                    public void onAdTimeOver() {

                    }
                });
                View nativeView = ad.getNativeView();//原生渲染广告布局（与self_rendering方式不共存）
                if (nativeView != null && !adSlot.isSelfRendering()) {
                    // A view that already has a parent cannot be added to another ViewGroup, so
                    // its old parent is emptied first; the check below then guards the add.
                    if(nativeView.getParent() != null) {
                        ((ViewGroup) nativeView.getParent()).removeAllViews();
                    }
                    if (nativeView.getParent() == null){
                        adView.removeAllViews();
                        adView.addView(nativeView);
                    }
                }
            }
        });
    }
    /**
     * 加入抽奖活动
     */
    @Override
    public void joinLuckyPanActivityResult(LuckyPanJoinResponse luckyPanJoinResponse) {
        // A null result leaves the count, the label and the wheel untouched, and no spin starts.
        if (luckyPanJoinResponse!=null){
            // Relies on floatCoinResponse being loaded, which the draw button checks before the
            // video. leftNum drops by one and the label shows the new count.
            floatCoinResponse.leftNum = --floatCoinResponse.leftNum;
            tvTag.setText(String.format("今日剩余%d次",floatCoinResponse.leftNum));
            joinResponse = luckyPanJoinResponse;
            // Finds the slot whose id equals rewardId, and the handler receives index + 1. A match
            // at i = 2 spins to 3, and no match leaves index at 0 and sends 1.
            int index = 0;
            for (int i = 0; i <floatCoinResponse.rewardList.size(); i++) {
                if (luckyPanJoinResponse.rewardId == floatCoinResponse.rewardList.get(i).id){
                    index = i;
                    break;
                }
            }
            Message message =  new Message();
            message.what = 100;
            message.obj = index + 1;
            // The spin starts 500 ms later; onDestroy removes the message if the activity closes
            // first.
            handler.sendMessageDelayed(message,500);

        }
    }

    @OnClick({R2.id.iv_close, R2.id.rl_button})
    public void onViewClicked(View view) {
        if(view.getId() == R.id.iv_close){
            finish();
        }else if(view.getId() == R.id.rl_button){
            // Null data means the wheel has not loaded yet, which is handled the same way as
            // having no draws left.
            if (floatCoinResponse!=null&&floatCoinResponse.leftNum>0) {
                // The draw itself is requested only after the rewarded video closes without being
                // skipped.
                loadRewardVideo("day_lucky_fortune");

            }else {
                ToastUtils.showShort("今日抽奖次数已用完，明日再抽奖");
            }

        }
    }
    /**
     * 奖励视频广告
     */
    public void loadRewardVideo(String tag) {
        PMReportEventUtils.setViewStackExit0(-1, "t_"+tag);
        BBAdSLot adSlot = new BBAdSLot.Builder()
                .setAdPid(AdConstants.AD_PID_POSITION.PID_TASK_REWARD_VIDEO)
                .build();
        BBAdNative adnative = BBAdSdk.getAdManager().createAdNative(this);
        adnative.loadRewardVideoAd(adSlot, new BBAdNative.RewardVideoAdListener() {
            // Set when the user skips, so onADClose knows not to request a draw. It lives in each
            // new listener, so every video starts unskipped.
            private boolean skipped = false;

            @Override
            public void onRewardVerify(AdInfoBean bean) {
                //暂时没有
            }

            @Override
            public void onSkippedVideo(AdInfoBean bean) {
                //广告跳过
                skipped = true;
                PMReportEventUtils.reportButtonClick(LuckyPanDialogActivity.this, bean.getReportAdid(),"close");
            }

            @Override
            public void onVideoComplete(AdInfoBean bean) {
                //广告完成

            }

            @Override
            public void onADClose(AdInfoBean bean) {
                // The draw is requested when the video closes, unless the video was skipped.
                if (!skipped) {
                    getPresent().joinLuckyPanActivity();
                }
                // The event report goes out on every close, skipped or not, and its handlers
                // ignore the outcome.
                ApiUtils.eventReport(LuckyPanDialogActivity.this,tag,"1",
                        new DefaultObserver<BaseResponse>() {
                            @Override
                            public void onFail(BaseResponse response) {
                            }

                            @Override
                            public void onSuccess(BaseResponse response) {

                            }
                        });

            }

            @Override
            public void onError(int code, String message, AdInfoBean bean) {
                // Without an ad bean nothing is shown or reported. With one, code 5 also shows a
                // toast and is reported as "all", and other codes as "curr".
                if (bean != null) {
                    if (5 == code)
                        Toast.makeText(LuckyPanDialogActivity.this, getString(R.string.video_ad_error_hint), Toast.LENGTH_SHORT).show();
                    PMReportEventUtils.reportNoAd(LuckyPanDialogActivity.this,
                            bean.getReportAdid(), bean.getPid(), tag, message, 5 == code ? "all" : "curr");
                }
            }

            @Override
            public void onADClick(AdInfoBean bean) {
                PMReportEventUtils.reportADClick(LuckyPanDialogActivity.this, bean.getReportAdid(),bean.getPid(),bean.dataType);
                PMReportEventUtils.reportClickAd(LuckyPanDialogActivity.this,bean.getReportAdid(),bean.getPid(),tag);
            }

            @Override
            public void onADExpose(AdInfoBean bean) {
                PMReportEventUtils.setViewStackExit0(-1, "t_"+tag);
                // Each exposure resets the view-stack exit tag and shows the watch-video hint
                // toast before reporting.
                ToastUtils.showShort(getResources().getString(R.string.text_look_video_ad_tips));
                PMReportEventUtils.reportADExposure(LuckyPanDialogActivity.this, bean.getReportAdid(),bean.getPid(),bean.dataType);
                PMReportEventUtils.reportExposeAd(LuckyPanDialogActivity.this,bean.getReportAdid(),bean.getPid(),tag);
            }
        });
    }

    @Override
    public void showLuckPanData(FloatCoinResponse floatCoinResponse) {
        // The data is stored even when null or empty, so the click handler sees the latest state.
        // The wheel and label are set only for a non-empty reward list.
        this.floatCoinResponse = floatCoinResponse;
        if (floatCoinResponse != null
                && floatCoinResponse.rewardList != null
                && floatCoinResponse.rewardList.size() != 0) {
            tvTag.setText(String.format("今日剩余%d次",floatCoinResponse.leftNum));
            setupLuckyPan(floatCoinResponse.rewardList);
        }
    }

    public final void setupLuckyPan(List<FloatCoinResponse.RewardListBean> rewardList){
        // Colors and labels have one entry per reward, so wheel slot i maps to rewardList index i.
        Integer[] mColors = new Integer[rewardList.size()];
        String[] mDeses = new String[rewardList.size()];
        List<Bitmap> bitmaps = new ArrayList<>();
        for (int i = 0; i < rewardList.size(); i++) {
            // Even slots get the first color and odd slots the second, so six rewards alternate
            // first, second, first, second, first, second.
            if (i%2==0){
                mColors[i] = Color.parseColor("#FFFBF1");
            }else {
                mColors[i] = Color.parseColor("#FFECC9");
            }
            mDeses[i] = formatRewardText(rewardList.get(i).type,rewardList.get(i).num);
            // Entries whose icon load failed add no bitmap, so bitmaps can be shorter than the
            // reward list.
            if (rewardList.get(i).iconBitmap != null){
                bitmaps.add(rewardList.get(i).iconBitmap);
            }

        }
        List<Bitmap> iconBitmaps = LuckySurfaceView.rotateBitmaps(bitmaps);
        // setmTypeNum is the reward count, the same length as the colors and labels arrays passed
        // alongside it.
        LuckySurfaceView.Builder builder = new LuckySurfaceView.Builder()
                .setmColors(mColors)
                .setmDeses(mDeses)
                .setmIcons(iconBitmaps)
                .setmType(1)
                .setmTypeNum(rewardList.size())
                .setmMinTimes(6)
                .setmHuanImgRes(R.drawable.icon_lucky_pan_bg)
                .setmTextSize(12)
                .setmTextColor(ContextCompat.getColor(this,R.color.color_AA5E2C))
                .build();
        luckyPan.setConfig(builder);
        luckyPan.setRotateListener(new RotateListener() {
            @Override
            public void rotateBefore(ImageView goImg) {

            }

            @Override
            public void rotating(ValueAnimator valueAnimator) {

            }

            @Override
            public void rotateEnd(int position, String des) {
                // Opens the reward dialog only for a pending draw result, then clears it so a
                // later spin end cannot show it again.
                if (joinResponse != null){
                    getPresent().showRewardDialog(joinResponse);
                    joinResponse = null;
                }
            }
        });
    }

    /**
     * type must be non-null, since a switch on a null String throws NullPointerException; unknown
     * types give an empty label. MONEY treats num as hundredths, so 150 gives "1.5 元" and 100
     * gives "1.0 元".
     */
    public final String formatRewardText(String type, int num) {
        switch (type)
        {

            case "MEDIUM":
                return "中 量 红 包";

            case "MASSIVE":
                return "海 量 红 包";

            case "LOT":
                return "大 量 红 包";

            case "SMALL":
                return "少量红包";

            case "MONEY":
                return num/100.0 + " 元";

            default:
                break;
        }
        return "";
    }
}
