/*
 * Central table of the string and integer codes used by the ad layer: channel and event numbers,
 * placement IDs for each network, keys for stored settings, and the type, sub-type and action
 * codes that ad data is matched against. Every field is a static constant except two:
 * FUSION_SPLASH_ID, which can be reassigned, and ksPosId, which belongs to each instance. The
 * placement IDs under AD_PID_POSITION are the only group that is computed rather than written out.
 * Each one picks its test or live value from DynamicConfigValue.IS_AD_PID_TEST when the field is
 * initialized.
 */
package com.dravitro.adlibrary.constants;

import com.belraren.dynamic.DynamicConfigValue;

/**
 * Fields are public static final and set from literals, so each String and int is a compile-time
 * constant that gets copied into the classes that read it; after editing a value, rebuild those
 * classes too or they keep the old one.
 */
public class AdConstants {
    /**
     * Channel codes are the strings "1" to "4", so compare them with equals; they do not line up
     * with the event codes below, since GDT is "4" here but "1" as GDT_AD_EVENT.
     */
    public static final String AD_CHANNEL_CSJ = "3";
    public static final String AD_CHANNEL_CURRENT = "1";
    public static final String AD_CHANNEL_GDT = "4";
    public static final String AD_CHANNEL_GOOGLE = "2";
    public static final String AD_POS_DETAIL_BELOW = "ad3";
    public static final String AD_POS_PLAY = "ad2";
    public static final String AD_POS_SPLASH = "ad1";
    public static final String APP_NAME = "趣刷刷";
    public static final String CPC_APP_AD_HOST = "http://adx.milatu.cn:8188/a2/showad";
    public static final String CPC_APP_ID = "YOUR_CPC_APP_ID";
    /**
     * All three CPC placement IDs hold the same value "12654", so the ID alone cannot tell a
     * detail-below, play or splash request apart.
     */
    public static final String CPC_DETAIL_BELOW_ID = "12654";
    public static final String CPC_PLAY_ID = "12654";
    public static final String CPC_SPLASH_ID = "12654";
    public static final String DEFAULT_APPID = "";
    public static final String DEFAULT_CONFIG_AD_POSITION = "0";
    public static final String FUSION_APP_ID = "YOUR_FUSION_APP_ID";
    /**
     * Unlike its neighbours this field is not final, so callers read it at run time instead of
     * inlining it, and any code can reassign it; readers see whatever value was stored last.
     */
    public static String FUSION_SPLASH_ID = "242663378365972480";
    /**
     * Event codes order the networks differently from the AD_CHANNEL_* codes: GDT is "1", JRTT is
     * "2" and GOOGLE is "3".
     */
    public static final String GDT_AD_EVENT = "1";
    public static final String GDT_APP_ID = "YOUR_GDT_APP_ID";
    public static final String GDT_DETAIL_BELOW_ID = "9070382945661112";
    public static final String GDT_NATIVE_ID = "9010573113011452";
    public static final String GDT_PLAY_ID = "6070282945665078";
    public static final String GDT_SPLASH_ID = "8070583985860037";
    public static final String GDT_VIDEO_ID = "9070274294601562";
    public static final String GOOGLE_AD_EVENT = "3";
    public static final String GOOGLE_APP_ID = "YOUR_GOOGLE_APP_ID";
    public static final String GOOGLE_DETAIL_BELOW_ID = "YOUR_GOOGLE_DETAIL_BELOW_ID";
    public static final String GOOGLE_PLAY_ID = "YOUR_GOOGLE_PLAY_ID";
    public static final String GOOGLE_SPLASH_ID = "YOUR_GOOGLE_SPLASH_ID";
    public static final String JRTT_AD_EVENT = "2";
    public static final String JRTT_APP_ID = "YOUR_JRTT_APP_ID";
    public static final String JRTT_DETAIL_BELOW_ID = "932351433";
    public static final String JRTT_NATIVE_ID = "921870171";
    public static final String JRTT_PLAY_ID = "932351960";
    /**
     * JRTT_READER_VIDEO_ID and JRTT_VIDEO_ID hold the same value "945153954", so a lookup by this
     * value cannot tell which of the two was meant.
     */
    public static final String JRTT_READER_VIDEO_ID = "945153954";
    public static final String JRTT_SIGN_VIDEO_ID = "921870161";
    public static final String JRTT_SPLASH_ID = "832351628";
    public static final String JRTT_VIDEO_ID = "945153954";
    /**
     * Each KEY_* string equals its own constant name, so the key text and the identifier can be
     * matched one to one.
     */
    public static final String KEY_DETAIL_BELOW_ID = "KEY_DETAIL_BELOW_ID";
    public static final String KEY_FUSION_APP_ID = "KEY_FUSION_APP_ID";
    public static final String KEY_GDT_APP_ID = "KEY_GDT_APP_ID";
    public static final String KEY_GDT_PLAY_ID = "KEY_GDT_PLAY_ID";
    public static final String KEY_GDT_SPLASH_ID = "KEY_GDT_SPLASH_ID";
    public static final String KEY_JRTT_APP_ID = "KEY_JRTT_APP_ID";
    public static final String KEY_KSLM_APP_ID = "KEY_KSLM_APP_ID";
    public static final String KSLM_APP_ID = "YOUR_KSLM_APP_ID";
    public static final String KSLM_APP_NAME = "com.tiandong.qss";
    public static final String KSLM_XMID_ID = "100060";
    public static final String KSLM_XM_NAME = "趣刷刷Android";
    public static final String REPORT_PROJECT = "npm";
    /**
     * These keys are matched exactly, and some of the strings do not follow their constant names,
     * for example SP_AD_IS_CLOSE is "iscLoseAd" and SP_IS_AUTH is "s_isAuth"; read and write
     * through the constant rather than a retyped literal.
     */
    public static final String SP_AD_CIDS = "cids";
    public static final String SP_AD_DID = "did";
    public static final String SP_AD_IS_CLOSE = "iscLoseAd";
    public static final String SP_AD_SPIDS = "spids";
    public static final String SP_AD_USER_PlAN = "userPlan";
    public static final String SP_AD_USER_TAG = "tag_user";
    public static final String SP_APP_USER_ID = "userid";
    public static final String SP_APP_VERSION = "appVersion";
    public static final String SP_EXTRA_PARAMS = "extraParams";
    public static final String SP_IS_AUTH = "s_isAuth";
    public static final String XUNLEI_ADD_PALY_ID = "1775";
    public static final String XUNLEI_ADD_PDETAIL_BELOWN_ID = "1776";
    public static final String XUNLEI_ADD_SPLASH_ID = "1774";
    public static final String XUNLEI_AD_HOST = "http://ad.changyinshow.com/api2/ad/get";
    public static final String XUNLEI_APP_ID = "YOUR_XUNLEI_APP_ID";
    public static final String XUNLEI_SECRET = "YOUR_XUNLEI_SECRET";
    /**
     * This is an instance field, not a static one: each AdConstants object has its own copy,
     * starting at 0, and nothing in this class sets it.
     */
    public long ksPosId;

