/*
 * Presents a permission-request dialog configured through its Builder, with a title, plain or
 * link-enabled spannable content, one or two buttons, and an icon and sample reward text chosen by
 * dialog type. Tapping the right button while it still reads its default label asks for
 * phone-state permission for types 3 and 22, or storage permission for type 21. A granted phone
 * permission tells the ad SDK it may read the device ID and calls the user-authorize API, whose
 * returned data is saved under the key userPlan. Other right-button labels open app settings or
 * call the click listener, and every dismiss first notifies the dismiss listener.
 */
package com.belraren.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.belraren.common.R;
import com.belraren.common.R2;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.utils.StringUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.common.utils.permission.PermissionHelper;
import com.belraren.common.utils.permission.PermissionUtils;
import com.belraren.net.http.BaseResponse;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 简单的弹窗
 */
public class AuthorizationDialog extends BaseDialog {

    @BindView(R2.id.ivAuthIcon)
    public ImageView ivAuthIcon;
    @BindView(R2.id.tvDialogTitle)
    public TextView tvDialogTitle;
    @BindView(R2.id.tvDialogContent)
    public TextView tvDialogContent;
    @BindView(R2.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R2.id.viewCenterLine)
    public View viewCenterLine;
    @BindView(R2.id.tvDialogLeft)
    public TextView tvDialogLeft;
    @BindView(R2.id.tvDialogRight)
    public TextView tvDialogRight;
    @BindView(R2.id.tvReward)
    public TextView tvReward;

    public String title;
    public String content;
    /**
     * Used only when the plain content is empty; its clickable spans respond to taps.
     */
    public SpannableString spannableContent;
    /**
     * Pixel height for the scroll view when contentScroll is set; 0 selects 270 dp.
     */
    public int contentHeight;

    public String leftText;

    public String rightText;

    public DialogClickListener clickListener;

    public DialogDismissListener dismissListener;

    /**
     * Values other than 3, 21 and 22 keep the layout's own icon and make the default right button
     * request nothing.
     */
    public int dialogType;

    public boolean cancelOutside;

    /**
     * Hides the left button and the divider, leaving only the right one.
     */
    public boolean onlyOneButton;

    public boolean contentScroll;//内容可以滚动

    /**
     * All builder values are copied before initView, which reads them. leftColor and rightColor
     * are colour resource ids, applied to the buttons after initView when set.
     */
    public AuthorizationDialog(Context context, Builder builder) {
        super(context, R.style.dialog_with_alpha_anim);
        this.content = builder.dialogContent;
        this.title = builder.title;
        this.leftText = builder.leftText;
        this.rightText = builder.rightText;
        this.clickListener = builder.clickListener;
        int leftColor = builder.leftColor;
        int rightColor = builder.rightColor;
        this.cancelOutside = builder.cancelOutside;
        this.onlyOneButton = builder.onlyOneButton;
        this.contentScroll = builder.contentScroll;
        this.cancelOutside = builder.cancelOutside;
        this.spannableContent = builder.spannableContent;
        this.contentHeight = builder.contentHeight;
        this.dismissListener = builder.dismissListener;
        this.dialogType = builder.dialogType;
        initView();
        if (leftColor != 0) {
            tvDialogLeft.setTextColor(ContextCompat.getColor(mContext, leftColor));
        }
        if (rightColor != 0) {
            tvDialogRight.setTextColor(ContextCompat.getColor(mContext, rightColor));
        }
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(cancelOutside);
    }

