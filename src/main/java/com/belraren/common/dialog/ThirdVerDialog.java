/*
 * Lets the user pick a bound WeChat or QQ account to verify before unbinding. On a matching auth
 * result it calls the unbind API and routes to the logoff confirmation screen. initView registers
 * the dialog with EventBus, hides the rows of unbound platforms and preselects one. Submit starts
 * MobAuth. The result comes back on the main thread as a MobAuthEvent, and only unbind-type events
 * reach unBindVer. dismiss unregisters the dialog.
 */
package com.belraren.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.belraren.common.R;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.event.MobAuthEvent;
import com.belraren.common.mob.auth.MobAuth;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.custom.widget.textview.SuperTextView;
import com.belraren.net.http.BaseResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:第三方账号验证
 */
public class ThirdVerDialog extends BaseDialog implements View.OnClickListener {

    public TextView cancelButton, submitButton;
    public SuperTextView wxItem, qqItem;

    /**
     * 0:微信 1:qq 2:未选择
     */
    public int selectedPlatform = 2;

    public ThirdVerDialog(Context context) {
        super(context, R.style.dialog_with_slide_anim);
        initView();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }

    public final void initView() {
        // Registration happens during construction and dismiss is the only unregister, so the
        // dialog receives MobAuthEvent until it is dismissed.
        EventBus.getDefault().register(this);
        setContentView(R.layout.module_mine_dialog_thirdver);

        cancelButton = findViewById(R.id.tvBindCancel);
        submitButton = findViewById(R.id.tvBindSubmit);
        wxItem = findViewById(R.id.stvWX);
        qqItem = findViewById(R.id.stvQQ);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        wxItem.setOnClickListener(this);
        qqItem.setOnClickListener(this);
        if (UserInfoUtil.isBindWX()) {
            setPlatformName(wxItem, truncateName(UserInfoUtil.getUserInfo("wxName"), 7));
            //选中微信平台
            selectPlatform(0);

        } else {
            wxItem.setVisibility(View.GONE);
        }
        if (UserInfoUtil.isBindQQ()) {
            setPlatformName(qqItem, truncateName(UserInfoUtil.getUserInfo("qqName"), 7));
            // The guard keeps WeChat selected when both accounts are bound. QQ is preselected only
            // if WeChat was not, and the value stays 2 when neither is bound.
            if (selectedPlatform == 2)
                //选中qq平台
                selectPlatform(1);
        } else {
            qqItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthComplete(MobAuthEvent event) {
        //判断是不是为解绑
        if (event.getAuthType() == MobAuth.unBindAccountType) {
            String wxUid = "", qqUid = "";
            // Event type 2 is treated as WeChat and 1 as QQ, matching the codes submit passes to
            // MobAuth.auth. Only the matching uid is filled and the other stays empty.
            if (event.getType() == 2) {
                wxUid = event.getUnionId();
            }
            if (event.getType() == 1) {
                qqUid = event.getUnionId();
            }
            unBindVer(wxUid, qqUid);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.tvBindCancel) {
            dismiss();
        } else if (view.getId() == R.id.tvBindSubmit) {
            // The value stays 2 only when neither account is bound, because both rows are hidden
            // then and cannot be tapped.
            if (selectedPlatform == 2) {
                ToastUtils.showLong("请选择一个平台");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Maps the dialog index to the MobAuth platform code: 0 (WeChat) becomes 2 and 1 (QQ)
            // stays 1.
            MobAuth.auth(selectedPlatform == 0 ? 2 : 1, MobAuth.unBindAccountType);
        } else if (view.getId() == R.id.stvWX) {
            selectPlatform(0);
        } else if (view.getId() == R.id.stvQQ) {
            selectPlatform(1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    public final void setPlatformName(SuperTextView superTextView, String str) {
        superTextView.setRightString(str);
    }

    /**
     * Keeps names of up to maxLength characters unchanged. Longer names are cut and get an
     * ellipsis, e.g. a 10-character name with maxLength 7 becomes its first 7 characters plus
     * "...". name must be non-null.
     */
    public final String truncateName(String name, int maxLength) {
        if (name.length() > maxLength) {
            return name.substring(0, maxLength) + "...";
        } else {
            return name;
        }
    }

    /**
     * Updates both check icons and selectedPlatform together so the icons match the stored choice.
     * Values other than 0 and 1 change nothing.
     */
    public final void selectPlatform(int platform) {
        if (platform == 0) {
            wxItem.setRightIcon(R.drawable.icon_check);
            qqItem.setRightIcon(R.drawable.icon_uncheck);
            selectedPlatform = 0;
        } else if (platform == 1) {
            wxItem.setRightIcon(R.drawable.icon_uncheck);
            qqItem.setRightIcon(R.drawable.icon_check);
            selectedPlatform = 1;
        }
    }


    /**
     * 跳转到下一级确认
     */
    public final void navigateToLogoff(String wxUid, String qqUid) {
        // Dismissing first also unregisters from EventBus before the logoff screen opens.
        dismiss();
        ARouter.getInstance()
                .build("/module_mine/activity/acclogoff_ensure")
                .withString("KEY_WXUID", wxUid)
                .withString("KEY_QQUID", qqUid)
                .navigation();
    }

    /**
     * @param wxUid 要解绑的微信id
     * @param qqUid 要解绑的qq id
     */
    private void unBindVer(String wxUid, String qqUid) {
        // mContext is cast to RxAppCompatActivity, so the dialog must be created from such an
        // activity. Only a successful response moves on, and it passes the same two uids as route
        // extras.
        ApiUtils.unBindVer((RxAppCompatActivity) mContext, wxUid, qqUid, new DefaultObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                navigateToLogoff(wxUid, qqUid);
            }
        });
    }
}
