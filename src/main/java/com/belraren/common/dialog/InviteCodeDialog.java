/*
 * Shows a centred dialog with one text field for an invite code, and passes the entered text to a
 * caller-set CallBack on confirm. The cancel button and a confirmed non-empty entry both close it;
 * outside taps do not.
 */
package com.belraren.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.belraren.common.R;
import com.belraren.common.R2;
import com.belraren.common.base.BaseDialog;

public class InviteCodeDialog extends BaseDialog {

    @BindView(R2.id.et_bind_phone_num)
    public EditText etBindPhoneNum;

    public InviteCodeDialog(Context context) {
        super(context, R.style.dialog_with_alpha_anim);
        initView();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }

    public final void initView() {
        setContentView(R.layout.module_task_dialog_write_invite_code);
        ButterKnife.bind(this);
    }


    @OnClick({R2.id.tvInviteCancel, R2.id.tvInviteOk})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tvInviteCancel) {
            dismiss();
        } else if (view.getId() == R.id.tvInviteOk) {
            // Only an empty string is rejected; whitespace-only text reaches the callback exactly
            // as typed.
            if (TextUtils.isEmpty(etBindPhoneNum.getText().toString())) {
                ToastUtils.showShort("邀请码不能为空");
                return;
            }
            // Without a callback the entry is discarded, but the dialog still closes.
            if (callback != null) {
                callback.onRightClick(etBindPhoneNum.getText().toString());
            }
            dismiss();
        }
    }

    public CallBack callback;

    public void setCallback(CallBack callback) {
        this.callback = callback;
    }

    public interface CallBack {

        void onRightClick(String phoneNum);

    }
}
