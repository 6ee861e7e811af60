package com.telvavex.module_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.dialog.BlockPuzzleDialog;
import com.belraren.common.dialog.GoldEggDialog;
import com.belraren.common.dialog.NewRewardDialog;
import com.belraren.common.dialog.NewerPocketDialog;
import com.belraren.common.dialog.TaskRewardDialog;
import com.belraren.common.dialog.TaskSignDialog;
import com.belraren.common.dialog.WithDrawBottomDialog;
import com.belraren.common.dialog.ZhuaEggDialog;
import com.belraren.common.event.BaseFragmentEvent;
import com.belraren.common.event.MainEvent;
import com.belraren.common.event.MainMarqueeBoxTaskEvent;
import com.belraren.common.event.MobAuthEvent;
import com.belraren.common.event.ShowTaskGuide;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.common.mob.auth.MobAuth;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.net.http.response.FloatTaskResponseV2;
import com.belraren.net.http.response.MarqueeTaskResponse;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.TaskListResponse;
import com.telvavex.module_app.ui.activity.WholeTrasnsDialogActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import com.belraren.common.dialog.OpenTreasureDialog;
import com.belraren.common.dialog.QuickWithResultDialog;
import com.belraren.common.dialog.TaskFinishDialog;
import com.belraren.net.http.response.DaySignResponse;
import org.robolectric.Robolectric;

/** APP-9..14: the reward dialogs the main screen opens on request. */
@RunWith(RobolectricTestRunner.class)
public class MainDialogsTest extends AppScreens {

    /** The last shown dialog of this type that is still on screen. */
    private static Dialog dialogOf(Class<? extends Dialog> type) {
        Dialog[] found = new Dialog[1];
        runUntil(() -> (found[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> type.isInstance(d) && d.isShowing()).reduce((a, b) -> b).orElse(null)) != null, 8000);
        return found[0];
    }

    /** APP-9, UI-10, APP-15: the pocket's video pays the new-user task; its reward screen closes into the sign-in dialog. */
    @Test
    public void newUserPocketPlaysVideoThenPaysOut() throws Exception {
        newDevice();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE); // else the permission prompt comes before the sign-in
        quietMain();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        EventBus.getDefault().post(new MainEvent("openDialog")); // from the square's pocket button
        Dialog pocket = dialogOf(NewerPocketDialog.class);
        view(pocket, "animViewPocket").performClick(); // rewarded video, then one_new_user is finished
        Intent next = rewardShown("one_new_user");
        assertTrue(next.getBooleanExtra("pocket", false));

        List<TaskListResponse> rows = requestData(o -> ApiUtils.queryMoreTask(app, "one_new_user", o));
        assertNotEquals("the pocket can be opened once", 0, rows.get(0).taskStatus);