    /**
     * Action codes cover 1 through 7 with no gap, so a 0 or any value above 7 matches no action
     * here.
     */
    public interface AD_ACTION_XYLM {
        public static final int ACTION_APP_DOWLOAN = 6;
        public static final int ACTION_BROWSER = 2;
        public static final int ACTION_CALL_PHONE = 4;
        public static final int ACTION_OPEN_DEEPLINK = 7;
        public static final int ACTION_OPEN_MAP = 3;
        public static final int ACTION_PLAY_VIDEO = 5;
        public static final int ACTION_WEB_VIEW = 1;
    }

    /**
     * SUB_KAIPING has the same value as AD_SUB_TYPE.SPLASH, and the "img" and "video" values match
     * AD_SUB_TYPE.TYPE_DJS_IMG and TYPE_DJS_VIDEO, so values from either interface compare equal.
     */
    public interface AD_DATA_TYPE {
        public static final String SUB_KAIPING = "KAIPING";
        public static final String SUB_TYPE_IMG = "img";
        public static final String SUB_TYPE_VIDEO = "video";
    }

    /**
     * Link types are digit strings "0", "2", "3", "4" and "5"; "1" is not defined, so an incoming
     * "1" matches none of them.
     */
    public interface AD_LINKED_TYPE {
        public static final String TYPE_JUMP_APP = "0";
        public static final String TYPE_JUMP_DOWNLOAD = "5";
        public static final String TYPE_JUMP_OTHER = "4";
        public static final String TYPE_JUMP_TO_BROWSER = "2";
        public static final String TYPE_JUMP_TO_WEBVIEW = "3";
    }

