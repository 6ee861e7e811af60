/*
 * Declares the client's HTTP endpoints as one Retrofit interface, so no hand-written request code
 * exists for these calls. The Retrofit instance that owns this interface generates each call from
 * the annotations. Every endpoint returns an RxJava 2 Observable of BaseResponse, and callers read
 * the typed payload from that wrapper. Most methods take one string map, which becomes the URL
 * query for GET or a form body for the FormUrlEncoded POSTs. The two exceptions send a prebuilt
 * multipart or raw request body instead. No state is kept here; any shared headers, base URL or
 * tokens must come from how the Retrofit instance is built.
 */
package com.belraren.net.http;

import com.belraren.net.http.response.ApplyWithResponse;
import com.belraren.net.http.response.BalanceResponse;
import com.belraren.net.http.response.BindCodeResponse;
import com.belraren.net.http.response.ChildCommentResponse;
import com.belraren.net.http.response.CommentReleaseResponse;
import com.belraren.net.http.response.CommentResponse;
import com.belraren.net.http.response.DaySignResponse;
import com.belraren.net.http.response.DynamicDetailListResponse;
import com.belraren.net.http.response.DynamicDetailRedBagResponse;
import com.belraren.net.http.response.DynamicListResponse;
import com.belraren.net.http.response.DynamicReleaseResponse;
import com.belraren.net.http.response.DynamicTypeResponse;
import com.belraren.net.http.response.FloatCoinResponse;
import com.belraren.net.http.response.FloatTaskResponse;
import com.belraren.net.http.response.FloatTaskResponseV2;
import com.belraren.net.http.response.IncomeAssisResponse;
import com.belraren.net.http.response.InitAuthResponse;
import com.belraren.net.http.response.InteractAdResponse;
import com.belraren.net.http.response.LookVideoResponse;
import com.belraren.net.http.response.LotteryResponse;
import com.belraren.net.http.response.LuckyPanJoinResponse;
import com.belraren.net.http.response.MarqueeTaskResponse;
import com.belraren.net.http.response.MessageStatusResponse;
import com.belraren.net.http.response.MyCollectResponse;
import com.belraren.net.http.response.PassLookAdResponse;
import com.belraren.net.http.response.PraiseResponse;
import com.belraren.net.http.response.QueryAppPopResponse;
import com.belraren.net.http.response.QueryMarqueeResponse;
import com.belraren.net.http.response.QueryStatusResponse;
import com.belraren.net.http.response.QuickListRes;
import com.belraren.net.http.response.ReceiveRewardResponse;
import com.belraren.net.http.response.RecentGamesAndTabResponse;
import com.belraren.net.http.response.ReplyQuestionResponse;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.SearchDynamicResponse;
import com.belraren.net.http.response.SearchUserResponse;
import com.belraren.net.http.response.ShakeActivityResponse;
import com.belraren.net.http.response.ShortLinkResponse;
import com.belraren.net.http.response.TaskActiveListResponse;
import com.belraren.net.http.response.TaskCommResponse;
import com.belraren.net.http.response.TaskListResponse;
import com.belraren.net.http.response.TaskMarqueeRepsonse;
import com.belraren.net.http.response.TemplateResponse;
import com.belraren.net.http.response.TotalBalanceResponse;
import com.belraren.net.http.response.TotalInviteNewResponse;
import com.belraren.net.http.response.UserInfoResponse;
import com.belraren.net.http.response.UserPortraitResponse;
import com.belraren.net.http.response.UserTagsResponse;
import com.belraren.net.http.response.VersionInfo;
import com.belraren.net.http.response.VideoInventoryResponse;
import com.belraren.net.http.response.VisitResponse;
import com.belraren.net.http.response.entity.BalanceEntity;
import com.belraren.net.http.response.entity.FocusEntity;
import com.belraren.net.http.response.entity.IncomeAssEntity;
import com.belraren.net.http.response.entity.IncomeEntity;
import com.belraren.net.http.response.entity.InterStatus;
import com.belraren.net.http.response.entity.InviteEntity;
import com.belraren.net.http.response.entity.PopEntity;
import com.belraren.net.http.response.entity.PushMsgEntity;
import com.belraren.net.http.response.entity.RenderEntity;
import com.belraren.net.http.response.entity.RenderResult;
import com.belraren.net.http.response.entity.ReplyMsgEntify;
import com.belraren.net.http.response.entity.ShareContent;
import com.belraren.net.http.response.entity.TokenEntity;
import com.belraren.net.http.response.entity.WithDrawEntity;
import com.belraren.net.http.response.entity.WithDrawRecordEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Callers get an implementation from Retrofit's create method, which returns a dynamic proxy;
 * returning Observable requires an RxJava 2 call adapter on that Retrofit instance. Paths with no
 * leading slash resolve under the base URL's path. A leading slash, as in
 * "/core/finance/applyFastCashout", replaces the whole base path and keeps only scheme and host.
 * Two methods, queryGameCenterList and queryTaskActiveList, hit the same path and type, so they
 * differ only in the map each caller passes. Endpoints typed as raw BaseResponse give the caller
 * no typed payload, only the wrapper's own fields. A null key or value in any map makes Retrofit
 * throw IllegalArgumentException before a request is sent.
 */
