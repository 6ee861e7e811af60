/*
 * Wraps each backend call the app makes as one static method. Most methods put their arguments
 * into a string map, skipping optional fields when they are null or empty, and hand it with an
 * endpoint path to SignUtil.commonParam. The map that call returns is what goes to the matching
 * Retrofit service from RetrofitManager.getInstance(1). The resulting Observable is composed with
 * RxHelper.observableIO2Main, given the caller's Context, activity or fragment, and the caller's
 * observer is subscribed to it, so results arrive only through that observer. reportEvent instead
 * posts a JSON body through RetrofitReportManager, and quetyTask and render send their arguments
 * unsigned through TUTURetrofitManager. The class keeps no state of its own; session and user ids
 * are read from UserInfoUtil at the moment a method runs.
 */
package com.belraren.common.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belraren.common.utils.SignUtil;
import com.belraren.common.utils.StringUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.manager.RetrofitManager;
import com.belraren.net.http.manager.RetrofitReportManager;
import com.belraren.net.http.manager.TUTURetrofitManager;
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
import com.belraren.net.http.utils.ZipNetUtils;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 *
 * Api 接口集合封装
 */

public class ApiUtils {

    /**
     * Sends the one-tap phone login tokens. All three values are put unconditionally, so a null
     * one still becomes a null map value, which HashMap accepts, and goes on to
     * SignUtil.commonParam. The result reaches defaultObserver only, because the method returns
     * nothing.
     */
    public static void phoneQuickLogin(Context context, String opToken, String operator, String token,
                                       DefaultObserver<BaseResponse<UserInfoResponse>> defaultObserver) {

        Map<String, String> params = new HashMap<>();
        params.put("opToken", opToken);
        params.put("operator", operator);
        params.put("token", token);
        // The raw fields and the endpoint path go through SignUtil.commonParam, and only the map
        // it returns is handed to the service. Each method below builds its request the same way,
        // except quetyTask and render.
        Map<String, String> commonParam = SignUtil.commonParam(params, "core/login/phoneQuickLogin");
        // Key 1 selects the manager used by nearly every method here; only reportEvent uses
        // RetrofitReportManager with key 2, and only quetyTask and render use TUTURetrofitManager.
        RetrofitManager.getInstance(1).getApiService().phoneQuickLogin(commonParam)
                .compose(RxHelper.observableIO2Main(context)).subscribe(defaultObserver);
    }

