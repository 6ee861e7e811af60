/*
 * Drives the SecVerify one-tap phone-number login. preVerify warms the SDK up and stores its
 * outcome in AppConstant.preSecVerify, which the callbacks later read. verify registers the custom
 * views and UI settings, shows a progress dialog in full-page mode, hooks page events for logging,
 * then starts verification with LoginVerifyCallback, which hands the tokens to LoginPresenter.
 * Failures from both steps go to handleVerifyFailure. On OPPO devices with certain network errors,
 * it toggles Wi-Fi the first time and shows a settings dialog afterwards. Custom buttons post
 * MobAuthEvent codes or navigate with ARouter.
 */
package com.belraren.common.mob.secverify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dravitro.adlibrary.utils.LogUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mob.secverify.CustomUIRegister;
import com.mob.secverify.CustomViewClickListener;
import com.mob.secverify.OAuthPageEventCallback;
import com.mob.secverify.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.UiLocationHelper;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.core.ResultCallback;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.ui.component.CommonAlertDialog;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.belraren.common.R;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.constants.AppConstant;
import com.belraren.common.event.MobAuthEvent;
import com.belraren.common.login.LoginPresenter;
import com.belraren.common.mob.listener.SecPreVerifyListener;
import com.belraren.common.mob.listener.SecVerifyListener;
import com.belraren.common.mob.utils.CustomizeUtils;
import com.belraren.common.utils.OSUtil;
import com.belraren.net.http.BaseResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MobSecVerify {
    /**
     * Process-wide flag. The first matching OPPO network error toggles Wi-Fi, and every later one
     * shows the settings dialog instead; nothing in this class sets it back.
     */
    public static boolean isFirstTime = true;
    /**
     * Shared failure entry for preVerify and LoginVerifyCallback; at present it only handles the
     * OPPO network case.
     */
    public static void handleVerifyFailure(String errorMsg,Context context) {
       handleOppoWifiError(errorMsg,context);
    }

    public static void handleOppoWifiError(String errorMsg,Context context) {
        // Matches only when the brand is OPPO (compared case-insensitively) and the message is
        // non-empty and contains one of three fixed fragments: a failed presdk connection, a login
        // timeout, or a network access error. Every other message or brand is ignored.
        if (Build.BRAND.equalsIgnoreCase("OPPO") && !TextUtils.isEmpty(errorMsg) &&
                (errorMsg.contains("\"result\":80007,\"msg\":\"IO异常-presdk-Failed to connect to ")
                || errorMsg.contains("\"resultCode\":\"200023\",\"resultString\":\"登录超时\"")
                || errorMsg.contains("\"msg\":\"网络访问异常\",\"code\":1,\"response\":null,\"seq\":null,\"status\":302002"))) {

            if (isFirstTime) {
                // 首次：切换WiFi
                isFirstTime = false;
                // Drops and rejoins Wi-Fi as the one automatic step. No retry is started here, so
                // the next verification must come from the caller.
                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                wm.disconnect();
                wm.reconnect();
            } else {
                // 非首次：提示用户，确认后打开移动网络设置
                CommonAlertDialog.showProgressDialog(context, "OPPO系统首次需手动关闭WIFI并允许使用移动网络或者前往双卡与移动网络设置中的 使用WLAN与移动网络的应用 设置当前APP可使用移动数据", new ResultCallback() {
                    @Override
                    public void onResult(Object data) {
                        // Confirming the dialog opens the system data roaming settings screen,
                        // started from the context passed in.
                        context.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
                    }
                });
            }
        }
    }


    /**
     * Pre-verifies the number and records success or failure in AppConstant.preSecVerify, which
     * onOtherLogin checks later. The listener may be null.
     */
    public static void preVerify(Activity activity, SecPreVerifyListener listener) {
        // The 5000 ms timeout and debug mode are applied again on every call.
        SecVerify.setTimeOut(5000);

        //调试模式
        SecVerify.setDebugMode(true);

        SecVerify.preVerify(new OperationCallback<Object>() {
            @Override
            public void onComplete(Object bean) {
                LogUtils.e("qdtime 预登录成功: " + TimeUtils.millis2String(System.currentTimeMillis()));
                AppConstant.preSecVerify = true;
                if (listener != null) {
                    listener.onFinish(true);
                }
            }

            @Override
            public void onFailure(VerifyException e) {
                LogUtils.e("qdtime 预登录失败: " + TimeUtils.millis2String(System.currentTimeMillis()));


                // The cause's message is the text handleOppoWifiError searches. With no cause it
                // stays null, and the OPPO check does nothing.
                String errorMsg = null;
                if (e.getCause() != null) {
                    errorMsg = e.getCause().getMessage();
                }
                handleVerifyFailure(errorMsg,activity);

                AppConstant.preSecVerify = false;
                if (listener != null) {
                    listener.onFinish(false);
                }
            }
        });
    }


    /**
     * isDialog selects the dialog-style page or the full-page one. phoneText is used only by the
     * full-page UI settings, and fillPhoneText is passed to setupCustomView as its isDialog
     * parameter.
     */
    public static void verify(Activity activity, SecVerifyListener listener, boolean isMainExist, boolean isDialog,String phoneText,boolean fillPhoneText) {



        // Custom views and UI settings are registered before SecVerify.verify at the end of this
        // method opens the page.
        if (isDialog) {
            setupLoginDialogView(activity, isMainExist);
        } else {
            setupCustomView(activity, isMainExist,fillPhoneText);
        }

        setupUiSettings(isDialog, activity,phoneText);

        // Only the full-page mode shows a progress dialog here.
        if (!isDialog) {
            CommonProgressDialog.showProgressDialog(activity);
        }




        // The page-event hooks only log timestamps and never change the flow; the page-open and
        // login-button hooks are empty.
        SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
            @Override
            public void initCallback(final OAuthPageEventResultCallback l) {
                //协议详情页关闭
                l.agreementPageClosedCallback(new AgreementPageClosedCallback() {

                    @Override
                    public void handle() {
                        Log.i("mob_secverify", System.currentTimeMillis() + " agreementPageClosed");
                    }
                });
                //协议详情页打开
                l.agreementPageOpenedCallback(new AgreementClickedCallback() {
                    @Override
                    public void handle() {
                        Log.i("mob_secverify", System.currentTimeMillis() + " agreementPageOpened");
                    }
                });
                //认证页面打开
                l.pageOpenCallback(new PageOpenedCallback() {
                    @Override
                    public void handle() {

                    }
                });
                //登录按钮点击
                l.loginBtnClickedCallback(new LoginBtnClickedCallback() {
                    @Override
                    public void handle() {


                    }
                });
                //点击用户自定义隐私条款回调
                l.cusAgreement1ClickedCallback(new CusAgreement1ClickedCallback() {

                    @Override
                    public void handle() {
                        Log.i("mob_secverify", System.currentTimeMillis() + " cusAgreement1ClickedCallback");
                    }
                });
                l.cusAgreement2ClickedCallback(new CusAgreement2ClickedCallback() {

                    @Override
                    public void handle() {
                        Log.i("mob_secverify", System.currentTimeMillis() + " cusAgreement2ClickedCallback");
                    }
                });
                l.checkboxStatusChangedCallback(new CheckboxStatusChangedCallback() {
                    @Override
                    public void handle(boolean status) {
                        Log.i("mob_secverify", System.currentTimeMillis() + " current status is " + status);
                    }
                });

                l.pageCloseCallback(new PageClosedCallback() {
                    @Override
                    public void handle() {
                        Log.i("mob_secverify", System.currentTimeMillis() + " pageClosed");
                        // 获取view位置信息的方法
                        HashMap<String, List<Integer>> allDesignViewLh = UiLocationHelper.getInstance().getViewLocations();
                        if (allDesignViewLh == null) {
                            return;
                        }
                        //xy为在授权页的左上角坐标，wh为控件宽高

                        for (String key : allDesignViewLh.keySet()) {
                            List<Integer> list = allDesignViewLh.get(key);
                            if (list != null && list.size() > 0) {
                                for (Integer i : list) {
                                    Log.i("mob_secverify", i.intValue() + " xywh");
                                }
                            }
                        }
                    }
                });
            }
        });
        // The callback keeps the listener, activity and isMainExist until SecVerify reports an
        // outcome.
        SecVerify.verify(new LoginVerifyCallback(listener, activity,isMainExist));
    }

    /**
     * Dialog mode. A single listener serves every custom view: any tap opens the login/register
     * screen with is_main_exist and closes the auth page, whichever view was tapped.
     */
    public static void setupLoginDialogView(Activity activity, boolean isMainExist) {


        List<View> customLoginView = CustomizeUtils.buildCustomDialogView(activity);

        CustomUIRegister.addCustomizedUi(customLoginView, new CustomViewClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                ARouter.getInstance().build("/module_mine/activity/loginAndRegister").withBoolean("is_main_exist", isMainExist).navigation();
                SecVerify.finishOAuthPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * Every outcome except onOtherLogin tells the listener (verifyClose, verifyFailure, or the quick
     * login's result). Unlike in preVerify, the listener is not null-checked here, so it must be non-null.
     */
    private static class LoginVerifyCallback extends VerifyCallback {

        /**
         * Receives verifyClose, verifyFailure, or the quick login's result through
         * phoneQuickLogin.
         */
        SecVerifyListener listener;
        /**
         * Used as the context for failure handling and for the LoginPresenter.
         */
        Activity activity;
        /**
         * Forwarded as is_main_exist when switching to the login/register screen.
         */
        boolean isMainExist;

        public LoginVerifyCallback(SecVerifyListener listener, Activity activity, boolean isMainExist) {
            this.listener = listener;
            this.activity = activity;
            this.isMainExist = isMainExist;
        }

        @Override
        public void onOtherLogin() {
            ARouter.getInstance().build("/module_mine/activity/loginAndRegister").withBoolean("is_main_exist", isMainExist).navigation();
            // The auth page is closed only if the last preVerify succeeded; otherwise it is left
            // open.
            if (AppConstant.preSecVerify) {
                SecVerify.finishOAuthPage();
            }
        }

        @Override
        public void onUserCanceled() {
            listener.verifyClose();
        }

        @Override
        public void onFailure(VerifyException e) {
            String errorMsg = null;
            if (e.getCause() != null) {
                errorMsg = e.getCause().getMessage();
            }
            // Applies the same OPPO network handling as preVerify before telling the listener.
            handleVerifyFailure(errorMsg,activity);

            listener.verifyFailure();
        }

        /**
         * On success, the operator token, operator and token go to LoginPresenter.phoneQuickLogin,
         * which receives the listener to report the result. The presenter is built with null as
         * its first argument.
         */
        @Override
        public void onComplete(VerifyResult t) {
            // 验证成功的回调处理
            new LoginPresenter(null, activity).phoneQuickLogin(t.getOpToken(), t.getOperator(), t.getToken(), listener);
        }
    }


    /**
     * Full-page mode. The parameter named isDialog actually receives verify's fillPhoneText and is
     * passed to CustomizeUtils.buildCustomView. Clicks are dispatched by view id.
     */
    public static void setupCustomView(Context context, boolean isMainExist,boolean isDialog) {
        List<View> customLoginView = CustomizeUtils.buildCustomView(context, isDialog);

        CustomUIRegister.addCustomizedUi(customLoginView, new CustomViewClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The other-login, QQ and close buttons post event codes 73, 80 and 81 and close
                // the auth page. Subscribers decide what each code means.
                if (view.getId() == R.id.customized_login_other) {
                    EventBus.getDefault().post(new MobAuthEvent(73));
                    SecVerify.finishOAuthPage();
                } else if (view.getId() == R.id.customized_login_qq) {
                    EventBus.getDefault().post(new MobAuthEvent(80));
                    SecVerify.finishOAuthPage();
                } else if (view.getId() == R.id.customized_help) {
                    // Help opens the web screen with the feedback URL and leaves the auth page
                    // open.
                    ARouter.getInstance().build("/module_common/activity/web").withString("mUrl", AppConstant.APP_FEEDBACK).withString("title", "反馈帮助").navigation();
                } else if (view.getId() == R.id.customized_close) {
                    EventBus.getDefault().post(new MobAuthEvent(81));
                    SecVerify.finishOAuthPage();
                }else if (view.getId() == R.id.customized_login_apply && !DoubleUtils.isFastDoubleClick(1500L)) {
                    ApiUtils.addUserAppeal(context, new DefaultObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            ToastUtils.showShort("申诉成功，开启推送通知关注申诉结果");
                            // Notification permission is requested only when the context is an
                            // Activity.
                            if (context instanceof Activity) {
                                OSUtil.requestNotify((Activity) context);
                            }
                        }
                    });
                }
                // Every click is tracked, whichever branch ran or none.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Dialog mode builds its UI settings from the context alone, and full-page mode from phoneText
     * alone.
     */
    public static void setupUiSettings(boolean isDialog, Context context,String phoneText) {
        if (isDialog) {
            SecVerify.setUiSettings(CustomizeUtils.customizeUiDialog(context));
        } else {
            SecVerify.setUiSettings(CustomizeUtils.customizeUi(phoneText));
        }




    }


}