public interface ApiService {

    /**
     * 版本更新接口
     **/
    @GET("core/app/version")
    Observable<BaseResponse<VersionInfo>> queryVersion(@QueryMap Map<String, String> map);

    /**
     * 第三方登录接口
     **/
    @GET("core/login/weiXinLogin")
    Observable<BaseResponse<UserInfoResponse>> weiXinLogin(@QueryMap Map<String, String> map);

    /** 游客登录 **/
    @GET("core/login/youKeLogin")
    Observable<BaseResponse<UserInfoResponse>> youkeLogin(@QueryMap Map<String, String> map);

    /**
     * Sent as GET, so every map entry is URL-encoded into the query string. For example, a
     * two-entry map becomes "?k1=v1&k2=v2" after "core/login/bindWeiXin". An empty map sends the
     * bare path. The reply is parsed as the same UserInfoResponse payload that the login endpoints
     * return. A caller can therefore handle a bind result the same way it handles a login result.
     * The relative path keeps any path segment of the base URL in front of "core/".
     */
    @GET("core/login/bindWeiXin")
    Observable<BaseResponse<UserInfoResponse>> bindWeiXin(@QueryMap Map<String, String> map);

    /**
     * This mirrors bindWeiXin in every respect except the path. It is a GET with a query map,
     * resolved relative to the base URL, and its reply is parsed into a UserInfoResponse. Any
     * change to how binding replies are handled should be applied to both methods, because callers
     * receive the same payload type from each. The map's iteration order sets the order of the
     * query parameters in the URL.
     */
    @GET("core/login/bindQq")
    Observable<BaseResponse<UserInfoResponse>> bindQq(@QueryMap Map<String, String> map);

    /**
     * 第三方登录接口
     **/
    @GET("core/login/qqLogin")
    Observable<BaseResponse<UserInfoResponse>> qqLogin(@QueryMap Map<String, String> map);

    /** 验证码登录 **/
    @GET("core/login/phoneCodeLogin")
    Observable<BaseResponse<UserInfoResponse>> phoneCodeLogin(@QueryMap Map<String, String> map);

    /** 用户Token登录 **/
    @GET("core/login/sessionLogin")
    Observable<BaseResponse<UserInfoResponse>> sessionLogin(@QueryMap Map<String, String> map);

    /** 手机号快捷登录 **/
    @GET("core/login/phoneQuickLogin")
    Observable<BaseResponse<UserInfoResponse>> phoneQuickLogin(@QueryMap Map<String, String> map);

    /** 验证码校验登录 **/
    @GET("core/login/checkPhoneCode")
    Observable<BaseResponse> checkPhoneCode(@QueryMap Map<String, String> map);

