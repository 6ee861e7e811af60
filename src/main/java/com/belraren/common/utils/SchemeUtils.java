/*
 * Turns JSON "scheme" strings from push messages, saved scene-restore data or web pages into
 * in-app navigation, reward-video playback, reward dialogs or third-party task walls. It also
 * fills URL placeholders with device and user values, binds a saved invite code and uploads
 * reward-ad counts. Every goScheme overload, goPushAppScheme and goSceneRestoresScheme funnels
 * into dispatchScheme, which parses the string into a SchemeBean and switches on its scheme name.
 * The "watchAdVideo" case goes to loadVidewAd, whose verified-close callback calls
 * reportLookVideoAd and then reportAd. Pending values kept in the "umeng_push" and "SceneRestore"
 * preference files are cleared or flagged after use, so each is acted on once.
 */
package com.belraren.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.emar.reward.ads.yjf.YJFNoEntrance;
import com.emar.reward.listener.OnLoginListener;
import com.emar.reward.manager.EmarAdManager;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.dravitro.adlibrary.utils.ADUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mdad.sdk.mduisdk.AdManager;
import com.belraren.common.R;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.constants.AppConstant;
import com.belraren.common.constants.TaskUtils;
import com.belraren.common.dialog.manager.DialogManager;
import com.belraren.common.dialog.manager.DialogUtils;
import com.belraren.common.event.MainEvent;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.common.web.WebViewVideoAdListener;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.BindCodeResponse;
import com.belraren.net.http.response.LookVideoResponse;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.entity.SceneRestoresInfo;
import com.belraren.net.http.response.entity.SchemeBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Scheme解析类
 */

public class SchemeUtils {

    // 易积分 app id (placeholder)
    private static final int YJF_APP_ID = 0;

    /**
     * Only delegates to reportAd; loadVidewAd calls it after a reward video closes with a verified
     * reward.
     */
    public static void reportLookVideoAd(Context context) {
        reportAd(context);
    }

    /**
     * Falls back to ADUtils.getContext() when the caller passes null, and ignores the response
     * because onSuccess is empty.
     */
    public static void reportAd(Context context) {
        // 上传激励广播次数
        ApiUtils.adReport(context == null ? ADUtils.getContext() : context, new DefaultObserver<BaseResponse<LookVideoResponse>>() {
            @Override
            public void onSuccess(BaseResponse<LookVideoResponse> response) {
            }

        });
    }

    /**
     * Sends the invite code saved under "bindQrcode" only when the user is logged in and the code
     * is non-empty.
     */
    public static void bindYQCode(Activity activity) {
        String qrcod = SPUtils.getInstance("SceneRestore").getString("bindQrcode");
        if (UserInfoUtil.isLogin() && !TextUtils.isEmpty(qrcod)) {
            ApiUtils.bindYQCode(activity, qrcod, "automatic", new DefaultObserver<BaseResponse<BindCodeResponse>>() {
                @Override
                public void onFail(BaseResponse<BindCodeResponse> response) {
                    // Clearing the code on failure as well as on success means a rejected code is
                    // not sent again on the next call.
                    SPUtils.getInstance("SceneRestore").put("bindQrcode", "");
                }

                @Override
                public void onSuccess(BaseResponse<BindCodeResponse> response) {
                    SPUtils.getInstance("SceneRestore").put("bindQrcode", "");
                    // A TaskRewardEvent is posted only when the server reports the bind succeeded
                    // and a reward is attached.
                    if (response.getData().bindFlag) {
                        if (response.getData().taskReward != null) {
                            EventBus.getDefault().post(new TaskRewardEvent((response.getData().taskReward)));
                        }
                    }
                }

            });
        }
    }


