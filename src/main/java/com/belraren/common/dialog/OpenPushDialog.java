/*
 * Shows a dialog asking the user to turn on push notifications, with an alternate title, text and
 * image when showPushTips is true. The cancel button calls the left-click listener and the open
 * button calls CommonDialogCallback.onRightClick, each only when set. Either button then dismisses
 * the dialog, and outside touches do not close it.
 */
package com.belraren.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belraren.common.R;
import com.belraren.common.base.BaseDialog;

/**
 * 开启消息推送
 */
public class OpenPushDialog extends BaseDialog {

    @BindView(R.id.tvPushTitles)
    public TextView tvPushTitles;
    @BindView(R.id.tvContent)
    public TextView tvContent;
    @BindView(R.id.ivPushs)
    public ImageView ivPushs;
    @BindView(R.id.tvOpenPush)
    public TextView tvOpenPush;
    @BindView(R.id.tvPushCancel)
    public TextView tvPushCancel;
    /**
     * Read by initView, so it must be assigned before initView runs; the two-argument constructor
     * does this.
     */
    public boolean showPushTips;

    /**
     * Keeps the layout's plain push texts.
     */
    public OpenPushDialog(@NonNull Context context) {
        this(context, false);
    }

    public final void initView() {
        setContentView(R.layout.module_task_dialog_open_push);
        ButterKnife.bind(this);
        // When false, the layout's own title, text and image stay.
        if (showPushTips) {
            tvPushTitles.setText("开启提现到账通知");
            tvContent.setText("提现到账时，为你自动发起通知");
            ivPushs.setImageResource(R.drawable.icon_open_push2);
        }
    }

    @OnClick({R.id.tvPushCancel, R.id.tvOpenPush})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tvPushCancel) {
            if (leftClickListener != null) {
                leftClickListener.onLeftClick();
            }
            // Dismisses whether or not a listener is set.
            dismiss();
        } else if (view.getId() == R.id.tvOpenPush) {
            if (openPushCallback != null) {
                openPushCallback.onRightClick();
            }
            dismiss();
        }
    }

    public DialogLeftClickListener leftClickListener;

    public void setDialogLeftClickListener(DialogLeftClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public interface DialogLeftClickListener {
        void onLeftClick();
    }


    public CommonDialogCallback openPushCallback;

    public void setOpenPushListener(CommonDialogCallback openPushListener) {
        this.openPushCallback = openPushListener;
    }

    /**
     * Assigns showPushTips before initView because initView reads it to pick the texts; uses the
     * slide-animation style.
     */
    public OpenPushDialog(@NonNull Context context, boolean showPushTips) {
        super(context, R.style.dialog_with_slide_anim);
        this.showPushTips = showPushTips;
        initView();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }
}
