package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 绑定邀请码（core/user/bindYQCode）结果。
 */
public class BindCodeResponse {

    /**
     * 是否绑定成功
     */
    @SerializedName("bindFlag")
    public boolean bindFlag;
    /**
     * 绑定后获得的任务奖励（one_invite_code），为空时不弹奖励框
     */
    @SerializedName("taskReward")
    public List<RewardTaskResponse> taskReward;
}
