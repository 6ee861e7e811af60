/*
 * Presenter for the withdrawal screen: it calls the server through ApiUtils for normal and fast
 * cashouts, bindWeiXin, order status and the withdraw task list, and passes results to the view or
 * to dialogs. The fast path is a chain. showQuickWithDialog fetches the cash list and opens one
 * reused bottom dialog. The dialog calls back applyQuickCash, which stores the chosen type in
 * quickCashType and starts the puzzle check. applyFastCash sends that stored type and replaces the
 * bottom dialog with a result dialog. Any task rewards in the server responses are posted as a
 * TaskRewardEvent on the default EventBus.
 */
package com.telvavex.module_mine.present;

import android.content.DialogInterface;

import com.telvavex.module_mine.contract.WithDrawContract;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.dialog.BlockPuzzleDialog;
import com.belraren.common.dialog.InviteRewardDialog;
import com.belraren.common.dialog.QuickWithResultDialog;
import com.belraren.common.dialog.WithDrawBottomDialog;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.common.mob.auth.MobAuth;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.ApplyWithResponse;
import com.belraren.net.http.response.QueryStatusResponse;
import com.belraren.net.http.response.QuickListRes;
import com.belraren.net.http.response.TaskCommResponse;
import com.belraren.net.http.response.TaskListResponse;
import com.belraren.net.http.response.UserInfoResponse;
import com.belraren.net.http.response.entity.WithDrawEntity;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WithDrawPresent extends BaseMvpPresent<WithDrawContract.IWithDrawView> implements WithDrawContract.IWithDrawPresent, WithDrawBottomDialog.QuickCallBcak{

    //外层Activity
    public RxAppCompatActivity activity;
    /**
     * Type picked in the bottom dialog; applyQuickCash sets it and applyFastCash reads it. It
     * stays 0 until the first applyQuickCash call.
     */
    public int quickCashType;
    public WithDrawPresent(WithDrawContract.IWithDrawView mvpView, RxAppCompatActivity activity) {
        super(mvpView);
        this.activity = activity;
    }

    @Override
    public void freshBottomList() {
        // Re-queries the fast cash list; the existing bottomDialog gets the new data instead of
        // being rebuilt.
        showQuickWithDialog();
    }

    /**
     * 极速提现申请
     * @param money
     */
    public void applyFastCash(String openId, String nickName, String avatar, String sex, String cityId, long money) {
        // quickCashType is sent as a string by concatenation, e.g. type 3 becomes "3".
        ApiUtils.applyFastCashout(activity, money, openId, nickName, avatar, sex, cityId, quickCashType+"", new DefaultObserver<BaseResponse<ApplyWithResponse>>(){

            @Override
            public void onSuccess(BaseResponse<ApplyWithResponse> queryJoinResponseBaseResponse) {
                // A null response or null data ends here, so no result dialog appears and the
                // bottom dialog stays open.
                if(queryJoinResponseBaseResponse==null || queryJoinResponseBaseResponse.getData()==null){
                    return;
                }
                // showWithDrawResultDialog dismisses the bottom dialog before showing the result.
                showWithDrawResultDialog(queryJoinResponseBaseResponse.getData());
            }
        });
    }

    /**
     * 普通提现申请
     * @param money
     */
    @Override
    public void applyWithDraw(long money, String openId, String nickName, String avatar, String sex, String cityId) {
        ApiUtils.applyCashout(activity, money, openId, nickName, avatar, sex, cityId, new DefaultObserver<BaseResponse<ApplyWithResponse>>(){
            @Override
            public void onFail(BaseResponse<ApplyWithResponse> queryJoinResponseBaseResponse) {
                // super.onFail runs first, then the view is told the withdrawal failed.
                super.onFail(queryJoinResponseBaseResponse);
                if(mvpView!=null){
                    mvpView.withDrawFail();
                }
            }

            @Override
            public void onSuccess(BaseResponse<ApplyWithResponse> applyWithResponseBaseResponse) {
                if(mvpView!=null){
                    // The order id handed to the view is the value queryWithDrawStatus takes. A
                    // TaskRewardEvent is posted only when the data carries a taskReward.
                    mvpView.applyWithDrawResult(applyWithResponseBaseResponse.getData().orderId);
                }
                if (applyWithResponseBaseResponse != null && applyWithResponseBaseResponse.getData().taskReward != null) {
                    EventBus.getDefault().post(new TaskRewardEvent(applyWithResponseBaseResponse.getData().taskReward));
                }
            }
        });
    }


    @Override
    public void bindWeiXin(String openId, String nickName, String avatar, String sex, String cityId, long money) {
        ApiUtils.bindWeiXin(activity, openId, nickName, avatar, sex, cityId, new DefaultObserver<BaseResponse<UserInfoResponse>>(){
            @Override
            public void onSuccess(BaseResponse<UserInfoResponse> userInfoResponseBaseResponse) {
                // The cached user info is replaced before the reward event and the view callback
                // run.
                UserInfoUtil.setUserInfo(userInfoResponseBaseResponse.getData());
                if (userInfoResponseBaseResponse.getData().taskReward != null) {
                    EventBus.getDefault().post(new TaskRewardEvent(userInfoResponseBaseResponse.getData().taskReward));
                }
                if(mvpView!=null){
                    mvpView.bindWxSuccess(nickName);
                }
                // A positive money goes straight into a normal withdrawal with the same profile
                // fields; money 0 only binds.
                if(money>0){
                    applyWithDraw(money, openId, nickName, avatar, sex, cityId);
                }
            }
        });
    }

    /**
     * Fast-path overload: after binding, isFast true calls applyFastCash with the stored
     * quickCashType. Money is not checked against zero here, unlike the other overload.
     */
    @Override
    public void bindWeiXin(String openId, String nickName, String avatar, String sex, String cityId, long money, boolean isFast) {
        ApiUtils.bindWeiXin(activity, openId, nickName, avatar, sex, cityId, new DefaultObserver<BaseResponse<UserInfoResponse>>(){
            @Override
            public void onSuccess(BaseResponse<UserInfoResponse> userInfoResponseBaseResponse) {
                UserInfoUtil.setUserInfo(userInfoResponseBaseResponse.getData());
                if (userInfoResponseBaseResponse.getData().taskReward != null) {
                    EventBus.getDefault().post(new TaskRewardEvent(userInfoResponseBaseResponse.getData().taskReward));
                }
                if(mvpView!=null){
                    mvpView.bindWxSuccess(nickName);
                }
                if(isFast){
                    applyFastCash(openId, nickName, avatar, sex, cityId, money);
                }
            }
        });
    }

    /**
     * 查询提现状态
     * @param orderId
     */
    @Override
    public void queryWithDrawStatus(String orderId) {
        ApiUtils.queryWithDrawStatus(activity, orderId, new DefaultObserver<BaseResponse<QueryStatusResponse>>(){
            @Override
            public void onSuccess(BaseResponse<QueryStatusResponse> queryStatusResponseBaseResponse) {
                // The whole response, not just its data, goes to the view.
                if(mvpView!=null)
                mvpView.withDrawStatus(queryStatusResponseBaseResponse);
            }
        });
    }

    /**
     * 提现任务列表
     */
    public void queryWithTaskList() {
        // Only the first group of the "withdraw_task" list is used. A null or empty list passes
        // null and an empty description to the view.
        ApiUtils.queryTaskListById(activity, "withdraw_task", new DefaultObserver<BaseResponse<List<TaskCommResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<TaskCommResponse>> listBaseResponse) {
                if(listBaseResponse.getData()==null || listBaseResponse.getData().size()==0){
                    mvpView.setTaskActiveList(null, "");
                    return;
                }
                mvpView.setTaskActiveList(listBaseResponse.getData().get(0).taskInfoList, listBaseResponse.getData().get(0).groupDesc);
            }

            // Overridden without calling super, so a failure leaves the task list untouched.
            @Override
            public void onFail(BaseResponse<List<TaskCommResponse>> listBaseResponse) {
            }
        });
    }

    /**
     * Loads a captcha through BlockPuzzleDialog and acts on its result. True shows the puzzle
     * dialog. False continues at once: applyType 1 tells the view it can withdraw, and applyType 2
     * calls MobAuth.auth with the money for the fast path.
     */
    public void checkShuaZi(int applyType, long money) {
        BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(activity);
        blockPuzzleDialog.setOnResultsListener(new BlockPuzzleDialog.OnResultsListener() {
            @Override
            public void onResults(boolean result) {
                if (result) {
                    blockPuzzleDialog.show();
                } else {
                    if(applyType==1 && mvpView!=null){
                        mvpView.canWithDraw();
                    }else if(applyType==2){
                        MobAuth.auth(2, MobAuth.QuickWithType, money);
                    }
                }
            }
        });
        blockPuzzleDialog.loadCaptcha(true);
    }

    /**
     * 展示任务弹窗
     * @param listData
     */
    public void showInviteRewardDialog(TaskListResponse listData) {
        // A null list shows no dialog, so the fast cash dialog is not opened either.
        if (listData == null) {
            return;
        }
        InviteRewardDialog inviteRewardDialog = new InviteRewardDialog(this.activity);
        // Dismissing the reward dialog, by any means, opens the fast cash flow.
        inviteRewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showQuickWithDialog();
            }
        });
        inviteRewardDialog.setDialogData(listData);
        inviteRewardDialog.show();
    }

    /**
     * 快速提现弹窗
     */
    @Override
    public void showQuickWithDialog() {
        // Fetches cashList and balance, then passes them to the overload that opens or refreshes
        // the bottom dialog.
        ApiUtils.queryFastCashList(activity, new DefaultObserver<BaseResponse<QuickListRes>>() {
            @Override
            public void onSuccess(BaseResponse<QuickListRes> listBaseResponse) {
                showQuickWithDialog(listBaseResponse.getData().cashList, listBaseResponse.getData().balance);
            }
        });
    }

    //快速提现底部弹窗
    public WithDrawBottomDialog bottomDialog;

    /**
     * 快速提现结果展示
     * @param data
     */
    public void showWithDrawResultDialog(ApplyWithResponse data) {
        if(bottomDialog!=null){
            bottomDialog.dismiss();
        }
        QuickWithResultDialog dialog = new QuickWithResultDialog(activity);
        dialog.setDialogData(data);
        dialog.show();
    }

    public void showQuickWithDialog(List<WithDrawEntity> cashList, long balance) {
        // A null or empty list opens nothing and leaves any shown dialog as it is.
        if (cashList == null || cashList.size() == 0) {
            return;
        }
        // On first creation this presenter becomes the dialog's callback, so choices arrive in
        // applyQuickCash.
        if (bottomDialog == null) {
            bottomDialog =  new WithDrawBottomDialog(activity);
            bottomDialog.setCallBcak(this);
        }
        bottomDialog.setDataList(cashList, balance);
        // Data is always replaced, but show is called only when the dialog is hidden, so repeated
        // refreshes don't stack dialogs.
        if (!bottomDialog.isShowing()) {
            bottomDialog.show();
        }
    }

    @Override
    public void applyQuickCash(int type, long money) {
        // The type must be stored before the check, because applyFastCash reads quickCashType
        // instead of taking it as an argument. applyType 2 picks the fast branch in checkShuaZi.
        quickCashType = type;
        checkShuaZi(2, money);
    }


}