    /** 注销 **/
    @GET("core/login/logout")
    Observable<BaseResponse<BaseResponse>> loginOut(@QueryMap Map<String, String> map);

    /**
     * 分享内容
     **/
    @GET("core/share/content")
    Observable<BaseResponse<ShareContent>> queryShareContent(@QueryMap Map<String, String> map);


    /**
     * 举报不喜欢
     **/
    @FormUrlEncoded
    @POST("core/user/report")
    Observable<BaseResponse> report(@FieldMap Map<String, String> map);

    /**
     * 广场分类
     **/
    @GET("core/dynamic/squareType")
    Observable<BaseResponse<List<DynamicTypeResponse>>> querySquareType(@QueryMap Map<String, String> map);

    /**
     * 资产
     **/
    @GET("core/finance/queryBalance")
    Observable<BaseResponse<BalanceResponse>> queryBalance(@QueryMap Map<String, String> map);

    /**
     * 资产
     **/
    @GET("core/finance/queryTotalBalance")
    Observable<BaseResponse<List<TotalBalanceResponse>>> queryTotalBalance(@QueryMap Map<String, String> map);

    /** 发送验证码 **/
    @GET("core/login/getPhoneCode")
    Observable<BaseResponse> getPhoneCode(@QueryMap Map<String, String> map);

    /** 绑定手机号 **/
    @GET("core/login/bindPhone")
    Observable<BaseResponse> bindPhone(@QueryMap Map<String, String> map);

    /**
     * 话题
     **/
    @FormUrlEncoded
    @POST("core/dynamic/list")
    Observable<BaseResponse<List<DynamicListResponse>>> dynamicList(@FieldMap Map<String, String> map);

    /**
     * 发布动态
     **/
    @FormUrlEncoded
    @POST("core/dynamic/release")
    Observable<BaseResponse<DynamicReleaseResponse>> dynamicRelease(@FieldMap Map<String, String> map);

    /**
     * 动态详情列表
     **/
    @FormUrlEncoded
    @POST("core/dynamic/detailList")
    Observable<BaseResponse<List<DynamicDetailListResponse>>> dynamicDetailList(@FieldMap Map<String, String> map);

    /**
     * 动态详情
     **/
    @GET("core/dynamic/view2")
    Observable<BaseResponse<DynamicReleaseResponse>> dynamicView(@QueryMap Map<String, String> map);

    /**
     * 动态红包详情
     **/
    @GET("core/task/detailRedBag")
    Observable<BaseResponse<DynamicDetailRedBagResponse>> detailRedBag(@QueryMap Map<String, String> map);

    /**
     * 红包兑换
     **/
    @GET("core/finance/exchangeCoins")
    Observable<BaseResponse<List<BalanceEntity>>> exchangeCoins(@QueryMap Map<String, String> map);

    /**
     * 动态搜索
     **/
    @GET("core/search/dynamic")
    Observable<BaseResponse<SearchDynamicResponse>> dynamicSearch(@QueryMap Map<String, String> map);

    /**
     * 动态分类
     **/
    @GET("core/dynamic/type")
    Observable<BaseResponse<List<DynamicTypeResponse>>> dynamicType(@QueryMap Map<String, String> map);

    /**
     * 动态模板
     **/
    @GET("core/dynamic/dynamicTemplate")
    Observable<BaseResponse<List<TemplateResponse>>> dynamicTemplate(@QueryMap Map<String, String> map);

    /**
     * 删除动态
     **/
    @GET("core/dynamic/delete")
    Observable<BaseResponse> dynamicDelete(@QueryMap Map<String, String> map);

    /**
     * 修改用户信息
     **/
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("core/user/modifyUserInfo")
    Observable<BaseResponse<UserInfoResponse>> modifyUserInfo(@FieldMap Map<String, String> map);

