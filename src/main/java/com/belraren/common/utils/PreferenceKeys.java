/*
 * Holds shared-preference file names and key names as string constants, so code that reads a
 * setting and code that writes it use the same text. PMReportEventUtils reads the SP_SCENE_RESTORE
 * file through its SceneData, bindQrcode and isFirstOpenApp keys.
 */
package com.belraren.common.utils;

public class PreferenceKeys {
    public static final String SHOW_SIGN_TIME = "signTimes";
    public static final String PUSH_DIALOG_TIMES = "pushDialogTimes";
    public static final String REPORT_SCREEN_DOU = "doubleScreen";
    public static final String SHOW_SQUARE_TIMES = "showTimes";
    public static final String SHOW_POWER_TIPS = "powerTips";
    public static final String SHOW_FINGER_ANIM = "showAnim";
    public static final String SHOW_NEW_POCKET = "showPocket";
    public static final String INVITE_DIALOG = "showInvite";
    public static final String DEVICE = "device";
    public final static String province = "province";
    public final static String latitude = "latitude";
    public final static String longitude = "longitude";
    public final static String LONG_VIDEO_ID = "longVideoID";
    public final static String LONG_VIDEO_TIMES = "longVideoTiems";
    public final static String TIMES = "times";
    public final static String DEVICE_TIME = "deviceTime";
    public final static String LOGIN_TYPE = "loginType";

    public static final String Config = "CommonConfig";
    public static final String ADCDRE = "adCode";
    public static final String SP_S_OAID = "sp_s_oaid";
    public static final String SP_PUSH = "umeng_push";
    public static final String SP_PUSH_TITLE = "pushTitle";
    public static final String SP_PUSH_TEXT = "pushText";
    public static final String SP_PUSH_MSG_ID = "pushMsgId";
    public static final String SP_PUSH_SCHEME_DATA = "pushSchemeData";
    public static final String SP_PUSH_DEVICETOKEN = "deviceToken";

    /**
     * SP_SCENE_RESTORE names a preference file, passed to SPUtils.getInstance, while the constants
     * below are keys inside it.
     */
    public static final String SP_SCENE_RESTORE = "SceneRestore";
    public static final String SP_SCENE_RESTORE_PARAMS_SCENE_DATA = "SceneData";
    public static final String SP_SCENE_RESTORE_IS_SCENE = "isSceneRestore";
    public static final String SP_SCENE_RESTORE_BING_QRCODE = "bindQrcode";
    public static final String SP_SCENE_RESTORE_IS_AREADY_RESTORE = "isAreadyRestore";
    /**
     * Despite its constant name, the stored key is "isFirstOpenApp". reportH5restore writes true
     * after its first report, so true means the app has been opened before.
     */
    public static final String SP_SCENE_RESTORE_IS_NO_FIRST_OPEN = "isFirstOpenApp";
}
