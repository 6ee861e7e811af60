/*
 * Shows a daily lucky-wheel draw in a top-anchored dialog, with a native banner ad below it. The
 * constructor fetches the activity, loads each reward icon off the main thread, then fills the
 * wheel and the remaining-draws label. Pressing the draw button while draws remain plays a reward
 * video. Closing the video without skipping joins the activity, and the join result picks the
 * wheel slot, lowers the count and starts the spin through rotateHandler after a short delay. When
 * the spin ends, the stored join result is queued as a red-envelope dialog, and dismissing posts a
 * balance refresh once a video has been closed.
 */
package com.belraren.common.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.dravitro.adlibrary.sdk.BBNativeAd;
import com.dravitro.adlibrary.utils.ADSizeUtils;
import com.belraren.common.R;
import com.belraren.common.R2;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.dialog.manager.DialogManager;
import com.belraren.common.dialog.manager.DialogUtils;
import com.belraren.common.event.FreshBalanceEvent;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.custom.widget.luckpan.LuckySurfaceView;
import com.belraren.custom.widget.luckpan.RotateListener;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.FloatCoinResponse;
import com.belraren.net.http.response.FloatTaskResponseV2;
import com.belraren.net.http.response.LuckyPanJoinResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;

/**
 * 每日抽奖转盘弹窗
 */
public class LuckyPanDialog extends BaseDialog {
    @BindView(R2.id.iv_close)
    public ImageView ivClose;
    @BindView(R2.id.tv_tag)
    public TextView   tvTag;
    @BindView(R2.id.luckyPan)
    public LuckySurfaceView luckyPan;
    @BindView(R2.id.frame_ad)
    public FrameLayout      frameAd;

    /**
     * Set by updateCoinInfo once the query and icon loads finish, and null before that. The draw
     * button checks for null, and applyJoinResult relies on it being set.
     */
    public FloatCoinResponse floatCoin;

    /**
     * Content, the activity query and the banner set-up all happen in initView, before the gravity
     * and outside-touch settings are applied.
     */
    public LuckyPanDialog(Context context) {
        super(context);
        initView();
        setGravity(Gravity.TOP);
        setCanceledOnTouchOutside(false);

    }

    /**
     * Set when a reward video is closed, and read by dismiss to decide whether to post
     * FreshBalanceEvent.
     */
    public boolean                balanceChanged = false;
    /**
     * Holds the latest join result between applyJoinResult and the wheel's rotateEnd callback,
     * which uses it once and then clears it.
     */
    public LuckyPanJoinResponse   joinResponse;