    /**
     * 用户搜索
     **/
    @GET("core/search/user")
    Observable<BaseResponse<SearchUserResponse>> userSearch(@QueryMap Map<String, String> map);

    /**
     * 用户信息
     **/
    @GET("core/user/queryMainPage")
    Observable<BaseResponse<UserInfoResponse>> queryMainPage(@QueryMap Map<String, String> map);

    /**
     * 收藏
     **/
    @GET("core/user/collect")
    Observable<BaseResponse<Boolean>> click_to_collect(@QueryMap Map<String, String> map);

    /**
     * 我的收藏
     **/
    @GET("core/user/myCollect")
    Observable<BaseResponse<MyCollectResponse>> queryMyCollect(@QueryMap Map<String, String> map);

    /**
     * 关注  取消关注
     **/
    @GET("core/focus/operateFocus")
    Observable<BaseResponse> operateFocus(@QueryMap Map<String, String> map);

    /**
     * 用户反馈
     **/
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("core/user/feedback")
    Observable<BaseResponse> feedback(@FieldMap Map<String, String> map);

    /**
     * 点赞
     **/
    @GET("core/praise/praise")
    Observable<BaseResponse<PraiseResponse>> praise(@QueryMap Map<String, String> map);

    /**
     * 见我评论
     **/
    @GET("core/message/queryInteractMsg")
    Observable<BaseResponse<List<ReplyMsgEntify>>> queryInteractMsg(@QueryMap Map<String, String> map);

    /**
     * 财富中心
     **/
    @GET("core/message/queryFinanceMsg")
    Observable<BaseResponse<List<IncomeAssEntity>>> queryFinanceMsg(@QueryMap Map<String, String> map);

    /**
     * 系统消息
     **/
    @GET("core/message/querySystemMsg")
    Observable<BaseResponse<List<ReplyMsgEntify>>> querySystemMsg(@QueryMap Map<String, String> map);

    /**
     * 消息状态
     **/
    @GET("core/message/queryMsgStatus")
    Observable<BaseResponse<MessageStatusResponse>> queryMsgStatus(@QueryMap Map<String, String> map);

    /**
     * 关注列表
     **/
    @GET("core/focus/queryFocusOrFansList")
    Observable<BaseResponse<List<FocusEntity>>> queryFocusOrFansList(@QueryMap Map<String, String> map);

    /**
     * 任务列表
     **/
    @GET("core/task/queryMoreTask")
    Observable<BaseResponse<List<TaskListResponse>>> queryMoreTask(@QueryMap Map<String, String> map);

    /**
     * 第三方任务列表
     **/
    @GET("/core/task/queryThirdTask")
    Observable<BaseResponse<List<TaskListResponse>>> queryThirdTask(@QueryMap Map<String, String> map);

    /**
     * 游戏中心任务列表
     **/
    @GET("core/task2/queryTaskActiveList")
    Observable<BaseResponse<List<TaskActiveListResponse>>> queryGameCenterList(@QueryMap Map<String, String> map);

    /**
     * 游戏中心动态
     **/
    @GET("core/task2/queryTaskActiveList")
    Observable<BaseResponse<List<TaskActiveListResponse>>> queryTaskActiveList(@QueryMap Map<String, String> map);

    /**
     * 看视频
     **/
    @GET("core/task/video")
    Observable<BaseResponse<LookVideoResponse>> taskLookVideo(@QueryMap Map<String, String> map);

    /**
     * 动态浏览上报
     **/
    @GET("core/task/dynamicViewReport")
    Observable<BaseResponse> dynamicViewReport(@QueryMap Map<String, String> map);

    /**
     * 推广
     **/
    @GET("core/task2/totalInviteNew")
    Observable<BaseResponse<TotalInviteNewResponse>> queryTotalInviteNew(@QueryMap Map<String, String> map);

    /**
     * 开宝箱
     **/
    @GET("core/task/openTreasure")
    Observable<BaseResponse<List<RewardTaskResponse>>> openTreasure(@QueryMap Map<String, String> map);

