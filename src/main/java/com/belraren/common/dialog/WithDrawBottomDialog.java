/*
 * Bottom sheet listing quick-cash withdrawal tiers. Tapping a tier either plays a reward video,
 * shows a toast until the first tier is cashed, or asks the host through QuickCallBcak to apply
 * for cash. selectedPosition remembers the tapped tier across the asynchronous ad flow. After a
 * verified reward the view is reported, the event is counted and freshBottomList is called, and
 * setDataList then uses the same position to queue a task-finish dialog. dismiss resets the
 * position to -1.
 */
package com.belraren.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.belraren.common.R;
import com.belraren.common.R2;
import com.belraren.common.adapter.WithDrawSheetAdapter;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.dialog.manager.DialogManager;
import com.belraren.common.dialog.manager.DialogUtils;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.StringUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.LookVideoResponse;
import com.belraren.net.http.response.entity.WithDrawEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class WithDrawBottomDialog extends BaseDialog implements OnItemChildClickListener, View.OnClickListener {
    @BindView(R2.id.rvBottom)
    public RecyclerView rvBottom;
    public WithDrawSheetAdapter adapter;
    //item点击指针
    public int selectedPosition = -1;
    @BindView(R2.id.llRoot)
    public RelativeLayout llRoot;
    public QuickCallBcak callback;

    public WithDrawBottomDialog(@NonNull Context context) {
        super(context, R.style.dialog_with_bottom_anim);
        initView();
        setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        initRecycler();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The reset happens after super.dismiss, so a later setDataList or onClick finds no
        // selected item and does nothing with the tiers.
        selectedPosition = -1;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // With no selection (-1), getItemOrNull yields null and the click is only tracked.
        if (adapter.getItemOrNull(selectedPosition) != null) {
            WithDrawEntity withDrawEntity = adapter.getItem(selectedPosition);
            if (withDrawEntity == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // A hasGetMoney that differs from money means the tier is not fully earned yet. A
            // reward video is offered instead, with the tier's times as the event value.
            if (withDrawEntity.hasGetMoney != withDrawEntity.money) {
                loadRewardAd("day_cash_view_ad", String.valueOf(withDrawEntity.times));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Cashing is allowed only from the first tier. For example, a first tier with money 50
            // shows the toast with 50 / 100 = 0.5 passed to the formatter.
            if (selectedPosition != 0) {
                //需要提现第一个
                WithDrawEntity withDrawEntityFirst = adapter.getItem(0);
                ToastUtils.showShort(String.format("请先提现%s元", StringUtil.formatDoubleOnePoint3((double) withDrawEntityFirst.money / 100)));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // isLogin(true) gates the request, and both the callback and dismiss are skipped when
            // it returns false.
            if (!UserInfoUtil.isLogin(true)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (callback != null) {
                callback.applyQuickCash(withDrawEntity.times, withDrawEntity.money);
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

        WithDrawEntity withDrawEntity = this.adapter.getItem(position);
        if (withDrawEntity == null) return;
        // The position is stored before the checks so that, after the reward ad and a list
        // refresh, setDataList knows which tier was tapped.
        selectedPosition = position;
        if (withDrawEntity.hasGetMoney != withDrawEntity.money) {
            loadRewardAd("day_cash_view_ad", String.valueOf(withDrawEntity.times));
            return;
        }
        if (position != 0) {
            //需要提现第一个
            WithDrawEntity withDrawEntityFirst = this.adapter.getItem(0);
            ToastUtils.showShort(String.format("请先提现%s元", StringUtil.formatDoubleOnePoint3((double) withDrawEntityFirst.money / 100)));
            return;
        }
        if (!UserInfoUtil.isLogin(true)) return;
        if (callback != null) {
            callback.applyQuickCash(withDrawEntity.times, withDrawEntity.money);
        }
        dismiss();
    }

    @OnClick({R2.id.tvRecord, R2.id.ivClose})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tvRecord) {
            ARouter.getInstance()
                    .build("/module_mine/activity/withdrawrecord")
                    .navigation();
            dismiss();
        } else if (view.getId() == R.id.ivClose) {
            dismiss();
        }
    }

    public void setCallBcak(QuickCallBcak bcak) {
        this.callback = bcak;
    }

    /**
     * 初始化后台提现数据
     */
    public void setDataList(List<WithDrawEntity> list, long availableMoney) {
        // A null list keeps the current items, and the selection check below still runs.
        if (list != null) {
            adapter.setList(list);
        }
        // This runs only when a tier was tapped and the sheet has not been dismissed since. It
        // queues type 2 if that tier is still short of its money, and type 3 if the two now match.
        if (adapter.getItemOrNull(selectedPosition) != null) {
            WithDrawEntity withDrawEntity = adapter.getItem(selectedPosition);
            if (withDrawEntity == null) return;
            if (withDrawEntity.hasGetMoney != withDrawEntity.money) {
                showTaskFinishDialog(2);
            } else {
                showTaskFinishDialog(3);
            }
        }
    }

    public final void initView() {
        setContentView(R.layout.dialog_withdraw_bottom_sheet);
        ButterKnife.bind(this);
    }

    public final void initRecycler() {
        rvBottom.setLayoutManager(new LinearLayoutManager(mContext));
        rvBottom.setHasFixedSize(true);
        adapter = new WithDrawSheetAdapter();
        rvBottom.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }


    /**
     * 上报激励视频观看
     */
    public final void reportAd() {
        // The response is ignored; the call only records that a reward video was watched.
        ApiUtils.adReport(mContext, new DefaultObserver<BaseResponse<LookVideoResponse>>() {
            @Override
            public void onSuccess(BaseResponse<LookVideoResponse> baseResponse) {
            }
        });
    }

    /**
     * Loads the task reward-video slot. name goes into the "t_" view-stack tag and into every
     * report. eventValue reaches reportEvent only after a verified reward.
     */
    public final void loadRewardAd(String name, String eventValue) {
        BBAdSLot adSlot = new BBAdSLot.Builder().
                setAdPid(AdConstants.AD_PID_POSITION.PID_TASK_REWARD_VIDEO).build();
        BBAdNative adNative = BBAdSdk.getAdManager().
                createAdNative(mContext);
        PMReportEventUtils.setViewStackExit0(-1, "t_" + name);
        //激励视频
        adNative.loadRewardVideoAd(adSlot, new BBAdNative.RewardVideoAdListener() {
            @Override
            public void onADExpose(AdInfoBean adInfoBean) {
                PMReportEventUtils.setViewStackExit0(-1, "t_" + name);
                PMReportEventUtils.reportADExposure(mContext, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                PMReportEventUtils.reportExposeAd(mContext, adInfoBean.getReportAdid(), adInfoBean.getPid(), name);
            }

            @Override
            public void onADClick(AdInfoBean adInfoBean) {
                PMReportEventUtils.reportADClick(mContext, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                PMReportEventUtils.reportClickAd(mContext, adInfoBean.getReportAdid(), adInfoBean.getPid(), name);
            }

            @Override
            public void onRewardVerify(AdInfoBean adInfoBean) {

            }

            @Override
            public void onVideoComplete(AdInfoBean adInfoBean) {

            }

            @Override
            public void onADClose(AdInfoBean adInfoBean) {
                // Only a verified reward counts, so closing the video early reports nothing and
                // leaves the list as it is.
                if (adInfoBean.isRewardVerify()) {
                    reportAd();
                    //埋点+1
                    reportEvent(name, eventValue, mContext);
                    PMReportEventUtils.reportFinishAd(mContext, adInfoBean.getReportAdid(), adInfoBean.getPid(), name);
                }
            }

            @Override
            public void onError(int code, String message, AdInfoBean adInfoBean) {
                if (adInfoBean != null) {
                    // Code 5 also shows a toast, closes the sheet and is reported with scope
                    // "all". Other codes are reported as "curr", and errors without an AdInfoBean
                    // are not reported.
                    if (5 == code) {
                        Toast.makeText(getContext(), getContext().
                                getString(R.string.video_ad_error_hint), Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                    PMReportEventUtils.reportNoAd(getContext(), adInfoBean.getReportAdid(), adInfoBean.getPid(), name, message, 5 == code ? "all" : "curr");
                }
            }

            @Override
            public void onSkippedVideo(AdInfoBean adInfoBean) {
                PMReportEventUtils.reportButtonClick(mContext, adInfoBean.getReportAdid(), "close");
            }

        });
    }

    /**
     * 领取奖励后埋点+1
     */
    public final void reportEvent(String name, String eventValue, Context context) {
        ApiUtils.eventReport(context, name, eventValue, new DefaultObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // A successful count asks the host to refresh the tier list, which leads back into
                // setDataList.
                if (callback != null) {
                    callback.freshBottomList();
                }
            }

        });
    }

    /**
     * 任务结束通知
     *
     * @param type 弹框类型
     */
    public final void showTaskFinishDialog(int type) {
        // The task-finish dialog goes through DialogManager's queue instead of being shown
        // directly, and it is built with this sheet as an argument.
        DialogManager.getInstance().pushToQueue(DialogUtils.creatTaskFinishDialog(mContext, 30, type, this));
    }

    /**
     * applyQuickCash receives the tier's times and money, in the units the toast divides by 100.
     * freshBottomList follows each counted reward.
     */
    public interface QuickCallBcak {
        void applyQuickCash(int times, long money);

        void freshBottomList();

    }
}
