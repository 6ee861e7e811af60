/*
 * Builds the custom UI for the SecVerify one-tap login page. It provides UiSettings for a
 * full-screen variant and a bottom-dialog variant, an operator-dependent agreement line with three
 * tappable links, and extra views placed over the page. buildAgreementText returns the styled line
 * and also stores the operator's terms URL in the static agreementUrl; its first link reads that
 * field back only when tapped. All three links lead to showAgreementPage, which opens SecVerify's
 * AgreementPage on the MobSDK context. The view builders return views with RelativeLayout
 * parameters and fixed ids. In the isWechat=false layout, the login-switch click posts a
 * MobAuthEvent code on the default EventBus and closes the verification page.
 */
package com.belraren.common.mob.utils;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.blankj.utilcode.util.ScreenUtils;
import com.mob.MobSDK;
import com.mob.secverify.SecVerify;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.ui.AgreementPage;
import com.mob.tools.FakeActivity;
import com.mob.tools.utils.ResHelper;
import com.belraren.common.R;
import com.belraren.common.constants.AppConstant;
import com.belraren.common.event.MobAuthEvent;
import com.belraren.common.utils.StringUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomizeUtils {

    /**
     * Shared, mutable state. Each buildAgreementText call overwrites it for operator types 1 to 3
     * and leaves it unchanged for any other type, so it stays null until such a call happens.
     */
    public static String agreementUrl;
    public static String getAgreementUrl() {
        return agreementUrl;
    }
    /**
     * Builds the line by concatenation, then finds each link's range by searching the finished
     * string, so every link word must appear literally in contentOne. Operator types 1, 2 and 3
     * each choose a URL and a terms title; any other value leaves the title empty. Example with a
     * 12-character title: the text is 28 characters long, the terms link covers 2 to 14, the
     * user-agreement link 16 to 20 and the privacy link 23 to 27.
     */
    public static SpannableString buildAgreementText() {
        String nameTwo = "", nameThree = "";
        if (OperatorUtils.getCellularOperatorType() == 1) {
            agreementUrl = "https://wap.cmpassport.com/resources/html/contract.html";
            // Both names get the same title: nameTwo is inserted into the text and searched for,
            // while nameThree sets the length of the first link.
            nameThree = nameTwo = "《中国移动认证服务条款》";
        } else if (OperatorUtils.getCellularOperatorType() == 2) {
            agreementUrl = "https://ms.zzx9.cn/html/oauth/protocol2.html";
            nameThree = nameTwo = "《中国联通认证服务条款》";
        } else if (OperatorUtils.getCellularOperatorType() == 3) {
            agreementUrl = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=";
            nameThree = nameTwo = "《中国电信认证服务条款》";
        }
        // With no recognised operator nameTwo is empty, so the line holds only the consent phrase
        // and the two app links.
        String contentOne = "同意" + nameTwo + "及“用户协议”和“隐私政策”";
        int contentOneColor = MobSDK.getContext().getResources().getColor(R.color.color_text2);
        int urlColorTwo = Color.parseColor("#24C3EA");
        int urlColorThree = Color.parseColor("#24C3EA");
        int urlColorFour = Color.parseColor("#24C3EA");

        String serviceOne = "用户协议";
        String serviceTwo = "隐私政策";

        final SpannableString contentSps = new SpannableString(contentOne);
        //设置"条款1"的起始点
        int indexOne = contentOne.indexOf(nameTwo);
        // Sets the base colour for the whole line; each link's colour span is added over its own
        // range after this.
        contentSps.setSpan(new ForegroundColorSpan(contentOneColor), 0, contentOne.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentSps.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                // agreementUrl is read when the link is tapped, not when the text is built, so a
                // later buildAgreementText call changes where an older span leads. The empty
                // privacy argument adds no extra to the intent.
                openAgreement(getAgreementUrl(),"");
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Turns off ClickableSpan's default underline, so links stand out by colour alone.
                ds.setUnderlineText(false);
            }
        }, indexOne, indexOne + nameThree.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置"条款1"的内容颜色
        contentSps.setSpan(new ForegroundColorSpan(urlColorTwo), indexOne, indexOne + nameThree.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // serviceOne and serviceTwo are non-empty literals, so as written both of these guards
        // pass.
        if (!TextUtils.isEmpty(serviceOne)) {
            //设置"条款2"的起始点
            int indexTwo = contentOne.indexOf(serviceOne);
            contentSps.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View widget) {
                    openAgreement(AppConstant.APP_USER_PROTOCOL,null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, indexTwo, indexTwo + serviceOne.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置 "条款2"的内容颜色
            contentSps.setSpan(new ForegroundColorSpan(urlColorThree), indexTwo, indexTwo + serviceOne.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(serviceTwo)) {
            //设置"条款3"的起始点
            int indexThree = contentOne.lastIndexOf(serviceTwo);
            contentSps.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View widget) {
                    openAgreement(AppConstant.APP_PRIVACY_PROTOCOL, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, indexThree, indexThree + serviceTwo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置"条款3"的内容颜色
            contentSps.setSpan(new ForegroundColorSpan(urlColorFour), indexThree, indexThree + serviceTwo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return contentSps;
    }

     /**
      * Returns a one-element list: a bar as wide as its parent and 44 dp tall, aligned to the
      * parent's top, with its text right-aligned and 16 dp of right padding. Its RelativeLayout
      * parameters take effect only inside a RelativeLayout, and the customized_login_other id lets
      * the view be found later.
      */
     public static List<View> buildCustomDialogView(Context context) {
        TextView tvOtherLogin = new TextView(context);
        tvOtherLogin.setId(R.id.customized_login_other);
        tvOtherLogin.setText("其他登录方式");
        tvOtherLogin.setTextColor(context.getResources().getColor(R.color.color_text1));
        tvOtherLogin.setTextSize(16);
        tvOtherLogin.setPadding(0, 0, ResHelper.dipToPx(context, 16), 0);
        tvOtherLogin.setGravity( Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResHelper.dipToPx(context, 44));
        relParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tvOtherLogin.setLayoutParams(relParams);

        List<View> viewList = new ArrayList<>();
        viewList.add(tvOtherLogin);
        return viewList;
    }

    /**
     * Builds the overlay views in this order: a top frame holding the animation and the tip text,
     * the close icon, the help link when a user id is stored, and then the bottom login-switch
     * controls. isWechat chooses between bottom views anchored separately and a single centred
     * horizontal row whose clicks post events. Every layout parameter is a RelativeLayout one, so
     * the list is meant for a RelativeLayout parent.
     */
    public static List<View> buildCustomView(Context context,boolean isWechat) {
        FrameLayout frameLayout = new FrameLayout(context);
        RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The frame is as wide as its parent, centred horizontally and placed 30 dp below the
        // parent's top.
        layParams.topMargin = ResHelper.dipToPx(context, 30);
        frameLayout.setLayoutParams(layParams);

        LottieAnimationView lottieAnimationView = new LottieAnimationView(context);
        lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        lottieAnimationView.setAnimation("icon_login_anim.json");
        lottieAnimationView.playAnimation();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
                // From the first repeat on, playback is limited to frames 48 to 130 and restarted,
                // so only the first pass plays the whole animation. The frame range is set again
                // on every loop.
                lottieAnimationView.setMinAndMaxFrame(48,130);
                lottieAnimationView.playAnimation();
            }
        });
        FrameLayout.LayoutParams lottieLayParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResHelper.dipToPx(context, 200));
        lottieLayParams.gravity = Gravity.CENTER_HORIZONTAL;
        lottieAnimationView.setLayoutParams(lottieLayParams);
        frameLayout.addView(lottieAnimationView);
        // The animation and the tip text are both added invisible, so the frame takes up its space
        // without showing anything.
        lottieAnimationView.setVisibility(View.INVISIBLE);

        TextView textView = new TextView(context);
        textView.setTextSize(16);
        textView.getPaint().setFakeBoldText(true);
        textView.setTextColor(ContextCompat.getColor(context,R.color.color_text1));
        // Passes the tip string, the numbers 7 and 10 and the red colour resource to
        // StringUtil.getColorSpan; the base text colour is set just above.
        CharSequence text = StringUtil.getColorSpan(context.getString(R.string.text_login_tips),7,10, ContextCompat.getColor(context,R.color.color_red));
        textView.setText(text);
        FrameLayout.LayoutParams tvLayParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvLayParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        textView.setLayoutParams(tvLayParams);
        frameLayout.addView(textView);
        textView.setVisibility(View.INVISIBLE);

        ImageView imgView = new ImageView(context);
        imgView.setScaleType(ImageView.ScaleType.CENTER);
        // The customized_close id lets the close icon be identified; the icon sits 16 dp from the
        // left and 10 dp from the top.
        imgView.setId(R.id.customized_close);
        imgView.setImageResource(R.drawable.icon_login_close);
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ResHelper.dipToPx(context, 30));
        imgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imgParams.setMargins(ResHelper.dipToPx(context, 16),
                ResHelper.dipToPx(context, 10), 0, 0);
        imgView.setLayoutParams(imgParams);

        TextView tvShowHelp = new TextView(context);
        tvShowHelp.setText("获取帮助");
        tvShowHelp.setTextColor(context.getResources().getColor(R.color.color_text1));
        tvShowHelp.setTextSize(16);
        tvShowHelp.setId(R.id.customized_help);
        tvShowHelp.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams tvShowHelpParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ResHelper.dipToPx(context, 30));
        tvShowHelpParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT );
        tvShowHelpParams.setMargins(0,
                ResHelper.dipToPx(context, 10), ResHelper.dipToPx(context, 16), 0);
        tvShowHelp.setLayoutParams(tvShowHelpParams);

        List<View> viewList = new ArrayList<>();
        viewList.add(frameLayout);
        viewList.add(imgView);
        // The help link is added only when UserInfoUtil returns a non-empty user id. Without one,
        // the list holds two views before the bottom controls.
        if (!TextUtils.isEmpty(UserInfoUtil.getUserId())){
            viewList.add(tvShowHelp);
        }


        // This branch anchors its views to the bottom corners, each 16 dp from the bottom and from
        // its side, and attaches no click listeners here.
        if (isWechat){
            TextView tvOtherLogin = new TextView(context);
            tvOtherLogin.setText("验证登录 ");
            tvOtherLogin.setTextColor(context.getResources().getColor(R.color.color_text1));
            tvOtherLogin.setTextSize(16);
            tvOtherLogin.setId(R.id.customized_login_other);
            RelativeLayout.LayoutParams tvOtherLoginParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tvOtherLoginParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            tvOtherLoginParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tvOtherLoginParams.bottomMargin = ResHelper.dipToPx(context, 16);
            tvOtherLoginParams.leftMargin = ResHelper.dipToPx(context, 16);
            tvOtherLogin.setLayoutParams(tvOtherLoginParams);
            viewList.add(tvOtherLogin);

            TextView tvloginQQ = new TextView(context);
            tvloginQQ.setText("| QQ登录");
            tvloginQQ.setTextColor(context.getResources().getColor(R.color.color_text1));
            tvloginQQ.setTextSize(16);
            tvloginQQ.setId(R.id.customized_login_qq);
            RelativeLayout.LayoutParams tvloginQQParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // RIGHT_OF points at customized_login_other, so this view is placed relative to the
            // sibling with that id inside the same parent.
            tvloginQQParams.addRule(RelativeLayout.RIGHT_OF, R.id.customized_login_other);
            tvloginQQParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tvloginQQParams.bottomMargin = ResHelper.dipToPx(context, 16);
            tvloginQQ.setLayoutParams(tvloginQQParams);

            TextView tvApplyAccount = new TextView(context);
            tvApplyAccount.setText("账号申诉");
            tvApplyAccount.setTextColor(context.getResources().getColor(R.color.color_24C3EA));
            tvApplyAccount.setTextSize(16);
            tvApplyAccount.setId(R.id.customized_login_apply);
            RelativeLayout.LayoutParams tvApplyAccountParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tvApplyAccountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tvApplyAccountParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tvApplyAccountParams.bottomMargin = ResHelper.dipToPx(context, 16);
            tvApplyAccountParams.rightMargin = ResHelper.dipToPx(context, 16);
            tvApplyAccount.setLayoutParams(tvApplyAccountParams);
            viewList.add(tvApplyAccount);

        }else{

            // This branch wraps its controls in one horizontal row, centred at the bottom with a
            // 16 dp margin, so the list gains a single view.
            LinearLayout liLayout = new LinearLayout(context);
            liLayout.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams liLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            liLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            liLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            liLayoutParams.bottomMargin = ResHelper.dipToPx(context, 16);
            liLayout.setLayoutParams(liLayoutParams);

            TextView tvOtherLogin = new TextView(context);
            tvOtherLogin.setText("验证登录 ");
            tvOtherLogin.setTextColor(context.getResources().getColor(R.color.color_text1));
            tvOtherLogin.setTextSize(16);
            tvOtherLogin.setId(R.id.customized_login_other);

            TextView tvloginQQ = new TextView(context);
            tvloginQQ.setText("| QQ登录");
            tvloginQQ.setTextColor(context.getResources().getColor(R.color.color_text1));
            tvloginQQ.setTextSize(16);
            tvloginQQ.setId(R.id.customized_login_qq);

            liLayout.addView(tvOtherLogin);
            viewList.add(liLayout);

            tvOtherLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Posts a MobAuthEvent with code 73 on the default bus and then closes the
                    // SecVerify authorization page; the analytics call runs last.
                    EventBus.getDefault().post(new MobAuthEvent(73));
                    SecVerify.finishOAuthPage();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            tvloginQQ.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Same sequence as the listener above, posting code 80 instead.
                    EventBus.getDefault().post(new MobAuthEvent(80));
                    SecVerify.finishOAuthPage();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        return viewList;
    }

    /**
     * Only type "quick" switches the login button to the last-login text; any other value,
     * including null, gets the normal login text. Each call rebuilds the agreement text, which
     * refreshes agreementUrl as well. The checkbox is hidden but preset to checked, so the page
     * opens with it selected and no visible box.
     */
    public static UiSettings customizeUi(String type) {
        return new UiSettings.Builder()

                //协议栏未选中时的toast提示类型
                .setAgreementUncheckHintType(0)

                // 导航栏
                .setNavColorId(R.color.color_main_tone)//导航栏背景色
                .setNavTransparent(true)//导航栏背景透明
                .setNavHidden(true)//隐藏导航栏
                .setNavCloseImgId(R.drawable.icon_login_close)//导航栏关闭按钮图片
                .setNavCloseImgHidden(true)//隐藏导航栏关闭按钮
                //一键登录界面
                .setLogoImgId(R.drawable.icon_safe_sj)//logo图片
                .setLogoHidden(false)//显示logo图标
                .setLogoWidth(32)//logo宽度，单位Dp
                .setLogoHeight(32)//logo高度，单位Dp
                .setLogoOffsetX(75)//logo相对于屏幕左边的X偏移，单位Dp
                .setLogoOffsetY(244)//logo的Y偏移，单位Dp

                .setNumberColorId(R.color.color_text1)//手机号码字体色
                .setNumberBold(true) //手机号码粗体
                .setNumberSizeId(R.dimen.sp_24)//手机号码字号
                .setNumberOffsetX(115)//手机号码相对于屏幕左边的X偏移，单位Dp
                .setNumberOffsetY(240)//手机号码的Y偏移，单位Dp
                .setSwitchAccHidden(true)//隐藏切换账号按钮

                .setLoginBtnImgId(R.drawable.shape_5_main_color)//登录按钮背景
                .setLoginBtnTextId("quick".equals(type) ? R.string.mob_last_login : R.string.mob_login)//登录按钮文本的String id
                .setLoginBtnTextColorId(R.color.white)//登录按钮文本颜色
                .setLoginBtnTextSize(18)//登录按钮文本字号
                .setLoginBtnOffsetY(340)//登录按钮的Y偏移，单位Dp
                .setLoginBtnHeight(44)//登录按钮高度，单位Dp
                .setCheckboxHidden(true)//隐藏选择框
                .setCheckboxImgId(R.drawable.selector_check_box)//选择框图片
                .setCheckboxDefaultState(true)//选择框默认选中
                .setAgreementGravityLeft(true)//隐私条款文本居左
                .setAgreementOffsetX(R.dimen.dp_30)//隐私条款的X偏移
                .setAgreementOffsetRightX(30)//隐私条款相对于屏幕右边的X偏移，单位Dp
                .setAgreementOffsetY(400)//隐私条款的Y偏移，单位Dp
                .setSloganTextColor(R.color.black_35)//slogan文字颜色
                .setSloganOffsetY(285)//slogan的Y偏移，单位Dp
                .setImmersiveTheme(true)//沉浸式主题
                .setImmersiveStatusTextColorBlack(false)//沉浸式主题状态栏使用白色文字

                .setStartActivityTransitionAnim(R.anim.translate_bottom_in, R.anim.translate_bottom_out)//Activity 进入动画
                .setFinishActivityTransitionAnim(R.anim.translate_bottom_in, R.anim.translate_bottom_out)//Activity 退出动画

                .setAgreementText(buildAgreementText())//隐私条款文本

                .setAgreementTextSize(14)
                .setAgreementOffsetX(56)
                .setAgreementUncheckHintText("请阅读并勾选隐私协议")//协议栏未选中时的toast提示内容
                .build();
    }

    /**
     * Builds settings for a dialog aligned to the bottom, as wide as the screen and 300 high,
     * opened with a zoom animation and closed by tapping the mask. The login button text is a
     * literal string here, not a resource id. The agreement text is rebuilt on this path too, so
     * agreementUrl is refreshed on each call.
     */
    public static UiSettings customizeUiDialog(Context context) {

        return new UiSettings.Builder()

                // 导航栏
                .setNavHidden(true)//隐藏导航栏
                .setNavCloseImgHidden(true)//隐藏导航栏关闭按钮
                //一键登录界面
                .setLogoImgId(R.drawable.icon_safe_sj)//logo图片
                .setLogoWidth(32)//logo宽度，单位Dp
                .setLogoHeight(32)//logo高度，单位Dp
                .setLogoOffsetX(99)//logo相对于dialog左边的X偏移，单位Dp
                .setLogoOffsetY(60)//logo相对于dialog上部的Y偏移，单位Dp

                .setNumberOffsetY(60)//手机号码相对于dialog上部的Y偏移，单位Dp
                .setNumberOffsetX(137)

                .setLoginBtnOffsetY(120)//登录按钮相对于dialog上部的Y偏移，单位Dp
                .setLoginBtnOffsetX(32)//登录按钮相对于dialog左边的X偏移，单位Dp
                .setLoginBtnOffsetRightX(32)
                .setLoginBtnHeight(44)//登录按钮高度，单位Dp
                .setLoginBtnImgId(R.drawable.shape_5_main_color)//登录按钮背景
                .setLoginBtnTextId("一键登录")//登录按钮文本
                .setLoginBtnTextSize(18)
                .setSwitchAccHidden(true)//隐藏切换账号按钮
                .setCheckboxHidden(true)//隐藏选择框
                .setCheckboxDefaultState(true)//选择框默认选中

                .setCheckboxImgId(R.drawable.selector_check_box)//选择框图片

                .setAgreementOffsetY(182)//隐私条款相对于dialog上部的Y偏移，单位Dp
                .setAgreementText(buildAgreementText())//隐私条款文本
                .setAgreementUncheckHintText("请阅读并勾选隐私协议")//协议栏未选中时的toast提示内容
                .setZoomAnim(true)//开启弹窗动画
                .setDialogMaskBackgroundClickClose(true)//点击空白处关闭弹窗
                .setBackgroundImgId(R.drawable.shape_5_white_top)
                .setDialogTheme(true)
                .setDialogAlignBottom(true)
                .setDialogWidth(ScreenUtils.getScreenWidth())
                .setDialogHeight(300)
                .build();
    }

    /**
     * Entry point for all three agreement links; it simply forwards to showAgreementPage.
     */
    public static void openAgreement(String url,String privacy){

        showAgreementPage(url,privacy);
    }

    /**
     * An empty or null url returns without showing anything, which is what the terms link does
     * while agreementUrl has not been set. The privacy extra is added only when non-empty, so the
     * calls in this class, which pass "" or null, never add it.
     */
    public static void showAgreementPage(String url,String privacy) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        FakeActivity fakeActivity = new AgreementPage();
        Intent intent = new Intent();
        intent.putExtra("extra_agreement_url", url);
        if(!TextUtils.isEmpty(privacy)){
            intent.putExtra("privacy", privacy);
        }

        // Opens the page on the MobSDK context, so it does not depend on any caller's context.
        fakeActivity.show(MobSDK.getContext(), intent);
    }

}