    /**
     * 开红包
     **/
    @GET("core/task/openDetailRedBag")
    Observable<BaseResponse<List<RewardTaskResponse>>> openDetailRedBag(@QueryMap Map<String, String> map);

    /**
     * 新人领红包
     **/
    @GET("core/task2/lingQuNewUser")
    Observable<BaseResponse<List<RewardTaskResponse>>> lingQuNewUser(@QueryMap Map<String, String> map);

    /**
     * 悬浮头像领奖励
     **/
    @GET("core/task/taskFinish")
    Observable<BaseResponse<List<RewardTaskResponse>>> taskFinish(@QueryMap Map<String, String> map);

    /**
     * 完成限时视频任务
     **/
    @GET("core/task/finishLimitVideo")
    Observable<BaseResponse<List<RewardTaskResponse>>> finishLimitVideo(@QueryMap Map<String, String> map);

    /**
     * 悬浮头像领奖励
     **/
    @GET("core/task2/tabPop")
    Observable<BaseResponse<List<RewardTaskResponse>>> tabPop(@QueryMap Map<String, String> map);

    /**
     * 含有来源的点击
     **/
    @GET("core/task2/linksPop")
    Observable<BaseResponse<List<PopEntity>>> linksPop(@QueryMap Map<String, String> map);

    /**
     * 任务列表弹窗
     **/
    @GET("core/task2/taskListPop")
    Observable<BaseResponse<List<PopEntity>>> taskListPop(@QueryMap Map<String, String> map);

    /**
     * 拍照
     **/
    @GET("core/task2/takePicturePop")
    Observable<BaseResponse<DynamicReleaseResponse>> takePicturePop(@QueryMap Map<String, String> map);

    /**
     * 举报不喜欢
     **/
    @GET("core/user/unLikeDynamic")
    Observable<BaseResponse<PraiseResponse>> unLikeDynamic(@QueryMap Map<String, String> map);

    /**
     * 每日一签
     **/
    @GET("core/task/daySign")
    Observable<BaseResponse<DaySignResponse>> daySign(@QueryMap Map<String, String> map);

    /**
     * 每日一签状态
     **/
    @GET("core/task/daySignStatus")
    Observable<BaseResponse<DaySignResponse>> daySignStatus(@QueryMap Map<String, String> map);

    /**
     * 分享成功
     **/
    @GET("core/share/success2")
    Observable<BaseResponse<DynamicReleaseResponse>> reportShare(@QueryMap Map<String, String> map);

    /**
     * 金币收益统计
     **/
    @GET("core/finance/queryGoldIncomeStat")
    Observable<BaseResponse<IncomeAssisResponse>> queryGoldIncomeStat(@QueryMap Map<String, String> map);

    /**
     * 收益明细
     **/
    @GET("core/finance/queryCashSheet")
    Observable<BaseResponse<List<IncomeEntity>>> queryCashSheet(@QueryMap Map<String, String> map);

    /**
     * 收支明细
     **/
    @GET("core/finance/queryCashout")
    Observable<BaseResponse<List<IncomeEntity>>> queryCashout(@QueryMap Map<String, String> map);

    /** 注销账号 **/
    @GET("core/login/applyDestroyAccount")
    Observable<BaseResponse> unBind(@QueryMap Map<String, String> map);

    /** 推送消息 **/
    @GET("core/message/queryPushMsg")
    Observable<BaseResponse<List<PushMsgEntity>>> queryPushMsg(@QueryMap Map<String, String> map);


    /** 校验UnionId **/
    @GET("core/login/checkUnionId")
    Observable<BaseResponse> unBindVer(@QueryMap Map<String, String> map);

    /** 提现 **/
    @GET("/core/finance/applyFastCashout")
    Observable<BaseResponse<ApplyWithResponse>> applyFastCashout(@QueryMap Map<String, String> map);

