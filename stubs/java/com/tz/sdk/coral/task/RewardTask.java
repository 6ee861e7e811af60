/** Stand-in for a Coral reward task attached to an ad (task type from the loader's "task_type"). */
package com.tz.sdk.coral.task;

public class RewardTask {
    private final int taskType;

    public RewardTask(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public String toString() {
        return "RewardTask{taskType=" + taskType + "}";
    }
}
