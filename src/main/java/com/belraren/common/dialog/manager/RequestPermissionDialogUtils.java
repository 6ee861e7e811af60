/*
 * Builds the one-button privacy consent dialog, whose body is styled text with two tappable
 * titles. showPrivacyPolicyDialog takes that text from buildProtocolSpan. It wires the agree
 * button to save a consent flag through SPUtils and then notify the caller, and it attaches a
 * dismiss callback. Each title opens the same web activity route through ARouter, with its own URL
 * and title, and then reports the click to SensorsData. The dialog is returned without being
 * shown, so the caller decides when to show it.
 */
package com.belraren.common.dialog.manager;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.belraren.common.R;
import com.belraren.common.constants.AppConstant;
import com.belraren.common.dialog.PrivacyAuthorizationDialog;
import com.belraren.common.utils.TractUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RequestPermissionDialogUtils {
    /**
     * Returns the built dialog without showing it. cancelListener may be null, and each callback
     * checks for that before calling it.
     */
    public static PrivacyAuthorizationDialog showPrivacyPolicyDialog(final Context context, final DialogCancelListener cancelListener){
        PrivacyAuthorizationDialog dialog;
        // The content height is 96dp converted to pixels by SizeUtils, e.g. 288px on a screen of
        // density 3, and content scrolling is turned on with it.
        dialog = new PrivacyAuthorizationDialog.Builder(context)
                .setDialogSpannableContent(buildProtocolSpan(context))
                .setContentScroll(true)
                .setDialogTitle("用户隐私保护提示")
                .setOnlyOneButton(true)
                .setDialogRightStr("同意")
                .setDialogRightColor(R.color.color_text1)
                .setDialogContentHeight(SizeUtils.dp2px(96))
                .setCancelOutside(false)
                .setClickListener(new PrivacyAuthorizationDialog.DialogClickListener() {
                    // Does nothing, since the dialog is built with one button, the right-hand
                    // agree button.
                    @Override
                    public void leftClick() {
                    }

                    @Override
                    public void rightClick() {
                        // Stores consent under sp_launch_protocol before notifying the caller, so
                        // the flag is saved even when no listener is given.
                        SPUtils.getInstance().put("sp_launch_protocol",true);
                        if(cancelListener!=null){
                            cancelListener.clickToDismiss();
                        }
                    }
                })
                .build();
        // Reports the close when shown directly; the queue (type 20) replaces this listener.
        dialog.setOnDismissListener(d -> { if (cancelListener != null) cancelListener.disOrCancel(); });
        // Tracking is recorded when the dialog is built, not when it is later shown.
        TractUtil.getInstance().addTrackUrl("PrivacyPolicy",context);
        return dialog;
    }

    public static SpannableString buildProtocolSpan(final Context context){
        final String content = context.getResources().getString(R.string.launch_protocol_new);
        final String part1 = "《隐私政策》";
        final String part2 = "《用户协议》";
        int defaultColor = context.getResources().getColor(R.color.color_text2);

        SpannableString spanString = new SpannableString(content);
        ForegroundColorSpan span = new ForegroundColorSpan(defaultColor);
        // Sets the base color for the whole text; each title's updateDrawState then sets colorMain
        // for its own range.
        spanString.setSpan(span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(part1)) {
            // The resource text must contain this title. The span covers its first occurrence and
            // is six characters long, e.g. a start of 10 gives the range 10 to 16.
            int startIndex = content.indexOf(part1);

            spanString.setSpan(new ClickableSpan() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View widget) {
                    // Opens the shared web route with the privacy URL and title as extras;
                    // SensorsData then records the click on the tapped view.
                    ARouter.getInstance().build("/module_common/activity/web")
                            .withString("mUrl", AppConstant.APP_PRIVACY_PROTOCOL)
                            .withString("title","隐私政策")
                            .navigation();
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Removes the default link underline and reads colorMain from resources on
                    // every draw.
                    ds.setUnderlineText(false);
                    ds.setColor(context.getResources().getColor(R.color.colorMain));
                }
            }, startIndex, startIndex + part1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(part2)) {
            // Unlike the first title, this uses the last occurrence, so if the text names the user
            // agreement twice, only the later mention becomes clickable.
            int startIndex = content.lastIndexOf(part2);

            spanString.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    ARouter.getInstance().build("/module_common/activity/web")
                            .withString("mUrl", AppConstant.APP_USER_PROTOCOL)
                            .withString("title","用户协议")
                            .navigation();
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(context.getResources().getColor(R.color.colorMain));
                }
            }, startIndex, startIndex + part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanString;
    }
}
