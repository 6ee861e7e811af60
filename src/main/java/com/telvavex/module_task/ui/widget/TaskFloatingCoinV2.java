package com.telvavex.module_task.ui.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belraren.net.http.response.FloatTaskResponseV2;

/**
 * 悬浮金币任务：在任务气泡上加点击回调，点击时把自己和对应的任务交给监听者。
 * FloatingTaskUtils 用它画左右两列的全部悬浮任务。
 */
public class TaskFloatingCoinV2 extends TaskFloatingMissionV2 {

    public OnTaskEventListener onTaskEventListener;

    public TaskFloatingCoinV2(@NonNull Context context, FloatTaskResponseV2.PoolBean poolBean) {
        super(context, poolBean);
        setOnClickListener(v -> {
            if (onTaskEventListener != null) {
                onTaskEventListener.onTaskClick(TaskFloatingCoinV2.this, TaskFloatingCoinV2.this.poolBean);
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
