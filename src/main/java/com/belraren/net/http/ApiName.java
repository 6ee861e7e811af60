/*
 * Holds the server endpoint paths that the app's HTTP requests name, as string constants on an
 * interface, so each one is implicitly public, static and final and is read by name without an
 * instance. Paths are grouped by the service segment after "core/", such as login, user, dynamic,
 * finance, task, task2, message, activity and gameCenter. The strings do not share one shape: some
 * begin with a slash and some do not, so any code joining them to a base address receives both
 * forms. No methods are declared; the file only supplies values.
 */
package com.belraren.net.http;

public interface ApiName {

    /**
     * Login routes from here through qqLogin share the "core/login/" prefix and, unlike several
     * routes further down, carry no leading slash.
     */
    String getPhoneCode = "core/login/getPhoneCode";
    String phoneQuickLogin = "core/login/phoneQuickLogin";
    String phoneCodeLogin = "core/login/phoneCodeLogin";
    String sessionLogin = "core/login/sessionLogin";
    //core/login/bindWeiXin
    String bindWeiXin = "core/login/bindWeiXin";
    String bindQq = "core/login/bindQq";
    String qqLogin = "core/login/qqLogin";
    /**
     * The constant name and the last path segment differ ("logout"), so match server routes by the
     * string value, not by the constant name.
     */
    String loginOut = "core/login/logout";
    /**
     * Resolves to the "token2" route, so the suffix in the value, not the name, decides which
     * route is reached.
     */
    String qiniuToken = "core/qiniu/token2";
    String report = "core/user/report";
    String reportDeviceNo = "core/user/reportDeviceNo";
    //core/user/unLikeDynamic
    String unLikeDynamic = "core/user/unLikeDynamic";
    /**
     * From here through addUserAppeal the user routes begin with a slash, while report and
     * reportDeviceNo just above do not.
     */
    String eventReport = "/core/user/eventReport";
    String videoFinishReport = "/core/user/videoFinishReport";
    String userAppReport = "/core/user/appReport";
    String addUserAppeal = "/core/user/addUserAppeal";
    //获取分享微信链接
    String getShortLink = "/core/dynamic/getShortLink";
    /**
     * Sends to "core/share/success2"; the constant name gives no hint of that path.
     */
    String reportShare = "core/share/success2";
    String checkPhoneCode = "core/login/checkPhoneCode";
    String dynamicDelete = "core/dynamic/delete";
    String click_to_collect = "core/user/collect";
    String myCollectList = "core/user/myCollect";
    /**
     * The finance and task routes on this and the next line begin with a slash, unlike
     * dynamicDelete and the collect routes just above.
     */
    String cashNewcomer = "/core/finance/cashNewcomer";
    String queryPopTask = "/core/task/queryPopTask";

    String weiXinLogin = "core/login/weiXinLogin";
    String youKeLogin = "core/login/youKeLogin";
    String queryFocusOrFansList = "core/focus/queryFocusOrFansList";
    String operateFocus = "core/focus/operateFocus";
    String dynamicRelease = "core/dynamic/release";
    String queryMainPage = "core/user/queryMainPage";
    String dynamicList = "core/dynamic/list";
    String dynamicDetailList = "core/dynamic/detailList";
    String dynamicView = "core/dynamic/view";
    //core/dynamic/view2
    String dynamicView2 = "core/dynamic/view2";
    String dynamicTemplate = "core/dynamic/dynamicTemplate";
    String dynamicType = "core/dynamic/type";
    String squareType = "core/dynamic/squareType";
    String dynamicViewReport = "core/task/dynamicViewReport";
    String praise = "core/praise/praise";
    String bindYQCode = "core/user/bindYQCode";
    String queryShareContent = "core/share/content";
    //邀请收益记录
    String shareRecord = "/core/yaoxin/inviteIncomeRecord";
    String feedback = "core/user/feedback";
    //core/user/customizeTags
    String customizeTags = "/core/user/customizeTags";
    String bindPhone = "core/login/bindPhone";
    String queryMsgStatus = "core/message/queryMsgStatus";
    String querySystemMsg = "core/message/querySystemMsg";
    String queryPushMsg = "core/message/queryPushMsg";
    String queryInteractMsg = "core/message/queryInteractMsg";
    String queryGoldIncomeStat = "core/finance/queryGoldIncomeStat";
    String queryFinanceMsg = "core/message/queryFinanceMsg";
    String applyCashout = "core/finance/applyCashout";
    /**
     * Resolves to queryCashoutNoteList, while queryWithDrawRecord further down resolves to
     * querySuccessCashList, so the two names reach separate routes.
     */
    String queryWithDrawList = "core/finance/queryCashoutNoteList";
    String queryFastCashList = "/core/finance/queryFastCashList";
    String applyFastCashout = "/core/finance/applyFastCashout";
    String queryBalance = "core/finance/queryBalance";
    String queryTotalBalance = "core/finance/queryTotalBalance";
    String queryCashout = "core/finance/queryCashout";
    String queryCashSheet = "core/finance/queryCashSheet";