    /** 提现 **/
    @GET("/core/finance/cashNewcomer")
    Observable<BaseResponse<ApplyWithResponse>> cashNewcomer(@QueryMap Map<String, String> map);

    /** 金币余额提现 **/
    @GET("core/finance/applyCashout")
    Observable<BaseResponse<ApplyWithResponse>> applyCashout(@QueryMap Map<String, String> map);

    /** 查询快速列表 **/
    @GET("/core/finance/queryFastCashList")
    Observable<BaseResponse<QuickListRes>> queryFastCashList(@QueryMap Map<String, String> map);

    /** 广告上报 **/
    @GET("core/task/adReport")
    Observable<BaseResponse<LookVideoResponse>> adReport(@QueryMap Map<String, String> map);

    /** 上报 **/
    @GET("core/user/reportDeviceNo")
    Observable<BaseResponse> reportDeviceNo(@QueryMap Map<String, String> map);

    /*** 七牛云token*/
    @GET("core/qiniu/token2")
    Observable<BaseResponse<TokenEntity>> qiniuToken(@QueryMap Map<String, String> map);

    /** 成就报告上报 **/
    @GET("/core/user/eventReport")
    Observable<BaseResponse> eventReport(@QueryMap Map<String, String> map);

    /** 用户反馈上报 **/
    @GET("/core/user/addUserAppeal")
    Observable<BaseResponse> addUserAppeal(@QueryMap Map<String, String> map);

    /*** 提现成功记录*/
    @GET("/core/finance/querySuccessCashList")
    Observable<BaseResponse<List<WithDrawRecordEntity>>> queryWithDrawRecord(@QueryMap Map<String, String> map);

    /*** 提现说明列表*/
    @GET("core/finance/queryCashoutNoteList")
    Observable<BaseResponse<List<WithDrawEntity>>> queryWithDrawList(@QueryMap Map<String, String> map);


    /*** 获取提现进度*/
    @GET("core/finance/getCashProgress")
    Observable<BaseResponse<QueryStatusResponse>> queryWithDrawStatus(@QueryMap Map<String, String> map);

    /*** 获取任务列表*/
    @GET("core/task2/queryRewardPoolList")
    Observable<BaseResponse<List<FloatTaskResponse>>> queryFloatTask(@QueryMap Map<String, String> map);

    /*** 悬浮领取金币任务回调*/
    @GET("core/task2/lingQuSentJB")
    Observable<BaseResponse<List<RewardTaskResponse>>> floatingCoinTaskFinish(@QueryMap Map<String, String> map);

    /*** 获取悬浮任务列表*/
    @GET("core/task/queryCoinAndTaskPool")
    Observable<BaseResponse<FloatTaskResponseV2>> queryFloatTaskV2(@QueryMap Map<String, String> map);

    /*** 查询小时金币任务列表*/
    @GET("/core/task/queryCoinTaskPool")
    Observable<BaseResponse<FloatTaskResponseV2>> queryCoinTaskPool(@QueryMap Map<String, String> map);

    /*** 绑定邀请码*/
    @GET("core/user/bindYQCode")
    Observable<BaseResponse<BindCodeResponse>> bindYQCode(@QueryMap Map<String, String> map);

    /** 获取短链接 **/
    @GET("/core/dynamic/getShortLink")
    Observable<BaseResponse<ShortLinkResponse>> getShortLink(@QueryMap Map<String, String> map);

    /*** 评论列表*/
    @GET("core/comment/list")
    Observable<BaseResponse<List<CommentResponse>>> getCommentList(@QueryMap Map<String, String> map);

    /*** 子评论列表*/
    @GET("/core/comment/childList")
    Observable<BaseResponse<List<ChildCommentResponse>>> queryCommentChildList(@QueryMap Map<String, String> map);

    /*** 评论*/
    @FormUrlEncoded
    @POST("core/comment/release")
    Observable<BaseResponse<CommentReleaseResponse>> commentRelease(@FieldMap Map<String, String> map);

