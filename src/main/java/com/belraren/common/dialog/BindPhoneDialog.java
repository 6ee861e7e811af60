package com.belraren.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.belraren.common.R;
import com.belraren.common.R2;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 绑定手机号弹框：输入手机号获取验证码，再输入验证码提交。
 * The host sends the requests through BindPhoneClickListener and closes the dialog once the
 * phone is bound.
 */
public class BindPhoneDialog extends BaseDialog {

    /**
     * 验证码重新获取的等待时间（秒）
     */
    public static final int CODE_COUNT_DOWN = 60;

    @BindView(R2.id.etBindPhone)
    public EditText etBindPhone;
    @BindView(R2.id.etBindPhoneCode)
    public EditText etBindPhoneCode;
    @BindView(R2.id.tvBindPhoneGetCode)
    public TextView tvBindPhoneGetCode;

    public BindPhoneClickListener clickListener;

    public BindPhoneDialog(Context context) {
        super(context, R.style.dialog_with_alpha_anim);
        initView();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }

    public final void initView() {
        setContentView(R.layout.dialog_bind_phone);
        ButterKnife.bind(this);
    }

    public void setBindPhoneClickListener(BindPhoneClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @OnClick({R2.id.tvBindPhoneGetCode, R2.id.tvBindPhoneSubmit, R2.id.ivBindPhoneClose})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivBindPhoneClose) {
            dismiss();
            return;
        }
        if (DoubleUtils.isFastDoubleClick(1000)) {
            return;
        }
        String phone = inputPhone();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (!StringUtil.matchesPhone(phone)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        if (view.getId() == R.id.tvBindPhoneGetCode) {
            // The button is disabled during the countdown, so a request goes out at most once a
            // minute.
            startCodeCountDown();
            if (clickListener != null) {
                clickListener.getCodeClick(phone);
            }
            etBindPhoneCode.requestFocus();
        } else if (view.getId() == R.id.tvBindPhoneSubmit) {
            String code = etBindPhoneCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort("请输入验证码");
                return;
            }
            if (clickListener != null) {
                clickListener.submitClick(phone, code);
            }
        }
    }

    /**
     * Spaces typed or pasted into the number are dropped.
     */
    public final String inputPhone() {
        return etBindPhone.getText().toString().trim().replace(" ", "");
    }

    public final void startCodeCountDown() {
        tvBindPhoneGetCode.setEnabled(false);
        // Ticks 60, 59 ... 1 once a second, then the button can be used again.
        add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(CODE_COUNT_DOWN)
                .map(aLong -> CODE_COUNT_DOWN - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(left -> tvBindPhoneGetCode.setText(String.format("%ss后重新获取", left)),
                        throwable -> resetGetCode("获取验证码"),
                        () -> resetGetCode("重新获取")));
    }

    public final void resetGetCode(String text) {
        tvBindPhoneGetCode.setEnabled(true);
        tvBindPhoneGetCode.setText(text);
    }

    /**
     * The countdown is disposed with the dialog, so the button is made usable again for the next
     * show (callers keep one dialog and show it again).
     */
    @Override
    public void dismiss() {
        super.dismiss();
        resetGetCode("获取验证码");
        etBindPhoneCode.setText("");
    }

    public interface BindPhoneClickListener {
        void getCodeClick(String phone);

        void submitClick(String phone, String code);
    }
}
