/*
 * Robolectric tests of the main screen: each builds MainActivity, mostly through quietMain(), then
 * drives it with tab clicks, EventBus posts, key events, broadcasts, activity results and direct
 * calls. Each then checks the page shown, dialogs, toasts, started activities, stored preferences
 * or the events the screen posts. Posted events are read back with events.of(type), and count
 * narrows them to one key. The test server's replies can be changed with closeAds; code sends one
 * request and waits for its reply code. wifi sets the active network that the connectivity and
 * update tests read.
 */
package com.telvavex.module_app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.dialog.AuthorizationDialog;
import com.belraren.common.dialog.PrivacyAuthorizationDialog;
import com.belraren.common.dialog.UpdatePromptDialog;
import com.belraren.common.event.BaseEvent;
import com.belraren.common.event.BaseFragmentEvent;
import com.belraren.common.event.CollectBagEvent;
import com.belraren.common.event.FreshEvent;
import com.belraren.common.event.HotChannelEvent;
import com.belraren.common.utils.UMengChannelUtil;
import com.belraren.common.event.LocationDisableEvent;
import com.belraren.common.event.LocationSucEvent;
import com.belraren.common.event.MainEvent;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.common.utils.InviteCodeUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.UserInfoResponse;
import com.belraren.net.http.response.VersionInfo;
import com.belraren.net.http.response.entity.TaskRewardEntity;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dravitro.adlibrary.utils.ADUtils;
import com.google.gson.Gson;
import com.telvavex.module_app.ui.activity.MainActivity;
import com.telvavex.module_mine.ui.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** APP-4..8 and 15..22 on the main screen (NET-7 version check; logout from the settings: SettingTest; APP-21: SchemeDispatchTest). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppScreens {

    /**
     * Counts posted events of one type whose getKey equals key; for example, after the second tap
     * on rl_task, count(BaseFragmentEvent.class, 19) is 1.
     */
    private long count(Class<? extends BaseEvent> type, int key) {
        return events.of(type).stream().filter(e -> e.getKey() == key).count();
    }

    @Test
    public void bottomTabsSwitchPagesAndTellThem() throws Exception {
        // Sets the static DoubleUtils.clicked back to false through reflection before any tab
        // click, so a value left by an earlier test in the same run cannot carry over.
        setStatic(com.luck.picture.lib.tools.DoubleUtils.class, "clicked", false);
        MainActivity main = quietMain();
        assertEquals(0, main.viewPager2.getCurrentItem());

        // The first tap on the task tab moves to page 1 and posts FreshEvent key 18 and
        // LocationSucEvent key 48 once each.
        view(main, "rl_task").performClick();
        assertEquals(1, main.viewPager2.getCurrentItem());
        assertEquals(1, events.of(FreshEvent.class).stream().filter(e -> e.getKey() == 18).count());
        assertEquals(1, events.of(LocationSucEvent.class).stream().filter(e -> e.getKey() == 48).count());
        view(main, "rl_task").performClick(); // again: task list to top and refresh
        assertEquals(1, count(BaseFragmentEvent.class, 19));

        view(main, "rl_mine").performClick();
        assertEquals(2, main.viewPager2.getCurrentItem());
        view(main, "rl_square").performClick();
        assertEquals(0, main.viewPager2.getCurrentItem());
        // The second tap on the already shown square tab only swaps in the refresh icon; BaseEvent
        // key 4 stays at zero until the third tap.
        view(main, "rl_square").performClick(); // again: the refresh icon takes the label's place
        assertEquals(View.VISIBLE, view(main, "ivFresh").getVisibility());
        assertEquals(0, count(BaseEvent.class, 4));
        view(main, "rl_square").performClick(); // tapping the icon refreshes the square
        assertEquals(1, count(BaseEvent.class, 4));
        EventBus.getDefault().post(new MainEvent("freshEnd"));
        assertEquals(View.GONE, view(main, "ivFresh").getVisibility());

        EventBus.getDefault().post(new MainEvent(2)); // e.g. "去提现"
        assertEquals(2, main.viewPager2.getCurrentItem());
        // selectPosition picks the page; squarePosition is passed on as a HotChannelEvent of type
        // 66 whose squareIndex is 1.
        main.onNewIntent(new Intent().putExtra("selectPosition", 0).putExtra("squarePosition", 1));
        assertEquals(0, main.viewPager2.getCurrentItem());
        HotChannelEvent channel = events.of(HotChannelEvent.class).get(0);
        assertEquals(66, channel.getType());
        assertEquals(1, channel.getSquareIndex());
    }

    /** APP-5, AD-14: the start asks for the phone state (allowed: ads may read the device id), then for the privacy terms. */
    @Test
    public void firstStartAsksForPhoneStateThenPrivacyAgreement() throws Exception {
        newDevice();
        loginGuest();
        MainActivity main = startMain(new Intent()).get(); // as the login page opens it: no newData
        Intent ask;
        // Screens started before the permission helper, such as reward screens, are skipped until
        // the UtilsTrans activity shows up.
        do ask = nextStarted(2000); while (!className(ask).contains("UtilsTrans")); // the system's prompt, among reward screens
        // The prompt activity is built from the same intent that asked, so allowPermissions can
        // answer it and hand back the permissions requested.
        Activity prompt = Robolectric.buildActivity(Class.forName(className(ask)).asSubclass(Activity.class), ask).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, allowPermissions(prompt));
        // Once the grant is given, ADUtils.getImei reads the device id from the telephony service.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("861234567890123");
        assertEquals("861234567890123", ADUtils.getImei());
        // The privacy dialog follows the permission step later, so it is polled for up to 8000 ms.
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof PrivacyAuthorizationDialog, 8000);
        Dialog privacy = ShadowDialog.getLatestDialog();
        view(privacy, "tvDialogRight").performClick(); // 同意
        // Agreeing stores sp_launch_protocol as true, the flag the launch tests set to skip this
        // dialog.
        assertTrue(SPUtils.getInstance().getBoolean("sp_launch_protocol"));
        assertFalse(privacy.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void versionReplyTurnsGoldOnAndChannelCloseHidesTaskTab() {
        MainActivity main = quietMain();
        // After quietMain the stored ad interval is 30, and the task tab shows while
        // sp_hinden_gold is unset.
        assertEquals(30, SPUtils.getInstance().getInt("sp_dynamic_advertising_time_interval"));
        assertEquals(View.VISIBLE, view(main, "rl_task").getVisibility());
        SPUtils.getInstance().put("sp_hinden_gold", true); // as for a channel in cidlist
        // Event key 41 makes the screen read sp_hinden_gold again; with it true, the task tab is
        // hidden.
        EventBus.getDefault().post(new BaseEvent<>(41));
        assertEquals(View.GONE, view(main, "rl_task").getVisibility());
    }

    @Test
    public void versionReplyClosesAdsOnlyForThisInstallsChannel() {
        try {
            // Ads are closed for this version only on a channel that is not this install's, so the
            // first reply must leave gold shown.
            server().closeAds(AppUtils.getAppVersionName(), "another_store");
            MainActivity main = quietMain(); // gold shows: the list names another channel
            assertEquals(View.VISIBLE, view(main, "rl_task").getVisibility());
            server().closeAds(AppUtils.getAppVersionName(), UMengChannelUtil.getChannel(app));
            // Runs the version check again so the screen reads the reply that now names this
            // install's channel.
            main.getPresent().wifiAutoUpdate();
            // That reply stores sp_hinden_gold and posts event 41 once, which hides the tab.
            runUntil(() -> count(BaseEvent.class, 41) == 1, 8000);
            assertTrue(SPUtils.getInstance().getBoolean("sp_hinden_gold"));
            assertEquals(View.GONE, view(main, "rl_task").getVisibility());
        } finally {
            // Reset in finally so later tests get the default reply even if an assert above
            // failed.
            server().closeAds(null);
        }
    }

    @Test
    public void updateOnWifiPromptsOrForces() {
        wifi(true);
        MainActivity main = quietMain();
        VersionInfo prompt = new VersionInfo();
        // minVersion 1.0.0 is below the 9.0.0 of notifyVersion and curVersion, so the dialog only
        // prompts and may be dismissed.
        prompt.curVersion = prompt.notifyVersion = "9.0.0";
        prompt.minVersion = "1.0.0";
        main.wifiAutoUpdateResult(prompt);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdatePromptDialog);
        dialog.dismiss();
        assertFalse("a prompted update may be closed", main.isFinishing());
        assertEquals(AppUtils.getAppVersionName(), SPUtils.getInstance().getString("sp_app_version"));

        VersionInfo force = new VersionInfo();
        // With minVersion equal to curVersion the update is forced; a new dialog appears, and its
        // left button closes the activity.
        force.curVersion = force.minVersion = "9.0.0";
        main.wifiAutoUpdateResult(force);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertTrue(forced instanceof UpdatePromptDialog && forced != dialog);
        view(forced, "tvDialogLeft").performClick();
        assertTrue("declining a forced update leaves", main.isFinishing());
    }

    @Test
    public void endedSessionLogsOutOnce() {
        MainActivity main = quietMain();
        // Signing out with "1" ends the session on the server; code reads the reply code 1 from
        // it, and the loop next drains any screens that were started.
        assertEquals(1, code(observer -> ApiUtils.loginOut(app, "1", (DefaultObserver) observer))); // signed out elsewhere
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // Both requests meet the ended-session reply; the test then allows only the first to open
        // LoginActivity.
        EventBus.getDefault().post(new MainEvent("fast_cash"));
        EventBus.getDefault().post(new MainEvent("fast_cash"));
        started(LoginActivity.class);
        run(1500);
        // Every screen started in the 1500 ms that follow is checked, so a second LoginActivity
        // would be caught.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals("second code 13 reply: no second login page", LoginActivity.class.getName(), className(i));
        }
        assertTrue(main.isFinishing());
        // The logout also clears the stored session id.
        assertEquals("", UserInfoUtil.getSessionId());
    }

    /** APP-17, NET-2, MINE-22: a frozen-account reply (code 6) is silent and opens the login page, whose appeal is sent. */
    @Test
    public void frozenAccountOpensLoginWithAppeal() {
        MainActivity main = quietMain();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // Toast count taken before the reply, so the assert below shows that code 6 added none.
        int toasts = ShadowToast.shownToastCount();
        // A bare observer with an empty onSuccess is fed code 6 through onNext, so the login page
        // it opens comes from DefaultObserver's own handling.
        new DefaultObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
            }
        }.onNext(new Gson().fromJson("{\"code\":6,\"msg\":\"%E8%B4%A6%E5%8F%B7%E5%86%BB%E7%BB%93\"}", BaseResponse.class));
        assertEquals("silent", toasts, ShadowToast.shownToastCount());
        Intent next = started(LoginActivity.class);
        assertTrue(next.getBooleanExtra("accountFib", false));
        assertTrue(main.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // The freeze toast is read only after the login page has run for 1600 ms.
        run(1600);
        assertEquals("账号因安全问题被冻结，如有疑惑可进行账号申诉", toast());
        // The appeal button sends the appeal; the success toast is polled for up to 5000 ms.
        login.loginFragment.accountFib.performClick();
        runUntil(() -> "申诉成功，开启推送通知关注申诉结果".equals(toast()), 5000);
    }

    @Test
    public void firstBackPressOnlyWarns() {
        MainActivity main = quietMain();
        // Only ACTION_DOWN is sent; one press must warn and leave the activity running.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run(100);
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void networkChangesAreAnnounced() {
        MainActivity main = quietMain();
        wifi(true);
        // After the network info is changed, the connectivity broadcast is sent explicitly; the
        // screen's receiver reacts to it.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        run(100);
        assertEquals(main.getString(R.string.text_wifi_network), toast());
        // The same change reaches listeners as a LocationDisableEvent with isWifiOpend true.
        assertTrue(events.of(LocationDisableEvent.class).get(0).isWifiOpend());
        // A null active network is read as having no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        run(100);
        assertEquals(main.getString(R.string.text_no_network), toast());
    }

    @Test
    public void rewardListOpensRewardScreenUnlessGoldHidden() {
        quietMain();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        RewardTaskResponse reward = new RewardTaskResponse();
        reward.taskId = "day_collect_bag";
        reward.taskReward = new TaskRewardEntity();
        reward.taskReward.coin = 50;
        List<RewardTaskResponse> list = new ArrayList<>();
        list.add(reward);
        // One day_collect_bag task worth 50 coins opens the reward screen with pocket true and
        // posts a CollectBagEvent carrying those 50 coins.
        EventBus.getDefault().post(new TaskRewardEvent(true, true, list));
        Intent next = rewardShown("day_collect_bag");
        assertTrue(next.getBooleanExtra("pocket", false));
        assertEquals(1, next.getParcelableArrayListExtra("object").size());
        assertEquals(50, events.of(CollectBagEvent.class).get(0).getCoins());

        // With sp_hinden_gold set, the same event starts no screen at all.
        SPUtils.getInstance().put("sp_hinden_gold", true);
        EventBus.getDefault().post(new TaskRewardEvent(true, true, list));
        run(300);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void videoRewardWithoutPhonePermissionAsksForIt() {
        quietMain();
        // A video reward with a null list, while the phone permission is not granted, brings up
        // the AuthorizationDialog.
        EventBus.getDefault().post(new TaskRewardEvent(true, null));
        run(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AuthorizationDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void returnFromLocationSettingsWithoutPermissionWarns() {
        MainActivity main = quietMain();
        // Request code 10003 with result code 0 and no data stands for coming back from location
        // settings without the permission.
        main.onActivityResult(10003, 0, null);
        run(100);
        assertEquals("请开启定位权限", toast());
    }

    /** APP-19, COM-8: an invitation copied to the clipboard binds its code; other text is left alone. */
    @Test
    public void inviteCodeInClipboardIsBound() throws Exception {
        // The inviter's id builds the invitation; the stored user is then cleared and the device
        // reset, so a fresh install does the binding.
        String inviter = loginWeChat().userId;
        UserInfoUtil.clearUserInfo();
        newDevice();
        MainActivity main = quietMain();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Text without the invitation template is left as it is after a focus change.
        clipboard.setText("来趣刷刷一起赚钱");
        // Regaining window focus is what makes the screen read the clipboard.
        main.onWindowFocusChanged(true);
        run(500);
        assertEquals("来趣刷刷一起赚钱", clipboard.getText().toString());
        // TEMPLATE filled with the inviter id forms a real invitation text.
        clipboard.setPrimaryClip(ClipData.newPlainText("", String.format(InviteCodeUtil.TEMPLATE, inviter)));
        main.onWindowFocusChanged(true);
        runUntil(() -> "绑定成功".equals(toast()), 5000);
        // After binding, the clipboard no longer holds text containing the inviter id.
        assertFalse(clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(inviter));
    }

    /**
     * Sets a connected active network: wifi when on is true, otherwise mobile.
     */
    private void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Lets code take any request that reports to a DefaultObserver.
     */
    interface Call {
        void send(DefaultObserver<BaseResponse<UserInfoResponse>> observer);
    }

    /** The reply code of one request. */
    private static int code(Call call) {
        // A one-element array, so the anonymous observer can write the result; 0 stands for no
        // reply yet.
        int[] code = {0};
        call.send(new DefaultObserver<BaseResponse<UserInfoResponse>>() {
            @Override
            public void onSuccess(BaseResponse<UserInfoResponse> response) {
                code[0] = response.getCode();
            }

            @Override
            public void onFail(BaseResponse<UserInfoResponse> response) {
                // A failure with no response is stored as -1, so the wait still ends.
                code[0] = response == null ? -1 : response.getCode();
            }
        });
        // Waits up to 5000 ms for either callback to store a non-zero code.
        runUntil(() -> code[0] != 0, 5000);
        return code[0];
    }
}