    /*** 用户授权*/
    @GET("core/user/authorize")
    Observable<BaseResponse<String>> userAuthorize(@QueryMap Map<String, String> map);

    /*** 上报用户游戏点击*/
    @GET("/core/gameCenter/recordUserPlay")
    Observable<BaseResponse> upLoadGameClick(@QueryMap Map<String, String> map);

    /*** 第三方应用角标上报*/
    @FormUrlEncoded
    @POST("/core/user/appReport")
    Observable<BaseResponse> userAppReport(@FieldMap Map<String, String> map);

    /*** 查询应用角标接口*/
    @GET("core/yaoxin/appPop")
    Observable<BaseResponse<List<QueryAppPopResponse>>> queryAppPop(@QueryMap Map<String, String> map);


    /***  分享记录 /yaoxin/inviteIncomeRecord*/
    @GET("/core/yaoxin/inviteIncomeRecord")
    Observable<BaseResponse<List<InviteEntity>>> shareRecord(@QueryMap Map<String, String> map);

    /*** 查询跑马灯*/
    @GET("core/task2/queryTaskLunBoList")
    Observable<BaseResponse<List<QueryMarqueeResponse>>> queryMarquee(@QueryMap Map<String, String> map);

    /*** 查询跑马灯任务*/
    @GET("core/task/treasure2")
    Observable<BaseResponse<List<MarqueeTaskResponse>>> queryMarqueeTask(@QueryMap Map<String, String> map);


    /*** 查询第三方跑马灯*/
    @GET("/core/task/queryThirdShowReward")
    Observable<BaseResponse<TaskMarqueeRepsonse>> queryThirdShowReward(@QueryMap Map<String, String> map);


    /**
     * The path has no leading slash and sits under "v1/" rather than "core/", so it resolves
     * against the base URL's path like the relative core endpoints. If this service lives on a
     * different host, the client must be built with a different base URL. The map is sent as URL
     * query parameters, and the reply payload is parsed into a RenderResult.
     */
    @GET("v1/render/task")
    Observable<BaseResponse<RenderResult>> quetyTask(@QueryMap Map<String, String> map);

    /**
     * The MultipartBody is passed through as the request body, so Retrofit applies no converter
     * and no Multipart annotation is involved. The Content-Type header, including the multipart
     * boundary, comes from the body the caller built. The caller must therefore add every part and
     * set the form type before calling. A null argument makes Retrofit throw instead of sending an
     * empty body. The reply payload is parsed into a RenderEntity.
     */
    @POST("v1/render")
    Observable<BaseResponse<RenderEntity>> render(@Body MultipartBody multipartBody);

    /*** 查询标签列表*/
    @GET("core/user/queryTagList")
    Observable<BaseResponse<List<UserTagsResponse>>> queryAllTags(@QueryMap Map<String, String> map);



    /*** 查询提现审核状态*/
    @GET("/core/finance/checkAuth")
    Observable<BaseResponse> checkAuth(@QueryMap Map<String, String> map);

    /*** 初始化用户画像*/
    @GET("/core/user/initUserPortrait")
    Observable<BaseResponse<UserPortraitResponse>> initUserPortaint(@QueryMap Map<String, String> map);

    /*** 查询插屏广告是否展示*/
    @GET("/core/task/interactAdStatus")
    Observable<BaseResponse<List<InterStatus>>> interactAdStatus(@QueryMap Map<String, String> map);

    /*** 查询插屏广告*/
    @GET("/core/task2/interactAd")
    Observable<BaseResponse<InteractAdResponse>> queryInteractAd(@QueryMap Map<String, String> map);

    /*** 初始化认证信息*/
    @GET("/core/finance/initAuth")
    Observable<BaseResponse<InitAuthResponse>> initAuth(@QueryMap Map<String, String> map);

    /*** 自定义用户画像*/
    @GET("/core/user/customizeTags")
    Observable<BaseResponse<Object>> customizeTags(@QueryMap Map<String, String> map);

