/*
 * Shows a centred reward dialog that plays a one-shot Lottie animation and shows the coin reward
 * from a task response. Once showDialog is called, it also shows the title, text and icon of an
 * ad. The constructor stores the anchor view and task response before initView, which inflates the
 * layout, binds views and reads that response. Clicks on the llDouble area dismiss the dialog and
 * then call the registered BtnClickLisener, but only when an anchor view was given.
 */
package com.belraren.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.utils.ADSizeUtils;
import com.belraren.common.R;
import com.belraren.common.R2;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.net.http.response.TaskListResponse;

/**
 * 简单的弹窗
 *
 */
public class AdRewardDialog extends BaseDialog {

    @BindView(R2.id.animViewTop)
    public LottieAnimationView animViewTop;

    @BindView(R2.id.tvAdName)
    public TextView tvAdName;

    @BindView(R2.id.tvAdDes)
    public TextView tvAdDes;

    @BindView(R2.id.tvStatus)
    public TextView tvStatus;

    @BindView(R2.id.tvRewardNum)
    public TextView tvRewardNum;

    @BindView(R2.id.ivAdIcon)
    public ImageView ivAdIcon;

    @BindView(R2.id.tvHint)
    public TextView tvHint;

    public AdInfoBean adInfo;
    public BtnClickLisener listener;
    /**
     * Lottie asset played by initView and replayed by each showDialog call.
     */
    public String animFile = "icon_dialog_box_open.json";
    public View anchorView;
    public TaskListResponse taskResponse;

    public AdRewardDialog(Context context, View anchorView, TaskListResponse taskResponse) {
        super(context, R.style.dialog_with_alpha_anim);
        this.mContext = context;
        this.anchorView = anchorView;
        this.taskResponse = taskResponse;
        initView();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
    }

    public final void initView() {
        setContentView(R.layout.module_task_dialog_ad_reward);
        ButterKnife.bind(this);
        // The cast assumes animViewTop sits in a RelativeLayout; its height is fixed at 220 dp,
        // converted to pixels before the animation starts.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) animViewTop.getLayoutParams();
        layoutParams.height = ADSizeUtils.dp2px(220);
        animViewTop.setLayoutParams(layoutParams);
        animViewTop.setAnimation(animFile);
        // A repeat count of 0 plays the animation once.
        animViewTop.setRepeatCount(0);
        animViewTop.playAnimation();

        if (taskResponse != null && taskResponse.rewardDesc != null) {
            // Shows the coin value with a plus sign, for example a coin of 50 gives "+50"; without
            // a response or reward description the layout's own text stays.
            tvRewardNum.setText("+" + taskResponse.rewardDesc.coin);
        }
    }

    @OnClick({R2.id.llDouble})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.llDouble) {
            if (anchorView != null) {
                // Dismissal comes before the listener call, so the listener runs with the dialog
                // already closing.
                dismiss();
                if (listener != null) {
                    listener.click();
                }
            }
        }
    }

    public void setBtnClickLisener(BtnClickLisener listener) {
        this.listener = listener;
    }

    public void setDownloadStatus(String content) {
        // tvStatus is null after the binding is unbound, so the call then does nothing.
        if (tvStatus != null) {
            tvStatus.setText(content);
        }
    }

    public void showDialog(AdInfoBean adInfo) {
        this.adInfo = adInfo;
        // With a null ad, the previous ad text and icon stay and the dialog is still shown with
        // the animation replayed.
        if (this.adInfo != null) {
            tvAdName.setText(this.adInfo.getAdTitle());
            tvAdDes.setText(this.adInfo.getText());
            ImageLoaderUtil.load(this.adInfo.getUrl(), ivAdIcon);
        }
        animViewTop.playAnimation();
        show();
    }

    public interface BtnClickLisener {
        void click();
    }
}