        WholeTrasnsDialogActivity host = Robolectric.buildActivity(WholeTrasnsDialogActivity.class, next).setup().get();
        dialogOf(TaskRewardDialog.class).dismiss();
        run(100);
        assertTrue(host.isFinishing());
        dialogOf(TaskSignDialog.class); // the main screen's sign-in dialog follows
    }

    /** APP-15: the reward screen with nothing to show closes at once. */
    @Test
    public void nothingToShowClosesAtOnce() {
        WholeTrasnsDialogActivity host = Robolectric.buildActivity(WholeTrasnsDialogActivity.class, new Intent(app, WholeTrasnsDialogActivity.class)).setup().get();
        assertTrue(host.isFinishing());
        run(700);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** APP-15: the reward screen brought back to the top reads the tasks of its new intent. */
    @Test
    public void reopenedRewardScreenShowsItsNewTasks() {
        ArrayList<RewardTaskResponse> first = new ArrayList<>(), second = new ArrayList<>();
        first.add(new RewardTaskResponse());
        second.add(new RewardTaskResponse());
        first.get(0).taskId = "one_sign";
        second.get(0).taskId = "one_new_user";
        ActivityController<WholeTrasnsDialogActivity> host = Robolectric.buildActivity(WholeTrasnsDialogActivity.class,
                new Intent(app, WholeTrasnsDialogActivity.class).putParcelableArrayListExtra("object", first)).setup();
        host.newIntent(new Intent(app, WholeTrasnsDialogActivity.class).putParcelableArrayListExtra("object", second).putExtra("pocket", true));
        assertEquals("one_new_user", host.get().rewardTasks.get(0).taskId);
        assertTrue(host.get().pocket);
    }

    /** APP-9: plan 6B users get the cash packet instead. */
    @Test
    public void planSixBUsersGetTheOtherPocket() {
        loginGuest();
        UserInfoUtil.saveUserInfo("userPlan", "6B-7A-14A-28A");
        quietMain();
        EventBus.getDefault().post(new MainEvent("openDialog"));
        dialogOf(NewRewardDialog.class);
    }

    /** APP-10, UI-04: the sign-in dialog signs the day after its video; closing it leads to the chest guide. */
    @Test
    public void signInDialogThenTreasureGuide() throws Exception {
        newDevice();
        quietMain();
        EventBus.getDefault().post(new MainEvent("sign_dialog"));
        TaskSignDialog sign = (TaskSignDialog) dialogOf(TaskSignDialog.class);
        assertEquals("点击签到", sign.tvRewardTextOne.getText().toString());
        assertEquals(7, sign.signAdapter.getItemCount());
        view(sign, "llDoubleSign").performClick();
        runUntil(() -> "恭喜获得".equals(sign.tvTaskName.getText().toString()), 8000);
        DaySignResponse status = requestData(o -> ApiUtils.daySignStatus(app, o));
        assertTrue(status.signStatus);
        assertTrue(events.of(ShowTaskGuide.class).isEmpty());
        sign.dismiss();
        run(100);
        assertTrue(events.of(ShowTaskGuide.class).get(0).isOpenTreasureDialog());
    }

    /** APP-11, UI-09: the chest guide opens the chest dialog, whose video pays the chest; closing the reward counts the chest down. */
    @Test
    public void treasureChestOpensAfterVideo() throws Exception {
        newDevice();
        quietMain();
        EventBus.getDefault().post(new MainEvent("freshTreasure"));
        runUntil(() -> !events.of(MainMarqueeBoxTaskEvent.class).isEmpty(), 5000);
        MarqueeTaskResponse chest = events.of(MainMarqueeBoxTaskEvent.class).get(0).getResponse();
        assertEquals(2, chest.taskStatus);
        EventBus.getDefault().post(new ShowTaskGuide(true, false)); // as the sign-in dialog's close does
        OpenTreasureDialog open = (OpenTreasureDialog) dialogOf(OpenTreasureDialog.class);
        assertEquals("剩余次数" + chest.leftCount, open.tvLeftCount.getText().toString());
        view(open, "openTreasure").performClick();
        TaskRewardDialog reward = (TaskRewardDialog) dialogOf(TaskRewardDialog.class);
        assertEquals("+500", reward.tvRewardNum.getText().toString());
        assertTrue(events.of(TaskRewardEvent.class).stream().anyMatch(e -> e.isVideoReward() && e.getList() == null));
        assertTrue(events.of(BaseFragmentEvent.class).stream().anyMatch(e -> e.getKey() == 20)); // task list refresh

        int before = events.of(MainMarqueeBoxTaskEvent.class).size();
        reward.dismiss(); // closing refreshes the chest
        runUntil(() -> events.of(MainMarqueeBoxTaskEvent.class).size() > before, 5000);
        MarqueeTaskResponse after = events.of(MainMarqueeBoxTaskEvent.class).get(before).getResponse();
        assertEquals(chest.leftCount - 1, after.leftCount);
        assertNotEquals("cooling down", 2, after.taskStatus);
    }

    /** APP-12, UI-14, UI-15, UI-27, UI-16: quick cash-out from the sheet: three videos, the slider, WeChat, the result shared. */
    @Test
    public void quickCashUnlocksByVideosThenAsksForSliderCheck() {
        loginWeChat();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        quietMain();
        EventBus.getDefault().post(new MainEvent("fast_cash"));
        Dialog sheet = dialogOf(WithDrawBottomDialog.class);
        ViewGroup amounts = (ViewGroup) view(sheet, "rvBottom");
        runUntil(() -> amounts.getChildCount() > 0, 5000);
        assertEquals("0.3元", ((TextView) view(sheet, "tvWithMoney")).getText().toString());
        assertEquals("看视频", button(amounts).getText().toString());
        button(amounts).performClick();
        for (String label : new String[]{"再看广告", "再看广告", "提现"}) { // each video unlocks a third of the first amount
            TaskFinishDialog progress = (TaskFinishDialog) dialogOf(TaskFinishDialog.class);
            assertEquals(label, progress.tvDialogRight.getText().toString());
            progress.tvDialogRight.performClick();
            run(1300);
        }
        solvePuzzle((BlockPuzzleDialog) dialogOf(BlockPuzzleDialog.class));
        QuickWithResultDialog result = (QuickWithResultDialog) dialogOf(QuickWithResultDialog.class);
        assertEquals("0.3", result.quickMoney.getText().toString());
        result.tvBtn.performClick();
        runUntil(() -> "分享成功".equals(toast()), 5000);
    }

    /** APP-13: the newcomer cash-out after WeChat authorisation asks for the slider check. */
    @Test
    public void newcomerCashOutAfterWeChatAuthAsksForSliderCheck() {
        loginWeChat();
        quietMain();
        MobAuthEvent auth = new MobAuthEvent(2); // WeChat authorised from the newcomer pocket
        auth.setAuthType(MobAuth.newrWithType);
        auth.withMoney = 30;
        EventBus.getDefault().post(auth);
        dialogOf(BlockPuzzleDialog.class);
    }

    private static android.widget.TextView button(ViewGroup amounts) {
        return amounts.getChildAt(0).findViewById(amounts.getResources().getIdentifier("tvBtn", "id", amounts.getContext().getPackageName()));
    }

    /** APP-14: reward-pool entries open their dialogs, one after another. */
    @Test
    public void poolEntriesOpenTheirDialogs() {
        quietMain();
        FloatTaskResponseV2 pool = requestData(o -> ApiUtils.queryCoinTaskPool(app, o));
        FloatTaskResponseV2.PoolBean egg = pool.taskPool.stream().filter(p -> "day_golden_egg".equals(p.taskId)).findFirst().get();

        EventBus.getDefault().post(new MainEvent("openPocket", null, true)); // a guide with no pool: nothing
        run(300);
        assertNull(ShadowDialog.getLatestDialog());
        EventBus.getDefault().post(new MainEvent("goldEgg", egg, false));
        Dialog zhua = dialogOf(ZhuaEggDialog.class);
        EventBus.getDefault().post(new MainEvent("openReward", egg));
        run(300);
        assertSame("queued behind the open dialog", zhua, ShadowDialog.getLatestDialog());
        zhua.dismiss();
        dialogOf(GoldEggDialog.class);
    }
}
