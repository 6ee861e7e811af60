/*
 * Builds a new TaskAdapter on each call and attaches it with a linear layout and nested scrolling
 * turned off, so the list scrolls with its outer container. It fills the adapter with a copy of
 * the tasks. Child clicks look up the task at that position and pass it to
 * TaskUtils.handleTaskInfo with false as the third argument.
 */
package com.telvavex.module_square.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belraren.common.constants.TaskUtils;
import com.belraren.net.http.response.TaskListResponse;
import com.telvavex.module_task.adapter.TaskAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情里推荐任务卡片的任务列表
 */
public class TaskHandleUtil {

    /**
     * 用任务页的 TaskAdapter 展示任务，点击任务按任务类型去完成
     *
     * @param isNormal true 只展示第一条（收起），false 全部展示
     */
    public static void initTaskRv(Context context, RecyclerView recyclerView, List<TaskListResponse> tasks, boolean isNormal) {
        if (recyclerView == null) {
            return;
        }
        TaskAdapter taskAdapter = new TaskAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(taskAdapter);
        taskAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            TaskListResponse task = taskAdapter.getItem(position);
            if (task != null) {
                TaskUtils.handleTaskInfo(context, task, false);
            }
        });
        // Copying the list keeps later changes to the caller's list out of the adapter, and a null
        // list becomes an empty one.
        List<TaskListResponse> data = tasks == null ? new ArrayList<>() : new ArrayList<>(tasks);
        if (isNormal && data.isEmpty()) {
            // 收起模式只展示第一条，没有数据时不收起
            isNormal = false;
        }
        taskAdapter.setOriData(data, isNormal);
    }
}