    /**
     * 返回替换之后的链接
     */
    public static String getRealUrl(String url) {

        // Set when at least one placeholder was replaced; in that case the hasQuery fallback below
        // is skipped.
        boolean flag = false;
        // Keys are literal braced tokens that may appear anywhere in the URL; values are read
        // fresh on every call, so "{t}" holds the current time in milliseconds.
        Map<String, String> map = new HashMap<>();
        map.put("{userId}", UserInfoUtil.getUserId());
        map.put("{sessionId}", UserInfoUtil.getSessionId());
        map.put("{s_cid}", UMengChannelUtil.getChannel(Utils.getApp()).trim());
        map.put("{s_deviceid}", OSUtil.getDeviceId(Utils.getApp()));
        map.put("{s_platform}", "android");
        map.put("{s_brand}", SignUtil.getDeviceBand());
        map.put("{s_model}", SignUtil.getDeviceModel().trim().replaceAll(" ", "").trim());
        map.put("{s_os_version}", SignUtil.getDeviceRelease().trim().trim());
        map.put("{s_sHeight}", String.valueOf(ScreenUtils.getAppScreenHeight()).trim());
        map.put("{s_sWidth}", String.valueOf(ScreenUtils.getAppScreenWidth()).trim());
        // The "{s_cheatX}" token is mapped only when the emulator-check preference is non-empty;
        // otherwise it stays in the URL as written.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("sp_device_info_emulator_check", ""))) {
            map.put("{s_cheatX}", "s_cheatX");
        }
        map.put("{s_carrier}", SignUtil.encodeString(PhoneUtils.getSimOperatorByMnc()));
        map.put("{s_version}", AppUtils.getAppVersionName());
        map.put("{s_abtest}", UserInfoUtil.getUserplan());
        map.put("{s_proj}", "android");
        map.put("{s_prod}", "paimeijs");
        map.put("{s_host}", "com.tiandong.qss");
        map.put("{t}", String.valueOf(System.currentTimeMillis()).trim());
        map.put("{s_access}", SignUtil.getNetWorkType());
        map.put("{s_page}", TractUtil.getInstance().getFirstPageNoBackGround());
        map.put("{s_prevPage}", TractUtil.getInstance().getSecondPageNoBackGround());
        map.put("{s_isNewUser}", BelraRenTimeUtils.isNewUser() ? "1" : "0");
        // String.replace swaps every occurrence of a token. For example,
        // "h/p?u={userId}&p={s_platform}" becomes "h/p?u=<user id>&p=android", and flag becomes
        // true.
        for (String key : map.keySet()) {
            if (url.contains(key)) {
                url = url.replace(key, map.get(key));
                flag = true;
            }
        }
        // A URL with no token but with "hasQuery=true" goes to StringUtil.getCommonParmsUrl
        // instead; for example "h/p?hasQuery=true" takes this path, while "h/p?x={t}" does not.
        if (!flag && url.contains("hasQuery=true")) {
            url = StringUtil.getCommonParmsUrl(url);
        }
        return url;
    }

    /**
     * Replays a tapped push notification. The click report and the scheme dispatch each run only
     * when their stored value is non-empty, and each value is cleared right after it is used.
     */
    public static void goPushAppScheme(Activity activity) {
        String url = SPUtils.getInstance("umeng_push").getString("pushSchemeData");
        String title = SPUtils.getInstance("umeng_push").getString("pushTitle");
        String msg = SPUtils.getInstance("umeng_push").getString("pushText");
        String msgId = SPUtils.getInstance("umeng_push").getString("pushMsgId");

        if (!TextUtils.isEmpty(msgId)) {
            PMReportEventUtils.reportPushClick(activity, title, msg, msgId, url);
            // Clearing the id keeps the same push click from being reported twice.
            SPUtils.getInstance("umeng_push").put("pushMsgId", "");
        }
        if (!TextUtils.isEmpty(url)) {
            // The scheme is dispatched before the stored value is cleared, so an exception inside
            // goScheme is caught there and does not stop the clear.
            goScheme(activity, url);
            SPUtils.getInstance("umeng_push").put("pushSchemeData", "");
        }
    }

    /**
     * Runs only when "isSceneRestore" is set and the saved SceneData JSON holds a non-empty app
     * scheme.
     */
    public static void goSceneRestoresScheme(Activity activity) {
        boolean isSceneRestore = SPUtils.getInstance("SceneRestore").getBoolean("isSceneRestore");
        if (isSceneRestore) {
            String sceneData = SPUtils.getInstance("SceneRestore").getString("SceneData");
            if (!TextUtils.isEmpty(sceneData)) {
                Gson gson = new Gson();
                SceneRestoresInfo sceneInfo = gson.fromJson(sceneData, SceneRestoresInfo.class);
                if (!TextUtils.isEmpty(sceneInfo.getAppScheme())) {
                    // The "isAreadyRestore" flag is written after the first dispatch, so later
                    // calls return here and the scene is restored at most once while the flag
                    // stays set.
                    boolean isAreadyRestore = SPUtils.getInstance("SceneRestore").getBoolean("isAreadyRestore", false);
                    if (isAreadyRestore) {
                        return;
                    } else {
                        SchemeUtils.goScheme(activity, sceneInfo.getAppScheme());
                        SPUtils.getInstance("SceneRestore").put("isAreadyRestore", true);
                    }
                }
            }
        }
    }

    /**
     * Forwards its flag as dispatchScheme's last argument, isMessageGo, and always passes false
     * for isBackTo.
     */
    public static void goScheme(boolean isBackTo, Activity activity, String params) {
        dispatchScheme(activity, params, null, false, isBackTo);
    }

    /**
     * Uses the scheme's pid, or PID_TASK_REWARD_VIDEO when that is empty, to build the slot. It
     * then loads a reward video whose callbacks report each stage and route the reward either to
     * adListener or to the default daily-video reward.
     */
    public static void loadVidewAd(Context context, SchemeBean schemeBean, WebViewVideoAdListener adListener) {

        String pid = schemeBean.getPid();
        if (TextUtils.isEmpty(pid)) {
            pid = AdConstants.AD_PID_POSITION.PID_TASK_REWARD_VIDEO;
        }
        BBAdSLot mAdSlot = new BBAdSLot.Builder().setAdPid(pid).build();
        final Context adContext = context == null ? ADUtils.getContext() : context;
        BBAdNative bbAdNative = BBAdSdk.getAdManager().createAdNative(adContext);
        bbAdNative.loadRewardVideoAd(mAdSlot, new BBAdNative.RewardVideoAdListener() {
            // Holds the resolved context so the callbacks never use a null caller context.
            private final Context context = adContext;

            @Override
            public void onError(int code, String message, AdInfoBean adInfoBean) {
                // Errors that arrive without an AdInfoBean are dropped without a report.
                if (adInfoBean != null) {
                    // Only code 5 shows the toast and notifies the listener. Both codes are
                    // reported; code 5 is tagged "all" and any other code "curr".
                    if (5 == code) {//激励广告位全部展示失败
                        Toast.makeText(context, context.getString(R.string.video_ad_error_hint), 0).show();
                        if (adListener != null) {
                            adListener.onAdError(schemeBean, message);
                        }
                    }
                    PMReportEventUtils.reportNoAd(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), schemeBean.getTaskId(), message, 5 == code ? "all" : "curr");
                }
            }

            @Override
            public void onRewardVerify(AdInfoBean adInfoBean) {
                if (adListener != null)
                    adListener.onADRewardVerify(schemeBean, adInfoBean);
            }

            @Override
            public void onADClose(AdInfoBean adInfoBean) {
                // When the reward was not verified, nothing is rewarded or reported on close.
                if (adInfoBean.isRewardVerify() == false) {
                    return;
                }
                // A supplied listener takes over the reward. Without one,
                // TaskUtils.lookVideoReward grants the "day_view_ad" reward directly.
                if (adListener != null) {
                    adListener.onADClose(schemeBean, adInfoBean);
                } else {
                    TaskUtils.lookVideoReward("day_view_ad", "", context, null);
                }
                // Both paths then report the finished ad and upload one more watched-video count.
                PMReportEventUtils.reportFinishAd(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), schemeBean.getTaskId(), schemeBean.getAid());
                reportLookVideoAd(context);

            }

            @Override
            public void onADClick(AdInfoBean adInfoBean) {
                // Sends two click reports: one keyed by the ad's dataType, and one keyed by the
                // scheme's task id and aid.
                PMReportEventUtils.reportADClick(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                PMReportEventUtils.reportClickAd(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), schemeBean.getTaskId(), schemeBean.getAid());
            }

            @Override
            public void onVideoComplete(AdInfoBean adInfoBean) {
            }

            @Override
            public void onSkippedVideo(AdInfoBean adInfoBean) {
                // A skipped video is reported as a press of the "close" button.
                PMReportEventUtils.reportButtonClick(context, adInfoBean.getReportAdid(), "close");

            }

            @Override
            public void onADExpose(AdInfoBean adInfoBean) {
                // On exposure, a tip toast is shown and the exposure is reported in the same two
                // forms as clicks.
                ToastUtils.showShort(context.getResources().getString(R.string.text_look_video_ad_tips));
                PMReportEventUtils.reportADExposure(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                PMReportEventUtils.reportExposeAd(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), schemeBean.getTaskId(), schemeBean.getAid(), "");
            }


        });
    }

    /**
     * Same as the three-argument overload with no ad listener.
     */
    public static void goScheme(Activity activity, String params) {
        goScheme(activity, params, null);
    }

    /**
     * Neither back navigation nor the message-origin flag is set.
     */
    public static void goScheme(Activity activity, String params, WebViewVideoAdListener adListener) {
        dispatchScheme(activity, params, adListener, false, false);
    }

    /**
     * Passes isBackTo into dispatchScheme's isBackTo parameter with no ad listener.
     */
    public static void goScheme(Activity activity, String params, boolean isBackTo) {
        dispatchScheme(activity, params, null, isBackTo, false);
    }

    /**
     * Returns silently when params is empty, parses to null or has no scheme name. Unknown scheme
     * names match no case and do nothing. Any exception from parsing, navigation or the SDKs is
     * caught and only logged, so callers never see a failure.
     */
    public static void dispatchScheme(Activity activity, String params, WebViewVideoAdListener adListener, boolean isBackTo, boolean isMessageGo) {
        if (TextUtils.isEmpty(params)) return;
        try {
            Gson gson = new Gson();
            SchemeBean schemeBean = gson.fromJson(params, SchemeBean.class);
            if (schemeBean == null) return;
            if (TextUtils.isEmpty(schemeBean.getSchemeName())) return;
            switch (schemeBean.getSchemeName()) {
                case "webView":

                    // The raw scheme JSON is passed along as h5AppScheme together with the URL,
                    // and backTo comes from the bean's isBackToHot.
                    ARouter.getInstance().build("/module_common/activity/web")
                            .withString("mUrl", schemeBean.getWebUrl())
                            .withString("h5AppScheme", params)
                            .withBoolean("backTo", schemeBean.isBackToHot())
                            .navigation();

                    break;
                // Opens the same web route as "webView" but does not pass backTo.
                case "openWebViewEx":
                    ARouter.getInstance().build("/module_common/activity/web")
                            .withString("mUrl", schemeBean.getWebUrl())
                            .withString("h5AppScheme", params)
                            .navigation();
                    break;
                case "watchAdVideo":
                    // When a task id is present, the view stack is tagged "t_" plus that id before
                    // loading; for example, task id 12 gives "t_12".
                    if (!TextUtils.isEmpty(schemeBean.getTaskId())) {
                        PMReportEventUtils.setViewStackExit0(-1, "t_" + schemeBean.getTaskId());
                    }
                    loadVidewAd(activity, schemeBean, adListener);
                    break;
                case "taskFinishPopup":
                    // popupJson is parsed as a list of rewards. When it yields null, no dialog is
                    // built, and a built dialog is queued through DialogManager rather than shown
                    // at once.
                    List<RewardTaskResponse> rewardList = new Gson().fromJson(schemeBean.getPopupJson(), new TypeToken<List<RewardTaskResponse>>() {
                    }.getType());
                    if (rewardList != null) {
                        DialogManager.getInstance().pushToQueue(DialogUtils.createRewardDialog(activity, 1, rewardList, 5, null));
                    }
                    break;
                case "withdraw":
                    // Opens the main screen on tab position 2.
                    ARouter.getInstance().build("/module_app/activity/main")
                            .withInt("selectPosition", 2)
                            .navigation();
                    break;
                case "withdrawStatus":
                    ARouter.getInstance().build("/module_mine/activity/withdrawrecord_control")
                            .withString("withdraw_id", schemeBean.getRecordId())
                            .navigation();
                    break;
                case "homeTask":
                    // Opens the main screen, then posts MainEvent(1) for its listeners.
                    ARouter.getInstance().build("/module_app/activity/main").navigation();
                    EventBus.getDefault().post(new MainEvent(1));
                    break;

                case "square":
                    // A squareIndex of 0 is sent as 1, and any other value passes through; for
                    // example 0 gives 1 and 3 gives 3.
                    ARouter.getInstance().build("/module_app/activity/main")
                            .withInt("selectPosition", 0)
                            .withInt("squarePosition", schemeBean.getSquareIndex() == 0 ? 1 : schemeBean.getSquareIndex())
                            .navigation();
                    break;

                case "dynamicDetail":
                    // fromType is "fromMessage" only when dispatchScheme was called with
                    // isMessageGo true.
                    ARouter.getInstance().build("/module_square/activity/squareDetailList")
                            .withString("dynamicId", schemeBean.getDynamicId())
                            .withString("fromType", isMessageGo ? "fromMessage" : "")
                            .navigation();
                    break;
                case "incomeAssistant":
                    ARouter.getInstance().build("/module_message/activity/incomeAssistant").navigation();
                    break;
                case "ksDetail":
                    // A button-click event is reported before the detail list opens in SDK video
                    // mode 2.
                    PMReportEventUtils.reportButtonClick(activity, "day_view_ks", "list");
                    ARouter.getInstance().build("/module_square/activity/squareDetailList")
                            .withInt("fromSdkVideo", 2)
                            .navigation();
                    break;
                case "myIncome":
                    ARouter.getInstance().build("/module_mine/activity/myincome").navigation();
                    break;
                case "withDrawRecord":
                    ARouter.getInstance().build("/module_mine/activity/withdrawrecord")
                            .navigation();
                    break;
                case "publishDynamic":
                    // The publish screen opens only if isLogin(true) reports a logged-in user.
                    if (UserInfoUtil.isLogin(true)) {
                        ARouter.getInstance().build("/module_square/activity/dynamicPublish").navigation();
                    }
                    break;
                case "search":
                    // Navigates with the activity so the fade-in and fade-out transition is
                    // applied.
                    ARouter.getInstance().build("/module_square/activity/search")
                            .withTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                            .navigation(activity);
                    break;
                case "openThirdAdList":
                    String name = schemeBean.getName();
                    // "duoyou" and "yuyuezuan" run the same calls and open the same task wall with
                    // the same title.
                    if (!TextUtils.isEmpty(name) && name.equals("duoyou")) {
                        AdManager.getInstance(activity).setYyzTitle("缤纷赚");
                        AdManager.getInstance(activity).openYyzTask(activity);

                    } else if (!TextUtils.isEmpty(name) && name.equals("yuyuezuan")) {
                        AdManager.getInstance(activity).setYyzTitle("缤纷赚");
                        AdManager.getInstance(activity).openYyzTask(activity);
                    } else if (!TextUtils.isEmpty(name) && name.equals("yijifen")) {
                        // The user id is stored in AppConstant.YJF_USER_ID first, because both the
                        // entrance constructor and the later onNeedLogin callback read it from
                        // there.
                        AppConstant.YJF_USER_ID = UserInfoUtil.getUserId();
                        YJFNoEntrance yjfNoEntrance = new YJFNoEntrance(activity, YJF_APP_ID, AppConstant.YJF_USER_ID);
                        yjfNoEntrance.setShowStatusBar(true);
                        yjfNoEntrance.setOnLoginListener(new OnLoginListener() {
                            @Override
                            public void onNeedLogin() {
                                EmarAdManager.getInstance().setUserId(AppConstant.YJF_USER_ID);
                            }
                        });
                        yjfNoEntrance.load(null);
                    } else if (!TextUtils.isEmpty(name) && name.equals("kuwen")){
                        ARouter.getInstance().build("/activity/web_kuwen").navigation();

                    }
                    break;
                case "openExternalUrlEx":
                    // Hands the URL to a system VIEW intent. If no app can open it, startActivity
                    // throws and the catch below logs it.
                    Uri uri = Uri.parse(schemeBean.getWebUrl());
                    activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                    break;
            }
        } catch (Exception e) {
            // Failures are only logged with the exception message, and the method returns
            // normally.
            LogUtils.i("test_pusht goScheme3" + e.getMessage());
        }
    }
}
