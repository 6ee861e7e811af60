/*
 * Integer codes 1 to 30 that name kinds of dialog, each value used once, plus a single show method
 * for implementers.
 */
package com.belraren.common.dialog.manager;

public interface Styles {
    int TASK_REWARD = 1;
    int POP = 2;
    int AUTHORI = 3;
    int WIFI_CHANGE = 4;
    int INVITE_CODE = 5;
    int INVITE = 6;
    int NEW_POCKET = 7;
    int OPEN_LOCATION = 8;
    int OPEN_PUSH = 9;
    int RELEASE_DYNAMIC = 10;
    int TASK_POP = 11;
    int TASK_REWARD_FULL=12;
    int TASK_SIGN=13;
    int THIRD_VER=14;
    int TASK_REWARD_INTER_AD=15;
    int FIRST_GUIDE=16;
    int UPDATE=17;
    int UPDATE_PROGRES=18;
    int NEWR_REWARD=19;
    int PRIVACY_PROTOCOL=20;
    int AUTHORI_STORAGE_PERMISSIONS=21;
    int AUTHORI_WITHDRAW = 22;
    int OPEN_TREASURE = 23;
    int LOTTERY = 24;
    int GOLD_EGG = 25;
    int RED_EVO = 26;
    int RED_EVO_reward=27;//进化后的第一次奖励领取
    int BLOCK_PUZZ=28;//拼图结束多次奖励
    int LUCKY_PAN_REWARD=29;//大转盘奖励
    int WITHDRAW_FINSIH=30;//提现完成

    /**
     * Implementers supply show, and any class implementing this interface inherits all the codes
     * as constants.
     */
    public void show();
}
