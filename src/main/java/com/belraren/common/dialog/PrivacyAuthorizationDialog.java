/*
 * A two-button prompt dialog configured through its nested Builder. build() hands the builder to
 * the constructor, which copies every value into the dialog's fields and then calls initViews to
 * inflate, bind and fill the layout. A tap on either button goes to onViewClicked, which notifies
 * DialogClickListener and then dismisses. dismiss() notifies DialogDismissListener unless the
 * right button caused it, using the rightClicked flag that both methods share. The dialog passes
 * Gravity.BOTTOM to setGravity.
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

public class PrivacyAuthorizationDialog extends BaseDialog {

    @BindView(R2.id.tvDialogTitle)
    public TextView tvDialogTitle;
    @BindView(R2.id.tvDialogContent)
    public TextView tvDialogContent;
    @BindView(R2.id.viewCenterLine)
    public View viewCenterLine;
    @BindView(R2.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R2.id.tvDialogLeft)
    public TextView tvDialogLeft;
    @BindView(R2.id.tvDialogRight)
    public TextView tvDialogRight;

    public DialogClickListener clickListener;
    public String contentText, titleText;
    public boolean cancelOutside;
    public boolean onlyOneButton;
    /**
     * Set only by the right button, just before it calls dismiss(), so that dismiss() can skip the
     * dismiss listener for that path; dismiss() clears it again afterwards.
     */
    public boolean rightClicked;
    public boolean contentScroll;
    public SpannableString spannableContent;
    /**
     * Height of the scroll area in pixels, read only when contentScroll is true; 0 selects the 270
     * dp default in initViews.
     */
    public int contentHeight;
    public DialogDismissListener dismissListener;
    public String leftText, rightText;
    public @ColorRes
    int leftColor, rightColor;

    /**
     * The builder's values are copied before initViews runs, because initViews reads these fields;
     * changing the builder after this point does not affect this dialog.
     */
    public PrivacyAuthorizationDialog(Context context, Builder builder) {
        super(context, R.style.dialog_with_alpha_anim);
        this.contentText = Builder.getDialogContent(builder);
        this.titleText = Builder.getDialogTitle(builder);
        this.clickListener = Builder.getClickListener(builder);
        this.cancelOutside = Builder.isCancelOutside(builder);
        this.onlyOneButton = Builder.isOnlyOneButton(builder);
        this.contentScroll =  Builder.isContentScroll(builder);
        this.cancelOutside = Builder.isCancelOutside(builder);
        this.spannableContent = Builder.getDialogSpannableContent(builder);
        this.contentHeight = Builder.getDialogContentHeight(builder);
        this.dismissListener = Builder.getDismissListener(builder);
        this.leftText = Builder.getLeftText(builder);
        this.rightText = Builder.getRightText(builder);
        this.leftColor = Builder.getLeftColor(builder);
        this.rightColor = Builder.getRightColor(builder);
        initViews();
        setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(cancelOutside);
    }

    public final void initViews() {
        setContentView(R.layout.layout_prompt_bottom_dialog);
        // Binding must follow setContentView, because ButterKnife looks up the annotated views in
        // the content view that was just set.
        ButterKnife.bind(this);
        tvDialogTitle.setText(titleText);
        // Non-empty contentText wins; the SpannableString is used only when contentText is null or
        // empty and the spannable itself has text. With neither, the content view keeps whatever
        // text the layout gives it.
        if (!TextUtils.isEmpty(contentText)) {
            tvDialogContent.setText(contentText);
        } else if (null != spannableContent && !TextUtils.isEmpty(spannableContent.toString())) {
            tvDialogContent.setText(spannableContent);
            // A transparent highlight stops a pressed link from being tinted, and the library's
            // link movement method lets clickable spans in the content receive taps.
            tvDialogContent.setHighlightColor(getContext().getResources().getColor(R.color.transparent));
            tvDialogContent.setMovementMethod(ExpandableTextView.LocalLinkMovementMethod.getInstance());
        }

        tvDialogLeft.setText(leftText);
        tvDialogRight.setText(rightText);
        // leftColor and rightColor are color resource IDs resolved here, so they must name
        // existing color resources.
        tvDialogLeft.setTextColor(ContextCompat.getColor(mContext, leftColor));
        tvDialogRight.setTextColor(ContextCompat.getColor(mContext, rightColor));
        // With onlyOneButton, the left button and viewCenterLine are set to GONE so they take no
        // space, and only the right button remains.
        tvDialogLeft.setVisibility(onlyOneButton ? View.GONE : View.VISIBLE);
        viewCenterLine.setVisibility(onlyOneButton ? View.GONE : View.VISIBLE);

        if(contentScroll){
            // The cast requires the scroll view's parent to be a LinearLayout, and the height is
            // changed on the existing params object. Example: contentHeight 0 gives
            // DensityUtil.dp2px(270) pixels, while contentHeight 600 gives exactly 600 pixels.
            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            params.height = contentHeight == 0 ? DensityUtil.dp2px(270) : contentHeight;
        }
    }

    /**
     * Every dismissal notifies the dismiss listener except one started by a right-button tap,
     * which sets rightClicked first. The flag is reset before super.dismiss(), so a later
     * dismissal of the same dialog is reported again.
     */
    @Override
    public void dismiss() {
        if(null != dismissListener && !rightClicked){
            dismissListener.onDialogDismiss();
        }
        rightClicked = false;
        super.dismiss();
    }

    /**
     * Each branch calls the click listener first and only then dismisses. A left tap therefore
     * produces leftClick followed by onDialogDismiss, and a right tap produces rightClick alone.
     */
    @OnClick({R2.id.tvDialogLeft, R2.id.tvDialogRight})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tvDialogLeft) {
            if (null != clickListener) {
                clickListener.leftClick();
            }
            rightClicked = false;
            dismiss();
        } else if (view.getId() == R.id.tvDialogRight) {
            if (null != clickListener) {
                clickListener.rightClick();
            }
            rightClicked = true;
            dismiss();
        }
    }

    /**
     * Collects the options for a dialog. Each setter returns the builder for chaining, and the
     * dialog's constructor reads the values back through the static getters.
     */
    public static class Builder {
        public String contentText, titleText, leftText, rightText;
        public DialogClickListener clickListener;
        public Context context;
        public @ColorRes
        int leftColor, rightColor;
        public boolean cancelOutside, onlyOneButton, contentScroll;
        public SpannableString spannableContent;
        public int contentHeight;
        public DialogDismissListener dismissListener;

        /**
         * Defaults are the two preset button labels, cancel on outside touch, and
         * R.color.color_text1 for both buttons. Everything else keeps Java defaults: null texts,
         * false flags and contentHeight 0.
         */
        public Builder(Context context) {
            this.context = context;
            this.leftText = "取消";
            this.rightText = "确定";
            this.cancelOutside = true;
            this.rightColor = this.leftColor = R.color.color_text1;
        }

        public static String getDialogContent(Builder builder) {
            return builder.contentText;
        }

        public static String getDialogTitle(Builder builder) {
            return builder.titleText;
        }

        public static SpannableString getDialogSpannableContent(Builder builder) {
            return builder.spannableContent;
        }

        public static int getDialogContentHeight(Builder builder) {
            return builder.contentHeight;
        }

        public static DialogDismissListener getDismissListener(Builder builder) {
            return builder.dismissListener;
        }

        public static String getLeftText(Builder builder) {
            return builder.leftText;
        }

        public static String getRightText(Builder builder) {
            return builder.rightText;
        }

        public static DialogClickListener getClickListener(Builder builder) {
            return builder.clickListener;
        }

        public static int getLeftColor(Builder builder) {
            return builder.leftColor;
        }

        public static int getRightColor(Builder builder) {
            return builder.rightColor;
        }

        public static boolean isCancelOutside(Builder builder) {
            return builder.cancelOutside;
        }

        public static boolean isOnlyOneButton(Builder builder) {
            return builder.onlyOneButton;
        }
        public static boolean isContentScroll(Builder builder){
            return  builder.contentScroll;
        }
        /**
         * Each call creates a new dialog from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public PrivacyAuthorizationDialog build() {
            return new PrivacyAuthorizationDialog(context, this);
        }

        /**
         * 点击外部是否取消/消失 默认true
         *
         * @param cancelOutside
         * @return
         */
        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public Builder setClickListener(DialogClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        /**
         * The dialog applies contentHeight to the scroll view only when this is set; otherwise the
         * layout's own height is kept.
         */
        public Builder setContentScroll(boolean contentScroll) {
            this.contentScroll = contentScroll;
            return this;
        }

        public Builder setDialogContent(String content) {
            this.contentText = content;
            return this;
        }

        public Builder setDialogContentHeight(int contentHeight) {
            this.contentHeight = contentHeight;
            return this;
        }

        public Builder setDialogDismissListener(DialogDismissListener dialogDismissListener) {
            this.dismissListener = dialogDismissListener;
            return this;
        }

        public Builder setDialogLeftColor(@ColorRes int leftColor) {
            this.leftColor = leftColor;
            return this;
        }

        public Builder setDialogLeftStr(String leftStr) {
            this.leftText = leftStr;
            return this;
        }

        public Builder setDialogRightColor(@ColorRes int rightColor) {
            this.rightColor = rightColor;
            return this;
        }

        public Builder setDialogRightStr(String rightStr) {
            this.rightText = rightStr;
            return this;
        }
        public Builder setDialogSpannableContent(SpannableString content) {
            this.spannableContent = content;
            return this;
        }
        public Builder setDialogTitle(String title) {
            this.titleText = title;
            return this;
        }

        public Builder setOnlyOneButton(boolean onlyOneButton) {
            this.onlyOneButton = onlyOneButton;
            return this;
        }
    }

    /**
     * Both methods are called before the dialog dismisses itself; the listener is optional.
     */
    public interface DialogClickListener {
        void leftClick();

        void rightClick();
    }

    /**
     * Called from dismiss() for every dismissal except one caused by the right button.
     */
    public interface DialogDismissListener {
        void onDialogDismiss();
    }
}
