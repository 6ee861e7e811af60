/*
 * Places up to six floating task bubbles over a parent view and routes their clicks. addTaskV2
 * keeps the response in static state, and addCoinTask and addMissionTask wrap each task in a
 * RelativeLayout set at precomputed screen coordinates and record the wrapper in coinMap or
 * missionMap. Clicks reach dispatchTaskClick, which shows LuckyPanDialog, follows an app scheme or
 * posts an EventBus event depending on the task. The clear methods detach the recorded wrappers
 * and reset the maps, and getTask looks tasks up in the stored response.
 */
package com.telvavex.module_task.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.dravitro.adlibrary.utils.LogUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.telvavex.module_task.ui.widget.TaskFloatingCoinV2;
import com.telvavex.module_task.ui.widget.TaskFloatingMissionV2;
import com.belraren.common.dialog.LuckyPanDialog;
import com.belraren.common.event.MainEvent;
import com.belraren.common.event.ShowTaskGuide;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.SchemeUtils;
import com.belraren.net.http.response.FloatTaskResponseV2;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理悬浮任务
 */
public class FloatingTaskUtils {

    /**
     * Last non-null response given to addTaskV2; getTask searches it, and being static it is
     * shared by every caller.
     */
    public static FloatTaskResponseV2 taskResponse;

    /**
     * Wrappers are keyed by the string form of their hash code; clearing walks only the values and
     * then swaps in a new map, so the keys just hold the views until cleared.
     */
    public static HashMap coinMap = new HashMap<String, RelativeLayout>();
    public static HashMap missionMap = new HashMap<String, RelativeLayout>();

    /**
     * Coordinates are computed once when the class loads, from the screen size at that time; the
     * division by 10 is integer, so a 1080-pixel width gives 108, leftColumnX 64.8 and
     * rightColumnX 880.2, and 1089 pixels give the same values.
     */
    public static float firstX = (float) ((ScreenUtils.getScreenWidth() / 10) * 1.6);
    public static float leftColumnX = (float) ((ScreenUtils.getScreenWidth() / 10) * 0.6);

    public static float middleX = (float) ((ScreenUtils.getScreenWidth() / 10) * 7.2);
    public static float rightColumnX = (float) ((ScreenUtils.getScreenWidth() / 10) * 8.15);

    /**
     * With a 2340-pixel height the tenth is 234, so topY is 154.44 plus 20 dp in pixels, and the
     * three rows sit 23.4, 217.2 and 401 pixels below topY.
     */
    public static float topY = ((float) ((ScreenUtils.getScreenHeight() / 10) * 0.66)) + DensityUtil.dp2px(20);
    public static float firstRowY = topY + (float) ((ScreenUtils.getScreenHeight() / 10) * 0.1);
    public static float secondRowY = topY + (float) ((ScreenUtils.getScreenHeight() / 10) * 0.8)+30;
    public static float thirdRowY = topY + (float) ((ScreenUtils.getScreenHeight() / 10) * 1.5)+50;

    /**
     * 左侧一列的位置
     */
    public static float[][] missionPositions = new float[][]{{leftColumnX, firstRowY}, {leftColumnX, secondRowY}, {leftColumnX, thirdRowY}};
    /**
     * 右侧一列的位置
     */
    public static float[][] rightPositions = new float[][]{{rightColumnX, firstRowY}, {rightColumnX, secondRowY}, {rightColumnX, thirdRowY}};

    /**
     * Coin bubbles reach dispatchTaskClick through this delegate; mission bubbles call it
     * directly, with the same result.
     */
    public static boolean handleTaskClick(FloatTaskResponseV2.PoolBean task2, Activity activity) {
        return dispatchTaskClick(task2,activity);
    }

    /**
     * The first three pool entries become coin tasks in the left column and the rest become
     * mission tasks in the right. Entries past the sixth are skipped (three rows per column).
     * A null response is ignored and the previous taskResponse kept. Existing floating views are
     * not removed here.
     */
    public static void addTaskV2(Context context, ViewGroup parent, FloatTaskResponseV2 mFloatTaskResponse2) {
        if (mFloatTaskResponse2 == null) {
            return;
        }
        taskResponse = mFloatTaskResponse2;
        // Indices 0 to 2 go to addCoinTask with that row and 3 to 5 to addMissionTask with rows 0
        // to 2, so each row stays inside the three-entry position tables.
        for (int i = 0; i < Math.min(6, mFloatTaskResponse2.taskPool.size()); i++) {
            if(i<3){
                addCoinTask(context, i, parent,mFloatTaskResponse2.taskPool.get(i));
            }else{
                addMissionTask(context, (i-3), parent, mFloatTaskResponse2.taskPool.get(i));
            }
        }
    }

