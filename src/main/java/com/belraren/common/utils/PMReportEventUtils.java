/*
 * Builds analytics events and sends them down two paths: string maps keyed by "event" with slot
 * fields ext0 to ext5 go to the app's own server through ApiUtils.reportEvent, while Um_Key maps
 * go to the Umeng MobclickAgent, and reportViewStack feeds both. Most public methods fill one map
 * per call and hand it to reportEvent or reportUmEvent. Both Umeng helpers add the signed-in user
 * id to the map they are given. Navigation state is shared through static buffers:
 * setViewStackExit0 and setViewStackurl must run before reportViewStack, which reads those buffers
 * and then clears them. List-based reports pack ids two per slot, and reportExposeCon splits long
 * lists into batches of eight.
 */
package com.belraren.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dravitro.adlibrary.sdk.BBNativeAd;
import com.google.gson.Gson;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.constants.AppConstant;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.DynamicListResponse;
import com.belraren.net.http.response.entity.SceneRestoresInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PMReportEventUtils {
    // 事件key
    public static String eventKey = "event";

    /**
     * Prefixes that getReportId puts in front of ad, task and dynamic ids, so entries of mixed
     * kinds stay distinguishable in one comma list; a task with id 42 becomes "t_42".
     */
    public static String adIdPrefix = "a_";
    public static String taskIdPrefix = "t_";
    public static String dynamicIdPrefix = "d_";

    /**
     * viewStackExit and viewStackUrl carry state between calls: their setters fill them, and
     * reportViewStack copies them into ext0 and referer and then clears them. The segment buffers
     * are cleared at the start of each reportViewStack call and hold that call's ext1 to ext4
     * values; because they are static, all callers share them.
     */
    public static StringBuffer viewStackExit = new StringBuffer();
    public static StringBuffer viewStackSegment1 = new StringBuffer();
    public static StringBuffer viewStackSegment2 = new StringBuffer();
    public static StringBuffer viewStackSegment3 = new StringBuffer();
    public static StringBuffer viewStackSegment4 = new StringBuffer();
    public static StringBuffer viewStackExtra = new StringBuffer();
    public static StringBuffer viewStackUrl = new StringBuffer();

    /**
     * 场景还原上报
     */
    public static void reportH5restore(Context context){
        // Scene-restore data, the bound QR code and the first-open flag all come from the
        // SP_SCENE_RESTORE preference file, not the default one.
        Map<String,String> reportData = new HashMap<>();
        String sceneData = SPUtils.getInstance(PreferenceKeys.SP_SCENE_RESTORE).getString(PreferenceKeys.SP_SCENE_RESTORE_PARAMS_SCENE_DATA);
        String bindQrcode = SPUtils.getInstance(PreferenceKeys.SP_SCENE_RESTORE).getString(PreferenceKeys.SP_SCENE_RESTORE_BING_QRCODE);

        String isFirstOpenApp;
        // A stored true means an earlier call already ran. SPUtils returns false when the key is
        // absent, so the first call reports ext1 "1" and writes true, and later calls report "0"
        // while the stored flag stays true.
        boolean isFristOpenApp = SPUtils.getInstance(PreferenceKeys.SP_SCENE_RESTORE)
                .getBoolean(PreferenceKeys.SP_SCENE_RESTORE_IS_NO_FIRST_OPEN);
        if (isFristOpenApp) {
            isFirstOpenApp = "0";
        } else {
            isFirstOpenApp = "1";
            SPUtils.getInstance(PreferenceKeys.SP_SCENE_RESTORE)
                    .put(PreferenceKeys.SP_SCENE_RESTORE_IS_NO_FIRST_OPEN,
                            true);
        }
        String channelId = "";
        String s_srid = "";
        String s_appScheme = "";
        String reportInfo = "";
        // These fields stay empty when no scene data is saved, which drops ext3, s_srid and
        // s_appScheme below. Malformed JSON makes Gson throw, and nothing here catches it.
        if (!TextUtils.isEmpty(sceneData)) {
            SceneRestoresInfo sceneRestoreInfo = new Gson().fromJson(sceneData, SceneRestoresInfo.class);
            channelId = sceneRestoreInfo.getPath();
            s_srid = sceneRestoreInfo.getS_srid();
            s_appScheme = sceneRestoreInfo.getAppScheme();
            reportInfo = sceneRestoreInfo.getReportInfo();
        }
        reportData.put(PMReportEventUtils.eventKey, "h5restore");
        reportData.put("ext1", isFirstOpenApp);
        if (!TextUtils.isEmpty(bindQrcode)) {
            reportData.put("ext4", bindQrcode);
        }
        if (!TextUtils.isEmpty(channelId)) {
            reportData.put("ext3", channelId);
        }
        if(!TextUtils.isEmpty(s_srid)){
            reportData.put("s_srid", s_srid);
        }
        if(!TextUtils.isEmpty(s_appScheme)){
            reportData.put("s_appScheme", StringUtil.encodeString(s_appScheme));
        }

        // The same map is sent twice: once as is, then by reportH5 after it adds the
        // customReportH5 key, so two h5restore reports are issued.
        reportEvent(context, reportData);
        reportH5(context, reportData, reportInfo);
    }

    /**
     * 广告缓存上报 ("0":否 "1":是)
     */
    public static void reportIsAdCache(Context context, boolean isOnly) {
        Map<String, String> reportData = new HashMap<>();
        reportData.put(eventKey, "startAdCache");
        reportData.put("ext3", (isOnly) ? "1" : "0");
        reportEvent(context, reportData);
    }

    public static void reportLaunch(Context context, String enterStatus, String channelId, String urlAppName){
        Map<String, String> reportLauch = new HashMap<>();
        reportLauch.put(eventKey, "launch");
        reportLauch.put("ext0", channelId);
        reportLauch.put("ext4", urlAppName);
        reportLauch.put("ext5", enterStatus);
        // The aid comes from the default preference file under H5_PAGE_AID and is sent as s_aid
        // only when non-empty; channelId, urlAppName and enterStatus are put even when null or
        // empty.
        String aid = SPUtils.getInstance().getString(AppConstant.H5_PAGE_AID);
        if (!TextUtils.isEmpty(aid)) {
            reportLauch.put("s_aid", aid);
        }
        reportEvent(context, reportLauch);
    }

    /**
     * cpva 事件上报
     */
    public static void reportDetailCpva(Context context, String touchType, String adCode) {
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(eventKey, "cpva");
        reportParams.put("ext2", adCode);
        reportParams.put("ext5", touchType);
        reportEvent(context, reportParams);
    }

    /**
     * Reports a cpv event. ext1, ext4 and ext5 are put unconditionally, while channelId,
     * gdtPosition and zjType are skipped when empty.
     */
    public static void reportDynamicDetailCpv(Context context,String channelId,String reportParams,String gdtPosition,String zjType,String playTime,String enterPosition) {
        Map<String, String> reportData = new HashMap<>();
        reportData.put(eventKey, "cpv");
        if(!TextUtils.isEmpty(channelId)){
            reportData.put("ext0", channelId);
        }
        reportData.put("ext1", reportParams);
        if(!TextUtils.isEmpty(gdtPosition)){
            // Three named positions map to fixed codes before sending: "FOCUS" becomes "10000",
            // "RECOMMEND" becomes "20000" and "LONGVIDEO" becomes "90000". Any other non-empty
            // value, say "SEARCH", passes through unchanged as ext2.
            if (TextUtils.equals("FOCUS", gdtPosition)) {
                reportData.put("ext2", "10000");
            } else if (TextUtils.equals("RECOMMEND", gdtPosition)) {
                reportData.put("ext2", "20000");
            } else if (TextUtils.equals("LONGVIDEO", gdtPosition)) {
                reportData.put("ext2", "90000");
            } else {
                reportData.put("ext2", gdtPosition);
            }
        }
        if(!TextUtils.isEmpty(zjType)){
            reportData.put("ext3", zjType);
        }
        reportData.put("ext4", playTime);
        reportData.put("ext5", enterPosition);
        reportEvent(context, reportData);
    }


    /**
     * cpvc 事件上报
     */
    public static void reportDetailCpvc(Context context, String reportParams, String szParams, String zjParams,
                                        String enterPosition) {
        // Short form: fills ext3 with the fixed "haotu" and passes an empty zjType, so ext4 is
        // left out.
        reportDetailCpvc(context, reportParams, szParams, zjParams, "haotu", "", enterPosition);
    }

    /**
     * cpvc 事件上报
     */
    public static void reportDetailCpvc(Context context, String reportParams, String szParams, String zjParams,
                                        String gxcParams,String zjType,String enterPosition) {
        Map<String, String> reportData = new HashMap<>();
        reportData.put(eventKey, "cpvc");
        // reportParams goes to ext0 only when non-empty, unlike szParams and zjParams, which are
        // put even when null.
        if(!TextUtils.isEmpty(reportParams)){
            reportData.put("ext0", reportParams);
        }
        reportData.put("ext1", szParams);
        reportData.put("ext2", zjParams);
        if(!TextUtils.isEmpty(gxcParams)){
            reportData.put("ext3", gxcParams);
        }
        if(!TextUtils.isEmpty(zjType)){
            reportData.put("ext4", zjType);
        }
        reportData.put("ext5", enterPosition);
        reportEvent(context, reportData);
    }

    /**
     * Reports exposure of a feed list as exposeCon events, one server call per batch of up to
     * eight entries; a null or empty list sends nothing.
     */
    public static void reportExposeCon(Context context, List<DynamicListResponse> dataBeans) {
        if (dataBeans == null || dataBeans.size() == 0) {
            return;
        }

        // Ceiling division by 8: 19 entries give (19 + 7) / 8 = 3 batches, covering indices 0-7,
        // 8-15 and 16-18.
        int pageCount = (dataBeans.size() + 7) / 8;
        DynamicListResponse responseBean;
        for (int index = 0; index < pageCount; index++) {
            Map<String, String> reportParams = new HashMap<>();
            reportParams.put(eventKey,"exposeCon");
            StringBuffer segment1 = new StringBuffer();
            StringBuffer segment2 = new StringBuffer();
            StringBuffer segment3 = new StringBuffer();
            StringBuffer segment4 = new StringBuffer();
            // The bound stops at the list end, so the last batch can be short; with 19 entries the
            // third batch runs i = 16, 17, 18.
            for (int i = index * 8; i < Math.min(dataBeans.size(), (index + 1) * 8); i++) {
                responseBean = dataBeans.get(i);
                // A null entry ends the current batch early, but the outer loop continues, so
                // later batches are still reported.
                if(responseBean == null){
                    break;
                }
                // i % 8 places each entry in its batch: positions 0-1 fill ext1, 2-3 fill ext2,
                // 4-5 fill ext3 and 6-7 fill ext4, with the second of each pair added after a
                // comma. Index 18 gives 18 % 8 = 2, the start of ext2. An entry whose id comes
                // back empty still takes its slot, which can leave a pair such as ",d_7".
                switch (i % 8){
                    case 0:
                        segment1.append(getReportId(responseBean));
                        break;
                    case 1:
                        segment1.append(",").append(getReportId(responseBean));
                        break;
                    case 2:
                        segment2.append(getReportId(responseBean));
                        break;
                    case 3:
                        segment2.append(",").append(getReportId(responseBean));
                        break;
                    case 4:
                        segment3.append(getReportId(responseBean));
                        break;
                    case 5:
                        segment3.append(",").append(getReportId(responseBean));
                        break;
                    case 6:
                        segment4.append(getReportId(responseBean));
                        break;
                    case 7:
                        segment4.append(",").append(getReportId(responseBean));
                        break;
                }
            }

            // Slots that received nothing are left out, so a short batch sends only ext1 up to the
            // last filled slot.
            if(!TextUtils.isEmpty(segment1.toString())){
                reportParams.put("ext1", segment1.toString());
            }
            if(!TextUtils.isEmpty(segment2.toString())){
                reportParams.put("ext2", segment2.toString());
            }
            if(!TextUtils.isEmpty(segment3.toString())){
                reportParams.put("ext3", segment3.toString());
            }
            if(!TextUtils.isEmpty(segment4.toString())){
                reportParams.put("ext4", segment4.toString());
            }
            reportEvent(context,reportParams);
        }
    }

    /**
     * Reports the list as a viewStack event to both Umeng and the server. The first entry decides
     * the early exits and becomes part of the Umeng event id, and only entries from index 2 on are
     * packed into slots.
     */
    public static void reportViewStack(Context context,List<String> list){
        if(list == null || list.size() == 0){
            return;
        }
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(eventKey,"viewStack");
        // Segments are cleared before the early returns below, but viewStackExit and viewStackUrl
        // are not, so a skipped report leaves those two in place for the next call.
        viewStackSegment1.setLength(0);
        viewStackSegment2.setLength(0);
        viewStackSegment3.setLength(0);
        viewStackSegment4.setLength(0);
        viewStackExtra.setLength(0);

        // No report is sent when the first entry contains "Main" or equals "MyFocus" or
        // "MyIncome".
        if(list.get(0).contains("Main")){
            return;
        }
        if (list.get(0).equals("MyFocus")) {
            return;
        }
        if (list.get(0).equals("MyIncome")) {
            return;
        }

        // With three or more entries, a first entry containing "HomeSquare" followed by one
        // containing "Main" is also skipped.
        if(list.size() >= 3){
            String str1 = list.get(0);
            if(str1.contains("Main")){
                return;
            }
            String str2 = list.get(1);
            if(str1.contains("HomeSquare") && str2.contains("Main")){
                return;
            }
        }

        int len = list.size();

        // Indices 0 and 1 are not packed. Indices 2-9 go two per slot into ext1 to ext4, and
        // anything from index 10 on is dropped; a list of five gives ext1 = "l2,l3" and ext2 =
        // "l4".
        for(int index = 2; index < len; index++){
            switch (index){
                case 2:
                    viewStackSegment1.append(list.get(index));
                    break;
                case 3:
                    viewStackSegment1.append(",").append(list.get(index));
                    break;
                case 4:
                    viewStackSegment2.append(list.get(index));
                    break;
                case 5:
                    viewStackSegment2.append(",").append(list.get(index));
                    break;
                case 6:
                    viewStackSegment3.append(list.get(index));
                    break;
                case 7:
                    viewStackSegment3.append(",").append(list.get(index));
                    break;
                case 8:
                    viewStackSegment4.append(list.get(index));
                    break;
                case 9:
                    viewStackSegment4.append(",").append(list.get(index));
                    break;
            }

        }

        if(!TextUtils.isEmpty(viewStackExit.toString())){
            reportParams.put("ext0", viewStackExit.toString());
        }
        if(!TextUtils.isEmpty(viewStackSegment1.toString())){
            reportParams.put("ext1", viewStackSegment1.toString());
        }
        if(!TextUtils.isEmpty(viewStackSegment2.toString())){
            reportParams.put("ext2", viewStackSegment2.toString());
        }
        if(!TextUtils.isEmpty(viewStackSegment3.toString())){
            reportParams.put("ext3", viewStackSegment3.toString());
        }
        if(!TextUtils.isEmpty(viewStackSegment4.toString())){
            reportParams.put("ext4", viewStackSegment4.toString());
        }
        // The stored url is encoded with SignUtil.encodeString before it goes out as referer.
        if (!TextUtils.isEmpty(viewStackUrl.toString())) {
            reportParams.put("referer",SignUtil.encodeString(viewStackUrl.toString()));
        }

        // Exit and url are used once per sent report, so they must be set again before the next
        // report for them to appear.
        viewStackExit.setLength(0);
        viewStackUrl.setLength(0);

        // reportUMOnEvent adds Um_Key_UserID to this same map, so the server report that follows
        // carries it too. The Umeng event id embeds the first entry, e.g. "viewStack_Detail".
        reportUMOnEvent(context,String.format("viewStack_%s",list.get(0)),reportParams);
        // This is the only call in this class that sends with the flag set to true.
        reportEventWithFlag(context, reportParams, true);
    }

    /**
     * Builds the ext0 text for the next viewStack report: level 2 with name "Detail" gives
     * "2_Detail", while a level of 0 or less gives just the name.
     */
    public static void setViewStackExit0(int level, String name) {
        viewStackExit.setLength(0);
        if (level > 0) {
            viewStackExit.append(level).append("_").append(name);
        } else {
            viewStackExit.append(name);
        }
    }

    /**
     * Replaces any stored url; reportViewStack reads it once and then clears it.
     */
    public static void setViewStackurl(String url) {
        viewStackUrl.setLength(0);
        viewStackUrl.append(url);
    }

    /***
     * 友盟事件上报
     */
    public static void reportUMOnEvent(Context context,String evenId,Map<String, String> reportParams) {
        // Mutates the caller's map: the signed-in user id is added when present, so callers that
        // reuse the map see it.
        if(!TextUtils.isEmpty(UserInfoUtil.getUserId())) {
            reportParams.put("Um_Key_UserID", UserInfoUtil.getUserId());
        }
        MobclickAgent.onEvent(context,evenId,reportParams);
    }

    //按钮行为日志
    public static void reportUMButtonClick(Context context,String buttonName){
        // Sent to Umeng only; nothing goes to the server. The event id embeds the button name,
        // e.g. "buttonClick_share".
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(eventKey,"buttonClick");
        String evenId = String.format("buttonClick_%s", buttonName);
        reportUMOnEvent(context,evenId,reportParams);
    }

    public static void reportButtonClick(Context context, String buttonName, String reportParams) {
        // A null context sends nothing; otherwise the click is reported with the "t_" prefix, and
        // the third argument becomes ext1.
        if (context == null) {
            return;
        }
        reportButtonClick(context, buttonName,reportParams,false);
    }

    public static void reportButtonClickNoPrefix(Context context, String buttonName, String reportParams) {
        // Passes an empty android id, so ext2 is left out.
        reportButtonClickNoPrefix(context, buttonName,reportParams, "");
    }

    /***
     * 按钮点击上报
     */
    public static void reportButtonClick(Context context, String buttonName, String adPoint, boolean isSceneClick) {
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(eventKey,"buttonClick");
        //场景还原点击：ext0：s_buttonName，否则：ext0:t_buttonName
        if (!TextUtils.isEmpty(buttonName)) {
            reportParams.put("ext0", isSceneClick ? "s_" + buttonName : "t_" + buttonName);
        }
        // ext1 is put even when adPoint is null or empty.
        reportParams.put("ext1",adPoint);
        reportEvent(context,reportParams);
    }

    /***
     * 按钮点击上报（ext0 不加前缀）
     */
    public static void reportButtonClickNoPrefix(Context context, String buttonName, String adPoint, String android_id) {
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(eventKey,"buttonClick");
        if (!TextUtils.isEmpty(buttonName)) {
            reportParams.put("ext0", buttonName);
        }
        reportParams.put("ext1",adPoint);
        // ext2 carries the android id only when one is given.
        if (!TextUtils.isEmpty(android_id)) {
            reportParams.put("ext2", android_id);
        }
        reportEvent(context,reportParams);
    }

    //底部导航点击行为
    public static void reportBottomNaviClick(Context context, String buttonName) {
        // Sent to Umeng only, with an Object map, so values need not be strings.
        Map<String, Object> reportParams = new HashMap<>();
        reportParams.put("Um_Key_ButtonName", buttonName);
        reportUmEvent(context, "Um_Event_BottomNaviClick", reportParams);
    }

    /***
     * H5 自定义上报
     */
    public static void reportH5(Context context,Map<String,String> reportParams,String reportInfo){
        // Adds the customReportH5 marker to the caller's own map before sending it, so the map is
        // changed for the caller too.
        reportParams.put("customReportH5","customReportH5");
        reportEvent(context,reportParams);
    }

    //上报事件
    public static void reportEvent(Context context, Map<String, String> reportParams) {
        // Ordinary reports go out with the flag set to false.
        reportEventWithFlag(context, reportParams, false);
    }

    //上报事件
    public static void reportEventWithFlag(Context context, Map<String, String> reportParams,boolean isInstallApp) {
        // Both callbacks are empty: neither a failed nor a successful send affects the app, and
        // nothing is retried here.
        ApiUtils.reportEvent(reportParams,isInstallApp, new DefaultObserver<BaseResponse>() {
            @Override
            public void onFail(BaseResponse bean) {

            }

            @Override
            public void onSuccess(BaseResponse bean) {

            }
        });
    }

    //用户上报app应用列表
    public static void reprortInstallAppLists(Context context, String data) {
        ApiUtils.userAppReport(context,data, new DefaultObserver<BaseResponse>() {
            @Override
            public void onFail(BaseResponse bean) {

            }

            @Override
            public void onSuccess(BaseResponse bean) {
                // The flag is written only on success; a failed upload stores nothing.
                boolean isReported = true;
                SPUtils.getInstance().put("is_reported_install_app_list",isReported);
            }
        });
    }

    //用户注册成功
    public static void reportRegisterSuc(Context context, String registerType) {
        Map<String, Object> reportParams = new HashMap<>();
        reportParams.put("Um_Key_RegisterType", registerType);
        reportUmEvent(context, "Um_Event_RegisterSuc", reportParams);
    }

    //用户登录成功
    public static void reportLoginSuc(Context context,String loginType){
        Map<String, Object> reportParams = new HashMap<>();
        reportParams.put("Um_Key_LoginType", loginType);
        reportUmEvent(context,"Um_Event_LoginSuc", reportParams);
    }

    //推送点击上报
    public static void reportPushClick(Context context,String title,String text,String msgId,String appScheme) {
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(eventKey,"pushClick");
        if (!TextUtils.isEmpty(title)) {
            // Text fields are passed through StringUtil.encodeString before sending, and empty
            // ones are left out.
            reportParams.put("ext0",StringUtil.encodeString(title));
        }
        if (!TextUtils.isEmpty(text)) {
            reportParams.put("ext3",StringUtil.encodeString(text));
        }
        if (!TextUtils.isEmpty(msgId)) {
            reportParams.put("ext4",StringUtil.encodeString(msgId));
        }
        if (!TextUtils.isEmpty(appScheme)) {
            reportParams.put("s_appScheme",StringUtil.encodeString(appScheme));
        }
        // Logs the raw scheme and the built map under the tag test_report before sending.
        LogUtils.i("test_report",appScheme + "\n上报推送点击 map:" + reportParams.toString());
        reportEvent(context, reportParams);
    }

    public static void reportClickAd(Context context, String adId, String adPosition, String adTaskId) {
        // Short form with an empty aid, so s_aid is left out.
        reportClickAd(context, adId, adPosition, adTaskId, "");
    }

    //广告打开上报
    public static void reportClickAd(Context context, String adId, String adPosition, String adTaskId, String aid) {
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(eventKey,"openAd");
        reportParams.put("ext0",adPosition);
        reportParams.put("ext1",adId);
        // The task id, when given, is sent with a "t_" prefix, e.g. "t_42"; adPosition and adId
        // are put even when null.
        if (!TextUtils.isEmpty(adTaskId)) {
            reportParams.put("ext2","t_" + adTaskId);
        }
        if (!TextUtils.isEmpty(aid)) {
            reportParams.put("s_aid", aid);
        }
        reportEvent(context, reportParams);
    }

    public static void reportExposeAd(Context context, String adId, String adPosition, String adTaskId) {
        // Short form with an empty aid and shop id, so s_aid and ext3 are left out.
        reportExposeAd(context, adId, adPosition, adTaskId, "", "");
    }

    //广告曝光上报
    public static void reportExposeAd(Context context, String adId, String adPosition, String adTaskId, String aid, String adShopId) {
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(eventKey,"exposeAd");
        reportParams.put("ext0",adPosition);
        reportParams.put("ext1",adId);
        if (!TextUtils.isEmpty(adTaskId)) {
            reportParams.put("ext2","t_" + adTaskId);
        }
        if (!TextUtils.isEmpty(adShopId)) {
            reportParams.put("ext3",adShopId);
        }
        if (!TextUtils.isEmpty(aid)) {
            reportParams.put("s_aid", aid);
        }
        reportEvent(context, reportParams);
    }

    public static void reportFinishAd(Context context, String adId, String adPosition, String adTaskId) {
        // Short form with an empty aid, so s_aid is left out.
        reportFinishAd(context, adId, adPosition, adTaskId, "");
    }

    //广告完成上报
    public static void reportFinishAd(Context context, String adId, String adPosition, String adTaskId, String aid) {
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(eventKey,"finishAd");
        reportParams.put("ext0",adPosition);
        reportParams.put("ext1",adId);
        if (!TextUtils.isEmpty(aid)) {
            reportParams.put("s_aid", aid);
        }
        if (!TextUtils.isEmpty(adTaskId)) {
            reportParams.put("ext2","t_" + adTaskId);
        }
        reportEvent(context, reportParams);
    }

    //无广告上报
    public static void reportNoAd(Context context, String adId, String adPosition, String adTaskId, String errMsg,String errorCode) {
        Map<String, String> reportParams = new HashMap<>();
        //封装扩展参数
        Map<String, String> extData = new HashMap<>();
        extData.put("reason",errMsg);
        String str = new JSONObject(extData).toString();
        reportParams.put("ext",str);

        reportParams.put(eventKey,"noAd");
        reportParams.put("ext0",adPosition);
        reportParams.put("ext1",adId);
        // The error code goes to ext4 even when null or empty.
        reportParams.put("ext4",errorCode);
        if (!TextUtils.isEmpty(adTaskId)) {
            reportParams.put("ext2","t_" + adTaskId);
        }
        reportEvent(context, reportParams);
    }

    /**
     * 关注，上报
     */
    public static void reportFollow(Context context, String publisherId, String sourcePage){
        Map<String, Object> reportParams = new HashMap<>();
        reportParams.put("Um_Key_FollowPublisherID", publisherId);
        reportParams.put("Um_Key_SourcePage", sourcePage);
        reportUmEvent(context, "Um_Event_Follow", reportParams);
    }

    /**
     * 取消关注，上报
     */
    public static void reportUnfollow(Context context, String publisherId){
        Map<String, Object> reportParams = new HashMap<>();
        reportParams.put("Um_Key_UnfollowPublisherID", publisherId);
        reportUmEvent(context, "Um_Event_Unfollow", reportParams);
    }

    /**
     * 内容点击，上报
     */
    public static void reportContentClick(Context context,String videoName, String videoID,
                                          String exposureChannel, int exposureLocation) {
        Map<String, Object> reportParams = new HashMap<>();
        reportParams.put("Um_Key_VideoName", videoName);
        reportParams.put("Um_Key_VideoID", videoID);
        reportParams.put("Um_Key_ExposureChannel", exposureChannel);
        // The location goes into the Object map as an int, whereas reportContentExposure takes it
        // as a String.
        reportParams.put("Um_Key_ExposureLocation", exposureLocation);
        reportUmEvent(context, "Um_Event_ContentClick", reportParams);
    }

    /**
     * 内容曝光，上报
     */
    public static void reportContentExposure(Context context,String videoName, String videoID,
                                             String exposureChannel, String exposureLocation) {
        Map<String, Object> reportParams = new HashMap<>();
        reportParams.put("Um_Key_VideoName", videoName);
        reportParams.put("Um_Key_VideoID", videoID);
        reportParams.put("Um_Key_ExposureChannel", exposureChannel);
        reportParams.put("Um_Key_ExposureLocation", exposureLocation);
        reportUmEvent(context, "Um_Event_ContentExposure", reportParams);
    }

    /**
     * 点赞，上报
     */
    public static void reportContentLike(Context context, String contentName,
                                         String contentID, String contentCategory, String publisherID) {
        // Shares reportContentEvent, which sends the four content keys under the event name given.
        reportContentEvent(context, "Um_Event_ContentLike", contentName, contentID, contentCategory, publisherID);
    }

    /**
     * 评论，上报
     */
    public static void reportContentComment(Context context, String contentName, String contentID, String publisherID) {
        // Unlike the like, favorite and share reports, comments carry no category key.
        Map<String, Object> reportParams = new HashMap<>();
        reportParams.put("Um_Key_ContentName", contentName);
        reportParams.put("Um_Key_ContentID", contentID);
        reportParams.put("Um_Key_PublisherID", publisherID);
        reportUmEvent(context, "Um_Event_ContentComment", reportParams);
    }

    /**
     * 收藏，上报
     */
    public static void reportContentFavorite(Context context, String contentName,
                                             String contentID, String contentCategory, String publisherID) {
        reportContentEvent(context, "Um_Event_ContentFavorite", contentName,
                contentID, contentCategory, publisherID);
    }

    /**
     * 取消收藏，上报
     */
    public static void reportContentUnfavorite(Context context, String contentName,
                                               String contentID, String contentCategory, String publisherID) {
        reportContentEvent(context, "Um_Event_ContentUnfavorite", contentName,
                contentID, contentCategory, publisherID);
    }

    /**
     * 内容相关事件，上报
     */
    public static void reportContentEvent(Context context, String eventName, String contentName,
                                           String contentID, String contentCategory, String publisherID) {
        // Common body for content events: the four keys, plus the user id added through
        // reportUmEvent when signed in.
        Map<String, Object> reportParams = new HashMap<>();
        reportParams.put("Um_Key_ContentName", contentName);
        reportParams.put("Um_Key_ContentID", contentID);
        reportParams.put("Um_Key_ContentCategory", contentCategory);
        reportParams.put("Um_Key_PublisherID", publisherID);
        reportUmEvent(context, eventName, reportParams);
    }

    /**
     * 分享，上报
     */
    public static void reportContentShare(Context context, String contentName,
                                          String contentID, String contentCategory, String publisherID) {
        reportContentEvent(context, "Um_Event_ContentShare", contentName,
                contentID, contentCategory, publisherID);
    }

    /**
     * 举报，上报
     */
    public static void reportContentReport(Context context, String contentName,
                                           String contentID, String contentCategory, String publisherID) {
        reportContentEvent(context, "Um_Event_ADClick", contentName,
                contentID, contentCategory, publisherID);
    }

    //搜索成功上报
    public static void reportSearchSuc(Context context, String keyword, String isRecommend, String dataSource) {
        Map<String, Object> reportParams = new HashMap<>();
        reportParams.put("Um_Key_SearchKeyword", keyword);
        reportParams.put("Um_key_SearchRecommend", isRecommend);
        reportParams.put("Um_Key_SearchPortal",dataSource);
        reportUmEvent(context, "Um_Event_SearchSuc", reportParams);
    }

    //搜索点击上报
    public static void reportSearchClick(Context context, String searchLocation) {
        Map<String, Object> reportParams = new HashMap<>();
        reportParams.put("Um_Key_SearchLocation", searchLocation);
        reportUmEvent(context, "Um_Event_SearchClick", reportParams);
    }

    /**
     * 广告上报
     */
    public static void reportADClick(Context context, String adID, String adLocation, String adCategory) {
        Map<String, Object> reportParams = new HashMap<>();
        reportParams.put("Um_key_ADID", adID);
        reportParams.put("Um_key_ADLocation", adLocation);
        reportParams.put("Um_key_ADCategory", adCategory);
         reportUmEvent(context, "Um_Event_ADClick", reportParams);
    }

    /**
     * 广告上报
     */
    public static void reportADExposure(Context context, String adID, String adLocation, String adCategory) {
        Map<String, Object> reportParams = new HashMap<>();
        reportParams.put("Um_key_ADID", adID);
        reportParams.put("Um_key_ADLocation", adLocation);
        reportParams.put("Um_key_ADCategory", adCategory);
        reportUmEvent(context, "Um_Event_ADExposure", reportParams);
    }

    /**
     * Sends an Object-valued map to Umeng with onEventObject, after adding the signed-in user id
     * to the caller's map when present.
     */
    public static void reportUmEvent(Context context, String eventName, Map<String, Object> reportParams) {
        if(!TextUtils.isEmpty(UserInfoUtil.getUserId())) {
            reportParams.put("Um_Key_UserID",UserInfoUtil.getUserId());
        }
        MobclickAgent.onEventObject(context,eventName, reportParams);
    }

    /**
     * Builds the id used in exposeCon lists from the entry type. dynamicType "1" or "2" gives "d_"
     * plus dynamicId, "3" gives "t_" plus the task id, and any other type uses the ad's sequence
     * id with "a_". A task entry with id 42 yields "t_42".
     */
    public static String getReportId(DynamicListResponse bean){
        String id = "";
        // Any exception, such as a null entry, a null taskInfoVO or ad data that is not a
        // BBNativeAd, is swallowed and the id stays empty; an ad entry with no ad data also
        // returns empty.
        try {
            if(TextUtils.equals("1",bean.dynamicType)
                    || TextUtils.equals("2",bean.dynamicType)){
                id = dynamicIdPrefix + bean.dynamicId;
            } else if (TextUtils.equals("3",bean.dynamicType)) {
                id = taskIdPrefix + bean.taskInfoVO.taskId;
            } else {
                if(bean.getAdData() != null){
                    id = adIdPrefix + ((BBNativeAd)bean.getAdData()).getAdInfo().getSeqId();
                }
            }
        }catch (Exception e){

        }
        return id;
    }
}
