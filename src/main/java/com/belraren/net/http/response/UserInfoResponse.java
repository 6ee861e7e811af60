/*
 * Gson fills one user record, and the same shape serves several replies, so any field a reply
 * leaves out keeps its Java default. Strings stay null, ints read 0 and booleans read false. The
 * user-action replies also carry task rewards in taskReward. Callers read the public fields
 * directly; nothing here validates or converts them.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 用户信息：登录、绑定、个人主页（core/user/queryMainPage）、修改资料都返回它。
 * 登录/绑定返回的整条记录由 UserInfoUtil.setUserInfo 保存到本地。
 */
public class UserInfoResponse {

    @SerializedName("userId")
    public String userId;
    /**
     * Only login and binding replies are stored locally, so a sessionId read from a profile reply
     * is not kept.
     */
    @SerializedName("sessionId")
    public String sessionId;
    /**
     * 用户类型（游客 / 注册用户）
     */
    @SerializedName("userType")
    public String userType;
    /**
     * A/B 方案，如 "6A-7A-14A-28A"
     */
    @SerializedName("userPlan")
    public String userPlan;
    /**
     * 是否老用户（登录时返回）
     */
    @SerializedName("exist")
    public boolean exist;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("headPic")
    public String headPic;
    /**
     * 1 男 2 女
     */
    @SerializedName("sex")
    public int sex;
    /**
     * 生日 yyyy-MM-dd
     */
    @SerializedName("birth")
    public String birth;
    @SerializedName("location")
    public String location;
    /**
     * 与当前用户的距离
     */
    @SerializedName("distance")
    public String distance;
    @SerializedName("signature")
    public String signature;
    /**
     * 标签，"|" 分隔
     */
    @SerializedName("tags")
    public String tags;
    /**
     * 相册，"url|url"
     */
    @SerializedName("photos")
    public String photos;
    @SerializedName("phoneNo")
    public String phoneNo;
    /**
     * 绑定的微信 / QQ 昵称（为空表示未绑定）
     */
    @SerializedName("wxName")
    public String wxName;
    @SerializedName("qqName")
    public String qqName;
    /**
     * 注册时间
     */
    @SerializedName("regTime")
    public String regTime;
    /**
     * The four counters are ints, so a reply that omits them shows 0 rather than a missing value.
     */
    @SerializedName("fansNum")
    public int fansNum;
    @SerializedName("focusNum")
    public int focusNum;
    @SerializedName("dynamicVideoNum")
    public int dynamicVideoNum;
    @SerializedName("dynamicPicNum")
    public int dynamicPicNum;
    /**
     * 查询的是否本人
     */
    @SerializedName("me")
    public boolean me;
    /**
     * 0 未关注 1 我关注了他 2 他关注了我 3 互相关注
     */
    @SerializedName("relationType")
    public int relationType;
    /**
     * 本次操作获得的任务奖励
     */
    @SerializedName("taskReward")
    public List<RewardTaskResponse> taskReward;
}
