/*
 * Walks through the reward dialogs opened for floating and finished tasks: the task reward popup,
 * golden egg, egg picking, red envelope, new-user pocket and cash packet. Most are put up by a
 * MainPresent built with null and a host screen; the task popup comes from its own dialog
 * activity. Each test finds the dialog with shown, taps it with click, then checks the dialog
 * text, toasts, started activities and EventBus events. Those events are gathered by an Events
 * collector registered before the action.
 */
package com.belraren.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;

import com.belraren.common.R;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.event.MainEvent;
import com.belraren.common.event.MobAuthEvent;
import com.belraren.common.mob.auth.MobAuth;
import com.belraren.custom.utils.SoundPoolUtil;
import com.belraren.net.http.response.FloatTaskResponseV2;
import com.belraren.net.http.response.RewardTaskResponse;
import com.telvavex.module_app.present.MainPresent;
import com.telvavex.module_app.ui.activity.WholeTrasnsDialogActivity;
import com.telvavex.module_mine.ui.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardDialogsTest extends UiTestSupport {

    /**
     * A pool entry for the given task id with taskStatus 1, the form passed to the MainPresent
     * show methods in these tests.
     */
    private static FloatTaskResponseV2.PoolBean pool(String taskId) {
        FloatTaskResponseV2.PoolBean p = new FloatTaskResponseV2.PoolBean();
        p.taskId = taskId;
        p.taskStatus = 1;
        return p;
    }

    /** UI-05: the reward popup of a finished task pays its video bonus, then closes its screen. */
    @Test
    public void rewardPopupPaysTheVideoBonusThenCloses() {
        loginGuest();
        Application app = RuntimeEnvironment.getApplication();
        // Finishing the task on the server returns the reward list the screen reads from its
        // "object" extra. The first entry's balanceCoin is the balance before the video bonus.
        List<RewardTaskResponse> rewards = requestData(o -> ApiUtils.taskFinish(app, "day_view_ad", "", o));
        Intent intent = new Intent(app, WholeTrasnsDialogActivity.class)
                .putParcelableArrayListExtra("object", new ArrayList<>(rewards));
        WholeTrasnsDialogActivity screen = Robolectric.buildActivity(WholeTrasnsDialogActivity.class, intent).setup().get();
        TaskRewardDialog d = shown(TaskRewardDialog.class);
        assertEquals("+500", d.tvRewardNum.getText().toString());
        assertEquals("看视频再领500金币", d.btnDoubleReward.getText().toString());
        long balance = rewards.get(0).balanceCoin;
        click(d, R.id.llDouble);
        // The video bonus is paid asynchronously. Once the button text switches, the balance
        // should read the earlier balance plus 500.
        runUntil(() -> "查看详情".equals(d.btnDoubleReward.getText().toString()), 8000);
        assertEquals("我的金币" + (balance + 500), d.tvMyBalance.getText().toString());
        // The close icon becomes visible only after a delay, so the test waits for it before
        // tapping.
        runUntil(() -> d.ivCloseD.getVisibility() == View.VISIBLE, 6000);
        click(d, R.id.ivCloseD);
        assertFalse(d.isShowing());
        // Closing the dialog also finishes the screen hosting it.
        assertTrue(screen.isFinishing());
    }

    /** UI-06: the golden-egg reward is claimed after its video; the next tap closes. */
    @Test
    public void goldEggRewardIsClaimedAfterItsVideo() {
        loginGuest();
        new MainPresent(null, host()).showRewardDialog(pool("day_golden_egg"));
        GoldEggDialog d = shown(GoldEggDialog.class);
        assertEquals("看视频领取", d.ivRewardType.getText().toString());
        click(d, R.id.llDouble);
        // After the video the same button shows a claimed text, and a second tap on llDouble
        // closes the dialog instead of starting another video.
        runUntil(() -> "已存入余额".equals(d.btnDoubleReward.getText().toString()), 8000);
        click(d, R.id.llDouble);
        assertFalse(d.isShowing());
    }

    /** UI-07: picking an egg plays its animation, then asks for the reward and closes. */
    @Test
    public void pickedEggOpensTheReward() {
        // The collector must be registered before the egg is picked, or the OPEN_REWARD event
        // would be missed.
        Events<MainEvent> events = new Events<>(MainEvent.class);
        FloatTaskResponseV2.PoolBean egg = pool("day_golden_egg");
        new MainPresent(null, host()).showGoldEggAnim(egg, false);
        ZhuaEggDialog d = shown(ZhuaEggDialog.class);
        click(d, R.id.iv2);
        // The picked egg's animation view shows at once. The dialog then closes on its own and
        // posts OPEN_REWARD carrying the same pool entry.
        assertEquals(View.VISIBLE, d.animView2.getVisibility());
        runUntil(() -> !d.isShowing(), 5000);
        assertEquals(MainEvent.OPEN_REWARD, events.got.get(0).tag);
        assertSame(egg, events.got.get(0).poolBean);
    }

    /** UI-08, UI-39: the red envelope opens after the drawn number of taps, with tap and grab sounds. */
    @Test
    public void redEnvelopeOpensAfterItsTaps() throws Exception {
        Events<MainEvent> events = new Events<>(MainEvent.class);
        AboutActivity host = host();
        SoundPoolUtil.getInstance().init(host);
        // The sound pool is a private field, read by reflection so its Robolectric shadow can
        // report which sounds played. clearPlayed drops anything played before the test.
        Field f = SoundPoolUtil.class.getDeclaredField("soundPool");
        f.setAccessible(true);
        ShadowSoundPool sounds = shadowOf((SoundPool) f.get(SoundPoolUtil.getInstance()));
        sounds.clearPlayed();
        FloatTaskResponseV2.PoolBean red = pool("day_red_envelope");
        red.specialTaskInfo = new FloatTaskResponseV2.PoolBean.SpecialTaskInfoBean();
        // randomTime holds the tap counts the envelope draws from. With every value 2 the draw is
        // always two taps, so one tap shows 50% and the second 100%.
        red.specialTaskInfo.randomTime = "2,2,2,2,2";
        new MainPresent(null, host).showRedPocketAnim(red, false);
        OpenRedPocketDialog d = shown(OpenRedPocketDialog.class);
        click(d, R.id.btnClick);
        assertEquals("50%", d.tvProgress.getText().toString());
        assertEquals(View.VISIBLE, d.btnClick2.getVisibility());
        run(200);
        click(d, R.id.btnClick);
        assertEquals("100%", d.tvProgress.getText().toString());
        assertTrue(sounds.wasResourcePlayed(R.raw.sound_click));
        assertTrue(sounds.wasResourcePlayed(R.raw.sound_grab));
        runUntil(() -> !d.isShowing(), 5000);
        assertEquals(MainEvent.OPEN_REWARD, events.got.get(0).tag);
    }

    /** UI-10: closing the new-user pocket shrinks it away, then the sign-in dialog follows (its video: MainDialogsTest). */
    @Test
    public void closedNewUserPocketIsFollowedBySignIn() {
        loginGuest();
        new MainPresent(null, host()).showPocketDoalog(true, false);
        NewerPocketDialog d = shown(NewerPocketDialog.class);
        // The close button starts INVISIBLE and turns VISIBLE only after a delay, which the test
        // waits out for up to 10 s.
        assertEquals(View.INVISIBLE, d.close.getVisibility());
        runUntil(() -> d.close.getVisibility() == View.VISIBLE, 10000);
        click(d, R.id.ivCloseDialog);
        // The sign-in dialog is awaited first, because the pocket shrinks away before it is gone.
        shown(TaskSignDialog.class);
        assertFalse(d.isShowing());
    }

    /** UI-11: the cash packet needs a signed-in user; after its video it starts the WeChat cash-out. */
    @Test
    public void cashPacketStartsTheWeChatCashOut() {
        loginGuest();
        MainPresent main = new MainPresent(null, host());
        // As a guest, tapping the packet starts the login screen instead of paying out.
        main.showPocketBDoalog();
        NewRewardDialog guest = shown(NewRewardDialog.class);
        click(guest, R.id.animViewPocket);
        assertTrue(nextStarted().getComponent().getClassName().endsWith("LoginActivity"));
        // The guest's dialog is dismissed by hand so that only the new one is on screen for the
        // next lookup.
        guest.dismiss();
        loginWeChat();
        // The package is registered with the shadow package manager, so the app sees it as
        // installed.
        installWeChat();
        Events<MobAuthEvent> auth = new Events<>(MobAuthEvent.class);
        run(1300);
        main.showPocketBDoalog();
        NewRewardDialog d = shown(NewRewardDialog.class);
        click(d, R.id.animViewPocket);
        runUntil(() -> !auth.got.isEmpty(), 8000);
        // The payout arrives as a MobAuthEvent rather than as a started screen, with type
        // newrWithType and an amount of 30.
        assertEquals(MobAuth.newrWithType, auth.got.get(0).getAuthType());
        assertEquals(30L, auth.got.get(0).withMoney);
        assertFalse(d.isShowing());
    }
}
