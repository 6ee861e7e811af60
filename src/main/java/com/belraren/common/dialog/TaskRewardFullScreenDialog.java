package com.belraren.common.dialog;

import android.content.Context;

/**
 * 全屏奖励弹窗（rewardWindowStyle 为 "2"，提现风格）。
 * The reward dialog itself: its window already fills the screen and it shows cash rewards in
 * yuan, with the same type codes and the same showDialog calls (BuildDialog calls show()).
 */
public class TaskRewardFullScreenDialog extends TaskRewardDialog {

    public TaskRewardFullScreenDialog(Context context) {
        super(context);
    }
}
