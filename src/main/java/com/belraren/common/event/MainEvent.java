/*
 * Event for the main screen whose string tag says what to do. Position, taskStatus, poolBean and
 * guide are payloads set only by the constructors that take them; any payload not taken stays 0,
 * null or false.
 */
package com.belraren.common.event;

import com.belraren.net.http.response.FloatTaskResponseV2;

public class MainEvent {

    public static final String CHANGE_POSITION="changePosition";
    public static final String OPEN_TREASURE="openTreasure";
    public static final String FRESH_TREASURE="freshTreasure";
    public static final String OPEN_GOLD_EGG="goldEgg";
    public static final String OPEN_POCKET_DIALOG="openDialog";
    public static final String FRESH_END="freshEnd";//关闭其他查询状态的弹窗
    public static final String SIGN_DIALOG="sign_dialog";
    public static final String OPEN_RED_POCKET="openPocket";

    /**
     * 奖励弹窗
     */
    public static final String OPEN_REWARD="openReward";

    /*快速提现*/
    public static final String FAST_CASH="fast_cash";

    public int position;
    public String tag;
    public int taskStatus;
    public FloatTaskResponseV2.PoolBean poolBean;
    public boolean guide;

    public FloatTaskResponseV2.PoolBean getPoolBean() {
        return poolBean;
    }

    /**
     * Delegates with guide set to false, so a pool-bean event only becomes a guide event through
     * the three-argument form.
     */
    public MainEvent(String tag,FloatTaskResponseV2.PoolBean poolBean){
        this(tag, poolBean, false);
    }

    public MainEvent(String tag,FloatTaskResponseV2.PoolBean poolBean,boolean guide){
        this.tag=tag;
        this.poolBean=poolBean;
        this.guide=guide;
    }

    public boolean isGuide() {
        return guide;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public MainEvent(String tag){
        this.tag=tag;
    }
    public MainEvent(String tag,int taskStatus){
        this.tag=tag;
        this.taskStatus=taskStatus;
    }

    /**
     * A bare position implies the tab-change tag, e.g. new MainEvent(2) gives tag changePosition
     * and position 2.
     */
    public MainEvent(int position){
        this.position=position;
        this.tag=CHANGE_POSITION;
    }

    /**
     * With an explicit tag, the position is kept but the tag is not forced to CHANGE_POSITION.
     */
    public MainEvent(int position,String tag){
        this.position=position;
        this.tag=tag;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Tag and position stay mutable after construction, so any holder of a posted instance can
     * change them.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }
}
