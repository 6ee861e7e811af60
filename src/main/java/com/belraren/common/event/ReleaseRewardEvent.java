/*
 * Immutable result of a publish: two optional lists and a success flag, each stored as passed.
 * DynamicUploadService posts it with listResponses null, the reward list from the response data
 * (possibly null), and publish true.
 */
package com.belraren.common.event;

import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.TaskListResponse;

import java.util.List;

/**
 * 动态发布完成：listResponses 非空时刷新任务列表，list 为发布奖励，publish 为发布成功。
 */
public class ReleaseRewardEvent {

    private List<TaskListResponse> listResponses;
    private List<RewardTaskResponse> list;
    private boolean publish;

    public ReleaseRewardEvent(List<TaskListResponse> listResponses, List<RewardTaskResponse> list, boolean publish) {
        this.listResponses = listResponses;
        this.list = list;
        this.publish = publish;
    }

    public List<TaskListResponse> getListResponses() {
        return listResponses;
    }

    public List<RewardTaskResponse> getList() {
        return list;
    }

    public boolean isPublish() {
        return publish;
    }
}
