package com.telvavex.module_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.adapter.WithDrawSheetAdapter;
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
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.FloatTaskResponseV2;
import com.belraren.net.http.response.MarqueeTaskResponse;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.entity.WithDrawEntity;
import com.telvavex.module_app.ui.activity.WholeTrasnsDialogActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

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

    @Test
    public void newUserPocketPlaysVideoThenPaysOut() throws Exception {
        newDevice();
        quietMain();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        EventBus.getDefault().post(new MainEvent("openDialog")); // from the square's pocket button
        Dialog pocket = dialogOf(NewerPocketDialog.class);
        view(pocket, "animViewPocket").performClick(); // rewarded video, then one_new_user is finished
        Intent next = nextStarted(10000);
        assertEquals(WholeTrasnsDialogActivity.class.getName(), className(next));
        assertTrue(next.getBooleanExtra("pocket", false));
        List<RewardTaskResponse> rewards = next.getParcelableArrayListExtra("object");
        assertEquals("one_new_user", rewards.get(0).taskId);

        int[] status = {-1};
        ApiUtils.queryMoreTask(app, "one_new_user", new DefaultObserver<BaseResponse<List<com.belraren.net.http.response.TaskListResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<com.belraren.net.http.response.TaskListResponse>> response) {
                status[0] = response.getData().get(0).taskStatus;
            }
        });
        runUntil(() -> status[0] >= 0, 5000);
        assertNotEquals("the pocket can be opened once", 0, status[0]);
    }

    @Test
    public void planSixBUsersGetTheOtherPocket() {
        loginGuest();
        UserInfoUtil.saveUserInfo("userPlan", "6B-7A-14A-28A");
        quietMain();
        EventBus.getDefault().post(new MainEvent("openDialog"));
        dialogOf(NewRewardDialog.class);
    }

    @Test
    public void signInDialogThenTreasureGuide() throws Exception {
        newDevice();
        quietMain();
        EventBus.getDefault().post(new MainEvent("sign_dialog"));
        Dialog sign = dialogOf(TaskSignDialog.class);
        assertTrue(events.of(ShowTaskGuide.class).isEmpty());
        sign.dismiss();
        run(100);
        assertTrue(events.of(ShowTaskGuide.class).get(0).isOpenTreasureDialog());
    }

    @Test
    public void treasureChestOpensAfterVideo() throws Exception {
        newDevice();
        quietMain();
        EventBus.getDefault().post(new MainEvent("freshTreasure"));
        runUntil(() -> !events.of(MainMarqueeBoxTaskEvent.class).isEmpty(), 5000);
        MarqueeTaskResponse chest = events.of(MainMarqueeBoxTaskEvent.class).get(0).getResponse();
        assertEquals(2, chest.taskStatus);
        EventBus.getDefault().post(new MainEvent("openTreasure", 2));
        Dialog reward = dialogOf(TaskRewardDialog.class);
        assertTrue(events.of(TaskRewardEvent.class).stream().anyMatch(e -> e.isVideoReward() && e.getList() == null));
        assertTrue(events.of(BaseFragmentEvent.class).stream().anyMatch(e -> e.getKey() == 20)); // task list refresh

        int before = events.of(MainMarqueeBoxTaskEvent.class).size();
        reward.dismiss(); // closing refreshes the chest
        runUntil(() -> events.of(MainMarqueeBoxTaskEvent.class).size() > before, 5000);
        MarqueeTaskResponse after = events.of(MainMarqueeBoxTaskEvent.class).get(before).getResponse();
        assertEquals(chest.leftCount - 1, after.leftCount);
        assertNotEquals("cooling down", 2, after.taskStatus);
    }

    @Test
    public void quickCashUnlocksByVideosThenAsksForSliderCheck() {
        UserInfoUtil.setUserInfo(weChatUser());
        quietMain();
        EventBus.getDefault().post(new MainEvent("fast_cash"));
        Dialog sheet = dialogOf(WithDrawBottomDialog.class);
        ViewGroup amounts = (ViewGroup) view(sheet, "rvBottom");
        runUntil(() -> amounts.getChildCount() > 0, 5000);
        for (int video = 1; video <= 3; video++) { // each video unlocks a third of the first amount
            assertEquals("看视频", button(amounts).getText().toString());
            button(amounts).performClick();
            double third = first(amounts).money / 3.0 * video;
            runUntil(() -> first(amounts).hasGetMoney >= third, 5000);
            run(100);
        }
        assertEquals("提现", button(amounts).getText().toString());
        button(amounts).performClick();
        dialogOf(BlockPuzzleDialog.class);
    }

    @Test
    public void newcomerCashOutAfterWeChatAuthAsksForSliderCheck() {
        UserInfoUtil.setUserInfo(weChatUser());
        quietMain();
        MobAuthEvent auth = new MobAuthEvent(2); // WeChat authorised from the newcomer pocket
        auth.setAuthType(MobAuth.newrWithType);
        auth.withMoney = 30;
        EventBus.getDefault().post(auth);
        dialogOf(BlockPuzzleDialog.class);
    }

    private static WithDrawEntity first(ViewGroup amounts) {
        return ((WithDrawSheetAdapter) ((androidx.recyclerview.widget.RecyclerView) amounts).getAdapter()).getItem(0);
    }

    private static android.widget.TextView button(ViewGroup amounts) {
        return amounts.getChildAt(0).findViewById(amounts.getResources().getIdentifier("tvBtn", "id", amounts.getContext().getPackageName()));
    }

    @Test
    public void poolEntriesOpenTheirDialogs() {
        quietMain();
        FloatTaskResponseV2[] pool = new FloatTaskResponseV2[1];
        ApiUtils.queryCoinTaskPool(app, new DefaultObserver<BaseResponse<FloatTaskResponseV2>>() {
            @Override
            public void onSuccess(BaseResponse<FloatTaskResponseV2> response) {
                pool[0] = response.getData();
            }
        });
        runUntil(() -> pool[0] != null, 5000);
        FloatTaskResponseV2.PoolBean egg = pool[0].taskPool.stream().filter(p -> "day_golden_egg".equals(p.taskId)).findFirst().get();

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
