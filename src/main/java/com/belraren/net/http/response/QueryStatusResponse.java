/*
 * Gson model of a status query reply: a status string whose values the field Javadoc lists,
 * account and timing text, a reason, an amount, split details, and nested red-reward and task
 * data.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;
import com.belraren.net.http.response.entity.SplitEntity;

import java.util.List;

public class QueryStatusResponse {

    /**
     * status : success 成功 wait 等待审核 error 失败 success_coin 成功的金币
     */
    @SerializedName("status")
    public String status;
    @SerializedName("accountInfo")
    public String accountInfo;
    @SerializedName("applyTime")
    public String applyTime;
    @SerializedName("needTime")
    public String needTime;
    @SerializedName("reason")
    public String reason;
    @SerializedName("passTime")
    public String passTime;
    @SerializedName("newTime")
    public String newTime;
    @SerializedName("money")
    public int money;
    @SerializedName("isSplit")
    public int isSplit;
    @SerializedName("splitMoneyList")
    public List<SplitEntity> splitMoneyList;
    public RedRewardBean redReward;
    public TaskListResponse taskInfoVO;

    /**
     * Each nested rewardList entry keeps only a task id and an app scheme string.
     */
    public static class RedRewardBean {

        public int clickNum;
        public int coin;
        public List<RewardListBean> rewardList;

        public static class RewardListBean {

            public String taskId;
            public String appScheme;
        }
    }


}
