/*
 * Builds a one-element reward list from locally known numbers and posts it on the default EventBus
 * as a TaskRewardEvent. The main page then shows its reward dialog through the same path without a
 * network call. A coin string that does not parse as an int drops the event silently.
 */
package com.belraren.common.utils;

import android.content.Context;

import com.belraren.common.event.TaskRewardEvent;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.entity.TaskRewardEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地奖励：任务列表中已达成的里程碑（点赞累计等）被点击时，不经过接口，
 * 用本地数据组装一条奖励交给主页面弹出奖励弹窗（TaskRewardEvent）。
 */
public class LocalRewardTaskEmitter {

    /**
     * @param coins        本次奖励的金币数（数字字符串）
     * @param balanceCoins 当前金币余额
     */
    public static void emit(Context context, String coins, int balanceCoins) {
        int coin;
        try {
            // Null becomes "" so that null, blank and non-numeric input all raise
            // NumberFormatException and return early; for example " 50 " is trimmed and parsed to
            // 50.
            coin = Integer.parseInt(coins == null ? "" : coins.trim());
        } catch (NumberFormatException e) {
            return;
        }
        RewardTaskResponse reward = new RewardTaskResponse();
        TaskRewardEntity taskReward = new TaskRewardEntity();
        taskReward.coin = coin;
        reward.taskReward = taskReward;
        // The coin count is set both on the nested taskReward and on the response itself.
        reward.coin = coin;
        reward.balanceCoin = balanceCoins;
        List<RewardTaskResponse> list = new ArrayList<>();
        list.add(reward);
        EventBus.getDefault().post(new TaskRewardEvent(list));
    }
}
