/*
 * Declares the MVP contract for the main screen as two nested interfaces with no state or default
 * methods. The view side, built on the shared base view, receives a version-info result, a
 * task-guide request with two flags and a kill request. The presenter side takes task lists, pool
 * beans or a sign response to drive dialogs and animations.
 */
package com.telvavex.module_app.contract;

import com.belraren.common.basemvp.contract.BaseMvpContract;
import com.belraren.net.http.response.DaySignResponse;
import com.belraren.net.http.response.FloatTaskResponseV2;
import com.belraren.net.http.response.TaskListResponse;
import com.belraren.net.http.response.VersionInfo;

import java.util.List;

public class MainContract {
    public interface IMainView extends BaseMvpContract.IVIew{
        void wifiAutoUpdateResult(VersionInfo info);
        void showTaskGuide(boolean isMineClick, boolean isDialogDimss);
        void killSystem();

    }

     /**
      * Unlike IMainView, this presenter interface extends no base contract. Each of its first four
      * methods takes the list of TaskListResponse to act on.
      */
     public interface IMainPresent {
         void requestPhoneAuthDialog(List<TaskListResponse> list, boolean hide);
         void requestPermission(List<TaskListResponse> pop);
         void requestProtovalDialog(List<TaskListResponse> pop);
         void showLoginRewardDialog(List<TaskListResponse> pop) ;

         void openTreasure();
         void showTreasureAnim(boolean isAutoShow);
         //展示红包动画
         void showRedPocketAnim(FloatTaskResponseV2.PoolBean poolBean, boolean isAutoOpen);
         //展示金蛋任务
         void showGoldEggAnim(FloatTaskResponseV2.PoolBean poolBean, boolean isAutoOpen);
         //展示福利任务状态弹框
         void showRewardDialog(FloatTaskResponseV2.PoolBean poolBean);

         void queryMaqueeTask();
         void showSignDialog(DaySignResponse signResponse, boolean isSignSuccess, boolean isReward);

         //wifi更新
        void wifiAutoUpdate();
     }
}
