/*
 * Shows a reward dialog from an otherwise empty, routed activity and then closes it. onCreate
 * creates the disposable container first and then reads the intent extras. A missing or empty task
 * list finishes the activity at once. Otherwise a 500 ms timer queues the reward dialog through
 * DialogManager and posts a TaskRewardEvent. Dismissing that dialog finishes the activity with a
 * fade. onNewIntent rereads the extras, so a reused instance can show another dialog, and
 * onDestroy cancels any timer still pending.
 */
package com.telvavex.module_app.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telvavex.module_app.R;
import com.belraren.common.api.RxHelper;
import com.belraren.common.dialog.manager.DialogCancelListener;
import com.belraren.common.dialog.manager.DialogManager;
import com.belraren.common.dialog.manager.DialogUtils;
import com.belraren.common.event.MainEvent;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.common.utils.ActivityManagerUtil;
import com.belraren.net.http.response.RewardTaskResponse;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/module_app/activity/dialog")
public class WholeTrasnsDialogActivity extends RxAppCompatActivity implements DialogInterface.OnDismissListener {

    /**
     * Holds this activity's subscriptions. It is created in onCreate and disposed and nulled in
     * onDestroy, so a timer still pending at destruction never builds a dialog.
     */
    public CompositeDisposable mCompositeDisposable;

    public List<RewardTaskResponse> rewardTasks;
    public boolean pocket;


    /**
     * Silently drops the disposable while the composite is null. That is why onCreate must create
     * it before getIntentData schedules the timer.
     */
    public void add(Disposable disposable) {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_app_activity_null);
        ActivityManagerUtil.getAppManager().addActivity(this);
        mCompositeDisposable = new CompositeDisposable();
        getIntentData();
    }

    /**
     * Reads the task list from the "object" extra, plus the pocket and lookVideo flags. A null or
     * empty list finishes the activity. Any other list schedules the dialog.
     */
    public final void getIntentData() {
        rewardTasks = getIntent().getParcelableArrayListExtra("object");
        pocket = getIntent().getBooleanExtra("pocket", false);
        boolean lookVideo = getIntent().getBooleanExtra("lookVideo", false);
        if (rewardTasks != null && rewardTasks.size() != 0) {
            showRewardDialog(lookVideo);
        } else {
            closeWithFade();
        }
    }

    @Override
    public void onDestroy() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        mCompositeDisposable = null;
        ActivityManagerUtil.getAppManager().finishActivity(this);
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismissing any dialog that reports to this listener ends the activity the same way as
        // the dialog's own cancel callback.
        closeWithFade();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntentData reads getIntent(), so the new intent must be stored first or the previous
        // extras would be read again.
        setIntent(intent);
        getIntentData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public final void closeWithFade() {
        // The transition override comes right after finish() so it applies to this close: no enter
        // animation and a fade-out exit.
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    public final void showRewardDialog(boolean lookVideo) {
        // Waits 500 ms, composed through RxHelper.observableIO2Main with this activity. It then
        // queues a reward dialog whose last numeric argument is 6 with pocket set and 5 without. A
        // TaskRewardEvent carrying lookVideo is posted right after the dialog is queued.
        add(Observable.timer(500L, TimeUnit.MILLISECONDS)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        DialogManager.getInstance().pushToQueue(DialogUtils.createRewardDialog(WholeTrasnsDialogActivity.this, 1, rewardTasks, pocket ? 6 : 5, new DialogCancelListener() {
                            @Override
                            public void disOrCancel() {
                                // Closing the dialog ends this activity. With pocket set, a
                                // MainEvent named sign_dialog is also posted.
                                closeWithFade();
                                if (pocket) {
                                    EventBus.getDefault().post(new MainEvent("sign_dialog"));
                                }
                            }
                        }));
                        EventBus.getDefault().post(new TaskRewardEvent(lookVideo, null));
                    }
                }));
    }

}
