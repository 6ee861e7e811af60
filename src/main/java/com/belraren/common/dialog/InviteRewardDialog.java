/*
 * Shows a centered invite-reward popup whose texts and coin amount come from a task list response.
 * Tapping its button shares invite content. setDialogData fills the views, and onViewClicked
 * routes the bound close and invite buttons. The invite path reports the click, fetches the share
 * payload, and hands it to the share manager.
 */
package com.belraren.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.tools.DoubleUtils;
import com.belraren.common.R;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.mob.share.ShareManage;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.StringUtil;
import com.belraren.custom.widget.DINBoldTypeFaceTextView;
import com.belraren.custom.widget.textview.SuperTextView;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.TaskListResponse;
import com.belraren.net.http.response.entity.ShareContent;
import com.belraren.net.http.response.entity.TaskRewardEntity;

public class InviteRewardDialog extends BaseDialog {
    @BindView(R.id.tvReward)
    public DINBoldTypeFaceTextView tvReward;
    @BindView(R.id.tvTips)
    public TextView tvTips;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.invite)
    public SuperTextView invite;

    public InviteRewardDialog(@NonNull Context context) {
        super(context);
        initView();
        setGravity(Gravity.CENTER);
        // Unlike the invite dialog, this one is cancelled by a tap outside.
        setCanceledOnTouchOutside(true);
    }

    public final void initView() {
        setContentView(R.layout.dialog_invite_reward);
        ButterKnife.bind(this);
    }

    public final void shareInviteContent(){
        // Fetches share content with fixed query arguments. Only onSuccess is handled, and the
        // response data goes to shareMiniProgram as returned.
        ApiUtils.queryShareContent(mContext, "6", "", "1", "", "", "", new DefaultObserver<BaseResponse<ShareContent>>() {
            @Override
            public void onSuccess(BaseResponse<ShareContent> response) {
                ShareManage.shareMiniProgram(response.getData());
            }
        });
    }

    @OnClick({R.id.ivCloseDialog, R.id.invite})
    public void onViewClicked(View view) {
        // One 1200 ms debounce window covers both buttons; the invite button leaves the dialog
        // open.
        if (DoubleUtils.isFastDoubleClick(1200)) {
            return;
        }
        if (view.getId() == R.id.ivCloseDialog) {
            dismiss();
        } else if (view.getId() == R.id.invite) {
            PMReportEventUtils.reportButtonClick(mContext, "", "firstInviteRedbag");
            shareInviteContent();
        }
    }

    public void setDialogData(TaskListResponse taskListResponse){
        // The response's title goes to tvTips and its taskDesc to tvTitle. When rewardDesc is
        // null, the reward view keeps its previous text.
        invite.setCenterString(taskListResponse.buttonName);
        tvTips.setText(taskListResponse.title);
        tvTitle.setText(taskListResponse.taskDesc);
        TaskRewardEntity rewardDesc = taskListResponse.rewardDesc;
        if (rewardDesc == null) return;
        // coin is divided by 100000 before formatting, so 250000 becomes 2.5.
        tvReward.setCustomText(StringUtil.formatDoubleOnePoint3(rewardDesc.coin / 100000D));
    }
}
