/*
 * Declares the two sides of an MVP pair for a task screen. IHomeTaskPresent takes the calls that
 * query task lists, float tasks, sign status and game lists, set up the lists and show the guide
 * and sign dialogs. IHomeTaskView takes the results back. Unlike LuckyPanContract, the presenter
 * interface here does not extend BaseMvpContract.IPresent.
 */
package com.telvavex.module_task.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.telvavex.module_task.adapter.TaskAdapter;
import com.belraren.common.basemvp.contract.BaseMvpContract;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.DaySignResponse;
import com.belraren.net.http.response.FloatTaskResponseV2;
import com.belraren.net.http.response.TaskListResponse;

public class HomeTaskContract {

    public interface IHomeTaskPresent{
        void queryTaskListAll();
        void queryFloatTaskList();
        void queryDaySignStatus();
        void shareMiNiPro(boolean showDialog);
        void bindWeiXin(String openid, String unionid, String img, String name, String code);
        /**
         * Takes both the RecyclerView and its TaskAdapter, so the list setup happens in the
         * presenter rather than in the view.
         */
        void initTaskRecyclerView(RecyclerView rvTask, TaskAdapter taskAdapter);

        void initGameRecyclerView(RecyclerView rvTask);

        void queryGameCenterList();

        void showGuideDialog(BaseResponse<DaySignResponse> response , boolean withAnim);
        void queryDaySignStatus(boolean isNeedSign);
        void showSignDialog(boolean withAnim);
    }

    public interface IHomeTaskView extends BaseMvpContract.IVIew {
        void showNewerView(int taskNum);
        void setPigStatus(TaskListResponse response);
        void setFloatTaskV2(FloatTaskResponseV2 response);
        void freshFinish(boolean success);
        void freshPageList();
        void querySignStatusResponse(DaySignResponse response);
        void setAllTaskGone(boolean visible);

        void setGameVis(boolean visible);
    }
}