    /**
     * Returns true only for a null task or a fast repeat click; every other path returns false.
     * The LuckyPanDialog check comes first, so that task opens the dialog even if it also carries
     * an appScheme, and a task with no scheme and an id outside the four listed ones does nothing.
     */
    public static boolean dispatchTaskClick(FloatTaskResponseV2.PoolBean task2, Activity activity) {
        if (task2 == null) {
            return true;
        }

        //快速点点击
        boolean fastClick = DoubleUtils.isFastDoubleClick(1200);
        // A tap that DoubleUtils treats as following another within 1200 ms is dropped before any
        // logging or action.
        if (fastClick) {
            return true;
        }
        LogUtils.i("zjz", "task_id=" + task2.taskId);


        //幸运转盘
        if (TextUtils.equals(task2.taskId, "day_lucky_fortune")){
            LuckyPanDialog dialog=new LuckyPanDialog(activity);
            dialog.show();

            //跳转
        } else if (!TextUtils.isEmpty(task2.appScheme)) {
            PMReportEventUtils.setViewStackExit0(-1, "t_"+task2.taskId);
            SchemeUtils.goScheme(activity, task2.appScheme);
        } else {
            if (TextUtils.equals(task2.taskId, "day_golden_egg")){
                PMReportEventUtils.reportButtonClick(activity, task2.taskId, "list");
                EventBus.getDefault().post(new MainEvent("goldEgg",task2));
            }else if (TextUtils.equals(task2.taskId, "day_red_envelope")){
                PMReportEventUtils.reportButtonClick(activity, task2.taskId, "list");
                EventBus.getDefault().post(new MainEvent("openPocket",task2));
            }else if (TextUtils.equals(task2.taskId, "day_treasure_chest")){
                EventBus.getDefault().post(new ShowTaskGuide(true,false));
            }else if (TextUtils.equals(task2.taskId, "day_fast_cash")){
                //快速领现
                PMReportEventUtils.reportButtonClick(activity, "", "withDrawQuickBubble");
                EventBus.getDefault().post(new MainEvent("fast_cash",task2));
            }

            return false;
        }
        return false;
    }

