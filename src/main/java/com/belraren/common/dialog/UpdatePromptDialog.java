/*
 * Shows a centered prompt with one or two buttons, configured through a Builder that collects the
 * title, text, button labels and colors, scroll height and listeners. The constructor copies the
 * Builder's values and then calls initView, which inflates the layout, binds views with
 * ButterKnife and applies those values. A button tap calls the DialogClickListener and then
 * dismiss. dismiss calls the DialogDismissListener unless the right button was the one tapped.
 */
package com.belraren.common.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.belraren.common.R;
import com.belraren.common.R2;
import com.belraren.common.base.BaseDialog;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class UpdatePromptDialog extends BaseDialog {
    @BindView(R2.id.tvDialogTitle)
    public TextView tvDialogTitle;
    @BindView(R2.id.tvDialogContent)
    public TextView tvDialogContent;
    @BindView(R2.id.tvDialogLeft)
    public TextView tvDialogLeft;
    @BindView(R2.id.tvDialogRight)
    public TextView tvDialogRight;
    @BindView(R2.id.viewCenterLine)
    public View viewCenterLine;

    public DialogClickListener clickListener;
    public String title;
    public String content;
    public String leftText;
    public String rightText;
    public @ColorRes
    int leftColor;
    public @ColorRes
    int rightColor;
    public boolean cancelOutside;
    public boolean onlyOneButton;
    public boolean rightSelected;
    public boolean contentScroll;
    public DialogDismissListener dismissListener;
    public int contentHeight;
    @BindView(R2.id.scrollView)
    public NestedScrollView scrollView;
    public SpannableString spannableContent;

    public UpdatePromptDialog(Context context, Builder builder) {

        // The fields are copied before initView because initView reads them to fill the bound
        // views.
        super(context, R.style.dialog_with_alpha_anim);
        this.content = builder.content;
        this.title = builder.title;
        this.leftText = builder.leftText;
        this.rightText = builder.rightText;
        this.clickListener = builder.clickListener;
        this.leftColor = builder.leftColor;
        this.rightColor = builder.rightColor;
        this.cancelOutside = builder.cancelOutside;
        this.onlyOneButton = builder.onlyOneButton;
        this.contentScroll = builder.contentScroll;
        this.cancelOutside = builder.cancelOutside;
        this.spannableContent = builder.spannableContent;
        this.contentHeight = builder.contentHeight;
        this.dismissListener = builder.dismissListener;
        initView();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(cancelOutside);
    }

    public final void initView() {
        setContentView(R.layout.layout_prompt_update_dialog);
        ButterKnife.bind(this);
        tvDialogTitle.setText(title);
        // Plain content takes precedence, and the spannable text is used only when content is null
        // or empty. For example, setting both shows only the plain string.
        if (!TextUtils.isEmpty(content)) {
            tvDialogContent.setText(content);
        } else if (spannableContent != null && !TextUtils.isEmpty(spannableContent.toString())) {
            tvDialogContent.setText(spannableContent);
            // The transparent highlight color and the library's link movement method let clickable
            // spans in the text react to taps without a visible highlight.
            tvDialogContent.setHighlightColor(getContext().getResources().getColor(R.color.transparent));
            tvDialogContent.setMovementMethod(ExpandableTextView.LocalLinkMovementMethod.getInstance());
        }

        tvDialogLeft.setText(leftText);
        tvDialogRight.setText(rightText);
        // leftColor and rightColor hold color resource ids, not color values, so ContextCompat
        // resolves them here.
        tvDialogLeft.setTextColor(ContextCompat.getColor(mContext, leftColor));
        tvDialogRight.setTextColor(ContextCompat.getColor(mContext, rightColor));
        // In single-button mode only the right button remains, and the divider is hidden along
        // with the left button.
        tvDialogLeft.setVisibility(onlyOneButton ? View.GONE : View.VISIBLE);
        viewCenterLine.setVisibility(onlyOneButton ? View.GONE : View.VISIBLE);

        if (contentScroll) {
            // The cast requires the layout to place scrollView inside a LinearLayout.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams(); //取scrollView当前的布局参数
            // A contentHeight of 0, the Builder default, falls back to 140dp converted to pixels.
            // Any other value is used directly as pixels.
            linearParams.height = contentHeight == 0 ? DensityUtil.dp2px(140) : contentHeight;// 控件的高强制设成
            scrollView.setLayoutParams(linearParams); //使设置好的布局参数应用到scrollView
        }
    }

    @Override
    public void dismiss() {
        // onViewClicked sets rightSelected before calling dismiss. A right tap therefore skips the
        // dismiss listener, while a left tap or any other dismiss still calls it.
        if (dismissListener != null && !rightSelected) {
            dismissListener.onDialogDismiss();
        }
        super.dismiss();

    }


    @OnClick({R2.id.tvDialogLeft, R2.id.tvDialogRight})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tvDialogLeft) {
            if (clickListener != null) {
                clickListener.leftClick();
            }
            // Clearing the flag makes a left tap notify the dismiss listener even if an earlier
            // right tap had set it.
            rightSelected = false;
            dismiss();
        } else if (view.getId() == R.id.tvDialogRight) {
            // The click callback runs before the flag is set and before the dialog closes.
            if (clickListener != null) {
                clickListener.rightClick();
            }
            rightSelected = true;
            listener = null;
            dismiss();
        }
    }

    /**
     * Each setter returns the Builder for chaining. build passes the Builder to the constructor,
     * which copies its fields, so later setter calls do not change a dialog that was already
     * built.
     */
    public static class Builder {
        public String content;
        public String title;
        public Context context;
        public boolean contentScroll;
        public String leftText;
        public String rightText;
        public DialogClickListener clickListener;
        public DialogDismissListener dismissListener;
        public @ColorRes
        int leftColor;
        public @ColorRes
        int rightColor;
        public boolean cancelOutside;
        public boolean onlyOneButton;
        public SpannableString spannableContent;
        public int contentHeight;

        /**
         * Defaults are "取消" and "确定" as labels, outside taps that cancel, color_text1 for both
         * buttons, a contentHeight of 0 and no listeners.
         */
        public Builder(Context context) {
            this.context = context;
            leftText = "取消";
            rightText = "确定";
            cancelOutside = true;
            leftColor = R.color.color_text1;
            rightColor = R.color.color_text1;
        }

        /**
         * 设置内容
         */
        public Builder setDialogContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setDialogSpannableContent(SpannableString content) {
            this.spannableContent = content;
            return this;
        }

        /**
         * 设置标题
         */
        public Builder setDialogTitle(String title) {
            this.title = title;
            return this;
        }


        /**
         * 点击外部是否可取消
         */
        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        /**
         * 监听回调接口
         */
        public Builder setClickListener(DialogClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        /**
         * 设置左按钮文字
         */
        public Builder setDialogLeftStr(String leftText) {
            this.leftText = leftText;
            return this;
        }

        /**
         * 设置右按钮文字
         */
        public Builder setDialogRightStr(String rightText) {
            this.rightText = rightText;
            return this;
        }

        /**
         * 设置左按钮字体颜色
         */
        public Builder setDialogLeftColor(@ColorRes int color) {
            leftColor = color;
            return this;
        }


        /**
         * 设置右按钮字体颜色
         */
        public Builder setDialogRightColor(@ColorRes int color) {
            rightColor = color;
            return this;
        }

        /**
         * 是否显示一个按钮，默认false 非独立显示
         */
        public Builder setOnlyOneButton(boolean onlyOneButton) {
            this.onlyOneButton = onlyOneButton;
            return this;
        }

        /**
         * 内容是否滚动
         */
        public Builder setContentScroll(boolean contentScroll) {
            this.contentScroll = contentScroll;
            return this;
        }

        /**
         * 设置内容高度
         *
         * @param contentHeight 内容高度
         */
        public Builder setDialogContentHeight(int contentHeight) {
            // The value is in pixels and is read only when contentScroll is true. 0 selects the
            // 140dp default.
            this.contentHeight = contentHeight;
            return this;
        }

        /**
         * 监听dismiss
         */
        public Builder setDialogDismissListener(DialogDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public UpdatePromptDialog build() {
            UpdatePromptDialog UpdatePromptDialog = new UpdatePromptDialog(context, this);
            return UpdatePromptDialog;
        }
    }

    public static interface DialogClickListener {
        // A prompted (not forced) update only implements rightClick.
        default void leftClick() {
        }

        /**
         * Called on a right-button tap before the dialog dismisses. It has no default body, so
         * every listener must implement it.
         */
        void rightClick();

    }

    /**
     * dismiss calls this only when the dialog closes without a right-button tap.
     */
    public static interface DialogDismissListener {
        void onDialogDismiss();
    }

    /**
     * Returns the dialog for chaining. It works right after build because the constructor has
     * already bound tvDialogLeft.
     */
    public UpdatePromptDialog setLeftButtonEnable(boolean enable) {
        tvDialogLeft.setEnabled(enable);
        return this;
    }
}
