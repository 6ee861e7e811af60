/*
 * Adds click handling to the floating task bubble. Coin-type bubbles call receiveCoin, which sends
 * the finish request with the task id and coin amount, hides the bubble on success and posts a
 * TaskRewardEvent with the returned rewards. Other bubbles pass the click to the
 * OnTaskEventListener. The receiving flag allows only one claim request at a time.
 */
package com.telvavex.module_task.ui.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.FloatTaskResponseV2;
import com.belraren.net.http.response.RewardTaskResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 悬浮金币任务：在任务气泡上加点击回调，点击时把自己和对应的任务交给监听者。
 * FloatingTaskUtils 用它画左右两列的全部悬浮任务；金币气泡（taskType "coin"）点击直接领取。
 */
public class TaskFloatingCoinV2 extends TaskFloatingMissionV2 {

    public OnTaskEventListener onTaskEventListener;
    /**
     * Set while a claim is pending and reset only on failure, so a bubble that claimed
     * successfully stays hidden and cannot claim again.
     */
    private boolean receiving;

    public TaskFloatingCoinV2(@NonNull Context context, FloatTaskResponseV2.PoolBean poolBean) {
        super(context, poolBean);
        setOnClickListener(v -> {
            // poolBean is read at click time, so it reflects the field's current value.
            if ("coin".equals(TaskFloatingCoinV2.this.poolBean.taskType)) {
                receiveCoin();
            } else if (onTaskEventListener != null) {
                onTaskEventListener.onTaskClick(TaskFloatingCoinV2.this, TaskFloatingCoinV2.this.poolBean);
            }
        });
    }

    /**
     * 领取金币气泡（core/task2/lingQuSentJB）：领到后弹奖励、气泡消失；领取中的重复点击不处理
     */
    private void receiveCoin() {
        if (receiving) {
            return;
        }
        receiving = true;
        // A missing taskReward sends an empty coin string.
        String coin = poolBean.taskReward == null ? "" : poolBean.taskReward.coin;
        ApiUtils.floatingCoinTaskFinish(getContext(), poolBean.taskId, coin, new DefaultObserver<BaseResponse<List<RewardTaskResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<RewardTaskResponse>> response) {
                setVisibility(GONE);
                EventBus.getDefault().post(new TaskRewardEvent(response.getData()));
            }

            @Override
            public void onFail(BaseResponse<List<RewardTaskResponse>> response) {
                // Clearing the flag lets the user tap again to retry after a failed claim.
                receiving = false;
            }
        });
    }

    public void setOnCoinEventListener(OnTaskEventListener listener) {
        this.onTaskEventListener = listener;
    }

    public interface OnTaskEventListener {
        void onTaskClick(TaskFloatingCoinV2 floatingTask, FloatTaskResponseV2.PoolBean task2);
    }
}
