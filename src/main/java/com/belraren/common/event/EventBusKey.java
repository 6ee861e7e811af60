/*
 * Integer keys that tell event receivers which kind of event arrived. The values are all distinct
 * but are neither contiguous nor declared in numeric order, so receivers must match on the value,
 * not on its position.
 */
package com.belraren.common.event;

public class EventBusKey {
    /**
     * A new key needs a value not already taken in this class, because two constants with one
     * value could not be told apart by a receiver.
     */
    public static final int KEY_NEWPOCKET_CLOSE =1;//新人红包提现成功关闭
    public static final int KEY_SIGN_CLICK =2;//签到点击
    public static final int KEY_DYNAMIC_DETAIL_COMMENT_ADD =6;//动态评论数+1
    public static final int KEY_FRESH_USERINFO =7;//刷新用户信息
    public static final int KEY_FRESH_TASK_PAGE =8;//刷新url拼接的page
    public static final int KEY_SQUARE_REFRESH =4;//广场刷新，红包触发
    public static final int KEY_LOGIN_SUCCESS =9;//登录成功
    public static final int KEY_UPLOAD =17;//上传资料进度
    public static final int KEY_MAINACTIVITY_LAST_SEL_POSITION =21;//MainActivity最后切换到的位置，用于MainActivity销毁中间再赋新
    public static final int KEY_SHOW_TASK_FRAG =18;//展示任务首页fragment
    public static final int KEY_TASK_REFRESH =19;//底部导航任务页是否需要刷新
    public static final int KEY_TASK_REFRESH_WHEN_TASK_DONE =20;//任务页刷新，做完任务去主页返回继续做了~
    public static final int KEY_MAIN_DIALOG_EMPTY=22;//Mainfrag弹窗空了
    public static final int KEY_TAG_LIST=24;//浮标任务刷新列表
    /**
     * Like the other keys without a note, this one's meaning comes only from the code that posts
     * and handles it.
     */
    public static final int KEY_UPDATE_INFO=36;
    public static final int KEY_SQUARE_RIGHTTOP_TASK_BOX=38;//广场右上角任务宝箱刷新
    public static final int KEY_SQUARE_RIGHTTOP_TASK_COIN=39;
    public static final int KEY_FRESH_LOCATION=40;//添加位置弹窗埋点
    public static final int KEY_HIDE_SOMETHING=41;//专题页隐藏分享and举报
    public static final int KEY_FLOAT_TASK_REFRESH=51;//其他计时模板弹窗收集刷新下左侧浮标
    public static final int KEY_REFRESH_NEWER_LIMIT_TASK=70;//刷新新手限时任务
    public static final int KEY_REFRESH_TASKLIST_IN_HOME=71;//刷新主页的任务列表
    public static final int KEY_ACCOUNT_FIB=72;//账户闪屏
    public static final int KEY_FLOAT_TASK_IS_NEWER_TASK=37;//是否是新手任务
    public static final int KEY_LOCATION_ENABLE=32;//设置页返回
    public static final int KEY_LOCATION_Success=33;//获取到位置，回传到位置详情页
    public static final int KEY_LOCATION_DISENABLE=34;
    public static final int KEY_WIFI_ENABLE=35;

    /**
     * Values from 64 up form a later block. Free values below it include 3, 5, 10 to 16, 23, 25 to
     * 31 and 42 to 47. Free values within or after it include 56 to 63, 67 and 74 to 79.
     */
    public static final int KEY_LOGOUT=64;//退出登录
    public static final int KEY_HIDDEN_HOT=65;//热门隐藏tab处理事件
    public static final int KEY_GO_AQUARE=66;//从热门到广场操作事件
    public static final int KEY_GO_HOT=69;//从广场到热门操作事件
    public static final int KEY_LONG_VIDEO_FINISH=68;//长视频播放结束
    public static final int KEY_PHONE_LOGIN=73;// 手机登录
    public static final int KEY_REPORT_SQUARE_CONTENT =48;//举报广场内容
    public static final int KEY_TASK_REWARD_DIALOG_DISMISS =49;//任务页内一切弹窗奖励领取干掉developer左下角窥屏提示框
    public static final int KEY_USER_OPERATE_FOCUS =50;//关注
    /**
     * The login keys 80 and 81 are the highest values in the class.
     */
    public static final int KEY_QQ_LOGIN =80;//qq
    public static final int KEY_WX_LOGIN =81;//wx
    //个人中心
    public static final int KEY_COLLECT_BAG=52;//引导收藏弹窗，查看背包，背包为空
    public static final int KEY_SCROLL_USERID=53;//新人体验跳转个人资料后定位滚动到那个模块的对应位
    //广场详情页
    public static final int KEY_SQUARE_DETAIL_PLAYER_SET_STATE=54;
    public static final int KEY_SQUARE_DETAIL_STATE_ORDER=55;
}
