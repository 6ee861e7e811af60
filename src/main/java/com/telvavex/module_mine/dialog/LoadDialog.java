/*
 * A loading dialog that cannot be cancelled and has a transparent window. While shown, it records
 * itself in a static field so any code can close it through dismissDialog. show sets the field,
 * dismiss clears it only if it still points at this dialog, and dismissDialog clears the field
 * before dismissing.
 */
package com.telvavex.module_mine.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.telvavex.module_mine.R;
import com.belraren.common.base.BaseDialog;

/**
 * 加载中弹窗。正在显示的那一个记在静态字段里，耗时操作结束的地方（如 ShareView 保存完图片）
 * 不必持有弹窗也能用 {@link #dismissDialog()} 关掉它。
 */
public class LoadDialog extends BaseDialog {

    /**
     * 当前显示中的加载框，关闭后清空
     */
    public static LoadDialog loadDialog;

    public LoadDialog(Context context) {
        super(context);
        setContentView(R.layout.module_mine_dialog_load);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        loadDialog = this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // A newer dialog may have taken the field since this one was shown, and this check leaves
        // that newer reference in place.
        if (loadDialog == this) {
            loadDialog = null;
        }
    }

    /**
     * 关闭当前显示的加载框；没有时什么也不做
     */
    public static void dismissDialog() {
        LoadDialog dialog = loadDialog;
        loadDialog = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
