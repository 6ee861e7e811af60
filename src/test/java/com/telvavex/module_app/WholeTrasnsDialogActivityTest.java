package com.telvavex.module_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.belraren.common.dialog.TaskRewardDialog;
import com.belraren.common.event.MainEvent;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.entity.TaskRewardEntity;
import com.telvavex.module_app.ui.activity.WholeTrasnsDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** APP-15 the reward dialog host screen. */
@RunWith(RobolectricTestRunner.class)
public class WholeTrasnsDialogActivityTest extends AppScreens {

    private WholeTrasnsDialogActivity host(Intent extras) {
        return Robolectric.buildActivity(WholeTrasnsDialogActivity.class, extras.setClass(app, WholeTrasnsDialogActivity.class)).setup().get();
    }

    @Test
    public void newUserPocketRewardShowsThenLeadsToSignIn() {
        loginGuest();
        RewardTaskResponse reward = new RewardTaskResponse();
        reward.taskId = "one_new_user";
        reward.title = "新人红包";
        reward.taskReward = new TaskRewardEntity();
        reward.taskReward.coin = 20000;
        ArrayList<RewardTaskResponse> list = new ArrayList<>();
        list.add(reward);
        WholeTrasnsDialogActivity host = host(new Intent().putParcelableArrayListExtra("object", list)
                .putExtra("pocket", true).putExtra("lookVideo", true));
        runUntil(() -> ShadowDialog.getLatestDialog() != null, 2000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TaskRewardDialog && dialog.isShowing());
        TaskRewardEvent told = events.of(TaskRewardEvent.class).get(0);
        assertTrue(told.isVideoReward());
        assertNull(told.getList());
        assertFalse(host.isFinishing());

        dialog.dismiss();
        run(100);
        assertTrue(host.isFinishing());
        assertEquals("sign_dialog", events.of(MainEvent.class).get(0).getTag());
    }

    @Test
    public void nothingToShowClosesAtOnce() {
        WholeTrasnsDialogActivity host = host(new Intent());
        assertTrue(host.isFinishing());
        run(700);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