    /**
     * 清空所有的coin
     *
     */
    public static void clearAllCoinTask() {
        Set entrySet = coinMap.entrySet();
        // If handling one wrapper throws, for example when it has no child and clearAnimation hits
        // null, the error is printed and the loop moves on to the next wrapper.
        for (Object o : entrySet) {
            Map.Entry entry = (Map.Entry) o;
            RelativeLayout relativeLayout = (RelativeLayout) entry.getValue();
            try {
                TaskFloatingCoinV2 taskFloatingCoin = (TaskFloatingCoinV2) relativeLayout.getChildAt(0);
                taskFloatingCoin.clearAnimation();
                removeFromParent(taskFloatingCoin);
                relativeLayout.removeAllViews();
                removeFromParent(relativeLayout);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The map is swapped for a new empty one after the loop, so no entry is removed while the
        // entry set is being iterated.
        coinMap = new HashMap<String, RelativeLayout>();

    }

    /**
     * 清空所有的mission
     *
     */
    public static void clearAllMissionTask() {
        Set entrySet = missionMap.entrySet();
        for (Object o : entrySet) {
            Map.Entry entry = (Map.Entry) o;
            RelativeLayout relativeLayout = (RelativeLayout) entry.getValue();
            try {
                // addMissionTask puts a TaskFloatingCoinV2 in these wrappers; it extends
                // TaskFloatingMissionV2, so its float animation is cleared here too.
                if (relativeLayout.getChildAt(0) instanceof TaskFloatingMissionV2) {
                    TaskFloatingMissionV2 taskFloatingMission = (TaskFloatingMissionV2) relativeLayout.getChildAt(0);
                    taskFloatingMission.clearAnimation();
                    removeFromParent(taskFloatingMission);
                }

                relativeLayout.removeAllViews();
                removeFromParent(relativeLayout);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        missionMap = new HashMap<String, RelativeLayout>();
    }


    /**
     * 清空所有的任务
     *
     */
    public static void clearAllTask() {
        clearAllCoinTask();
        clearAllMissionTask();
    }

    /**
     * 取金蛋或红包任务
     *
     * @param isOpenChest true:金蛋，其他：红包
     */
    public static FloatTaskResponseV2.PoolBean getTask(boolean isOpenChest) {
        if (taskResponse == null || taskResponse.taskPool.size() == 0) {
            return null;
        }
        // Returns the first matching entry in pool order, or null when none matches; isOpenChest
        // true looks for day_golden_egg, false for day_red_envelope.
        for (int i = 0; i < taskResponse.taskPool.size(); i++) {
            if(isOpenChest) {
                if (TextUtils.equals("day_golden_egg", taskResponse.taskPool.get(i).taskId)) {
                    return taskResponse.taskPool.get(i);
                }
            }else{
                if (TextUtils.equals("day_red_envelope", taskResponse.taskPool.get(i).taskId)) {
                    return taskResponse.taskPool.get(i);
                }
            }
        }
        return null;
    }


    /**
     * Requires max >= min: with max = min - 1 the bound is 0 and nextInt throws; randInt(2, 5)
     * draws nextInt(4), 0 to 3, giving 2 to 5.
     */
    public static int randInt(int min, int max) {
        // nextInt excludes the top value so we have to add 1 to include the top value
        int randomNum = new Random().nextInt((max - min) + 1) + min;
        return randomNum;
    }

    /**
     * 新增金币任务
     *
     * @param position 0 1 2
     */
    public static void addCoinTask(Context context, int position, ViewGroup parent, FloatTaskResponseV2.PoolBean poolBean) {
        // The bubble sits centred in a wrap-content wrapper, and the wrapper rather than the
        // bubble is positioned and recorded, so clearing has to detach the wrapper.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rlyParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);

        RelativeLayout.LayoutParams rlyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlyParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        TaskFloatingCoinV2 taskFloatingCoinV2 = new TaskFloatingCoinV2(context, poolBean);
        taskFloatingCoinV2.setOnCoinEventListener(new TaskFloatingCoinV2.OnTaskEventListener() {
            @Override
            public void onTaskClick(TaskFloatingCoinV2 floatingTask, FloatTaskResponseV2.PoolBean task2) {
                // The cast means the context passed in must be an Activity; otherwise the tap
                // throws ClassCastException.
                handleTaskClick(task2, (Activity) context);
            }
        });
        taskFloatingCoinV2.setLayoutParams(rlyParams);
        relativeLayout.addView(taskFloatingCoinV2);
        relativeLayout.setLayoutParams(rlyParams2);

        // position must be 0, 1 or 2; any other value throws ArrayIndexOutOfBoundsException in
        // getCoinPosition.
        ArrayList<Float> coordinate = getCoinPosition(position);
        relativeLayout.setX(coordinate.get(0));
        relativeLayout.setY(coordinate.get(1));
        parent.addView(relativeLayout);
        coinMap.put(String.valueOf(relativeLayout.hashCode()), relativeLayout);
    }

    /**
     * Returns a new two-element list [x, y] from the left-column table; position 1 gives
     * leftColumnX and secondRowY.
     */
    public static ArrayList<Float> getCoinPosition(int position) {
        ArrayList<Float> coordinate = new ArrayList<>();
        coordinate.add(missionPositions[position][0]);
        coordinate.add(missionPositions[position][1]);
        return coordinate;
    }

    /**
     * A view without a parent is left as is, so a second call on the same view does nothing.
     */
    public static void removeFromParent(View v) {
        ViewGroup ownerNew = ((ViewGroup) v.getParent());
        if (ownerNew != null)
            ownerNew.removeView(v);
    }

    /**
     * 新增任务
     *
     * @param position 0 1 2
     */
    public static void addMissionTask(Context context, int position, ViewGroup parent, FloatTaskResponseV2.PoolBean poolBean) {
        RelativeLayout rly = new RelativeLayout(context);
        RelativeLayout.LayoutParams rlyParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);

        RelativeLayout.LayoutParams rlyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlyParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Mission slots use the same TaskFloatingCoinV2 bubble as coin slots; only the column and
        // the map differ.
        TaskFloatingCoinV2 taskFloatingMission = new TaskFloatingCoinV2(context, poolBean);

        taskFloatingMission.setOnCoinEventListener((floatingTask, task2) -> {
            dispatchTaskClick(task2,(Activity) context);
        });
        taskFloatingMission.setLayoutParams(rlyParams);
        rly.addView(taskFloatingMission);
        rly.setLayoutParams(rlyParams2);

        // position must be 0, 1 or 2, as for coin slots.
        ArrayList<Float> coordinate = getMissionPosition(position);
        rly.setX(coordinate.get(0));
        rly.setY(coordinate.get(1));
        parent.addView(rly);
        missionMap.put(String.valueOf(rly.hashCode()), rly);
    }

    /**
     * Same shape as getCoinPosition but reads the right-column table, so position 2 gives
     * rightColumnX and thirdRowY.
     */
    public static ArrayList<Float> getMissionPosition(int position) {
        ArrayList<Float> coordinate = new ArrayList<>();
        coordinate.add(rightPositions[position][0]);
        coordinate.add(rightPositions[position][1]);
        return coordinate;
    }
}