    /**
     * 授权
     */
    public final void authorize() {
        // Only a successful response with non-empty data is stored, and the stored value is the
        // raw data string.
        ApiUtils.userAuthorize(mContext, true, new DefaultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (response != null && !TextUtils.isEmpty(response.getData())) {
                    UserInfoUtil.saveUserInfo("userPlan", response.getData());
                }
            }
        });
    }

    /**
     * Static entry used from the phone-permission callback in onViewClicked.
     */
    public static void runAuthorize(AuthorizationDialog dialog) {
        dialog.authorize();
    }

    public final void initView() {
        setContentView(R.layout.layout_authorization_dialog);
        ButterKnife.bind(this);

        // An empty title keeps the layout's own title text.
        if (!TextUtils.isEmpty(title)) {
            tvDialogTitle.setText(title);
        }
        // Plain content wins over spannable content; the spannable text is used only when the
        // string is null or empty.
        if (!TextUtils.isEmpty(content)) {
            tvDialogContent.setText(content);
        } else if (null != spannableContent && !TextUtils.isEmpty(spannableContent.toString())) {
            tvDialogContent.setText(spannableContent);
            // A transparent highlight hides the tap highlight on links, and the movement method
            // lets clickable spans in the text react to taps.
            tvDialogContent.setHighlightColor(getContext().getResources().getColor(R.color.transparent));
            tvDialogContent.setMovementMethod(ExpandableTextView.LocalLinkMovementMethod.getInstance());
        }
        // Set unconditionally, so a null label from the builder leaves that button with no text.
        tvDialogLeft.setText(leftText);
        tvDialogRight.setText(rightText);
        if (onlyOneButton) {
            tvDialogLeft.setVisibility(View.GONE);
            viewCenterLine.setVisibility(View.GONE);
        } else {
            tvDialogLeft.setVisibility(View.VISIBLE);
            viewCenterLine.setVisibility(View.VISIBLE);
        }

        if (contentScroll) {
            LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            // For example, contentHeight 0 gives 270 dp in pixels, while 600 is used as 600 px.
            scrollParams.height = (contentHeight == 0 ? DensityUtil.dp2px(270) : contentHeight);
        }

        // 类型 3、22：电话权限；类型 21：存储权限
        if (dialogType == 3 || dialogType == 22) {
            ivAuthIcon.setImageResource(R.drawable.ic_auth_phone);
        } else if (dialogType == 21) {
            ivAuthIcon.setImageResource(R.drawable.ic_auth_storage);
        }

        // Shadows the content field with a fixed sample reward text.
        String content = "示例：\n未授权时，只奖励2299金币\n授权后，奖励4599金币";
        // Four indices and a parsed colour go to StringUtil.getColorSpan to build the coloured
        // sample; type 22 then clears the text again.
        tvReward.setText(StringUtil.getColorSpan(content, 10, 18, 23, 31, Color.parseColor("#FF6A19")));
        if (dialogType == 22){
            tvReward.setText("");
        }
    }

    /**
     * Collects dialog settings. build passes the builder to the constructor, which copies its
     * values, so later setter calls do not affect a dialog that is already built.
     */
    public static class Builder {
        public String title;
        public Context context;
        public String dialogContent;
        public SpannableString spannableContent;
        public int contentHeight;
        public String leftText;
        public String rightText;
        public int leftColor;
        public int rightColor;
        public boolean cancelOutside;

        public boolean onlyOneButton;
        public DialogClickListener clickListener;

        public boolean contentScroll;

        public DialogDismissListener dismissListener;
        public int dialogType;

        public Builder(Context context) {
            this.context = context;
            // Default labels; the right one is also the text onViewClicked matches to start the
            // permission request, so replacing it turns the right button into a plain rightClick
            // or settings button.
            this.leftText = "拒绝";
            this.rightText = "去授权";
        }

        /**
         * 设置主题
         */
        public Builder setDialogTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置内容
         */
        public Builder setDialogContent(String content) {
            this.dialogContent = content;
            return this;
        }

        public Builder setContentScroll(boolean contentScroll) {
            this.contentScroll = contentScroll;
            return this;
        }

        /**
         * Pixel height, used only together with setContentScroll(true).
         */
        public Builder setDialogContentHeight(int contentHeight) {
            this.contentHeight = contentHeight;
            return this;
        }

        public Builder setDialogSpannableContent(SpannableString content) {
            this.spannableContent = content;
            return this;
        }

        /**
         * 设置左按钮文字
         */
        public Builder setDialogLeftStr(String leftStr) {
            this.leftText = leftStr;
            return this;
        }

        /**
         * 设置右按钮文字！
         */
        public Builder setDialogRightStr(String rightStr) {
            this.rightText = rightStr;
            return this;
        }

        /**
         * 设置左按钮颜色！
         */
        public Builder setDialogLeftColor(int color) {
            // Takes a colour resource id, not a colour value; 0 leaves the layout colour.
            this.leftColor = color;
            return this;
        }

        /**
         * 设置右按钮颜色！
         */
        public Builder setDialogRightColor(int color) {
            this.rightColor = color;
            return this;
        }

        /**
         * 设置是否可以点击外部自动消失！
         */
        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        /**
         * 设置是否只有一个按钮
         */
        public Builder setOnlyOneButton(boolean onlyOneButton) {
            this.onlyOneButton = onlyOneButton;
            return this;
        }

        /**
         * 设置弹框监听事件
         */
        public Builder setClickListener(DialogClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public Builder setDialogDismissListener(DialogDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setDialogType(int dialogType) {
            this.dialogType = dialogType;
            return this;
        }

        public AuthorizationDialog build() {
            AuthorizationDialog dialog = new AuthorizationDialog(context, this);
            return dialog;
        }

    }

    /**
     * leftClick runs before dismissal; rightClick is called only when the right label is neither
     * the default authorize text nor the settings text.
     */
    public interface DialogClickListener {
        public void leftClick();

        public void rightClick();
    }

    /**
     * Called from dismiss before the window closes, once for each dismiss call.
     */
    public interface DialogDismissListener {
        public void onDialogDismiss();
    }

    @OnClick({R2.id.tvDialogLeft, R2.id.tvDialogRight})
    public void onViewClicked(View view) {
        // The left button always dismisses, whether or not a listener is set.
        if (view.getId() == R.id.tvDialogLeft) {
            if (clickListener != null) {
                clickListener.leftClick();
            }
            dismiss();

        } else if (view.getId() == R.id.tvDialogRight) {
            // The branch is chosen by the button's current label, compared as text.
            if (tvDialogRight.getText().equals("去授权")) {
                // With the default label and a type other than 3, 22 or 21, the tap does nothing
                // and the dialog stays open.
                if (dialogType == 3 || dialogType == 22) {
                    // Dismissal waits for the permission result; both outcomes close the dialog.
                    PermissionHelper.requestPhoneState(new PermissionHelper.OnPermissionGrantedListener() {
                        @Override
                        public void onPermissionGranted() {
                            // Only a granted phone permission marks device-ID reading as allowed,
                            // starts authorization and shows the success toast; the right-click
                            // listener is not called here.
                            BBAdSdk.setPermissionReadDeviceID(true);
                            AuthorizationDialog.runAuthorize(AuthorizationDialog.this);
                            dismiss();
                            ToastUtils.showLong("授权成功");
                        }
                    }, new PermissionHelper.OnPermissionDeniedListener() {
                        @Override
                        public void onPermissionDenied() {
                            dismiss();
                        }
                    });

                } else if (dialogType == 21) {
                    // Storage permission closes the dialog whether granted or denied, with no
                    // further action.
                    PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener() {
                        @Override
                        public void onPermissionGranted() {
                            dismiss();
                        }
                    }, new PermissionHelper.OnPermissionDeniedListener() {
                        @Override
                        public void onPermissionDenied() {
                            dismiss();
                        }
                    });
                }
            } else if (tvDialogRight.getText().equals("前往设置")) {
                // Opens this app's system details page, where permissions can be changed, then
                // closes the dialog.
                PermissionUtils.launchAppDetailsSettings();
                dismiss();
            } else {
                if (clickListener != null) {
                    clickListener.rightClick();
                }
                dismiss();
            }
        }
    }

    @Override
    public void dismiss() {
        if (dismissListener != null) {
            dismissListener.onDialogDismiss();
        }
        super.dismiss();
    }
}
