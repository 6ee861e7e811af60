/*
 * Top-anchored guide dialog that shows the sign-in coin count, the time left and the consecutive
 * sign-in days, with a shaking guide panel. The constructor stores the numbers before initView so
 * that updateTexts can format them, and stores the listener last. Tapping the guide panel cancels
 * the dialog, which reaches onCancel and then the listener's onCancel. Tapping either action view
 * calls onQueryState, dismisses the dialog, then calls onCancel.
 */
package com.belraren.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belraren.common.R;
import com.belraren.common.R2;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.utils.StringUtil;
import com.belraren.custom.widget.DINBoldTypeFaceTextView;

public class FirstShowTaskDialog extends BaseDialog implements DialogInterface.OnCancelListener {
    @BindView(R2.id.rlTaskGuide)
    public RelativeLayout rlTaskGuide;
    @BindView(R2.id.tvSignCoins)
    public DINBoldTypeFaceTextView tvSignCoins;
    @BindView(R2.id.tvSignNum)
    public TextView tvSignNum;
    @BindView(R2.id.tvLeftTime)
    public TextView tvLeftTime;
    public int signCoins;
    public int leftTime;
    public int signDays;
    public OnClickListener listener;

    public FirstShowTaskDialog(Context context, boolean isMin, int signCoins, int cycle, int leftTime, int signDays, OnClickListener listener) {
        super(context, R.style.dialog_with_alpha_anim);
        this.signCoins = signCoins;
        this.leftTime = leftTime;
        this.signDays = signDays;
        // The counts must be assigned before initView, because it calls updateTexts, which formats
        // them into the text views.
        initView();
        setGravity(Gravity.TOP);
        setCanceledOnTouchOutside(true);
        // Cancelling, by an outside touch or by cancel(), runs onCancel below, which forwards to
        // the listener if one is set.
        setOnCancelListener(this);
        this.listener = listener;
    }


    public final void initView() {
        setContentView(R.layout.module_task_first_guide);
        ButterKnife.bind(this);
        rlTaskGuide.setVisibility(View.VISIBLE);
        // The panel is made visible before the shake animation starts on it, so the motion can be
        // seen.
        Animation shake0 = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_y_10);
        rlTaskGuide.startAnimation(shake0);
        updateTexts();

    }

    public final void updateTexts() {
        // Concatenating with an empty string turns the int into text. Passing the int alone would
        // call setText(int), which treats it as a string resource id.
        tvSignCoins.setText(signCoins + "");
        tvLeftTime.setText(StringUtil.getLeftTimeInt(leftTime) + StringUtil.getLeftTimeUint(leftTime) + "后可领取");
        tvSignNum.setText("已连续签到" + signDays + "天");
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (null != listener) {
            listener.onCancel();
        }
    }


    @OnClick({R2.id.rlTaskGuide, R2.id.stvTaskGuide, R2.id.rlGetNow,})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rlTaskGuide) {
            // Uses cancel() rather than dismiss() so that the OnCancelListener runs, and through
            // it listener.onCancel.
            cancel();
        } else if (view.getId() == R.id.stvTaskGuide || view.getId() == R.id.rlGetNow) {
            if (null != listener) {
                listener.onQueryState();
            }
            // dismiss() skips the cancel listener, so onCancel is called explicitly afterwards.
            // The listener therefore receives onQueryState before onCancel.
            dismiss();
            if (null != listener) {
                listener.onCancel();
            }

        }
    }

    /**
     * Callbacks to the host. This dialog calls onQueryState and onCancel.
     */
    public interface OnClickListener {
        void onSign();

        void onQueryState();

        void onCancel();
    }

}