    /**
     * Each ID is chosen once, when this interface's fields are initialized, and later changes to
     * the flag do not alter values already set. Every pair follows one pattern: test IDs are 25xx
     * and live IDs are 21xx with the same last two digits. For example, PID_SPLASH is "2502" under
     * test and "2102" otherwise.
     */
    public interface AD_PID_POSITION {
        public static final String PID_DETAIL_WATERFALL_FLOW = (DynamicConfigValue.IS_AD_PID_TEST ? "2505" : "2105");
        public static final String PID_DIALOG_BELOW = (DynamicConfigValue.IS_AD_PID_TEST ? "2509" : "2109");
        public static final String PID_DIALOG_BELOW_RENDERING = (DynamicConfigValue.IS_AD_PID_TEST ? "2519" : "2119");
        public static final String PID_DIALOG_REWARD_AD = (DynamicConfigValue.IS_AD_PID_TEST ? "2531" : "2131");
        public static final String PID_DIALOG_SING_VIDEO_AD = (DynamicConfigValue.IS_AD_PID_TEST ? "2526" : "2126");
        public static final String PID_DRAW_NO_AD = (DynamicConfigValue.IS_AD_PID_TEST ? "2541" : "2141");
        public static final String PID_INSERT_SCREEN_AD = (DynamicConfigValue.IS_AD_PID_TEST ? "2530" : "2130");
        public static final String PID_INTERACT_AD = (DynamicConfigValue.IS_AD_PID_TEST ? "2517" : "2117");
        public static final String PID_LITTLE_GAME_BANNER_AD = (DynamicConfigValue.IS_AD_PID_TEST ? "2538" : "2138");
        public static final String PID_LITTLE_GAME_INSERT_AD = (DynamicConfigValue.IS_AD_PID_TEST ? "2539" : "2139");
        public static final String PID_LITTLE_GAME_NATIVE_AD = (DynamicConfigValue.IS_AD_PID_TEST ? "2536" : "2136");
        public static final String PID_LITTLE_GAME_REWARD_AD = (DynamicConfigValue.IS_AD_PID_TEST ? "2537" : "2137");
        public static final String PID_LITTLE_GAME_SPLASH_AD = (DynamicConfigValue.IS_AD_PID_TEST ? "2542" : "2142");
        public static final String PID_MY_INCOME = (DynamicConfigValue.IS_AD_PID_TEST ? "2513" : "2113");
        public static final String PID_NIME_BANNER = (DynamicConfigValue.IS_AD_PID_TEST ? "2510" : "2110");
        public static final String PID_NIME_IMG = (DynamicConfigValue.IS_AD_PID_TEST ? "2511" : "2111");
        public static final String PID_NO_AD = (DynamicConfigValue.IS_AD_PID_TEST ? "2540" : "2140");
        public static final String PID_SDK = (DynamicConfigValue.IS_AD_PID_TEST ? "2501" : "2101");
        public static final String PID_SHORT_LINK_B_AD = (DynamicConfigValue.IS_AD_PID_TEST ? "2527" : "2127");
        public static final String PID_SHORT_LINK_C_AD = (DynamicConfigValue.IS_AD_PID_TEST ? "2528" : "2128");
        public static final String PID_SPLASH = (DynamicConfigValue.IS_AD_PID_TEST ? "2502" : "2102");
        public static final String PID_SQUARE_RUN_LANTEN = (DynamicConfigValue.IS_AD_PID_TEST ? "2503" : "2103");
        public static final String PID_SQUARE_WATERFALL_FLOW = (DynamicConfigValue.IS_AD_PID_TEST ? "2504" : "2104");
        public static final String PID_START_DIALOG = (DynamicConfigValue.IS_AD_PID_TEST ? "2506" : "2106");
        public static final String PID_TASK_B_AD = (DynamicConfigValue.IS_AD_PID_TEST ? "2529" : "2129");
        public static final String PID_TASK_BANNE = (DynamicConfigValue.IS_AD_PID_TEST ? "2508" : "2108");
        public static final String PID_TASK_CORAL_AD = (DynamicConfigValue.IS_AD_PID_TEST ? "2545" : "2145");
        public static final String PID_TASK_FLOAD_AD = (DynamicConfigValue.IS_AD_PID_TEST ? "2535" : "2135");
        public static final String PID_TASK_REWARD_VIDEO = (DynamicConfigValue.IS_AD_PID_TEST ? "2507" : "2107");
        public static final String PID_VIDEO_FINISH_AD = (DynamicConfigValue.IS_AD_PID_TEST ? "2518" : "2118");
    }

