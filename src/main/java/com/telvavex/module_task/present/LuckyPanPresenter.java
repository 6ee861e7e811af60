/*
 * Loads the lucky-pan wheel data and fetches each reward icon as a bitmap off the main thread,
 * then hands the filled response to the view. Later it requests a draw and turns a draw result
 * into a queued reward dialog. The activity passed in serves as the context for the ApiUtils
 * requests, for Glide and for the dialog. Only queryLuckyPanData leads to loadRewardIcons, and
 * showRewardDialog expects the result the view received after a draw.
 */
package com.telvavex.module_task.present;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.telvavex.module_task.contract.LuckyPanContract;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.dialog.manager.DialogManager;
import com.belraren.common.dialog.manager.DialogUtils;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.FloatCoinResponse;
import com.belraren.net.http.response.FloatTaskResponseV2;
import com.belraren.net.http.response.LuckyPanJoinResponse;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutionException;

public class LuckyPanPresenter extends BaseMvpPresent<LuckyPanContract.View> implements LuckyPanContract.Presenter {
    /**
     * Used as the request context, the Glide context and the dialog owner for the presenter's
     * whole lifetime.
     */
    public RxAppCompatActivity activity;

    public LuckyPanPresenter(LuckyPanContract.View mvpView, RxAppCompatActivity activity) {
        super(mvpView);
        this.activity = activity;
    }

    @Override
    public void queryLuckyPanData() {
        ApiUtils.queryLuckyPanActivity(activity, new DefaultObserver<BaseResponse<FloatCoinResponse>>() {
            @Override
            public void onSuccess(BaseResponse<FloatCoinResponse> response) {
                // Responses with no data or an empty reward list stop here, so the view never gets
                // showLuckPanData and its wheel stays unset.
                if (response != null && response.getData() != null
                        && response.getData().rewardList != null
                        && response.getData().rewardList.size() != 0) {
                    loadRewardIcons(response.getData());
                }
            }
        });
    }

    @Override
    public void joinLuckyPanActivity() {
        ApiUtils.joinUserActivity(activity,  "day_lucky_fortune",new DefaultObserver<BaseResponse<LuckyPanJoinResponse>>() {
            @Override
            public void onSuccess(BaseResponse<LuckyPanJoinResponse> response) {
                // The view may be gone when the reply arrives. getData() can still be null and is
                // passed on as it is.
                if (mvpView != null) {
                    mvpView.joinLuckyPanActivityResult(response.getData());
                }
            }
        });
    }

    @Override
    public void showRewardDialog(LuckyPanJoinResponse cashWelfareResponse) {
        // Wraps the draw reward in a PoolBean so the dialog from DialogUtils.creatRedEvoDialog can
        // show it. rewardNum becomes the coin string, and the task id is the same
        // day_lucky_fortune key used for the join request.
        FloatTaskResponseV2.PoolBean poolBean =  new FloatTaskResponseV2.PoolBean();
        FloatTaskResponseV2.PoolBean.TaskRewardBean taskRewardBean =  new FloatTaskResponseV2.PoolBean.TaskRewardBean();
        taskRewardBean.coin = String.valueOf(cashWelfareResponse.rewardNum);
        poolBean.taskId = "day_lucky_fortune";
        poolBean.buttonName = "已存入余额";
        poolBean.taskReward = taskRewardBean;

        // The dialog is handed to DialogManager's queue rather than shown directly here.
        DialogManager.getInstance().pushToQueue(DialogUtils.creatRedEvoDialog(activity, 29,poolBean));

    }

    public final void loadRewardIcons(FloatCoinResponse floatCoinResponse){
        add(Observable.create(emitter -> {

            // Icons load one at a time in list order and are written back onto each reward entry,
            // which mutates the response the view will receive.
            for (int i = 0; i <floatCoinResponse.rewardList.size() ; i++) {
                Bitmap bitmap = null;
                try {
                    int size = 300;
                    // get() blocks until the 300 x 300 bitmap is ready, which is why this loop
                    // runs on the IO scheduler.
                    bitmap = Glide.with(activity).asBitmap().load(floatCoinResponse.rewardList.get(i).icon).into(size,size).get();
                    floatCoinResponse.rewardList.get(i).iconBitmap = bitmap;
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    // On interrupt the flag is restored and nothing is emitted, so the view never
                    // receives the data.
                    Thread.currentThread().interrupt();
                    return;
                }

            }
            // Emits once, after every icon has been tried; no onComplete follows.
            emitter.onNext(floatCoinResponse);
        }).subscribeOn(Schedulers.io())//subscribeOn(Schedulers.io())是指被观察者在IO线程里运行
                .observeOn(AndroidSchedulers.mainThread())//observeOn(AndroidSchedulers.mainThread())是指观察者在主线程里运行
                .subscribe(o -> {
                    // Ignores the emitted item and passes the captured response, which is the same
                    // object.
                    if (mvpView!=null){
                        mvpView.showLuckPanData(floatCoinResponse);
                    }
                }));
    }
}
