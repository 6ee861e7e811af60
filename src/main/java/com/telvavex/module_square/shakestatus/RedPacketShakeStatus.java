/*
 * The controller installs this state at the start of every activity query; its empty handler is
 * what stops the count.
 */
package com.telvavex.module_square.shakestatus;

/**
 * 正在查询活动或红包页已打开：这段时间的观看不计时，等红包页结束（参与或拒绝）后回到
 * {@link NormalShakeStatus}。
 */
public class RedPacketShakeStatus extends ShakeStatus {

    @Override
    public void onLookVideoSecond(ShakeActivityStatusController controller) {
    }
}