    public interface AD_SUB_TYPE {
        /**
         * The value is "BANNER", without the trailing T in the constant name.
         */
        public static final String BANNERT = "BANNER";
        public static final String CHAPING = "CHAPING";
        public static final String FUBIAO = "FUBIAO";
        public static final String INFO_STREAM_DRAW = "INFO_STREAM_DRAW";
        public static final String INFO_STREAM_EXPRESS = "INFO_STREAM_EXPRESS";
        /**
         * The value, "DYNAMIC_INFO_STREAM_NATIVE", differs from the constant name, so match on the
         * value.
         */
        public static final String INFO_STREAM__NATIVE = "DYNAMIC_INFO_STREAM_NATIVE";
        /**
         * The link sub-types are the digit strings "1" to "4", split across LINK_* and lINK_*
         * names, while the rest of this interface uses words.
         */
        public static final String LINK_OWN_H5 = "4";
        public static final String LINK_REWARD_VIDEO = "1";
        public static final String PM_ANSWER = "ANSWER";
        public static final String PM_DRINK = "DRINK";
        public static final String PM_GAME = "GAME";
        public static final String PM_GOODS = "GOODS";
        public static final String PM_HOT_LIST = "HOT_LIST";
        public static final String PM_TASK = "TASK";
        /**
         * The same string "REWARD_VIDEO" is also AD_TYPE.TYPE_REWART_VIDEO, so a type field and a
         * sub-type field can compare equal.
         */
        public static final String REWARD_VIDEO = "REWARD_VIDEO";
        public static final String SKIP_REWARD_VIDEO = "C_REWARD_VIDEO";
        public static final String SPLASH = "KAIPING";
        public static final String TYPE_DJS_IMG = "img";
        public static final String TYPE_DJS_VIDEO = "video";
        public static final String lINK_REWARD_H5 = "2";
        public static final String lINK_THIRD_H5 = "3";
    }

    /**
     * Network codes are upper-case strings compared exactly, and no two of the nine values are the
     * same.
     */
    public interface AD_THIRD_TYPE {
        public static final String BAIDU = "BD";
        public static final String CORAL = "CORAL";
        public static final String CSJ = "CSJ";
        public static final String GDT = "GDT";
        public static final String KSLM = "KSLM";
        public static final String BELRAREN = "BELRAREN";
        public static final String TUIA = "TUIA";
        public static final String XYLM = "XYLM";
        public static final String ZC = "ZC";
    }

    /**
     * TYPE_REWART_VIDEO holds "REWARD_VIDEO", the correct spelling, so matching on the value works
     * even though the constant name differs.
     */
    public interface AD_TYPE {
        public static final String TYPE_APP_RECOMMEND = "APP_RECOMMEND";
        public static final String TYPE_DEFAULT_IMG = "DEFAULT_IMG";
        public static final String TYPE_DEFAULT_VIDEO = "DEFAULT_VIDEO";
        public static final String TYPE_DIRECT_MAIL = "DIRECT_MAIL";
        public static final String TYPE_DJS = "DJS";
        public static final String TYPE_FULL_SCREEN = "FULL_SCREEN";
        public static final String TYPE_GENERAL = "GENERAL";
        public static final String TYPE_INTERACT_LINK = "INTERACT_LINK";
        public static final String TYPE_LEAD_CREATIVE = "LEAD_CREATIVE";
        public static final String TYPE_REWART_VIDEO = "REWARD_VIDEO";
        public static final String TYPE_SDK = "SDK";
        public static final String TYPE_THIRD_AD = "THIRD_AD";
    }

    /**
     * Declared as a static nested class rather than an interface, but its fields work the same
     * way. Only 1 marks success; 2 through 6 are separate non-success codes, so any check for
     * success should test equality with 1.
     */
    public static class ADStatusCode {
        public static final int STAUS_METHOD_EEROR = 6;
        public static final int STAUS_NO_DATA = 4;
        public static final int STAUS_NO_DATA_ALL = 5;
        public static final int STAUS_PARAM_EEROR = 2;
        public static final int STAUS_SIGN_EEROR = 3;
        public static final int STAUS_SUCCESS = 1;
    }

    /**
     * H5 is 1 and the two numbered types are 2 and 3, so a 0 or any other number matches none of
     * them.
     */
    public interface DRINK_TYPE {
        public static final int DRIND_TYPE_ONE = 2;
        public static final int DRIND_TYPE_TWO = 3;
        public static final int H5 = 1;
    }

    /**
     * Lower-case strings, so any value in a different case will not match.
     */
    public interface GAME_TYPE {
        public static final String CASUAL = "casual";
        public static final String HEAVY = "heavy";
    }

    /**
     * Only these two position strings are defined, and RIGHT_BUTTOM holds "right_bottom", which is
     * spelled differently from its constant name.
     */
    public interface SKIP_POSITION {
        public static final String RIGHT = "right";
        public static final String RIGHT_BUTTOM = "right_bottom";
    }
}