    String daySign = "core/task/daySign";
    String daySignStatus = "core/task/daySignStatus";
    /**
     * Despite its name, this reaches the "treasure2" task route, not the marquee route held by
     * queryMarquee.
     */
    String queryMarqueeTask = "core/task/treasure2";
    String openTreasure = "core/task/openTreasure";
    String detailRedBag = "core/task/detailRedBag";
    String openDetailRedBag = "core/task/openDetailRedBag";
    String queryVersion = "core/app/version";
    //获取未读优豆数据
    String queryCoinTaskPool = "/core/task/queryCoinTaskPool";
    /**
     * This and queryFloatTaskV2 sit under different services, task2 and task, so they are two
     * separate routes rather than two versions of one.
     */
    String queryFloatTask = "core/task2/queryRewardPoolList";
    String queryFloatTaskV2 = "core/task/queryCoinAndTaskPool";


    //core/task/taskFinish
    String taskFinish = "core/task/taskFinish";
    //新手任务 core/task/getNewerTask
    String getNewerTask = "/core/task/getNewerTask";
    String getTaskStatus = "/core/task/getTaskStatus";
    String checkAuth = "/core/finance/checkAuth";
    String initAuth = "/core/finance/initAuth";
    /**
     * The value is the getCashProgress route.
     */
    String queryWithDrawStatus = "core/finance/getCashProgress";
    String queryWithDrawRecord = "/core/finance/querySuccessCashList";
    //互动广告状态
    String interactAdStatus = "/core/task/interactAdStatus";
    //用户授权
    String userAuthorize = "core/user/authorize";
    //获取是否渲染二绑样式
    String unBindVer = "core/login/checkUnionId";
    //查询悬浮金币稍后再切tab任务
    String tabPop = "core/task2/tabPop";
    //稍后再拍
    String takePicturePop = "core/task2/takePicturePop";
    //任务列表悬浮框
    String taskListPop = "core/task2/taskListPop";
    //是否显示可下载app数据
    String queryAppPop = "core/yaoxin/appPop";
    //最近玩过的游戏数据
    String recentGamesAndTabInHome = "/core/gameCenter/homeGamesAndTab";
    /**
     * Differs from recentGamesAndTabInHome only in the last segment, recentGamesAndTab versus
     * homeGamesAndTab.
     */
    String recentGamesAndTab = "/core/gameCenter/recentGamesAndTab";
    //注销
    String unBind = "core/login/applyDestroyAccount";
    //更新用户信息
    String modifyUserInfo = "core/user/modifyUserInfo";
    //节目评论！！！
    String commentList = "core/comment/list";
    String commentRelease = "core/comment/release";
    String queryCommentChildList = "/core/comment/childList";
    //广告上报
    String adReport = "core/task/adReport";
    String dynamicSearch = "core/search/dynamic";
    String userSearch = "core/search/user";

    //限时任务观看了视频之后调用接口 通知后台
    String finishLimitVideo = "core/task/finishLimitVideo";
    //激励广告观看次数
    String getWatchVideoAdTimes = "/core/task/countView";
    //core/task2/lingQuNewUser
    String lingQuNewUser = "core/task2/lingQuNewUser";
    /**
     * The value is the queryTaskLunBoList route under task2.
     */
    String queryMarquee = "core/task2/queryTaskLunBoList";
    //core/finance/exchangeCoins
    String exchangeCoins = "core/finance/exchangeCoins";
    /**
     * Every route under core/activity in this file begins with a slash.
     */
    String queryUserActivity = "/core/activity/queryUserActivity";
    //core/task/video
    String taskLookVideo = "core/task/video";
    //core/task2/interactAd
    //获取三方广告
    String queryInteractAd = "/core/task2/interactAd";
    //获取首页广告数据
    String queryThirdTask = "/core/task/queryThirdTask";

    /**
     * Resolves to queryMoreTaskList, a separate route from queryMoreTask, which is held by the
     * constant of that name further down.
     */
    String queryTaskListById = "/core/task/queryMoreTaskList";
    //core/task2/queryTaskActiveList
    String queryTaskActiveList = "core/task2/queryTaskActiveList";

    String queryThirdShowReward = "/core/task/queryThirdShowReward";
    String queryTotalInviteNew = "core/task2/totalInviteNew";
    //core/task2/lingQuSentJB
    String floatingCoinTaskFinish = "core/task2/lingQuSentJB";
    String queryMoreTask = "core/task/queryMoreTask";
    /**
     * Holds the same string as queryTaskActiveList above, so both names reach one endpoint, and
     * editing only one of them would split them.
     */
    String queryGameCenterList = "core/task2/queryTaskActiveList";
    String queryAllTags = "core/user/queryTagList";

    //core/gameCenter/recordUserPlay  游戏点击上报事件
    String upLoadGameClick = "/core/gameCenter/recordUserPlay";
    //摇一摇增加金币
    String finishShake = "/core/activity/finishShake";

    //查询活动信息
    String queryActivity = "/core/activity/queryActivity";
    //领取奖励接口
    String receiveReward = "/core/activity/receiveReward";
    //查询抽奖接口
    String queryLottery = "/core/activity/queryLottery";
    //参与用户活动
    String partUserActivity = "/core/activity/partUserActivity";
    //点击光感彩果树
    String receiveTreeCoin = "/core/activity/receiveTreeCoin";
    //访问好友树
    String visitOtherTree = "/core/activity/visitOtherTree";
    //摇一摇的广告点击
    String linksPop = "core/task2/linksPop";
    //广告穿透任务 互动广告查询接口
    String passLookAd = "/core/pass/look/ad";
    //广告穿透任务 互动广告 回答问题接口
    String replyQuestion = "/core/pass/reply/question";
    //初始化头像上传
    //core/user/initUserPortrait
    String initUserPortaint = "/core/user/initUserPortrait";
}
