/*
 * The number is never typed: every show and every click reads the bound number from stored user
 * info. Get-code locks its button for a 60-second countdown, then passes the number to the
 * listener. Submit passes the trimmed code and the number. Close always works. Other taps pass a 1
 * s double-tap guard and need a bound number. Dismiss restores the button and clears the code, so
 * one reused instance starts fresh on each show.
 */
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
import com.belraren.common.utils.UserInfoUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 注销账号前的手机号验证：向已绑定的手机号发送验证码，输入后提交校验。
 * The host sends both requests through BindPhoneClickListener and moves on once the code is
 * accepted.
 */
public class UnBindPhoneDialog extends BaseDialog {

    /**
     * 验证码重新获取的等待时间（秒）
     */
    public static final int CODE_COUNT_DOWN = 60;

    /**
     * Shows the bound number with its middle digits starred; the text is set in show().
     */
    @BindView(R2.id.tvUnBindPhone)
    public TextView tvPhone;
    @BindView(R2.id.etUnBindPhoneCode)
    public EditText etCode;
    /**
     * Disabled during the countdown, while it shows the seconds left.
     */
    @BindView(R2.id.tvUnBindPhoneGetCode)
    public TextView tvGetCode;

    /**
     * May be null: taps still run the countdown and the checks, but no request goes out.
     */
    public BindPhoneClickListener clickListener;

    public UnBindPhoneDialog(Context context) {
        super(context, R.style.dialog_with_alpha_anim);
        initView();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }

    public final void initView() {
        setContentView(R.layout.dialog_unbind_phone);
        ButterKnife.bind(this);
    }

    public void setBindPhoneClickListener(BindPhoneClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The bound number is read again on every show, shown with its middle digits starred.
     */
    @Override
    public void show() {
        // The text is set before super.show(), so it is already in place when the window appears.
        tvPhone.setText(String.format("验证码将发送至：%s", StringUtil.changePhoneWithStar(boundPhone())));
        super.show();
    }

    public final String boundPhone() {
        // A null or empty value means no phone is bound, and every action except close stops with
        // a toast.
        return UserInfoUtil.getUserInfo("phoneNo");
    }

    @OnClick({R2.id.tvUnBindPhoneGetCode, R2.id.tvUnBindPhoneSubmit, R2.id.ivUnBindPhoneClose})
    public void onViewClicked(View view) {
        // Checked before the double-tap guard, so closing is never ignored.
        if (view.getId() == R.id.ivUnBindPhoneClose) {
            dismiss();
            return;
        }
        if (DoubleUtils.isFastDoubleClick(1000)) {
            return;
        }
        // Read again at click time instead of taken from the label, so the request uses the number
        // stored now.
        String phone = boundPhone();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("未绑定手机号");
            return;
        }
        if (view.getId() == R.id.tvUnBindPhoneGetCode) {
            // The countdown starts before the listener call, so the button stays locked for 60 s
            // even if the request fails.
            startCodeCountDown();
            if (clickListener != null) {
                clickListener.getCodeClick(phone);
            }
            etCode.requestFocus();
        } else if (view.getId() == R.id.tvUnBindPhoneSubmit) {
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort("请输入验证码");
                return;
            }
            if (clickListener != null) {
                // Note the order: code first, then phone, the reverse of BindPhoneDialog's
                // submitClick. Implementers must follow this interface's order.
                clickListener.submitClick(code, phone);
            }
        }
    }

    public final void startCodeCountDown() {
        // Example: the first tick comes at once and shows "60s后重新获取"; the sixtieth, after 59 s,
        // shows "1s". Completion sets "重新获取", and an error sets "获取验证码".
        tvGetCode.setEnabled(false);
        // 60, 59 ... 1 once a second, then the code can be requested again.
        add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(CODE_COUNT_DOWN)
                .map(aLong -> CODE_COUNT_DOWN - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(left -> tvGetCode.setText(String.format("%ss后重新获取", left)),
                        throwable -> resetGetCode("获取验证码"),
                        () -> resetGetCode("重新获取")));
    }

    public final void resetGetCode(String text) {
        tvGetCode.setEnabled(true);
        tvGetCode.setText(text);
    }

    /**
     * The countdown is disposed with the dialog; the host keeps one dialog and shows it again.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss() and restores the first-time label even in the middle of a
        // countdown.
        resetGetCode("获取验证码");
        etCode.setText("");
    }

    /**
     * Shares its name with BindPhoneDialog's nested interface, but it is a separate type. Hosts
     * implement UnBindPhoneDialog.BindPhoneClickListener.
     */
    public interface BindPhoneClickListener {
        void getCodeClick(String phone);

        /**
         * @param code  输入的验证码
         * @param phone 已绑定的手机号
         */
        void submitClick(String code, String phone);
    }
}
