/*
 * Red-packet reveal widget: updateReward stores the response and fills in the amount and the play
 * button. playRedPacketAnim pops the closed packet in with overshoot and shakes it, then
 * openPacket fades in the opened layout. Button clicks go to the IActionListener depending on
 * whether the stored response carries reward info. cancelAnim stops any running sequence before a
 * new one starts and on destroy, and the destroyed flag blocks both new runs and a pending open
 * step.
 */
package com.telvavex.module_square.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belraren.net.http.response.ShakeActivityResponse;
import com.telvavex.module_square.R;

/**
 * 摇一摇红包动画：红包弹出、抖动后拆开，显示奖励。
 * "领取"回调 receiveReward，有游戏链接时"去玩"回调 playGame，关闭回调 close。
 */
public class RedPacketAnimView extends FrameLayout {

    public interface IActionListener {
        void close();

        void playGame(ShakeActivityResponse response);

        void receiveReward(ShakeActivityResponse response);
    }

    public View packetClosed;
    public View packetOpened;
    public TextView tvRewardNum;
    public TextView tvReceive;
    public TextView tvPlay;
    public View ivClose;
    /**
     * Latest response passed to updateReward; while it is null, the receive button acts as close.
     */
    public ShakeActivityResponse response;
    public IActionListener actionListener;
    /**
     * Current pop-and-shake sequence, set to null again by cancelAnim.
     */
    public AnimatorSet animatorSet;
    /**
     * Set only by destroy and never cleared, so a destroyed view cannot animate again.
     */
    public boolean destroyed;

    public RedPacketAnimView(Context context) {
        this(context, null);
    }

    public RedPacketAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.module_square_view_red_packet_anim, this, true);
        packetClosed = findViewById(R.id.ivPacketClosed);
        packetOpened = findViewById(R.id.llPacketOpened);
        tvRewardNum = findViewById(R.id.tvRewardNum);
        tvReceive = findViewById(R.id.tvReceive);
        tvPlay = findViewById(R.id.tvPlay);
        ivClose = findViewById(R.id.ivPacketClose);
        tvReceive.setOnClickListener(v -> {
            if (actionListener == null) {
                return;
            }
            // Without reward info there is nothing to claim, so receive falls back to closing.
            if (response != null && response.rewardInfo != null) {
                actionListener.receiveReward(response);
            } else {
                actionListener.close();
            }
        });
        tvPlay.setOnClickListener(v -> {
            // Forwards only a response with reward info; updateReward also hides this button when
            // appScheme is empty.
            if (actionListener != null && response != null && response.rewardInfo != null) {
                actionListener.playGame(response);
            }
        });
        ivClose.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.close();
            }
        });
    }

    public void setActionListener(IActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * 更新奖励（摇中前先显示活动数据，接口返回后替换）
     */
    public void updateReward(ShakeActivityResponse response) {
        // A null response is ignored, and the previously shown activity data stays in place.
        if (response == null) {
            return;
        }
        this.response = response;
        ShakeActivityResponse.RewardInfo info = response.rewardInfo;
        // Shows "--" when reward info or its amount is missing.
        tvRewardNum.setText(info == null || TextUtils.isEmpty(info.rewardNum) ? "--" : info.rewardNum);
        tvPlay.setVisibility(info != null && !TextUtils.isEmpty(info.appScheme) ? View.VISIBLE : View.GONE);
    }

    /**
     * 红包弹出并抖动，随后拆开显示奖励
     */
    public void playRedPacketAnim() {
        if (destroyed) {
            return;
        }
        // Cancelling first makes a repeated call restart from the closed packet instead of running
        // two sequences that would each open it.
        cancelAnim();
        packetClosed.setVisibility(View.VISIBLE);
        packetOpened.setVisibility(View.GONE);

        // Pop-in scales from 0.3x to 1x over 400 ms, and the overshoot interpolator passes 1x
        // briefly before settling.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(packetClosed, View.SCALE_X, 0.3f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(packetClosed, View.SCALE_Y, 0.3f, 1f);
        AnimatorSet popIn = new AnimatorSet();
        popIn.playTogether(scaleX, scaleY);
        popIn.setDuration(400);
        popIn.setInterpolator(new OvershootInterpolator());

        // Shake swings the rotation through -12, 12, -8 and 8 degrees and back to 0 within 600 ms,
        // so about one second passes before the packet opens.
        ObjectAnimator shake = ObjectAnimator.ofFloat(packetClosed, View.ROTATION, 0f, -12f, 12f, -8f, 8f, 0f);
        shake.setDuration(600);

        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(popIn, shake);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Covers a destroy that happens while the sequence is still running.
                if (destroyed) {
                    return;
                }
                openPacket();
            }
        });
        animatorSet.start();
    }

    public final void openPacket() {
        packetClosed.setVisibility(View.GONE);
        packetOpened.setVisibility(View.VISIBLE);
        // Starts transparent at 0.8x so the property animation below fades and grows it to full
        // size in 300 ms.
        packetOpened.setAlpha(0f);
        packetOpened.setScaleX(0.8f);
        packetOpened.setScaleY(0.8f);
        packetOpened.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(300).start();
    }

    public final void cancelAnim() {
        if (animatorSet != null) {
            // Listeners are removed before cancel because cancelling still delivers
            // onAnimationEnd, which would otherwise open the packet.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
        if (packetOpened != null) {
            packetOpened.animate().cancel();
        }
    }

    /**
     * 停止动画并解除回调，可重复调用
     */
    public void destroy() {
        // Repeated calls return here; the first call stops the animations and drops the listener,
        // so later clicks do nothing.
        if (destroyed) {
            return;
        }
        destroyed = true;
        cancelAnim();
        actionListener = null;
    }
}
