/*
 * Shows a centered invite popup that pairs a looping Lottie invite animation with a self-rendered
 * native ad slot and a close button that appears only after a countdown. The constructor binds the
 * layout, then sizes the ad area and requests one ad. When the ad loader reports a loaded list, a
 * looping color-strip animation starts over the ad area. showInviteDailog sets the invite
 * animation and the link target, and show() starts a three-second countdown whose completion swaps
 * the countdown text for the close icon. Tapping the invite animation opens the stored link and
 * dismisses the dialog.
 */
package com.belraren.common.dialog;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ScreenUtils;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.dravitro.adlibrary.sdk.BBNativeAd;
import com.dravitro.adlibrary.sdk.view.BBNativeAdContainer;
import com.dravitro.adlibrary.utils.ADSizeUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.belraren.common.R;
import com.belraren.common.R2;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.SchemeUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InviteDialog extends BaseDialog {

    /**
     * Main invite animation; showInviteDailog chooses its file, and tapping it follows schemeUrl.
     */
    @BindView(R2.id.animView)
    public LottieAnimationView animView;
    @BindView(R2.id.ivCloseDialog)
    public ImageView ivCloseDialog;
    /**
     * Shows the remaining seconds during the close countdown; it is hidden when the countdown
     * completes, at the same moment ivCloseDialog is revealed.
     */
    @BindView(R2.id.tvCloseCount)
    public TextView tvCloseCount;
    /**
     * Ad container passed to the ad slot, which also registers it as the slot's only clickable
     * view.
     */
    @BindView(R2.id.bbAdFlRoot)
    public BBNativeAdContainer bbAdFlRoot;
    /**
     * Passed to the slot as its ad view; the load callback inserts the native view into it only
     * when the slot is not self-rendering.
     */
    @BindView(R2.id.flContainerBanner)
    public FrameLayout flContainerBanner;
    @BindView(R2.id.animBurstOpen)
    public LottieAnimationView animBurstOpen;
    /**
     * Color-strip overlay whose height loadNativeAd3 sets to a 16:9 band before the ad loads.
     */
    @BindView(R2.id.animVideAD)
    public LottieAnimationView animVideAD;

    /**
     * Link opened when animView is tapped; it stays null until showInviteDailog stores it.
     */
    public String schemeUrl;
    /**
     * Lottie asset names loaded through setAnimation(String); burstOpenAnimFile is also the
     * fallback for animView.
     */
    public String burstOpenAnimFile = "icon_dialog_burst_open.json";
    public String adColorStripAnimFile = "icon_dialog_ad_color_strip.json";

    /**
     * initView must run before loadNativeAd3, because the ad setup reads layout params from the
     * bound animVideAD view.
     */
    public InviteDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        initView();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        //加载广告
        loadNativeAd3();
    }

    @Override
    public void dismiss() {
        // Asks each of the three animation views to clear its animation before the window is
        // dismissed.
        animBurstOpen.clearAnimation();
        animVideAD.clearAnimation();
        animView.clearAnimation();
        super.dismiss();
    }

    /**
     * 播放动画
     */
    public final void playBurstOpenAnimation(){
        // Listeners are cleared first so that repeated calls do not stack them. A repeat count of
        // 1 plays the burst twice in total, then stops.
        animBurstOpen.removeAllAnimatorListeners();
        animBurstOpen.setAnimation(burstOpenAnimFile);
        animBurstOpen.setRepeatCount(1);
        animBurstOpen.playAnimation();
        animBurstOpen.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * ButterKnife binds through R2 ids, while the body compares R ids for the same views.
     */
    @OnClick({R2.id.ivCloseDialog, R2.id.animView})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivCloseDialog) {
            dismiss();
        } else if (view.getId() == R.id.animView) {
            // A tap within 2000 ms of the previous one skips the link, but the dialog is still
            // dismissed.
            if (!DoubleUtils.isFastDoubleClick(2000)) {
                SchemeUtils.goScheme(getActivity(), schemeUrl);
            }
            dismiss();
        }
    }

    @Override
    public void show() {
        // The countdown starts only after the window is shown, so the close icon stays hidden for
        // about three seconds from display.
        super.show();
        //开始倒计时
        startCloseCountdown(3);
    }

    /**
     * Plays the burst on animBurstOpen, then loops animView; a null or empty animUrl falls back to
     * the burst file. A repeat count of -1 loops without end. On each repeat the frame range is
     * narrowed to 24–48 and playback restarts, so after the first full pass only that segment
     * replays. The link is stored last and read later by the click handler.
     */
    public void showInviteDailog(String schemeUrl, String animUrl) {
        animView.removeAllAnimatorListeners();
        playBurstOpenAnimation();
        animView.setAnimation(TextUtils.isEmpty(animUrl) ? burstOpenAnimFile : animUrl);
        animView.setRepeatCount(-1);
        animView.playAnimation();
        animView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                animView.setMinAndMaxFrame(24, 48);
                animView.playAnimation();
            }
        });
        this.schemeUrl = schemeUrl;
    }

    /**
     * For second = 3, take keeps 4 ticks (0 to 3), so the label counts 3, 2, 1, 0 over about three
     * seconds. Completion then hides the label and shows the close icon. Errors are swallowed,
     * which leaves the close icon hidden. The subscription is handed to the base dialog's add.
     */
    public final void startCloseCountdown(final long second){
        add(Observable.interval(0, 1, TimeUnit.SECONDS)//设置0延迟，每隔一秒发送一条数据
                .take(second + 1)//设置总共发送的次数
                .map(aLong -> String.format("%s s 后可关闭", second - aLong))//转换数据
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> tvCloseCount.setText(s), throwable -> {
                }, () -> {
                    tvCloseCount.setVisibility(View.GONE);
                    ivCloseDialog.setVisibility(View.VISIBLE);
                }));
    }

    public final void initView() {
        // The layout must be set before binding so that ButterKnife can find the annotated views.
        setContentView(R.layout.dialog_invite);
        ButterKnife.bind(this);
    }

    public final void loadNativeAd3() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) animVideAD.getLayoutParams();
        // A 16:9 band of the screen width minus 21 dp on each side. On a 1080 px screen where 21
        // dp is 63 px, (1080 - 126) * 9 / 16 gives 536 px after integer division.
        layoutParams.height = (ScreenUtils.getScreenWidth() - ADSizeUtils.dp2px(42 / 2f) * 2) * 9 / 16;
        animVideAD.setLayoutParams(layoutParams);
        // The requested creative is the screen width minus 32 dp per side, with its height at the
        // 1280×720 ratio.
        float expressWidth = ADSizeUtils.getScreenWidth(getActivity()) - ADSizeUtils.dp2px(32) * 2;
        List<View> mClickViewList = new ArrayList<>();
        mClickViewList.add(bbAdFlRoot);
        // Requests one self-rendered ad, with bbAdFlRoot as both the container and the only
        // clickable view.
        final BBAdSLot bbSplashAd = new BBAdSLot.Builder()
                .setAdPid(AdConstants.AD_PID_POSITION.PID_DIALOG_BELOW_RENDERING)
                .setWidth((int) expressWidth)
                .setHeight((int) (expressWidth * 720f / 1280f))
                .setLoadDataCount(1)
                .setSelfRendering(true)
                .setClickableViews(mClickViewList)
                .setAdContainer(bbAdFlRoot)
                .setAdVidew(flContainerBanner)
                .build();
        BBAdSdk.getAdManager().createAdNative(getActivity())
                .loadNativeAd(bbSplashAd, new BBAdNative.NativeAdListener() {

                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onNativeAdLoad(List<BBNativeAd> nativeAds) {
                        if (nativeAds != null && nativeAds.size() > 0) {
                            // Uses the last ad in the list.
                            BBNativeAd nativeAd = nativeAds.get(nativeAds.size() - 1);
                            // Self-rendering is set on the slot above, so this branch is skipped
                            // here. When it runs, it detaches the native view from any old parent
                            // before putting it into flContainerBanner.
                            if (!bbSplashAd.isSelfRendering()) {
                                View adView = nativeAd.getNativeView();
                                if (adView.getParent() != null) {
                                    ((ViewGroup) adView.getParent()).removeAllViews();
                                }
                                if (adView.getParent() == null) {
                                    flContainerBanner.removeAllViews();
                                    flContainerBanner.addView(adView);
                                }
                            }
                            // Each click and each exposure is reported twice: once with the ad's
                            // data type, and once under the fixed tag day_invite_new.
                            nativeAd.setInteractionListener(new BBNativeAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked(AdInfoBean bean) {
                                    PMReportEventUtils.reportADClick(mContext,
                                            bean.getReportAdid(), bean.getPid(), bean.dataType);
                                    PMReportEventUtils.reportClickAd(mContext,
                                            bean.getReportAdid(), bean.getPid(), "day_invite_new");
                                }

                                @Override
                                public void onAdShow(AdInfoBean bean) {
                                    PMReportEventUtils.reportADExposure(mContext,
                                            bean.getReportAdid(), bean.getPid(), bean.dataType);
                                    PMReportEventUtils.reportExposeAd(mContext,
                                            bean.getReportAdid(), bean.getPid(), "day_invite_new");
                                }

                                @Override
                                public void onAdSkip() {
                                }

                                @Override
                                public void onAdTimeOver() {
                                }
                            });
                        }
                        // Runs on every load callback, even with a null or empty list, but not
                        // from onError, so a failed load leaves the overlay animation off.
                        playVideoAdAnimation();
                    }
                });
    }

    public final void playVideoAdAnimation(){
        // Loops the color-strip animation without end; listeners are cleared first so that
        // repeated loads do not stack them.
        animVideAD.removeAllAnimatorListeners();
        animVideAD.setAnimation(adColorStripAnimFile);
        animVideAD.setRepeatCount(-1);
        animVideAD.playAnimation();
        animVideAD.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
