/*
 * A centered dialog that cannot be cancelled by touching outside it; its double-reward area starts
 * a rewarded video tagged "ac_tree_ad". When the video closes, the event is reported to the
 * server. On success the optional VisitCallBack runs and the dialog closes; on failure the dialog
 * just closes. Each show also records a "PowerNotEnough" tracking call.
 */
package com.belraren.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.belraren.common.R;
import com.belraren.common.R2;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.TractUtil;
import com.belraren.net.http.BaseResponse;

public class PowerFinishDialog extends BaseDialog {
    public VisitCallBack callBack;

    public PowerFinishDialog(@NonNull Context context) {
        super(context);
        initView();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }

    public void setCallBack(VisitCallBack callBack) {
        this.callBack = callBack;
    }

    public final void initView() {
        setContentView(R.layout.dialog_power_finish);
        ButterKnife.bind(this);
    }

    @OnClick({R2.id.llDouble, R2.id.ivClose})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.llDouble) {
            // There is no debounce here, so every tap starts a new video load.
            loadRewartVideo("ac_tree_ad");
        } else if (view.getId() == R.id.ivClose) {
            dismiss();
        }
    }

    public void loadRewartVideo(String eventTag) {
        // The exit marker is set before loading, and set again when the video is exposed.
        PMReportEventUtils.setViewStackExit0(-1, "t_" + eventTag);
        final BBAdSLot bbAdSlot = new BBAdSLot.Builder()
                .setAdPid(AdConstants.AD_PID_POSITION.PID_TASK_REWARD_VIDEO)
                .build();
        BBAdSdk.getAdManager().createAdNative(mContext).loadRewardVideoAd(bbAdSlot, new BBAdNative.RewardVideoAdListener() {
            @Override
            public void onADClick(AdInfoBean adInfoBean) {
                PMReportEventUtils.reportADClick(mContext,
                        adInfoBean.getReportAdid(),
                        adInfoBean.getPid(),
                        adInfoBean.dataType);
                PMReportEventUtils.reportClickAd(mContext,
                        adInfoBean.getReportAdid(),
                        adInfoBean.getPid(),
                        eventTag);
            }

            @Override
            public void onADClose(AdInfoBean adInfoBean) {
                // The reward is requested on close, without waiting for onRewardVerify or
                // onVideoComplete, both of which are empty. The dialog then closes whether the
                // report succeeds or fails.
                ApiUtils.eventReport(mContext, eventTag, "1", new DefaultObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The callback runs only after a successful report and before dismissal. A
                        // null callBack simply skips it.
                        if (callBack != null) callBack.visitTree();
                        PowerFinishDialog.this.dismiss();
                    }

                    @Override
                    public void onFail(BaseResponse response) {
                        PowerFinishDialog.this.dismiss();
                    }
                });
            }

            @Override
            public void onRewardVerify(AdInfoBean adInfoBean) {
            }

            @Override
            public void onSkippedVideo(AdInfoBean adInfoBean) {
                // A skipped video is reported as a "close" button click under the ad's report id.
                PMReportEventUtils.reportButtonClick(mContext,
                        adInfoBean.getReportAdid(),
                        "close");
            }

            @Override
            public void onVideoComplete(AdInfoBean adInfoBean) {
            }

            @Override
            public void onADExpose(AdInfoBean adInfoBean) {
                PMReportEventUtils.setViewStackExit0(-1, "t_" + eventTag);
                // The tip toast appears each time the video is exposed, followed by the two
                // exposure reports.
                ToastUtils.showShort(mContext.getResources().getString(R.string.text_look_video_ad_tips));
                PMReportEventUtils.reportADExposure(mContext,
                        adInfoBean.getReportAdid(),
                        adInfoBean.getPid(),
                        adInfoBean.dataType);
                PMReportEventUtils.reportExposeAd(mContext,
                        adInfoBean.getReportAdid(),
                        adInfoBean.getPid(),
                        eventTag);
            }

            @Override
            public void onError(int code, String s, AdInfoBean adInfoBean) {
                // Errors arriving with a null adInfoBean are ignored completely. For code 5, a
                // toast is shown, the dialog closes, and the no-ad report uses scope "all". Any
                // other code keeps the dialog open and reports "curr".
                if (adInfoBean != null) {
                    if (5 == code) {
                        Toast.makeText(mContext, mContext.getString(R.string.video_ad_error_hint), Toast.LENGTH_SHORT).show();
                        PowerFinishDialog.this.dismiss();
                    }
                    PMReportEventUtils.reportNoAd(mContext, adInfoBean.getReportAdid(), adInfoBean.getPid(), eventTag, s, 5 == code ? "all" : "curr");
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The tracking call comes after super.show(), on every show.
        TractUtil.getInstance().addTrackUrl("PowerNotEnough", mContext);
    }

    /**
     * Callback invoked only when the post-video event report succeeds.
     */
    public interface VisitCallBack {
        void visitTree();
    }
}
