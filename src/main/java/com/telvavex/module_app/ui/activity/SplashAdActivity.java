/*
 * Shows a splash ad on its own screen, with no login or routing afterwards. The screen closes
 * itself when the ad times out, is skipped or fails. initView loads the ad into flAd and,
 * alongside, starts a 3-second timer registered with the base presenter. The adReturn flag, set by
 * the ad callbacks, tells that timer whether to close the screen because no ad response has come.
 */
package com.telvavex.module_app.ui.activity;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.dravitro.adlibrary.sdk.BBSplashAd;
import com.dravitro.adlibrary.utils.ADSizeUtils;
import com.dravitro.adlibrary.utils.LogUtils;
import com.telvavex.module_app.R;
import com.telvavex.module_app.R2;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.BelraRenTimeUtils;
import com.belraren.common.utils.UserInfoUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@Route(path = "/module_app/activity/splashAd")
public class SplashAdActivity extends BaseUIActivity {
    @BindView(R2.id.fl_ad)
    public FrameLayout flAd;
    /**
     * Set by the show, click, time-over, skip and load callbacks, but not by onError, which
     * finishes the screen itself.
     */
    public boolean adReturn = false;

    @Override
    public BaseMvpPresent ProvidePresent() {
        return new BaseMvpPresent(this);
    }

    public final void initAD() {
        int todayGapCount = BelraRenTimeUtils.getTodayGapCount(UserInfoUtil.getUserInfo("regTime"));

        // Same slot settings as the launch screen: a 5-second countdown, skip time 0, and the skip
        // button on the right for a positive day count, bottom right otherwise.
        BBAdSLot adSlot = new BBAdSLot.Builder().setAdPid(AdConstants.AD_PID_POSITION.PID_SPLASH)
                .setCountDown(5)
                .setSkipTime(0)
                .setSkipPosition(todayGapCount > 0 ? "right" : "right_bottom")
                .setImageAcceptedSise(ADSizeUtils.getScreenHeight(this), ADSizeUtils.getScreenWidth(this))
                .build();
        BBAdSdk.getAdManager().createAdNative(SplashAdActivity.this).loadSplashAd(adSlot, flAd, new BBAdNative.SplashAdListener() {
            @Override
            public void onAdShow(AdInfoBean adInfoBean) {
                LogUtils.e("广告加载 onAdShow：");
                adReturn = true;
                //v3广告展示上报
                PMReportEventUtils.reportIsAdCache(getActivity(), adInfoBean.isCacheAd);
                PMReportEventUtils.reportADExposure(getActivity(), adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                PMReportEventUtils.reportExposeAd(getActivity(), adInfoBean.getReportAdid(), adInfoBean.getPid(), "");

            }

            @Override
            public void onAdClicked(AdInfoBean adInfoBean) {
                LogUtils.e("广告加载 onAdClicked：");
                // A click reports the event but leaves the screen open; closing is left to
                // time-over or skip.
                adReturn = true;
                //v3广告点击上报
                PMReportEventUtils.reportADClick(SplashAdActivity.this, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                //点击广告
                PMReportEventUtils.reportClickAd(SplashAdActivity.this, adInfoBean.getReportAdid(), adInfoBean.getPid(), "");
            }

            @Override
            public void onAdTimeOver() {
                adReturn = true;
                SplashAdActivity.this.finish();
            }

            @Override
            public void onAdSkip() {
                adReturn = true;
                SplashAdActivity.this.finish();
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.e("广告加载 onError：" + message);
                SplashAdActivity.this.finish();
            }

            @Override
            public void onSplashAdLoad(BBSplashAd splashAd) {
                LogUtils.e("广告加载 onSplashAdLoad：");
                adReturn = true;
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.module_app_activity_splash_ad;
    }

    @Override
    public void initView() {
        setTitleBarEnable(false);
        initAD();
        // Observable.timer emits once and then completes. The empty next and error handlers leave
        // the work to the completion handler, which runs on the main thread after 3 seconds.
        getPresent().add(Observable.timer(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aLong) -> {

                }, (throwable) -> {

                }, () -> {
                    // If nothing has set adReturn within 3 seconds, the screen is finished. For
                    // example, a first callback arriving at 4 s comes after finish has already
                    // been called.
                    if (!adReturn) {
                        LogUtils.e("3s广告没返回自动关闭页面");
                        finish();
                    }
                }));
    }

    @Override
    public CharSequence getBarTitle() {
        return "";
    }
}
