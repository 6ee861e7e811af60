/*
 * Event carrying a list of reward tasks, plus flags for a video reward, a new pocket and whether
 * the task list should refresh. Most constructors funnel into the (videoReward, newPocket, list)
 * form. taskId is set only by the three-argument form that takes it.
 */
package com.belraren.common.event;

import com.belraren.net.http.response.RewardTaskResponse;

import java.util.List;

public class TaskRewardEvent {
    public List<RewardTaskResponse> getList() {
        return list;
    }

    public List<RewardTaskResponse> list;
    public boolean videoReward;
    public boolean newPocket;
    /**
     * Defaults to true for every constructor except the (list, needFreshTask) form, which can set
     * it to false.
     */
    public boolean needFreshTask=true;
    public String taskId;
    public String getTaskId() {
        return taskId;
    }

    public TaskRewardEvent(boolean videoReward,List<RewardTaskResponse> list,String taskId) {
        // newPocket is always false on this path.
        this(videoReward,false,list);
        this.taskId=taskId;
    }
    /**
     *
     * @param list 任务列表
     */
    public TaskRewardEvent(List<RewardTaskResponse> list){
        // Resolves to videoReward false and newPocket false, and needFreshTask ends as true.
        this(false,list);
        needFreshTask=true;
    }
    /**
     *
     * @param list 任务列表
     * @param needFreshTask 是否确走任务刷新
     */
    public TaskRewardEvent(List<RewardTaskResponse> list,boolean needFreshTask){
        // Sets only list and the flag, so videoReward, newPocket and taskId stay false, false and
        // null.
        this.list=list;
        this.needFreshTask=needFreshTask;
    }
    public TaskRewardEvent(boolean videoReward,List<RewardTaskResponse> list) {
        this(videoReward,false,list);
    }

    public boolean isNeedFreshTask() {
        return needFreshTask;
    }

    public TaskRewardEvent(boolean videoReward,boolean newPocket, List<RewardTaskResponse> list) {
        this.videoReward=videoReward;
        this.newPocket=newPocket;
        this.list=list;
    }

    public boolean isNewPocket() {
        return newPocket;
    }

    public boolean isVideoReward() {
        return videoReward;
    }


}
