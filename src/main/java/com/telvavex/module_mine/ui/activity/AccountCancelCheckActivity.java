/*
 * First step of account cancellation: the user must tick the agreement box and then prove
 * ownership. With a bound phone, UnBindPhoneDialog requests a code through getCodeClick and
 * submits it through submitClick. A passing check routes to the confirm page with the phone under
 * KEY_PHONE. With only QQ or WX bound, ThirdVerDialog is shown instead; with neither, a toast says
 * no account is bound.
 */
package com.telvavex.module_mine.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.telvavex.module_mine.R;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.dialog.ThirdVerDialog;
import com.belraren.common.dialog.UnBindPhoneDialog;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.net.http.BaseResponse;

/**
 * 账号注销申请-校验
 */
@Route(path = "/module_mine/activity/acclogoff_apply")
public class AccountCancelCheckActivity extends BaseUIActivity implements UnBindPhoneDialog.BindPhoneClickListener {
    @BindView(R.id.cbAgree)
    public AppCompatCheckBox cbAgree;
    /**
     * Created on first use and kept, with this activity as its click listener.
     */
    public UnBindPhoneDialog unBindPhoneDialog;


    @Override
    public int getContentViewId() {
        return R.layout.module_mine_activity_acclogoff_apply;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public BaseMvpPresent ProvidePresent() {
        return null;
    }

    @Override
    public CharSequence getBarTitle() {
        return "账号注销申请";
    }


    @OnClick({R.id.stvSure, R.id.tvLogoffProtocal})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.stvSure) {
            // The unticked agreement box blocks every branch below with a toast.
            if (!cbAgree.isChecked()) {
                ToastUtils.showLong("请先勾选同意<注销协议>");
                return;
            }
            // The phone is checked first, so a user with both a phone and WX bound still gets the
            // code dialog.
            if (UserInfoUtil.isBindPhone()) {
                showUnBindPhoneDialog();
            } else if (UserInfoUtil.isBindQQ() || UserInfoUtil.isBindWX()) {
                new ThirdVerDialog(AccountCancelCheckActivity.this).show();
            } else {
                ToastUtils.showLong("未绑定任何账号");
            }
        } else if (view.getId() == R.id.tvLogoffProtocal) {
            // The protocol link opens the cancellation description page.
            ARouter.getInstance().build("/module_mine/activity/acclogoff_desc").navigation();
        }
    }

    /**
     * @desc : 获取验证码
     */
    @Override
    public void getCodeClick(String phone) {
        // The success callback is empty, so sending the code leaves this screen unchanged.
        ApiUtils.getPhoneCode(AccountCancelCheckActivity.this, phone, new DefaultObserver<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse baseResponse) {

            }
        });
    }

    /**
     * @desc : 校验验证码
     */
    @Override
    public void submitClick(String code, String phone) {
        ApiUtils.checkPhoneCode(AccountCancelCheckActivity.this, phone, code, new DefaultObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // Only a successful code check moves on. The phone is passed as KEY_PHONE, the key
                // the confirm page reads.
                ARouter.getInstance().build("/module_mine/activity/acclogoff_ensure").withString("KEY_PHONE", phone).navigation();
            }
        });
    }

    /**
     * Builds the dialog lazily so repeated taps reuse one instance and register the listener once.
     */
    public final void showUnBindPhoneDialog() {
        if (unBindPhoneDialog == null) {
            unBindPhoneDialog = new UnBindPhoneDialog(this);
            unBindPhoneDialog.setBindPhoneClickListener(this);
        }
        unBindPhoneDialog.show();
    }
}