    // what == 100: 延迟开始转动到中奖位置
    public Handler rotateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (msg.what == 100) {
                int index = (int) msg.obj;
                luckyPan.startRotate(index);
            }

        }
    };

    @Override
    public void dismiss() {
        rotateHandler.removeMessages(100);
        super.dismiss();
        // The refresh event is posted only if a reward video was closed while this dialog was
        // open.
        if (balanceChanged) {
            EventBus.getDefault().post(new FreshBalanceEvent());
        }
    }

    /**
     * Requests a rewarded video for the task slot, and rewardTag labels every report the listener
     * sends. The video's close, not its reward callback, is what triggers the draw.
     */
    public void loadRewardVideo(final String rewardTag) {
        PMReportEventUtils.setViewStackExit0(-1,"t_"+rewardTag);
        BBAdSLot rewardVideoAd = new BBAdSLot.Builder()
                .setAdPid(AdConstants.AD_PID_POSITION.PID_TASK_REWARD_VIDEO)
                .build();
        BBAdSdk.getAdManager().createAdNative(mContext).loadRewardVideoAd(rewardVideoAd, new BBAdNative.RewardVideoAdListener() {
            // Per-load flag that onSkippedVideo sets, so onADClose can tell a skip from a finished
            // view.
            private boolean skipped = false;

            @Override
            public void onError(final int code, final String message, AdInfoBean adInfoBean) {
                // Errors are shown and reported only when the SDK supplies ad info. Code 5 also
                // shows the toast and is reported with scope "all"; any other code is reported
                // with "curr".
                if (adInfoBean != null) {
                    if (5 == code) {
                        Toast.makeText(mContext,mContext.getString(R.string.video_ad_error_hint),Toast.LENGTH_SHORT).show();
                    }
                    PMReportEventUtils.reportNoAd(mContext,adInfoBean.getReportAdid(),adInfoBean.getPid(), rewardTag,message, 5 == code?"all":"curr");
                }
            }
            @Override
            public void onRewardVerify(AdInfoBean adInfoBean) {

            }
            @Override
            public void onADExpose(AdInfoBean adInfoBean) {
                PMReportEventUtils.setViewStackExit0(-1,"t_"+rewardTag);
                ToastUtils.showShort(mContext.getResources().getString(R.string.text_look_video_ad_tips));
                PMReportEventUtils.reportADExposure(mContext,adInfoBean.getReportAdid(),adInfoBean.getPid(), adInfoBean.dataType);
                PMReportEventUtils.reportExposeAd(mContext,adInfoBean.getReportAdid(),adInfoBean.getPid(), rewardTag);
            }
            @Override
            public void onVideoComplete(AdInfoBean adInfoBean) {

            }
            @Override
            public void onADClose(AdInfoBean adInfoBean) {
                // Closing the video starts the draw, unless the video was skipped, and marks the
                // balance as changed.
                if (!skipped) {
                    joinLuckyActivity();
                }
                // The event report is sent whether or not the video was skipped, and its result is
                // ignored.
                ApiUtils.eventReport(mContext,rewardTag,"1",new DefaultObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                    }
                    @Override
                    public void onFail(BaseResponse response) {
                    }
                });

                balanceChanged = true;
                PMReportEventUtils.reportFinishAd(mContext,adInfoBean.getReportAdid(),adInfoBean.getPid(),rewardTag);
            }
            @Override
            public void onADClick(AdInfoBean adInfoBean) {
                PMReportEventUtils.reportADClick(mContext,adInfoBean.getReportAdid(),adInfoBean.getPid(), adInfoBean.dataType);
                PMReportEventUtils.reportClickAd(mContext,adInfoBean.getReportAdid(),adInfoBean.getPid(), rewardTag);
            }

            @Override
            public void onSkippedVideo(AdInfoBean adInfoBean) {
                skipped = true;
                PMReportEventUtils.reportButtonClick(mContext,adInfoBean.getReportAdid(),"close");
            }
        });
    }

    @OnClick({R2.id.iv_close, R2.id.rl_button})
    public void onViewClicked(View view) {
        // Close dismisses the dialog. The draw button needs floatCoin loaded with at least one
        // draw left; otherwise it shows the used-up toast, which also happens while the query has
        // not finished.
        if (view.getId() == R.id.iv_close) {
            dismiss();
        } else if (view.getId() == R.id.rl_button) {
            if( floatCoin != null && floatCoin.leftNum > 0) {
                PMReportEventUtils.reportButtonClick(mContext,"","bigLottery");
                loadRewardVideo("day_lucky_fortune");
            }else{
                ToastUtils.showShort("今日抽奖次数已用完，明日再抽奖");
            }
        }
    }

    /**
     * A missing response, missing data or empty reward list ends here, leaving floatCoin null and
     * the wheel unconfigured.
     */
    public final void queryLuckyActivity() {
        ApiUtils.queryLuckyPanActivity(mContext, new DefaultObserver<BaseResponse<FloatCoinResponse>>() {
            @Override
            public void onSuccess(BaseResponse<FloatCoinResponse> response) {
                if (response == null || response.getData() == null || response.getData().rewardList == null || response.getData().rewardList.size() == 0) {
                    return ;
                }
                loadRewardIcons(response.getData());
            }
        });
    }

    /**
     * The query starts before ButterKnife.bind, but its result reaches updateCoinInfo only through
     * the main-thread scheduler in loadRewardIcons, in a later main-thread turn. loadBannerAd uses
     * frameAd, so it must come after bind.
     */
    public final void initView() {
        setContentView(R.layout.dialog_lucky_pan);
        queryLuckyActivity();
        ButterKnife.bind(this);
        loadBannerAd(frameAd);
    }

    /**
     * Stores the response even when its reward list is empty, but only a non-empty list updates
     * the label and the wheel. For example, leftNum 3 shows "今日剩余3次".
     */
    public final void updateCoinInfo(FloatCoinResponse response) {

        floatCoin = response;
        if (floatCoin == null || floatCoin.rewardList == null || floatCoin.rewardList.size() == 0) {
            return ;
        }

        tvTag.setText(String.format("今日剩余%d次",floatCoin.leftNum));
        setupLuckyPan(floatCoin.rewardList);
    }

    /**
     * Blocks on each Glide request on an io thread, fetching every icon at 300×300. A failed or
     * interrupted load is printed and leaves that reward's iconBitmap null. The response, with
     * bitmaps set on its reward items, then goes to updateCoinInfo on the main thread.
     */
    public final void loadRewardIcons(FloatCoinResponse response) {
        add(Observable.create((ObservableOnSubscribe<FloatCoinResponse>) emitter -> {
            int width = 300;
            int height = 300;
            for (int i=0;i<response.rewardList.size();i++) {
                try {
                    Bitmap bitmap = Glide.with(mContext).asBitmap().load(response.rewardList.get(i).icon).into(width,height).get();
                    response.rewardList.get(i).iconBitmap = bitmap;
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            emitter.onNext(response);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response1 -> {
                    updateCoinInfo(response1);
                }));
    }

    /**
     * Joins "day_lucky_fortune" on the server and passes the data to applyJoinResult, which
     * ignores a null payload.
     */
    public final void joinLuckyActivity() {
        ApiUtils.joinUserActivity(mContext,"day_lucky_fortune", new DefaultObserver<BaseResponse<LuckyPanJoinResponse>>() {
            @Override
            public void onSuccess(BaseResponse<LuckyPanJoinResponse> response) {
                applyJoinResult(response.getData());
            }
        });
    }

    /**
     * Wraps the won amount as a pool task so the shared red-envelope dialog can show it; rewardNum
     * becomes the coin string unchanged. The dialog is queued through DialogManager rather than
     * shown directly.
     */
    public final void pushRedEnvelopeDialog(LuckyPanJoinResponse response) {
        FloatTaskResponseV2.PoolBean poolBean = new FloatTaskResponseV2.PoolBean();
        FloatTaskResponseV2.PoolBean.TaskRewardBean taskReward = new FloatTaskResponseV2.PoolBean.TaskRewardBean();
        taskReward.coin = String.valueOf(response.rewardNum);
        poolBean.taskId = "day_lucky_fortune";
        poolBean.buttonName = "已存入余额";
        poolBean.taskReward = taskReward;
        DialogManager.getInstance().pushToQueue(DialogUtils.creatRedEvoDialog(mContext, 29, poolBean));
    }

    /**
     * Sizes the ad container to a 16:9 box and requests one self-rendered native ad for it. For
     * example, on a 1080 px screen where dp2px(21) is 63, the height is 9*(1080-126)/16 = 536
     * after integer division.
     */
    public final void loadBannerAd(FrameLayout adView) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)frameAd.getLayoutParams();
        // The slot width is the screen width minus 32 dp on each side, and its height keeps a
        // 1280:720 ratio. For example, an 888 px width gives a 499 px height after the int cast.
        float screenWidth = ADSizeUtils.getScreenWidth( getActivity() ) - 2 * ADSizeUtils.dp2px(32);
        frameAd.setVisibility(View.VISIBLE);
        layoutParams.height = 9 * ( ScreenUtils.getScreenWidth()- 2 * ADSizeUtils.dp2px( 21) )/16;
        frameAd.setLayoutParams(layoutParams);

        BBAdSLot bbSplashAd = new BBAdSLot.Builder()
                .setAdPid( AdConstants.AD_PID_POSITION.PID_DIALOG_BELOW_RENDERING )
                .setWidth( (int)screenWidth)
                .setHeight( (int)(screenWidth * 720 / 1280))
                .setLoadDataCount(1)
                .setSelfRendering(true)
                .setClickableViews(null)
                .setAdVidew( adView ).build();

        BBAdSdk.getAdManager().createAdNative( getActivity() ).loadNativeAd(bbSplashAd, new BBAdNative.NativeAdListener() {
            @Override
            public void onNativeAdLoad(List<BBNativeAd> bbNativeAdList) {
                if (bbNativeAdList!=null && bbNativeAdList.size() > 0 ) {
                    // Uses the last ad of a non-empty list.
                    final BBNativeAd bbNativeAd = bbNativeAdList.get(bbNativeAdList.size() - 1);
                    bbNativeAd.setInteractionListener(new BBNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(AdInfoBean adInfoBean) {
                            // Clicks and exposures of this banner are reported under the
                            // "day_sign" tag.
                            PMReportEventUtils.setViewStackExit0(-1,"t_"+"day_sign");
                            PMReportEventUtils.reportADClick( mContext ,adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                            PMReportEventUtils.reportClickAd(mContext ,adInfoBean.getReportAdid(), adInfoBean.getPid(),"day_sign");
                        }

                        @Override
                        public void onAdTimeOver() {

                        }
                        @Override
                        public void onAdShow(AdInfoBean adInfoBean) {
                            PMReportEventUtils.reportADExposure( mContext ,adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                            PMReportEventUtils.reportExposeAd(mContext ,adInfoBean.getReportAdid(), adInfoBean.getPid(),"day_sign");
                        }

                        @Override
                        public void onAdSkip() {

                        }
                    });
                    final View nativeView = bbNativeAd.getNativeView();
                    // The native view is attached only when the slot does not report
                    // self-rendering. Before attaching, any previous parent is cleared so the view
                    // can be added to adView.
                    if ( nativeView!=null && !bbSplashAd.isSelfRendering() ) {
                        if ( nativeView.getParent()!=null ) {
                            ((ViewGroup)nativeView.getParent()).removeAllViews();
                        }
                        if (nativeView.getParent()==null) {
                            adView.removeAllViews();
                            adView.addView( nativeView );
                        }
                    }
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * Builds the wheel config from the reward list. Slot colors alternate by position, with the
     * first color at even indices, and each slot's text comes from rewardText. Only icons that
     * loaded are collected, then rotated by LuckySurfaceView before being passed in.
     */
    public final void setupLuckyPan(List<FloatCoinResponse.RewardListBean> reward) {
        Integer[] mColors = new Integer[reward.size()];
        String[] mDeses = new String[reward.size()];
        List<Bitmap> mIcons = new ArrayList<>();

        for (int i=0;i<reward.size();i++) {
            if (i % 2 == 0) {
                mColors[i] = Color.parseColor("#FFFBF1");
            } else {
                mColors[i] = Color.parseColor("#FFECC9");
            }

            mDeses[i] = rewardText(reward.get(i).type,reward.get(i).num);
            if (reward.get(i).iconBitmap != null) {
                mIcons.add(reward.get(i).iconBitmap);
            }
        }

        List<Bitmap> newIcons = LuckySurfaceView.rotateBitmaps(mIcons);

        LuckySurfaceView.Builder builder = new LuckySurfaceView.Builder()
                .setmColors(mColors)
                .setmDeses(mDeses)
                .setmIcons(newIcons)
                .setmType(1)
                .setmTypeNum(reward.size())
                .setmMinTimes(6)
                .setmHuanImgRes(R.drawable.icon_lucky_pan_bg)
                .setmTextSize(12)
                .setmTextColor(ContextCompat.getColor(mContext,R.color.color_AA5E2C)).build();

        luckyPan.setConfig(builder);
        luckyPan.setRotateListener(new RotateListener() {
            @Override
            public void rotateBefore(ImageView goImg) {

            }

            @Override
            public void rotating(ValueAnimator valueAnimator) {

            }

            // Shows the reward only for a spin that followed a join. Clearing joinResponse turns
            // any later end callback into a no-op.
            @Override
            public void rotateEnd(int item, String des) {
                if (joinResponse != null) {
                    pushRedEnvelopeDialog(joinResponse);
                    joinResponse = null;
                }
            }
        });
    }

    /**
     * Maps a reward type to its slot label. MONEY divides num by 100, so 150 gives "1.5 元". An
     * unmatched type leaves index at -1 and returns an empty string.
     */
    public final String rewardText(String type, int num) {

        int index = -1;
        switch (type) {
            case "MASSIVE":
                index = 0;
                break;
            case "MONEY":
                // 红包
                index = 1;
                break;
            case "LOT":
                // 大量红包
                index = 2;
                break;
            case "MEDIUM":
                // 中量红包
                index = 3;
                break;
            case "SMALL":
                // 少量红包
                index = 4;
                break;
        }

        switch (index) {
            case 0:
                return "海 量 红 包";
            case 1:
                return (double)num / 100 + " 元";
            case 2:
                return "大 量 红 包";
            case 3:
                return "中 量 红 包";
            case 4:
                return "少量红包";
        }

        return "";
    }

    /**
     * Applies a successful join: it counts down the local remaining draws, keeps the result for
     * rotateEnd, and finds the slot whose id equals rewardId. With no match the index stays 0. The
     * index is sent plus one, so a match at position 2 calls startRotate(3) 500 ms later.
     */
    public final void applyJoinResult(LuckyPanJoinResponse response) {
        if (response == null) {
            return;
        }

        floatCoin.leftNum--;
        tvTag.setText(String.format("今日剩余%d次",floatCoin.leftNum));
        joinResponse = response;

        int index = 0;
        for (int i=0;i < floatCoin.rewardList.size();i++) {
            if (response.rewardId == floatCoin.rewardList.get(i).id) {
                index = i;
                break;
            }
        }

        Message msg = new Message();
        msg.what = 100;
        msg.obj = index + 1;
        rotateHandler.sendMessageDelayed(msg,500);
    }
}
