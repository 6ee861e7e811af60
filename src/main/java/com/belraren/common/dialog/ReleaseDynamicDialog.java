/*
 * showReleaseDialog plays a Lottie animation, shows the dialog and, 600 ms later, fills the task
 * list through setPageData. setPageData also uses the day_mine_share task to choose whether the
 * share button or the watch-video button is visible, and it stores that task's recordId. The share
 * button fetches share content and opens a CommonShareDialog. The video button loads a reward
 * video with the stored recordId and callback, then closes this dialog.
 */
package com.belraren.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.luck.picture.lib.tools.DoubleUtils;
import com.belraren.common.R;
import com.belraren.common.R2;
import com.belraren.common.adapter.ReleaseTaskAdapter;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.api.RxHelper;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.constants.TaskUtils;
import com.belraren.common.mob.share.CommonShareDialog;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.StringUtil;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.TaskListResponse;
import com.belraren.net.http.response.entity.ShareContent;
import com.belraren.net.http.response.entity.VideoRewardEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 发动态成功对话框
 */
public class ReleaseDynamicDialog extends BaseDialog {

    @BindView(R2.id.ivCloseDialog)
    public ImageView ivCloseDialog;
    @BindView(R2.id.animView)
    public LottieAnimationView animView;
    @BindView(R2.id.rvTasks)
    public RecyclerView rvTasks;
    @BindView(R2.id.flShare)
    public FrameLayout flShare;
    @BindView(R2.id.tvLookVideo)
    public TextView tvLookVideo;
    @BindView(R2.id.flLookVideo)
    public FrameLayout flLookVideo;

    public ReleaseTaskAdapter taskAdapter;
    public TaskUtils.LookVideoCallBack lookVideoCallBack;
    public String recordId;
    public String shareTag;


    public ReleaseDynamicDialog(Context context) {
        super(context);
        initViews();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
    }

    public final void initViews() {
        setContentView(R.layout.dialog_release_dynamic);
        ButterKnife.bind(this);
        initRecyclerView();
    }

    /**
     * The adapter exists from construction on, so setPageData can replace its data at any later
     * point.
     */
    public final void initRecyclerView() {
        rvTasks.setLayoutManager(new LinearLayoutManager(mContext));
        taskAdapter = new ReleaseTaskAdapter();
        rvTasks.setAdapter(taskAdapter);
    }

    /**
     * Only the share and video buttons are guarded against fast repeat taps; the close icon always
     * dismisses.
     */
    @OnClick({R2.id.ivCloseDialog, R2.id.flShare, R2.id.flLookVideo})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivCloseDialog) {
            dismiss();
        } else if (view.getId() == R.id.flShare) {
            if (!DoubleUtils.isFastDoubleClick(1200)) {
                queryShareContent(shareTag);
                PMReportEventUtils.reportButtonClick(mContext, "", "dynamicShare");
            }
        } else if (view.getId() == R.id.flLookVideo) {
            if (!DoubleUtils.isFastDoubleClick(1200)) {
                // Uses the recordId saved by setPageData, which is still null if no day_mine_share
                // task has been seen. The dialog closes right after the load starts.
                TaskUtils.loadRewartVideo(mContext, "day_mine_share", recordId, lookVideoCallBack, false);
                dismiss();
            }
        }
    }

    /**
     * Opens the share sheet only when the response carries data; an empty result is ignored.
     */
    public void queryShareContent(String tag) {
        ApiUtils.queryShareContent(mContext, "1", tag, "1", "", "",
                "", new DefaultObserver<BaseResponse<ShareContent>>() {
                    @Override
                    public void onSuccess(BaseResponse<ShareContent> shareContentBaseResponse) {
                        if (shareContentBaseResponse.getData() != null) {
                            showShareDialog(shareContentBaseResponse.getData());
                        }
                    }
                });
    }

    public void setLookVideoCallBack(TaskUtils.LookVideoCallBack lookVideoCallBack) {
        this.lookVideoCallBack = lookVideoCallBack;
    }

    /**
     * Only the first task whose taskId equals day_mine_share drives the buttons. If none matches,
     * both buttons keep their current visibility and recordId is not updated.
     */
    public void setPageData(List<TaskListResponse> taskList) {
        taskAdapter.replaceData(taskList);
        for (int i = 0; i < taskList.size(); i++) {
            if (TextUtils.equals(taskList.get(i).taskId, "day_mine_share")) {
                // completeNum picks one button: 0 shows share and hides video, 2 shows video and
                // hides share, and a negative count hides both.
                flShare.setVisibility(taskList.get(i).completeNum == 0 ? View.VISIBLE : View.GONE);
                flLookVideo.setVisibility(taskList.get(i).completeNum > 0 ? View.VISIBLE : View.GONE);
                // An empty reward text keeps the label the view already has.
                if (!TextUtils.isEmpty(formatVideoReward(taskList.get(i).videoReward)))
                    tvLookVideo.setText(formatVideoReward(taskList.get(i).videoReward));
                recordId = taskList.get(i).recordId;
                break;
            }
        }


    }

    /**
     * @param taskList
     * @param shareTag 动态分享tag
     */
    public void showReleaseDialog(final List<TaskListResponse> taskList, String shareTag) {
        if (null == taskAdapter) {
            return;
        }
        // Stores the tag for later share taps and shows the dialog at once. Filling the list waits
        // 600 ms on an RxJava timer composed with RxHelper.observableIO2Main, and errors from it
        // are swallowed by the empty handler.
        this.shareTag = shareTag;

        animView.setAnimation("icon_release_pop.json");
        animView.playAnimation();
        show();
        add(Observable.timer(600, TimeUnit.MILLISECONDS)
                .compose(RxHelper.observableIO2Main(mContext))
                .subscribe(aLong -> setPageData(taskList), throwable -> {
                }));
    }

    /**
     * Coins take precedence over money. Coin 50 gives the coin text with 50, while coin 0 and rmb
     * 150 give the money text with formatDouble(1.5). A null entity, or both amounts at or below
     * 0, gives an empty string.
     */
    public final String formatVideoReward(VideoRewardEntity videoReward) {
        if (null == videoReward) {
            return "";
        }
        if (videoReward.coin > 0) {
            return String.format("看视频再领%s金币", videoReward.coin);
        } else if (videoReward.rmb > 0) {
            return String.format("看视频再领%s元", StringUtil.formatDouble(videoReward.rmb / 100.0));
        }
        return "";
    }


    /**
     * A new share dialog is created for each successful request.
     */
    public final void showShareDialog(ShareContent content) {
        CommonShareDialog shareDialog = new CommonShareDialog(mContext, true, true);
        shareDialog.show(content);
    }
}
