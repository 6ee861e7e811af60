/** Stand-in for the result of a submitted Coral reward task. */
package com.tz.sdk.coral.task;

public class TaskResult {
    private final RewardTask task;
    private final boolean success;

    public TaskResult(RewardTask task, boolean success) {
        this.task = task;
        this.success = success;
    }

    @Override
    public String toString() {
        return "TaskResult{task=" + task + ", success=" + success + "}";
    }
}
