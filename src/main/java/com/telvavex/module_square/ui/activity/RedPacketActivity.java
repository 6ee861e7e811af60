/*
 * Runs a shake-to-open red packet screen: a phone-turn hint animates while a ShakeUtils detector
 * waits, and the first reported shake start calls joinShake. joinShake fills the packet animation
 * with the shake data from the intent, plays it, and reports the shake through
 * ApiUtils.finishShake; on success the server's data replaces the intent data in the view. The
 * animation view then calls back into playGame, receiveReward or close. Tapping the wrap view
 * before shaking rejects the shake through the shared status controller and closes the screen.
 */
package com.telvavex.module_square.ui.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.VibrateUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.telvavex.module_square.R;
import com.telvavex.module_square.shakestatus.NormalShakeStatus;
import com.telvavex.module_square.shakestatus.ShakeActivityStatusController;
import com.telvavex.module_square.ui.view.RedPacketAnimView;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.activity.BaseActivity;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.utils.SchemeUtils;
import com.belraren.custom.utils.ShakeUtils;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.ReceiveRewardResponse;
import com.belraren.net.http.response.ShakeActivityResponse;
import com.belraren.net.http.utils.LogUtils;

/**
 * description 红包弹窗
 */
@Route(path = "/module_square/activity/redPacket")
public class RedPacketActivity extends BaseActivity implements RedPacketAnimView.IActionListener {
    public static final String TAG = RedPacketActivity.class.getSimpleName();
    @BindView(R.id.wrap)
    public View wrap;
    @BindView(R.id.redPacketAnimView)
    public RedPacketAnimView redPacketAnimView;
    @BindView(R.id.phone)
    public ImageView phone;
    @BindView(R.id.dialog_turn)
    public View dialogTurn;

    public ShakeUtils shakeUtils;
    public ShakeActivityResponse shakeResponse;//传入的摇一摇活动数据
    /**
     * Process-wide singleton; joinShake and rejectShake both read or change the shake status held
     * here.
     */
    public ShakeActivityStatusController shakeStatusController = ShakeActivityStatusController.getInstance();

    @Override
    public int layoutResID() {
        return R.layout.module_square_activity_red_packet;
    }

    @Override
    public void init() {
        initIntentData();
        initView();
    }

    public final void initIntentData() {
        // Stays null when the intent has no extra under this key, and both updateReward and
        // rejectShake then receive null.
        shakeResponse = getIntent().getParcelableExtra("keyShakeResponse");
    }

    public final void initView() {
        ImmersionBar.with(this).init();
        showTurnAnimation();
        shakeUtils = new ShakeUtils(this);
        shakeUtils.start();
        // The listener is attached after start(); a shake only reaches joinShake through onStart
        // here.
        shakeUtils.setShakeListener(new ShakeUtils.OnShakeListener() {
            @Override
            public void onStart() {
                joinShake();
            }

            @Override
            public void onEnd() {
            }
        });
    }

    /**
     * 参与摇红包活动,显示动画以及摇完之后的网络请求
     */
    public void joinShake() {
        LogUtils.i(TAG, "joinShake");
        // The detector is stopped before anything else, and nothing in this class starts it again.
        shakeUtils.stop();
        dialogTurn.setVisibility(View.GONE);
        // Disabling wrap stops its rejectShake click once the packet is showing.
        wrap.setEnabled(false);
        // The intent data fills the view at once; the finishShake reply replaces it only if the
        // request succeeds.
        redPacketAnimView.updateReward(shakeResponse);
        redPacketAnimView.setVisibility(View.VISIBLE);
        redPacketAnimView.setActionListener(this);
        redPacketAnimView.playRedPacketAnim();
        ApiUtils.finishShake(this, 1, new DefaultObserver<BaseResponse<ShakeActivityResponse>>() {
            @Override
            public void onSuccess(BaseResponse<ShakeActivityResponse> response) {
                redPacketAnimView.updateReward(response.getData());
            }

            @Override
            public void onFail(BaseResponse<ShakeActivityResponse> response) {

            }


        });
        //本次摇一摇已经完成，设置当前摇一摇的状态为NormalShakeStatus
        if (!(shakeStatusController.getShakeStatus() instanceof NormalShakeStatus)) {
            shakeStatusController.setShakeStatus(new NormalShakeStatus());
        }
    }


    @OnClick({R.id.wrap})
    public void rejectShake() {
        ShakeActivityStatusController.getInstance().rejectShake(this, shakeResponse);
        close();
    }


    public final void showTurnAnimation() {
        dialogTurn.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.turn_anim);
        animation.setInterpolator(new DecelerateInterpolator());
        phone.startAnimation(animation);
    }


    @Override
    public void onDestroy() {
        // Stops the detector, cancels vibration, then destroys the animation view and clears the
        // field so a later close() skips it.
        super.onDestroy();
        LogUtils.e(TAG, "onDestory");
        if (shakeUtils != null) {
            shakeUtils.stop();
        }
        VibrateUtils.cancel();
        if (redPacketAnimView != null) {
            redPacketAnimView.destroy();
            redPacketAnimView = null;
        }
    }

    @Override
    public void close() {
        // finish() does not destroy the activity at once, so the view is destroyed here; onDestroy
        // later calls destroy again and then clears the field.
        finish();
        if (redPacketAnimView != null) {
            redPacketAnimView.destroy();
        }
        System.gc();
    }

    @Override
    public void playGame(ShakeActivityResponse response) {
        // Requires response.rewardInfo to be non-null.
        SchemeUtils.goScheme(this, response.rewardInfo.appScheme);
    }

    @Override
    public void receiveReward(ShakeActivityResponse response) {
        LogUtils.i(TAG, "receiveReward");
        ShakeActivityResponse.RewardInfo rewardInfo = response.rewardInfo;
        // Sends the record id from the shake data together with the reward count of its reward
        // info.
        ApiUtils.receiveReward(this, response.recordId, rewardInfo.rewardNum, new DefaultObserver<BaseResponse<ReceiveRewardResponse>>() {
            @Override
            public void onFail(BaseResponse<ReceiveRewardResponse> response) {
                super.onFail(response);
            }

            @Override
            public void onSuccess(BaseResponse<ReceiveRewardResponse> response) {
                // Opens the scheme returned by the receive call rather than the one in the shake
                // data, then closes the screen.
                SchemeUtils.goScheme(RedPacketActivity.this, response.getData().appScheme);
                RedPacketActivity.this.close();
            }
        });
    }

    @Override
    public BaseMvpPresent ProvidePresent() {
        return null;
    }

}