    /*** 获取新人任务*/
    @GET("/core/task/getNewerTask")
    Observable<BaseResponse<VideoInventoryResponse>> getNewerTask(@QueryMap Map<String, String> map);

    /*** 获取摇一摇活动*/
    @GET("/core/activity/queryActivity")
    Observable<BaseResponse<ShakeActivityResponse>> queryActivity(@QueryMap Map<String, String> map);

    /*** 获取任务状态*/
    @GET("/core/task/getTaskStatus")
    Observable<BaseResponse<List<TaskCommResponse>>> getTaskStatus(@QueryMap Map<String, String> map);

    /*** 完成摇一摇*/
    @GET("/core/activity/finishShake")
    Observable<BaseResponse<ShakeActivityResponse>> finishShake(@QueryMap Map<String, String> map);

    /*** 摇一摇参加活动*/
    @GET("/core/activity/partUserActivity")
    Observable<BaseResponse<LuckyPanJoinResponse>> joinUserActivity(@QueryMap Map<String, String> map);

    /*** 获取抽奖数据*/
    @GET("/core/activity/queryLottery")
    Observable<BaseResponse<LotteryResponse>> queryLottery(@QueryMap Map<String, String> map);

    /*** 获取浮层金币活动*/
    @GET("/core/activity/queryUserActivity")
    Observable<BaseResponse<FloatCoinResponse>> queryUserActivity(@QueryMap Map<String, String> map);

    /*** 访问他人的树*/
    @GET("/core/activity/visitOtherTree")
    Observable<BaseResponse<VisitResponse>> visitOtherTree(@QueryMap Map<String, String> map);

    /*** 视频播放完成上报*/
    @GET("/core/user/videoFinishReport")
    Observable<BaseResponse<Boolean>> videoFinishReport(@QueryMap Map<String, String> map);

    /*** 领取浮层金币*/
    @GET("/core/activity/receiveTreeCoin")
    Observable<BaseResponse<RewardTaskResponse>> receiveTreeCoin(@QueryMap Map<String, String> map);

    /*** 获取观看视频次数*/
    @GET("/core/task/countView")
    Observable<BaseResponse<Integer>> getWatchVideoAdTimes(@QueryMap Map<String, String> map);

    /*** 领取摇一摇金币*/
    @GET("/core/activity/receiveReward")
    Observable<BaseResponse<ReceiveRewardResponse>> receiveReward(@QueryMap Map<String, String> map);

    /*** 查询可领取基础金币任务*/
    @GET("/core/task/queryPopTask")
    Observable<BaseResponse<FloatTaskResponseV2.PoolBean>> queryPopTask(@QueryMap Map<String, String> map);

    /*** 获取更多列表任务完成状态*/
    @GET("/core/task/queryMoreTaskList")
    Observable<BaseResponse<List<TaskCommResponse>>> queryTaskListById(@QueryMap Map<String, String> map);

    /*** 获取通过广告*/
    @GET("/core/pass/look/ad")
    Observable<BaseResponse<PassLookAdResponse>> passLookAd(@QueryMap Map<String, String> map);

    /*** 获取游戏中心模块数据*/
    @GET("/core/gameCenter/recentGamesAndTab")
    Observable<BaseResponse<RecentGamesAndTabResponse>> recentGamesAndTab(@QueryMap Map<String, String> map);

    /*** 获取提问列表*/
    @GET("/core/pass/reply/question")
    Observable<BaseResponse<ReplyQuestionResponse>> replyQuestion(@QueryMap Map<String, String> map);


    /*** 获取游戏中心推荐数据*/
    @GET("/core/gameCenter/homeGamesAndTab")
    Observable<BaseResponse<RecentGamesAndTabResponse>> recentGamesAndTabInHome(@QueryMap Map<String, String> map);

    /*** 事件上报*/
    @POST("reportp")
    Observable<BaseResponse> reportEvent(@Body RequestBody body);


}