    /**
     * Unlike the void variants, this returns the observer from subscribeWith, which is the same
     * instance the caller passed in. That lets the caller keep a handle on the request it just
     * started.
     */
    public static DefaultObserver<BaseResponse<UserInfoResponse>> phoneCodeLogin(Context context, String phoneCode, String phoneNo, DefaultObserver<BaseResponse<UserInfoResponse>> defaultObserver) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneCode", phoneCode);
        params.put("phoneNo", phoneNo);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/login/phoneCodeLogin");
        return RetrofitManager.getInstance(1).getApiService().phoneCodeLogin(stringStringMap).compose(RxHelper.observableIO2Main(context)).subscribeWith(defaultObserver);
    }

    /**
     * Argument order is (phoneNum, phoneCode), the reverse of phoneCodeLogin's (phoneCode,
     * phoneNo). Both are plain Strings, so swapped arguments still compile and send the values
     * under the wrong keys.
     */
    public static DefaultObserver<BaseResponse> checkPhoneCode(Context context, String phoneNum, String phoneCode, DefaultObserver<BaseResponse> subscribeWith) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNo", phoneNum);
        params.put("phoneCode", phoneCode);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/login/checkPhoneCode");
        return RetrofitManager.getInstance(1).getApiService().checkPhoneCode(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribeWith(subscribeWith);
    }

    /**
     * Requires an RxAppCompatActivity rather than a plain Context, so it can be called from an
     * activity but not from a fragment.
     */
    public static void queryMainPage(RxAppCompatActivity context, String userId, DefaultObserver<BaseResponse<UserInfoResponse>> defaultObserver) {
        Map<String, String> params = new HashMap<>();
        // userId must not be null, since equals is called on it. If it matches the stored id, for
        // example both are "1001", queryUserId is sent as "" and the request asks for the caller's
        // own page; any other id, such as "2002", is sent unchanged.
        params.put("queryUserId", userId.equals(UserInfoUtil.getUserId()) ? "" : userId);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/user/queryMainPage");
        RetrofitManager.getInstance(1).getApiService().queryMainPage(stringStringMap).compose(RxHelper.observableIO2Main(context)).subscribe(defaultObserver);
    }

    /**
     * No request-specific fields: the empty map goes to commonParam, so only whatever that call
     * adds reaches the server.
     */
    public static void dynamicTemplate(Context context, DefaultObserver<BaseResponse<List<TemplateResponse>>> defaultObserver) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/dynamic/dynamicTemplate");
        RetrofitManager.getInstance(1).getApiService().dynamicTemplate(stringStringMap).compose(RxHelper.observableIO2Main(context)).subscribe(defaultObserver);
    }

    /**
     * Binds a QQ account to the logged-in user. It sends five profile fields, each put even when
     * null.
     */
    public static void bindQq(RxAppCompatActivity context, String qqHeadPic, String qqNickname, String qqopenId, String qqSex, String qqUnionId, DefaultObserver<BaseResponse<UserInfoResponse>> defaultObserver) {

        Map<String, String> params = new HashMap<>();
        // Only the head picture is URL-encoded as UTF-8, so a space becomes "+" and "/" becomes
        // "%2F"; nickname, open id, sex and union id go raw. bindWeiXin and qqLogin send their
        // picture fields without this encoding.
        try {
            params.put("qqHeadPic", URLEncoder.encode(qqHeadPic, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback, which sends the unencoded
            // value, is not expected to run.
            params.put("qqHeadPic", qqHeadPic);
            e.printStackTrace();
        }
        params.put("qqNickname", qqNickname);
        // The parameter is spelled qqopenId, but the value goes out under the key "qqOpenId".
        params.put("qqOpenId", qqopenId);
        params.put("qqSex", qqSex);
        params.put("qqUnionId", qqUnionId);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/login/bindQq");
        RetrofitManager.getInstance(1).getApiService().bindQq(stringStringMap).compose(RxHelper.observableIO2Main(context)).subscribe(defaultObserver);
    }

    /**
     * Uses the same five WeChat fields and keys as weiXinLogin, but sends them to the bind
     * endpoint. No value is encoded, and null values are still put.
     */
    public static void bindWeiXin(RxAppCompatActivity context, String wxHeadPic, String wxNickname, String wxopenId, String wxSex, String wxUnionId, DefaultObserver<BaseResponse<UserInfoResponse>> defaultObserver) {

        Map<String, String> params = new HashMap<>();
        params.put("wxHeadPic", wxHeadPic);
        params.put("wxNickname", wxNickname);
        params.put("wxOpenId", wxopenId);
        params.put("wxSex", wxSex);
        params.put("wxUnionId", wxUnionId);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/login/bindWeiXin");
        RetrofitManager.getInstance(1).getApiService().bindWeiXin(stringStringMap).compose(RxHelper.observableIO2Main(context)).subscribe(defaultObserver);
    }


    /**
     * Fetches the dynamic type list with no request-specific fields. The caller must be an
     * activity.
     */
    public static void dynamicType(RxAppCompatActivity context, DefaultObserver<BaseResponse<List<DynamicTypeResponse>>> defaultObserver) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/dynamic/type");
        RetrofitManager.getInstance(1).getApiService().dynamicType(stringStringMap).compose(RxHelper.observableIO2Main(context)).subscribe(defaultObserver);
    }


    /**
     * Sends one event name/value pair as a signed form map through the main manager. reportEvent,
     * by contrast, posts a JSON body to a separate reporting manager.
     */
    public static void eventReport(Context context, String event, String value, DefaultObserver<BaseResponse> subscriber) {
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        params.put("value", value);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/user/eventReport");
        RetrofitManager.getInstance(1).getApiService().eventReport(stringStringMap).compose(RxHelper.observableIO2Main(context)).subscribe(subscriber);
    }

    /**
     * 打点上报
     */
    public static void reportEvent(Map<String, String> params, boolean isEJiami, DefaultObserver<BaseResponse> subscriber) {
        // The caller's map goes through the three-argument commonParam with the fixed tag
        // "reportp" and the isEJiami flag. fastjson then serialises the returned map to a JSON
        // string, which is sent as an application/json UTF-8 body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(SignUtil.commonParam(params, "reportp", isEJiami)));
        // No context is taken, so the schedulers are applied here directly, subscribing on the IO
        // pool and delivering on the Android main thread, instead of going through RxHelper.
        RetrofitReportManager.getInstance(2).getApiService().reportEvent(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Builds the empty parameter map inline; otherwise this follows the same sign, call and
     * compose pattern as its neighbours.
     */
    public static void initUserPortaint(Context context, DefaultObserver<BaseResponse<UserPortraitResponse>> defaultObserver) {
        Map<String, String> stringStringMap = SignUtil.commonParam(new HashMap<>(), "/core/user/initUserPortrait");
        RetrofitManager.getInstance(1).getApiService().initUserPortaint(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(defaultObserver);
    }

    /**
     * The id argument is sent under the key "taskId". subscribeWith's return value is discarded,
     * so the call behaves the same as subscribe.
     */
    public static void openTreasure(RxAppCompatActivity context, String id, DefaultObserver<BaseResponse<List<RewardTaskResponse>>> defaultObserver) {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", id);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/task/openTreasure");
        RetrofitManager.getInstance(1).getApiService().openTreasure(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribeWith(defaultObserver);
    }

    /**
     * taskId and recordId are each added only when TextUtils.isEmpty is false, which excludes both
     * null and "". If both are empty, the request carries only what commonParam supplies.
     */
    public static void taskLookVideo(Context context, String taskId, String recordId, DefaultObserver<BaseResponse<LookVideoResponse>> defaultObserver) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(taskId))
            params.put("taskId", taskId);
        if (!TextUtils.isEmpty(recordId))
            params.put("recordId", recordId);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/task/video");
        RetrofitManager.getInstance(1).getApiService().taskLookVideo(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribeWith(defaultObserver);
    }

    /**
     * Asks for the interact-ad status list; no fields are added before signing.
     */
    public static void interactAdStatus(Context context, DefaultObserver<BaseResponse<List<InterStatus>>> defaultObserver) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/task/interactAdStatus");
        RetrofitManager.getInstance(1).getApiService().interactAdStatus(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(defaultObserver);
    }

    /**
     * pageNo, pageSize, queryType and refreshType are always put, even when null. The eight string
     * filters, from tag through dynamicId, are added only when non-empty, so passing "" for a
     * filter is the same as leaving it out.
     */
    public static void queryDynamicList(RxFragment activity, String pageNo, String pageSize, String tag, String queryType, String pullType, String dynamicIds, String otherUserId, boolean isPos, String dynamicTypeEnum, String leaderboard, String leaderboardNum, String dynamicId, DefaultObserver<BaseResponse<List<DynamicListResponse>>> defaultObserver) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo);                       //页码
        params.put("pageSize", pageSize);                 //页大小
        if (!TextUtils.isEmpty(tag))
            params.put("tag", tag);
        params.put("queryType", queryType);
        // pullType is sent under the key "refreshType", not under its parameter name.
        params.put("refreshType", pullType);            //刷新类型（上下拉刷新）
        if (!TextUtils.isEmpty(dynamicIds))
            params.put("dynamicIds", dynamicIds);
        if (!TextUtils.isEmpty(otherUserId))
            params.put("otherUserId", otherUserId);
        if (!TextUtils.isEmpty(dynamicTypeEnum))
            params.put("dynamicTypeEnum", dynamicTypeEnum);
        if (!TextUtils.isEmpty(leaderboard))
            params.put("leaderboard", leaderboard);
        if (!TextUtils.isEmpty(leaderboardNum))
            params.put("leaderboardNum", leaderboardNum);
        if (!TextUtils.isEmpty(dynamicId))
            params.put("dynamicId", dynamicId);
        // isPos is encoded as "2" when true and "1" when false; querySquareType uses the same
        // mapping for the same key.
        params.put("isOpenPosition", isPos ? "2" : "1");
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/dynamic/list");
        RetrofitManager.getInstance(1).getApiService().dynamicList(stringStringMap)
                .compose(RxHelper.observableIO2Main(activity)).subscribe(defaultObserver);
    }

    /**
     * Sends only isOpenPosition, with isPos mapped to "2" or "1" the same way queryDynamicList
     * maps it.
     */
    public static void querySquareType(Context context, boolean isPos, DefaultObserver<BaseResponse<List<DynamicTypeResponse>>> defaultObserver) {
        Map<String, String> params = new HashMap<>();
        params.put("isOpenPosition", isPos ? "2" : "1");
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/dynamic/squareType");
        RetrofitManager.getInstance(1).getApiService().querySquareType(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(defaultObserver);
    }

    /**
     * type goes out as "adType" and id as "passId"; both are put even when null.
     */
    public static void passLookAd(Context context, String type, String id, DefaultObserver<BaseResponse<PassLookAdResponse>> defaultObserver) {
        Map<String, String> params = new HashMap<>();
        params.put("adType", type);
        params.put("passId", id);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/pass/look/ad");
        RetrofitManager.getInstance(1).getApiService().passLookAd(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(defaultObserver);
    }

    /**
     * Unlike queryDynamicList, page arrives as an int and there is no pageSize; refreshType is
     * always put, possibly as null.
     */
    public static void queryDynamicDetailList(Context context, String dynamicId, String pullType, String dynamicIds, String tag, String otherUserId, int page, String leaderBoard, String leaderNum, DefaultObserver<BaseResponse<List<DynamicDetailListResponse>>> subscriber) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(dynamicId))
            params.put("dynamicId", dynamicId);
        params.put("refreshType", pullType);
        // String.valueOf turns the int into its decimal text, so page 3 is sent as "3".
        params.put("pageNo", String.valueOf(page));
        // Unlike the other optional filters, otherUserId is always present: null or "" becomes "",
        // and any other value is sent as is.
        params.put("otherUserId", TextUtils.isEmpty(otherUserId) ? "" : otherUserId);
        if (!TextUtils.isEmpty(tag))
            params.put("tag", tag);
        if (!TextUtils.isEmpty(dynamicIds))
            params.put("dynamicIds", dynamicIds);
        // leaderBoard and leaderNum go out as "leaderboard" and "leaderboardNum", the same keys
        // queryDynamicList uses.
        if (!TextUtils.isEmpty(leaderBoard))
            params.put("leaderboard", leaderBoard);
        if (!TextUtils.isEmpty(leaderNum))
            params.put("leaderboardNum", leaderNum);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/dynamic/detailList");
        RetrofitManager.getInstance(1).getApiService().dynamicDetailList(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscriber);
    }

    /**
     * Sends page, pageSize and dId as pageNo, pageSize and dynamicId with no emptiness checks,
     * then returns the same observer it subscribed.
     */
    public static DefaultObserver<BaseResponse<List<CommentResponse>>> getCommentList(Context context, String dId, String page, String pageSize, DefaultObserver<BaseResponse<List<CommentResponse>>> subscriber) {
        Map<String, String> commonParams = new HashMap<String, String>();
        commonParams.put("pageNo", page);
        commonParams.put("pageSize", pageSize);
        commonParams.put("dynamicId", dId);
        Map<String, String> stringStringMap = SignUtil.commonParam(commonParams, "core/comment/list");
        return RetrofitManager.getInstance(1).getApiService().getCommentList(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribeWith(subscriber);
    }


    /**
     * content and dynamicId are always sent. img and imgRatio are added only when non-empty, so a
     * text-only comment passes "" or null for both.
     */
    public static DefaultObserver<BaseResponse<CommentReleaseResponse>> commentRelease(Context context, String content, String dynamicId, String img, String imgRatio, String replayId, String replayType, String replayUserId, DefaultObserver<BaseResponse<CommentReleaseResponse>> subscriber) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("dynamicId", dynamicId);
        if (!TextUtils.isEmpty(img))
            params.put("img", img);
        if (!TextUtils.isEmpty(imgRatio))
            params.put("imgRatio", imgRatio);
        // replayId and replayType are put unconditionally, even when null, while replayUserId is
        // skipped when empty. A top-level comment can therefore still carry both reply keys.
        params.put("replayId", replayId);
        params.put("replayType", replayType);

        if (!TextUtils.isEmpty(replayUserId))
            params.put("replayUserId", replayUserId);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/comment/release");
        return RetrofitManager.getInstance(1).getApiService().commentRelease(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribeWith(subscriber);

    }


    /**
     * Asks for one page of replies under a comment; both commentId and dynamicId are always sent,
     * along with the paging values.
     */
    public static DefaultObserver<BaseResponse<List<ChildCommentResponse>>> queryCommentChildList(Context context, String dId, String cId, String page, String pageSize, DefaultObserver<BaseResponse<List<ChildCommentResponse>>> subscriber) {
        Map<String, String> commonParams = new HashMap<String, String>();
        commonParams.put("pageNo", page);
        commonParams.put("pageSize", pageSize);
        commonParams.put("commentId", cId);
        commonParams.put("dynamicId", dId);
        Map<String, String> stringStringMap = SignUtil.commonParam(commonParams, "/core/comment/childList");
        return RetrofitManager.getInstance(1).getApiService().queryCommentChildList(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribeWith(subscriber);
    }

    /**
     * Collects or uncollects a dynamic. operateType is passed through unchanged, and the result is
     * a Boolean response.
     */
    public static void click_to_collect(Context context, String dynamicId, String dynamicType, String operateType, DefaultObserver<BaseResponse<Boolean>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        // "1" maps to PIC_DYNAMIC and "2" to VIDEO_DYNAMIC. Any other value, including null,
        // leaves collectType out of the request entirely.
        if ("1".equals(dynamicType)) {
            params.put("collectType", "PIC_DYNAMIC");
        } else if ("2".equals(dynamicType)) {
            params.put("collectType", "VIDEO_DYNAMIC");
        }
        params.put("operateType", operateType);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/user/collect");
        RetrofitManager.getInstance(1).getApiService().click_to_collect(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * collectType is passed straight through here, unlike click_to_collect, which derives it from
     * a numeric type string.
     */
    public static void queryMyCollect(Context context, String pageNo, String pageSize, String collectType, DefaultObserver<BaseResponse<MyCollectResponse>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("collectType", collectType);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/user/myCollect");
        RetrofitManager.getInstance(1).getApiService().queryMyCollect(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }


    /**
     * Requests a captcha with the fixed type "blockPuzzle"; checkAuth sends the same type string
     * with its answer.
     */
    public static void initAuth(Context context, DefaultObserver<BaseResponse<InitAuthResponse>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("captchaType", "blockPuzzle");
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/finance/initAuth");
        RetrofitManager.getInstance(1).getApiService().initAuth(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Sends the caller's token and pointJson along with the same fixed "blockPuzzle" type that
     * initAuth uses. If either type string changes, the other must change with it.
     */
    public static void checkAuth(Context context, String token, String pointJson, DefaultObserver<BaseResponse> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("captchaType", "blockPuzzle");
        params.put("token", token);
        params.put("pointJson", pointJson);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/finance/checkAuth");
        RetrofitManager.getInstance(1).getApiService().checkAuth(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Takes an RxFragment, so it is driven from a fragment. keywords are sent as given, with no
     * encoding or emptiness check.
     */
    public static void dynamicSearch(RxFragment context, String keywords, String pageNo, String pageSize, DefaultObserver<BaseResponse<SearchDynamicResponse>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("keywords", keywords);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/search/dynamic");
        RetrofitManager.getInstance(1).getApiService().dynamicSearch(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Has the same fields and shape as dynamicSearch; only the path and the response type differ.
     */
    public static void userSearch(RxFragment context, String keywords, String pageNo, String pageSize, DefaultObserver<BaseResponse<SearchUserResponse>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("keywords", keywords);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/search/user");
        RetrofitManager.getInstance(1).getApiService().userSearch(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * dynamicType and tags are always sent. Every other text field, from img to source, is added
     * only when non-empty, so an image post can leave video and duration empty and a video post
     * can leave img empty.
     */
    public static DefaultObserver<BaseResponse<DynamicReleaseResponse>> dynamicRelease(Context context, String content, String title, String img, String imgRatio, String dynamicType, String tags, String video, String visibility, String duration, double latitude, double longitude, String city, String position, String source, DefaultObserver<BaseResponse<DynamicReleaseResponse>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicType", dynamicType);
        params.put("tags", tags);
        if (!TextUtils.isEmpty(img))
            params.put("img", img);          //图片
        if (!TextUtils.isEmpty(imgRatio))
            params.put("imgRatio", imgRatio);        //图片比例
        if (!TextUtils.isEmpty(content))
            params.put("content", content);          //描述
        if (!TextUtils.isEmpty(title))
            params.put("title", title);              //标题
        if (!TextUtils.isEmpty(video))
            params.put("video", video);
        if (!TextUtils.isEmpty(duration))
            params.put("duration", duration);
        if (!TextUtils.isEmpty(visibility))
            params.put("visibility", visibility);
        // Coordinates are sent only when strictly greater than zero. A latitude of 31.2 goes out
        // as "31.2", while 0 or any negative value, such as -33.8, is left out.
        // String.valueOf(double) gives Java's standard double text.
        if (latitude > 0)
            params.put("latitude", String.valueOf(latitude));
        if (longitude > 0)
            params.put("longitude", String.valueOf(longitude));
        // city and position are independent: either one can be sent without the other.
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        if (!TextUtils.isEmpty(position))
            params.put("position", position);
        if (!TextUtils.isEmpty(source))
            params.put("source", source);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/dynamic/release");
        // The Observable is held in a local variable, but the chain is the same as elsewhere. The
        // returned observer is the one the caller passed in.
        Observable<BaseResponse<DynamicReleaseResponse>> baseResponseObservable = RetrofitManager.getInstance(1).getApiService().dynamicRelease(stringStringMap);
        return baseResponseObservable.compose(RxHelper.observableIO2Main(context)).subscribeWith(subscribe);
    }


    /**
     * Sends only dynamicId and builds the signed map inline inside the service call.
     */
    public static void dynamicDelete(RxAppCompatActivity context, String dId, DefaultObserver<BaseResponse> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", dId);
        Observable<BaseResponse> baseResponseObservable = RetrofitManager.getInstance(1).getApiService().dynamicDelete(SignUtil.commonParam(params, "core/dynamic/delete"));
        baseResponseObservable.compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Only dynamicId goes into the request; the path is "core/dynamic/view2".
     */
    public static void dynamicView(Context context, String dynamicId, String dynamicType, DefaultObserver<BaseResponse<DynamicReleaseResponse>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/dynamic/view2");
        RetrofitManager.getInstance(1).getApiService().dynamicView(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }


    /**
     * str is sent under "tags" exactly as given, so any joining or formatting of several tags has
     * to happen in the caller.
     */
    public static void customizeTags(Context context, String str, DefaultObserver<BaseResponse<Object>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("tags", str);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/user/customizeTags");
        RetrofitManager.getInstance(1).getApiService().customizeTags(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * operateType, praiseType and praisedId are always put. praisedUserId is added only when
     * non-empty.
     */
    public static void praise(Context context, String operateType, String praiseType, String praisedId, String praisedUserId, DefaultObserver<BaseResponse<PraiseResponse>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("operateType", operateType);
        params.put("praiseType", praiseType);
        params.put("praisedId", praisedId);
        if (!TextUtils.isEmpty(praisedUserId))
            params.put("praisedUserId", praisedUserId);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/praise/praise");
        RetrofitManager.getInstance(1).getApiService().praise(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Both flags are optional and each is sent only when non-empty, so calling with two empty
     * strings asks for a token with neither flag set.
     */
    public static void qiniuToken(Context context, String isImg, String isTom3u8, DefaultObserver<BaseResponse<TokenEntity>> subscribe) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(isTom3u8))
            params.put("isTom3u8", isTom3u8);
        if (!TextUtils.isEmpty(isImg))
            params.put("isImg", isImg);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/qiniu/token2");
        RetrofitManager.getInstance(1).getApiService().qiniuToken(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }


    /**
     * sessionId and userId are read from UserInfoUtil when this runs, so the server receives
     * whatever is stored at that moment. Stored login data should therefore still be in place when
     * this is called.
     */
    public static void loginOut(Context context, String loginOutType, DefaultObserver<BaseResponse> subscribe) {
        Map<String, String> params = new HashMap<>();
        // 登出
        params.put("logoutType", loginOutType);
        params.put("sessionId", UserInfoUtil.getSessionId());
        params.put("userId", UserInfoUtil.getUserId());
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/login/logout");
        RetrofitManager.getInstance(1).getApiService().loginOut(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * code goes out as "yqCode" and type as "bindType".
     */
    public static void bindYQCode(Context context, String code, String type, DefaultObserver<BaseResponse<BindCodeResponse>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("yqCode", code);
        params.put("bindType", type);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/user/bindYQCode");
        RetrofitManager.getInstance(1).getApiService().bindYQCode(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Takes no arguments beyond the fragment, and the path lies under core/task2 rather than
     * core/task.
     */
    public static void queryFloatTask(RxFragment context, DefaultObserver<BaseResponse<List<FloatTaskResponse>>> subscribe) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/task2/queryRewardPoolList");
        RetrofitManager.getInstance(1).getApiService().queryFloatTask(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * coinPosition is the only request-specific field and is put even when null.
     */
    public static void queryFloatTaskV2(RxFragment context, String coinPosition, DefaultObserver<BaseResponse<FloatTaskResponseV2>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("coinPosition", coinPosition);
        Map<String, String> signParam = SignUtil.commonParam(params, "core/task/queryCoinAndTaskPool");
        RetrofitManager.getInstance(1).getApiService().queryFloatTaskV2(signParam)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Returns the same response type as queryFloatTaskV2 but sends no coinPosition and takes a
     * plain Context.
     */
    public static void queryCoinTaskPool(Context context, DefaultObserver<BaseResponse<FloatTaskResponseV2>> subscribe) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/task/queryCoinTaskPool");
        RetrofitManager.getInstance(1).getApiService().queryCoinTaskPool(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * nameType is sent under the key "thirdName".
     */
    public static void queryThirdTask(Context context, String nameType, DefaultObserver<BaseResponse<List<TaskListResponse>>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("thirdName", nameType);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/task/queryThirdTask");
        RetrofitManager.getInstance(1).getApiService().queryThirdTask(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * taskIds is sent as one string, so several ids must already be combined by the caller.
     */
    public static void queryMoreTask(Context context, String taskIds, DefaultObserver<BaseResponse<List<TaskListResponse>>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("taskIds", taskIds);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/task/queryMoreTask");
        RetrofitManager.getInstance(1).getApiService().queryMoreTask(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * locationId is the only field and is always put. The response is a list of TaskCommResponse,
     * the same type getTaskStatus returns.
     */
    public static void queryTaskListById(Context context, String locationId, DefaultObserver<BaseResponse<List<TaskCommResponse>>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("locationId", locationId);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/task/queryMoreTaskList");
        RetrofitManager.getInstance(1).getApiService().queryTaskListById(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribeWith(subscribe);
    }

    /**
     * Delegates to the five-argument overload with ids set to "". TextUtils.isEmpty treats "" as
     * empty, so no recordIds key is sent.
     */
    public static void taskFinish(Context context, String taskId, String id, DefaultObserver<BaseResponse<List<RewardTaskResponse>>> subscribe) {
        taskFinish(context, taskId, id, "", subscribe);
    }

    /**
     * The argument is named taskIds but is sent under the singular key "taskId".
     */
    public static void queryPopTask(Context context, String taskIds, DefaultObserver<BaseResponse<FloatTaskResponseV2.PoolBean>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskIds);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/task/queryPopTask");
        RetrofitManager.getInstance(1).getApiService().queryPopTask(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Each of taskId, recordId (from id) and recordIds (from ids) is added only when non-empty, so
     * any combination of the three can be sent.
     */
    public static void taskFinish(Context context, String taskId, String id, String ids, DefaultObserver<BaseResponse<List<RewardTaskResponse>>> subscribe) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(taskId))
            params.put("taskId", taskId);
        if (!TextUtils.isEmpty(id))
            params.put("recordId", id);
        if (!TextUtils.isEmpty(ids))
            params.put("recordIds", ids);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/task/taskFinish");
        RetrofitManager.getInstance(1).getApiService().taskFinish(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribeWith(subscribe);
    }

    /**
     * Asks for interact-ad data with no extra fields.
     */
    public static void queryInteractAd(Context context, DefaultObserver<BaseResponse<InteractAdResponse>> subscribe) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/task2/interactAd");
        RetrofitManager.getInstance(1).getApiService().queryInteractAd(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Asks for the tab pop-up reward list; no fields are added before signing.
     */
    public static void tabPop(Context context, DefaultObserver<BaseResponse<List<RewardTaskResponse>>> subscribe) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/task2/tabPop");
        RetrofitManager.getInstance(1).getApiService().tabPop(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }


    /**
     * Asks for the active-task list; subscribeWith's return value is dropped.
     */
    public static void queryTaskActiveList(Context context, DefaultObserver<BaseResponse<List<TaskActiveListResponse>>> subscribe) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/task2/queryTaskActiveList");
        RetrofitManager.getInstance(1).getApiService().queryTaskActiveList(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribeWith(subscribe);
    }

    /**
     * receiveType is sent under "taskId", not under a key matching its own name.
     */
    public static void lingQuNewUser(Context context, String receiveType, DefaultObserver<BaseResponse<List<RewardTaskResponse>>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", receiveType);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/task2/lingQuNewUser");
        RetrofitManager.getInstance(1).getApiService().lingQuNewUser(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * money is sent under the key "coins". Both fields are skipped when empty, so an empty money
     * string sends no coin amount.
     */
    public static void floatingCoinTaskFinish(Context context, String taskId, String money, DefaultObserver<BaseResponse<List<RewardTaskResponse>>> subscribe) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(taskId))
            params.put("taskId", taskId);
        if (!TextUtils.isEmpty(money))
            params.put("coins", money);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/task2/lingQuSentJB");
        RetrofitManager.getInstance(1).getApiService().floatingCoinTaskFinish(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * popType goes out under the key "popLinksEnum".
     */
    public static void linksPop(Context context, String popType, DefaultObserver<BaseResponse<List<PopEntity>>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("popLinksEnum", popType);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/task2/linksPop");
        RetrofitManager.getInstance(1).getApiService().linksPop(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Asks for the fast cash-out options; the result is a single QuickListRes, not a list.
     */
    public static void queryFastCashList(Context context, DefaultObserver<BaseResponse<QuickListRes>> subscribe) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/finance/queryFastCashList");
        RetrofitManager.getInstance(1).getApiService().queryFastCashList(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * The dynamic id is sent under the key "videoId".
     */
    public static void videoFinishReport(Context context, String dynamicId, DefaultObserver<BaseResponse<Boolean>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", dynamicId);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/user/videoFinishReport");
        RetrofitManager.getInstance(1).getApiService().videoFinishReport(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Argument names and keys differ: id becomes shareId, type becomes shareObjectId and option
     * becomes sharePlatform. coverImg (from path) and videoUrl are added only when non-empty.
     */
    public static void queryShareContent(Context context, String id, String type, String option, String shareRecordId, String path, String videoUrl, DefaultObserver<BaseResponse<ShareContent>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("shareId", id);
        params.put("shareObjectId", type);
        params.put("sharePlatform", option);
        params.put("shareRecordId", shareRecordId);
        if (!TextUtils.isEmpty(path))
            params.put("coverImg", path);
        if (!TextUtils.isEmpty(videoUrl))
            params.put("videoUrl", videoUrl);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/share/content");
        RetrofitManager.getInstance(1).getApiService().queryShareContent(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * shareRecordId is optional. When it is empty, the request carries only what commonParam
     * supplies.
     */
    public static void reportShare(Context context, String shareRecordId, DefaultObserver<BaseResponse<DynamicReleaseResponse>> subscribe) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(shareRecordId)) {
            params.put("shareRecordId", shareRecordId);
        }
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/share/success2");
        RetrofitManager.getInstance(1).getApiService().reportShare(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * phoneCode and phoneNo are always put; the caller must be an activity.
     */
    public static void bindPhone(RxAppCompatActivity context, String phoneCode, String phoneNo, DefaultObserver<BaseResponse> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneCode", phoneCode);
        params.put("phoneNo", phoneNo);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/login/bindPhone");
        RetrofitManager.getInstance(1).getApiService().bindPhone(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Both the activity and the fragment go to the two-argument observableIO2Main, so either one
     * may be supplied by the caller.
     */
    public static void queryBalance(RxAppCompatActivity context, RxFragment rxContext, DefaultObserver<BaseResponse<BalanceResponse>> subscribe) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/finance/queryBalance");
        RetrofitManager.getInstance(1).getApiService().queryBalance(stringStringMap)
                .compose(RxHelper.observableIO2Main(context, rxContext)).subscribeWith(subscribe);
    }

    /**
     * pageNo is converted from int with String.valueOf, and moneyType is passed through unchanged.
     */
    public static void queryCashSheet(RxFragment context, String moneyType, int pageNo, DefaultObserver<BaseResponse<List<IncomeEntity>>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("moneyType", moneyType);
        params.put("pageNo", String.valueOf(pageNo));
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/finance/queryCashSheet");
        RetrofitManager.getInstance(1).getApiService().queryCashSheet(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribeWith(subscribe);
    }

    /**
     * Sends only the page number, converted from int, for the cash-out list.
     */
    public static void queryCashout(RxAppCompatActivity context, int pageNo, DefaultObserver<BaseResponse<List<IncomeEntity>>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/finance/queryCashout");
        RetrofitManager.getInstance(1).getApiService().queryCashout(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribeWith(subscribe);
    }

    /**
     * Takes no arguments beyond context and observer; the response is a list of
     * TotalBalanceResponse.
     */
    public static void queryTotalBalance(Context context, DefaultObserver<BaseResponse<List<TotalBalanceResponse>>> subscribe) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/finance/queryTotalBalance");
        RetrofitManager.getInstance(1).getApiService().queryTotalBalance(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Sends the same five WeChat profile fields and keys as bindWeiXin, but to the login endpoint,
     * and takes a plain Context.
     */
    public static void weiXinLogin(Context context, String wxHeadPic, String wxNickname, String wxopenId, String wxSex, String wxUnionId, DefaultObserver<BaseResponse<UserInfoResponse>> subscribe) {

        Map<String, String> params = new HashMap<>();
        params.put("wxHeadPic", wxHeadPic);
        params.put("wxNickname", wxNickname);
        params.put("wxOpenId", wxopenId);
        params.put("wxSex", wxSex);
        params.put("wxUnionId", wxUnionId);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/login/weiXinLogin");
        RetrofitManager.getInstance(1).getApiService().weiXinLogin(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);

    }

    /**
     * Parameter order differs from bindQq: here it is headPic, nickname, sex, unionId, openId.
     * qqUnionId is optional here, and qqHeadPic is not URL-encoded.
     */
    public static void qqLogin(Context context, String qqHeadPic, String qqNickname, String qqSex, String qqUnionId, String qqOpenId, DefaultObserver<BaseResponse<UserInfoResponse>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("qqHeadPic", qqHeadPic);
        params.put("qqNickname", qqNickname);
        params.put("qqSex", qqSex);
        params.put("qqOpenId", qqOpenId);
        if (!TextUtils.isEmpty(qqUnionId))
            params.put("qqUnionId", qqUnionId);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/login/qqLogin");
        RetrofitManager.getInstance(1).getApiService().qqLogin(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);

    }

    /**
     * The "version" field carries the fixed platform string "android", not a version number.
     */
    public static void queryVersion(RxAppCompatActivity context, DefaultObserver<BaseResponse<VersionInfo>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("version", "android");
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/app/version");
        RetrofitManager.getInstance(1).getApiService().queryVersion(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * statType is sent under the key "statRange".
     */
    public static void queryGoldIncomeStat(RxAppCompatActivity context, String statType, DefaultObserver<BaseResponse<IncomeAssisResponse>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("statRange", statType);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/finance/queryGoldIncomeStat");
        RetrofitManager.getInstance(1).getApiService().queryGoldIncomeStat(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * uId is added as queryUserId only when non-empty; leaving it empty sends the request without
     * that key.
     */
    public static void queryFocusOrFansList(RxFragment context, int page, String type, String uId, DefaultObserver<BaseResponse<List<FocusEntity>>> stringDefaultObserver) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(page));
        params.put("relationType", type);
        if (!TextUtils.isEmpty(uId))
            params.put("queryUserId", uId);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/focus/queryFocusOrFansList");
        RetrofitManager.getInstance(1).getApiService().queryFocusOrFansList(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribeWith(stringDefaultObserver);
    }

    /**
     * focusId and operateType are both always sent; subscribeWith's return value is not kept.
     */
    public static void operateFocus(Context context, String focusId, String operateType, DefaultObserver<BaseResponse> stringDefaultObserver) {
        Map<String, String> params = new HashMap<>();
        params.put("focusId", focusId);
        params.put("operateType", operateType);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/focus/operateFocus");
        RetrofitManager.getInstance(1).getApiService().operateFocus(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribeWith(stringDefaultObserver);
    }

    /**
     * page arrives already as a String and is sent unchanged as pageNo.
     */
    public static void queryFinanceMsg(RxFragment context, String page, DefaultObserver<BaseResponse<List<IncomeAssEntity>>> stringDefaultObserver) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", page);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/message/queryFinanceMsg");
        RetrofitManager.getInstance(1).getApiService().queryFinanceMsg(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(stringDefaultObserver);
    }

    /**
     * Sends the page and the message type (as msgType) for interaction messages.
     */
    public static void queryInteractMsg(RxAppCompatActivity context, String page, String type, DefaultObserver<BaseResponse<List<ReplyMsgEntify>>> stringDefaultObserver) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", page);
        params.put("msgType", type);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/message/queryInteractMsg");
        RetrofitManager.getInstance(1).getApiService().queryInteractMsg(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(stringDefaultObserver);
    }

    /**
     * Returns the observer, like queryMsgStatus, so the caller keeps the instance it subscribed.
     */
    public static DefaultObserver<BaseResponse<List<ReplyMsgEntify>>> querySystemMsg(RxAppCompatActivity context, String page, DefaultObserver<BaseResponse<List<ReplyMsgEntify>>> stringDefaultObserver) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", page);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/message/querySystemMsg");
        return RetrofitManager.getInstance(1).getApiService().querySystemMsg(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribeWith(stringDefaultObserver);
    }

    /**
     * Sends no request-specific fields and returns the subscribed observer.
     */
    public static DefaultObserver<BaseResponse<MessageStatusResponse>> queryMsgStatus(RxAppCompatActivity context, DefaultObserver<BaseResponse<MessageStatusResponse>> stringDefaultObserver) {
        Map<String, String> params = new HashMap<>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/message/queryMsgStatus");
        return RetrofitManager.getInstance(1).getApiService().queryMsgStatus(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribeWith(stringDefaultObserver);

    }

    /**
     * The int page is converted with String.valueOf before it is sent.
     */
    public static void queryPushMsg(RxAppCompatActivity context, int page, DefaultObserver<BaseResponse<List<PushMsgEntity>>> stringDefaultObserver) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(page));
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/message/queryPushMsg");
        RetrofitManager.getInstance(1).getApiService().queryPushMsg(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribeWith(stringDefaultObserver);
    }

    /**
     * sessionId, userId and userType all come from UserInfoUtil at call time; userType is read
     * through getUserInfo with the key "userType".
     */
    public static void sessionLogin(Context context, DefaultObserver<BaseResponse<UserInfoResponse>> stringDefaultObserver) {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", UserInfoUtil.getSessionId());
        params.put("userId", UserInfoUtil.getUserId());
        params.put("userType", UserInfoUtil.getUserInfo("userType"));
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/login/sessionLogin");
        RetrofitManager.getInstance(1).getApiService().sessionLogin(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(stringDefaultObserver);
    }

    /**
     * Posts to the applyDestroyAccount path. wxUnionId and qqUnionId are put even when null,
     * alongside the stored userId and sessionId.
     */
    public static void unBind(RxAppCompatActivity context, String phoneCode, String wxUnionId, String qqUnionId, DefaultObserver<BaseResponse> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneCode", phoneCode);
        params.put("wxUnionId", wxUnionId);
        params.put("qqUnionId", qqUnionId);
        params.put("userId", UserInfoUtil.getUserId());
        params.put("sessionId", UserInfoUtil.getSessionId());
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/login/applyDestroyAccount");
        RetrofitManager.getInstance(1).getApiService().unBind(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Sends the same fields as unBind minus phoneCode, but to the checkUnionId path.
     */
    public static void unBindVer(RxAppCompatActivity context, String wxUnionId, String qqUnionId, DefaultObserver<BaseResponse> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("wxUnionId", wxUnionId);
        params.put("qqUnionId", qqUnionId);
        params.put("userId", UserInfoUtil.getUserId());
        params.put("sessionId", UserInfoUtil.getSessionId());
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/login/checkUnionId");
        RetrofitManager.getInstance(1).getApiService().unBindVer(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * money is converted from long with String.valueOf, so 30 is sent as "30". The WeChat fields
     * are put even when null.
     */
    public static void cashNewcomer(Context context, long money, String wxHeadPic, String wxNickname, String wxOpenId, String wxSex, String wxUnionId, DefaultObserver<BaseResponse<ApplyWithResponse>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("money", String.valueOf(money));
        params.put("wxHeadPic", wxHeadPic);
        params.put("wxNickname", wxNickname);
        params.put("wxOpenId", wxOpenId);
        params.put("wxSex", wxSex);
        params.put("wxUnionId", wxUnionId);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/finance/cashNewcomer");
        RetrofitManager.getInstance(1).getApiService().cashNewcomer(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Sends the same seven fields as cashNewcomer to the applyCashout path, and requires an
     * activity.
     */
    public static void applyCashout(RxAppCompatActivity context, long money, String wxHeadPic, String wxNickname, String wxOpenId, String wxSex, String wxUnionId, DefaultObserver<BaseResponse<ApplyWithResponse>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("money", String.valueOf(money));
        params.put("wxHeadPic", wxHeadPic);
        params.put("wxNickname", wxNickname);
        params.put("wxOpenId", wxOpenId);
        params.put("wxSex", wxSex);
        params.put("wxUnionId", wxUnionId);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/finance/applyCashout");
        RetrofitManager.getInstance(1).getApiService().applyCashout(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribeWith(subscribe);
    }

    /**
     * Asks for the cash-out note list with no extra fields.
     */
    public static void queryWithDrawList(RxAppCompatActivity context, DefaultObserver<BaseResponse<List<WithDrawEntity>>> subscribe) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/finance/queryCashoutNoteList");
        RetrofitManager.getInstance(1).getApiService().queryWithDrawList(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Sends only the int page, converted to text, for the list of completed cash-outs.
     */
    public static void queryWithDrawRecord(RxAppCompatActivity context, int page, DefaultObserver<BaseResponse<List<WithDrawRecordEntity>>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(page));
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/finance/querySuccessCashList");
        RetrofitManager.getInstance(1).getApiService().queryWithDrawRecord(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribeWith(subscribe);
    }

    /**
     * orderId goes out under the key "recordId".
     */
    public static void queryWithDrawStatus(RxAppCompatActivity context, String orderId, DefaultObserver<BaseResponse<QueryStatusResponse>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("recordId", orderId);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/finance/getCashProgress");
        RetrofitManager.getInstance(1).getApiService().queryWithDrawStatus(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribeWith(subscribe);
    }


    /**
     * Sends no fields of its own, so the login request carries only what commonParam adds.
     */
    public static void youkeLogin(Context context, DefaultObserver<BaseResponse<UserInfoResponse>> subscribe) {
        Map<String, String> params = new HashMap<>();

        Map<String, String> commonParam = SignUtil.commonParam(params, "core/login/youKeLogin");
        RetrofitManager.getInstance(1).getApiService().youkeLogin(commonParam)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * The parameter named contend is sent as "content" and is always put. imgs is added only when
     * non-empty.
     */
    public static void feedback(RxAppCompatActivity context, String contend, String imgs, DefaultObserver<BaseResponse> subscribe) {
        Map<String, String> params = new HashMap<>();

        params.put("content", contend);
        if (!TextUtils.isEmpty(imgs))
            params.put("imgs", imgs);

        Map<String, String> commonParam = SignUtil.commonParam(params, "core/user/feedback");
        RetrofitManager.getInstance(1).getApiService().feedback(commonParam)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Sends phoneNumber as "phoneNo" and returns the subscribed observer to the caller.
     */
    public static DefaultObserver<BaseResponse> getPhoneCode(Context context, String phoneNumber, DefaultObserver<BaseResponse> stringDefaultObserver) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNo", phoneNumber);

        Map<String, String> commonParam = SignUtil.commonParam(params, "core/login/getPhoneCode");
        return RetrofitManager.getInstance(1).getApiService().getPhoneCode(commonParam)
                .compose(RxHelper.observableIO2Main(context)).subscribeWith(stringDefaultObserver);
    }

    /**
     * The activityId is fixed to "day_cash_cow". queryLuckyPanActivity calls the same service
     * method and path with a different id.
     */
    public static void queryUserActivity(Context context, DefaultObserver<BaseResponse<FloatCoinResponse>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("activityId", "day_cash_cow");
        Map<String, String> commonParam = SignUtil.commonParam(params, "/core/activity/queryUserActivity");
        RetrofitManager.getInstance(1).getApiService().queryUserActivity(commonParam)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Takes no arguments beyond context and observer; the path lies under core/task2.
     */
    public static void queryTotalInviteNew(Context context, DefaultObserver<BaseResponse<TotalInviteNewResponse>> subscribe) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> commonParam = SignUtil.commonParam(params, "core/task2/totalInviteNew");
        RetrofitManager.getInstance(1).getApiService().queryTotalInviteNew(commonParam)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * status, dynamicId and praiseType are always put. praisedUserId is added only when non-empty,
     * as in praise.
     */
    public static void unLikeDynamic(Context context, String dynamicId, String status, String praiseType, String praisedUserId, DefaultObserver<BaseResponse<PraiseResponse>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("dynamicId", dynamicId);
        params.put("praiseType", praiseType);
        if (!TextUtils.isEmpty(praisedUserId))
            params.put("praisedUserId", praisedUserId);
        Map<String, String> commonParam = SignUtil.commonParam(params, "core/user/unLikeDynamic");
        RetrofitManager.getInstance(1).getApiService().unLikeDynamic(commonParam)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Asks for the task-list pop-up entries; no fields are added before signing.
     */
    public static void taskListPop(Context context, DefaultObserver<BaseResponse<List<PopEntity>>> subscribe) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> commonParam = SignUtil.commonParam(params, "core/task2/taskListPop");
        RetrofitManager.getInstance(1).getApiService().taskListPop(commonParam)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Shares its response type with daySignStatus; only the path differs.
     */
    public static void daySign(Context context, DefaultObserver<BaseResponse<DaySignResponse>> subscribe) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> commonParam = SignUtil.commonParam(params, "core/task/daySign");
        RetrofitManager.getInstance(1).getApiService().daySign(commonParam)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Sends no fields and returns a DaySignResponse, the same type as daySign.
     */
    public static void daySignStatus(Context context, DefaultObserver<BaseResponse<DaySignResponse>> subscribe) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> commonParam = SignUtil.commonParam(params, "core/task/daySignStatus");
        RetrofitManager.getInstance(1).getApiService().daySignStatus(commonParam)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }


    /**
     * recordId is turned into text by concatenation, so 7 becomes "7". akey is sent under
     * "rewardNum".
     */
    public static void receiveReward(Context context, int recordId, String akey, DefaultObserver<BaseResponse<ReceiveRewardResponse>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("recordId",recordId+"");
        params.put("rewardNum", akey);

        Map<String, String> commonParam = SignUtil.commonParam(params, "/core/activity/receiveReward");
        RetrofitManager.getInstance(1).getApiService().receiveReward(commonParam)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Asks for lottery data with no request-specific fields.
     */
    public static void queryLottery(Context context, DefaultObserver<BaseResponse<LotteryResponse>> subscribe) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> commonParam = SignUtil.commonParam(params, "/core/activity/queryLottery");
        RetrofitManager.getInstance(1).getApiService().queryLottery(commonParam)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Returns a ShakeActivityResponse, the same type as finishShake.
     */
    public static void queryActivity(Context context, DefaultObserver<BaseResponse<ShakeActivityResponse>> subscribe) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> commonParam = SignUtil.commonParam(params, "/core/activity/queryActivity");
        RetrofitManager.getInstance(1).getApiService().queryActivity(commonParam)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }


    /**
     * The int argument is sent as "status" in decimal text, so 1 becomes "1".
     */
    public static void finishShake(Context context, int isCoutinue, DefaultObserver<BaseResponse<ShakeActivityResponse>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("status", ""+isCoutinue);

        Map<String, String> commonParam = SignUtil.commonParam(params, "/core/activity/finishShake");
        RetrofitManager.getInstance(1).getApiService().finishShake(commonParam)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }


    /**
     * Uses the same fixed "day_cash_cow" activityId as queryUserActivity, plus the caller's
     * completeNum string.
     */
    public static void receiveTreeCoin(Context context, String completeNum, DefaultObserver<BaseResponse<RewardTaskResponse>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("activityId", "day_cash_cow");
        params.put("completeNum", completeNum);
        Map<String, String> commonParam = SignUtil.commonParam(params, "/core/activity/receiveTreeCoin");
        RetrofitManager.getInstance(1).getApiService().receiveTreeCoin(commonParam)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Sends no fields and returns a VisitResponse.
     */
    public static void visitOtherTree(Context context, DefaultObserver<BaseResponse<VisitResponse>> subscribe) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> commonParam = SignUtil.commonParam(params, "/core/activity/visitOtherTree");
        RetrofitManager.getInstance(1).getApiService().visitOtherTree(commonParam)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Unlike queryUserActivity, activityId comes from the caller; the request goes to the
     * partUserActivity path.
     */
    public static void joinUserActivity(Context context, String activityId, DefaultObserver<BaseResponse<LuckyPanJoinResponse>> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("activityId", activityId);
        Map<String, String> signParam = SignUtil.commonParam(params, "/core/activity/partUserActivity");
        RetrofitManager.getInstance(1).getApiService().joinUserActivity(signParam)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Sends the same money and WeChat fields as applyCashout plus configId, which is put even when
     * null.
     */
    public static void applyFastCashout(Context context, long money, String wxHeadPic, String wxNickname, String wxOpenId, String wxSex, String wxUnionId, String configId, DefaultObserver<BaseResponse<ApplyWithResponse>> subscribeWith) {
        Map<String, String> params = new HashMap<>();
        params.put("money", String.valueOf(money));
        params.put("wxHeadPic", wxHeadPic);
        params.put("wxNickname", wxNickname);
        params.put("wxOpenId", wxOpenId);
        params.put("wxSex", wxSex);
        params.put("wxUnionId", wxUnionId);
        params.put("configId",configId );
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/finance/applyFastCashout");
        RetrofitManager.getInstance(1).getApiService().applyFastCashout(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribeWith);
    }


    /**
     * The caller's map is sent exactly as given, without SignUtil.commonParam, through
     * TUTURetrofitManager with its own fixed base address. The observer is a TuObserver rather
     * than a DefaultObserver.
     */
    public static void quetyTask(final Context context, Map<String, String> map, final TuObserver<BaseResponse<RenderResult>> subscriber) {
        // The explicit type witness on observableIO2Main fixes the generic type for this chain.
        TUTURetrofitManager.getInstance("https://api.eva.tutucloud.com/").getApiService().quetyTask(map)
                .compose(RxHelper.<BaseResponse<RenderResult>>observableIO2Main(context)).subscribe(subscriber);
    }

    /**
     * Sends a ready-made multipart body unchanged through the same manager and base address as
     * quetyTask.
     */
    public static void render(final Context context, MultipartBody body, final TuObserver<BaseResponse<RenderEntity>> subscriber) {
        TUTURetrofitManager.getInstance("https://api.eva.tutucloud.com/").getApiService().render(body)
                .compose(RxHelper.<BaseResponse<RenderEntity>>observableIO2Main(context)).subscribe(subscriber);
    }

    /**
     * id and keyId are turned into text by concatenation, and scene is always "1".
     */
    public static void replyQuesion(Context context, int id, int keyId, DefaultObserver<BaseResponse<ReplyQuestionResponse>> subscribe) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", "" + id);
        params.put("keyId", "" + keyId);
        params.put("scene", "1");
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/pass/reply/question");
        RetrofitManager.getInstance(1).getApiService().replyQuestion(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }


    /**
     * gameId is the only field; the path is recordUserPlay.
     */
    public static void upLoadGameClick(Context context, String gameId, DefaultObserver<BaseResponse> subscribe) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameId", gameId);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/gameCenter/recordUserPlay");
        RetrofitManager.getInstance(1).getApiService().upLoadGameClick(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Shares its response type with recentGamesAndTab but uses the homeGamesAndTab path.
     */
    public static void recentGamesAndTabInHome(Context context, DefaultObserver<BaseResponse<RecentGamesAndTabResponse>> subscribe) {
        HashMap<String, String> params = new HashMap<String, String>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/gameCenter/homeGamesAndTab");
        RetrofitManager.getInstance(1).getApiService().recentGamesAndTabInHome(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Sends no fields and returns the same response type as recentGamesAndTabInHome.
     */
    public static void recentGamesAndTab(Context context, DefaultObserver<BaseResponse<RecentGamesAndTabResponse>> subscribe) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/gameCenter/recentGamesAndTab");
        RetrofitManager.getInstance(1).getApiService().recentGamesAndTab(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Boolean.toString sends the literal text "true" or "false" under "isAuthorize".
     */
    public static void userAuthorize(Context context, boolean isAuthor, DefaultObserver<BaseResponse<String>> subscribe) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("isAuthorize", Boolean.toString(isAuthor));
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/user/authorize");
        RetrofitManager.getInstance(1).getApiService().userAuthorize(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * reportType (from type), reportContent and childType are always put. phoneNo, reportUserId
     * and reportedId are each added only when non-empty.
     */
    public static void report(Context context, String type, String reportContent, String childType, String phoneNo, String reportUserId, String reportedId, DefaultObserver<BaseResponse> subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("reportType", type);
        params.put("reportContent", reportContent);
        params.put("childType", childType);
        if (!TextUtils.isEmpty(phoneNo))
            params.put("phoneNo", phoneNo);
        if (!TextUtils.isEmpty(reportUserId))
            params.put("reportUserId", reportUserId);
        if (!TextUtils.isEmpty(reportedId))
            params.put("reportedId", reportedId);

        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/user/report");
        RetrofitManager.getInstance(1).getApiService().report(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Sends no fields and returns a LookVideoResponse, the same type taskLookVideo returns.
     */
    public static void adReport(Context context, DefaultObserver<BaseResponse<LookVideoResponse>> subscribe) {
        Map<String, String> params = new HashMap<>();

        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/task/adReport");
        RetrofitManager.getInstance(1).getApiService().adReport(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Sends an appeal request with no fields of its own.
     */
    public static void addUserAppeal(Context context, DefaultObserver<BaseResponse> subscribe) {
        Map<String, String> params = new HashMap<>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/user/addUserAppeal");
        RetrofitManager.getInstance(1).getApiService().addUserAppeal(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Asks for the full tag list; the caller must be an activity.
     */
    public static void queryAllTags(RxAppCompatActivity context, DefaultObserver<BaseResponse<List<UserTagsResponse>>> subscribe) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/user/queryTagList");
        RetrofitManager.getInstance(1).getApiService().queryAllTags(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * s is passed through StringUtil.encodeString before it is put, so the caller supplies the raw
     * modifyAttrs text.
     */
    public static void modifyUserInfo(Context context, String s, DefaultObserver<BaseResponse<UserInfoResponse>> stringDefaultObserver) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("modifyAttrs", StringUtil.encodeString(s));
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/user/modifyUserInfo");
        RetrofitManager.getInstance(1).getApiService().modifyUserInfo(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(stringDefaultObserver);
    }

    /**
     * channelId and appNo are fixed strings; deviceNo is the only value that varies between calls.
     */
    public static void reportPushDeviceNo(Context context, String deviceNo, DefaultObserver<BaseResponse> subscribe) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("channelId", "um-android");
        params.put("deviceNo", deviceNo);
        params.put("appNo", "belraren");
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/user/reportDeviceNo");
        RetrofitManager.getInstance(1).getApiService().reportDeviceNo(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * content is passed through ZipNetUtils.decompressAndEncrypt, and the result is sent under
     * "value".
     */
    public static void userAppReport(Context context, String content, DefaultObserver<BaseResponse> subscribe) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("value", ZipNetUtils.decompressAndEncrypt(content));
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/user/appReport");
        RetrofitManager.getInstance(1).getApiService().userAppReport(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * taskId is always put; the result type matches queryTaskListById.
     */
    public static void   getTaskStatus(Context context, String taskId, DefaultObserver<BaseResponse<List<TaskCommResponse>>> subscribe) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("taskId", taskId);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/task/getTaskStatus");
        RetrofitManager.getInstance(1).getApiService().getTaskStatus(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Sends no fields and returns a bare Integer response.
     */
    public static void  getWatchVideoAdTimes(Context context, DefaultObserver<BaseResponse<Integer>> subscribe) {
        HashMap<String, String> params = new HashMap<String, String>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/task/countView");
        RetrofitManager.getInstance(1).getApiService().getWatchVideoAdTimes(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Sends no fields and returns a VideoInventoryResponse.
     */
    public static void   getNewerTask(Context context, DefaultObserver<BaseResponse<VideoInventoryResponse>> subscribe) {
        HashMap<String, String> params = new HashMap<String, String>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/task/getNewerTask");
        RetrofitManager.getInstance(1).getApiService().getNewerTask(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Sends no fields to the core/task2/queryTaskLunBoList path.
     */
    public static void queryMarquee(Context context, DefaultObserver<BaseResponse<List<QueryMarqueeResponse>>> s_toutiao_marquee) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/task2/queryTaskLunBoList");
        RetrofitManager.getInstance(1).getApiService().queryMarquee(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(s_toutiao_marquee);
    }

    /**
     * Uses the same service method and path as queryUserActivity, with activityId
     * "day_lucky_fortune" instead of "day_cash_cow".
     */
    public static void queryLuckyPanActivity(Context context, DefaultObserver<BaseResponse<FloatCoinResponse>> s_toutiao_marquee) {
        Map<String, String> params = new HashMap<>();
        params.put("activityId", "day_lucky_fortune");
        Map<String, String> signParams = SignUtil.commonParam(params, "/core/activity/queryUserActivity");
        RetrofitManager.getInstance(1).getApiService().queryUserActivity(signParams)
                .compose(RxHelper.observableIO2Main(context)).subscribe(s_toutiao_marquee);

    }

    /**
     * Sends no fields to the core/task/treasure2 path, and requires an activity.
     */
    public static void queryMarqueeTask(RxAppCompatActivity activity, DefaultObserver<BaseResponse<List<MarqueeTaskResponse>>> subscribeWith) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/task/treasure2");
        RetrofitManager.getInstance(1).getApiService().queryMarqueeTask(stringStringMap)
                .compose(RxHelper.observableIO2Main(activity)).subscribeWith(subscribeWith);
    }

    /**
     * count and type are always put as given, with no emptiness check.
     */
    public static void dynamicViewReport(Context context, String count, String type, DefaultObserver<BaseResponse> subscribe) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("count", count);
        params.put("type", type);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/task/dynamicViewReport");
        RetrofitManager.getInstance(1).getApiService().dynamicViewReport(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Sends no fields and returns the same response type as dynamicRelease and reportShare.
     */
    public static void takePicturePop(Context context, DefaultObserver<BaseResponse<DynamicReleaseResponse>> subscribe) {
        HashMap<String, String> params = new HashMap<String, String>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/task2/takePicturePop");
        RetrofitManager.getInstance(1).getApiService().takePicturePop(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    public static void exchangeCoins(Context context, String sourceId, DefaultObserver<BaseResponse<BalanceResponse>> subscribe) {
    }

    /**
     * Sends no fields and returns a TaskMarqueeRepsonse.
     */
    public static void queryThirdShowReward(Context context, DefaultObserver<BaseResponse<TaskMarqueeRepsonse>> defaultObserver) {
        HashMap<String, String> params = new HashMap<String, String>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/task/queryThirdShowReward");
        RetrofitManager.getInstance(1).getApiService().queryThirdShowReward(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(defaultObserver);
    }

    /**
     * Sends no fields to the inviteIncomeRecord path and returns a list of InviteEntity.
     */
    public static void shareRecord(Context context, DefaultObserver<BaseResponse<List<InviteEntity>>> subscribe) {
        HashMap<String, String> params = new HashMap<String, String>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/yaoxin/inviteIncomeRecord");
        RetrofitManager.getInstance(1).getApiService().shareRecord(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Sends no fields and returns a ShortLinkResponse.
     */
    public static void getShortLink(Context context, DefaultObserver<BaseResponse<ShortLinkResponse>> subscribe) {
        HashMap<String, String> params = new HashMap<String, String>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "/core/dynamic/getShortLink");
        RetrofitManager.getInstance(1).getApiService().getShortLink(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * Sends no fields to core/yaoxin/appPop and returns a list of pop-up entries.
     */
    public static void queryAppPop(Context context, DefaultObserver<BaseResponse<List<QueryAppPopResponse>>> subscribe) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/yaoxin/appPop");
        RetrofitManager.getInstance(1).getApiService().queryAppPop(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribe);
    }

    /**
     * randomId is sent as "recordId", and status is always the fixed string "1".
     */
    public static void finishLimitVideo(Context context, String randomId, DefaultObserver<BaseResponse<List<RewardTaskResponse>>> subscribeWith) {
        Map<String, String> params = new HashMap<String, String>();

        params.put("recordId", randomId);
        params.put("status", "1");

        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/task/finishLimitVideo");
        RetrofitManager.getInstance(1).getApiService().finishLimitVideo(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(subscribeWith);
    }

    /**
     * id is sent as "recordId" only when non-empty; otherwise the request has no record id.
     */
    public static void detailRedBag(RxAppCompatActivity context, String id, DefaultObserver<BaseResponse<DynamicDetailRedBagResponse>> defaultObserver) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(id))
            params.put("recordId", id);
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/task/detailRedBag");
        RetrofitManager.getInstance(1).getApiService().detailRedBag(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(defaultObserver);
    }

    /**
     * Sends no fields; the response is a reward list typed like taskFinish's.
     */
    public static void openDetailRedBag(RxAppCompatActivity context, DefaultObserver<BaseResponse<List<RewardTaskResponse>>> defaultObserver) {
        HashMap<String, String> params = new HashMap<String, String>();
        Map<String, String> stringStringMap = SignUtil.commonParam(params, "core/task/openDetailRedBag");
        RetrofitManager.getInstance(1).getApiService().openDetailRedBag(stringStringMap)
                .compose(RxHelper.observableIO2Main(context)).subscribe(defaultObserver);
    }
}
