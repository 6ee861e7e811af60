package com.belraren.common.constants;

import com.belraren.net.http.manager.ApiConstants;

/**
 * 全局常量与运行时共享的静态状态。
 * H5 地址都通过 /module_common/activity/web 打开，并经过 SchemeUtils.getRealUrl 替换 {userId} 等占位符。
 */
public class AppConstant {

    /** H5 页面的根地址（与接口同一服务） */
    public static final String H5_HOST = ApiConstants.getHost(1) + "h5/";

    /** 反馈帮助 */
    public static final String APP_FEEDBACK = H5_HOST + "feedback.html?userId={userId}&sessionId={sessionId}&s_version={s_version}&s_cid={s_cid}";
    /** 隐私政策 */
    public static final String APP_PRIVACY_PROTOCOL = H5_HOST + "privacy.html";
    /** 用户协议 */
    public static final String APP_USER_PROTOCOL = H5_HOST + "user_protocol.html";
    /** 关于我们 */
    public static final String APP_ABOUTUS_URL = H5_HOST + "about.html?s_version={s_version}";
    /** 阅读红包规则 */
    public static final String APP_REDPACKET_HELP = H5_HOST + "redpacket_help.html";
    /** 提现规则 */
    public static final String WITHDRAW_HELP = H5_HOST + "withdraw_help.html";
    /** 我的-赚钱攻略 */
    public static final String HOME_MINE_EARN_MONEY = H5_HOST + "earn_money.html?userId={userId}&sessionId={sessionId}";

    /** 默认 SharedPreferences 中当前 H5 页面 aid 的 key（启动上报的 s_aid） */
    public static final String H5_PAGE_AID = "H5_PAGE_AID";

    /** 签到日历提醒 */
    public static final String SIGN_EVENT_TITLE = "签到提醒";
    public static final String SIGN_EVENT_DESC = "今天还没有签到哦，快去签到领金币吧！";
    public static final String SIGN_EVENT_SUC = "签到提醒设置成功";

    /** 最近一次进入前台的时间（毫秒） */
    public static long START_LAUNCH_TIME = 0;
    /** 最近一次退到后台的时间，0 表示本进程还没有退到过后台（冷启动） */
    public static long ACTIVITY_STOP_TIME = 0;
    /** 本次前台停留时长（毫秒） */
    public static int REPORT_TIMES = 0;
    /** 本次前台会话的上报 uuid */
    public static String REPORT_UUID = "";

    /** 游戏中心的 scheme（最近游戏接口的 extList 缓存） */
    public static String SCHEME_GAME_CENTER = "";
    /** 邀请新人的 scheme（最近游戏接口的 extList 缓存） */
    public static String SCHEME_INVITE_NEW = "";

    /** 易积分用户 id */
    public static String YJF_USER_ID = "";

    /** 一键登录预取号是否成功 */
    public static boolean preSecVerify = false;
}
