/*
 * Covers task-page reactions driven by ad slots, EventBus events and installed packages. These are
 * the native and coral ad rows and their empty placeholders, the guide events whose fourth opens
 * the lucky wheel, the WeChat bind reward, and the guest red pocket that a stored flag suppresses.
 * Each test logs in and opens the task tab, then posts events or taps rows. Dialogs are checked
 * through ShadowDialog and rewards on the test server.
 */
package com.telvavex.module_task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;

import com.belraren.common.dialog.LuckyPanDialog;
import com.belraren.common.dialog.NewerPocketDialog;
import com.belraren.common.event.BaseFragmentEvent;
import com.belraren.common.event.FreshEvent;
import com.belraren.common.utils.UserInfoUtil;
import com.dravitro.adlibrary.constants.AdConstants;
import com.luck.picture.lib.tools.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** TASK-9, 10, 18, 20, 21: ad rows, guide rotation, WeChat bind reward, guest red pocket. */
@RunWith(RobolectricTestRunner.class)
public class TaskEventsTest extends TaskTestBase {

    /**
     * Ad-slot JSON with a single GDT third-party creative. The first test installs it for the task
     * slot and later restores it after swapping in an empty clist.
     */
    private static final String GDT_AD = "{\"width\":640,\"height\":360,\"clist\":[{\"name\":\"task ad\",\"dataType\":\"THIRD_AD\","
            + "\"playSec\":15,\"dataJson\":{\"thirdAdPlatforms\":\"GDT\",\"adid\":\"stub-task\"}}]}";

    /** TASK-9, TASK-10: native ad row and coral download row. */
    @Test
    public void adRowsShowTheirAdOrGreyPlaceholders() {
        String pid = AdConstants.AD_PID_POSITION.PID_TASK_B_AD;
        server().putAdSlot(pid, GDT_AD);
        loginGuest();
        openTaskTab();
        View ad = row("day_advertise");
        runUntil(() -> "广告".equals(text(ad, "tvAdTitle")), 10000);
        assertEquals("广告占位内容", text(ad, "tvAdDesc"));
        assertEquals(View.VISIBLE, view(ad, "tvBtnAd").getVisibility());

        View coral = view(row("day_shanhu_advertise"), "flAd");
        assertTrue(shows(coral, "安装App"));
        assertTrue(shows(coral, "0.02元"));
        assertTrue(shows(coral, "去完成"));

        // An empty clist makes the ad row fall back to its placeholder after a pull refresh: a
        // hidden button and a blank title.
        server().putAdSlot(pid, "{\"width\":640,\"height\":360,\"clist\":[]}");
        try {
            taskPage().taskFreshLayout.autoRefresh();
            runUntil(() -> row("day_advertise") != null && view(row("day_advertise"), "tvBtnAd").getVisibility() == View.GONE, 10000);
            assertEquals("", text(row("day_advertise"), "tvAdTitle").trim());
        } finally {
            server().putAdSlot(pid, GDT_AD);
        }
    }

    /** TASK-18: guide rotation. */
    @Test
    public void guideEventsRotateAndTheFourthOpensTheLuckyWheel() {
        loginGuest();
        openTaskTab(); // the tab tap posts the first guide event, which shows nothing
        // Waiting and then closing dialogs clears whatever the start showed, so it is not confused
        // with the guide dialogs below.
        run(4000);
        closeDialogs();
        for (int i = 0; i < 2; i++) { // then the task guide and the gold egg
            EventBus.getDefault().post(new FreshEvent(18));
            run(800);
            closeDialogs();
        }
        // Before the last event no lucky wheel may have appeared. The tab's event plus the two in
        // the loop make three, so the next post is the fourth.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof LuckyPanDialog);
        EventBus.getDefault().post(new FreshEvent(18));
        dialog(LuckyPanDialog.class);
    }

    /** TASK-20: WeChat bind from the row pays its reward. */
    @Test
    public void bindingWeChatFromTheTaskPaysItsReward() {
        // Registering a package named com.tencent.mm with Robolectric's package-manager shadow
        // makes WeChat appear installed to the app.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(weChat);
        loginPhone();
        openTaskTab();
        view(row("one_bind_wechat"), "rlNormal").performClick();
        rewardShown("one_bind_wechat");
        // A non-empty wxName in the stored user info shows that the bind went through.
        assertFalse(UserInfoUtil.getUserInfo("wxName").isEmpty());
    }

    /** TASK-21: guest red pocket unless coins are hidden. */
    @Test
    public void guestRedPocketShowsUnlessCoinsAreHidden() {
        loginGuest();
        openTaskTab();
        run(1000);
        closeDialogs();
        EventBus.getDefault().post(new BaseFragmentEvent(37));
        dialog(NewerPocketDialog.class).dismiss();

        // With sp_hinden_gold set to true through SPUtils, the same event 37 must leave no
        // NewerPocketDialog showing.
        SPUtils.getInstance().put("sp_hinden_gold", true);
        EventBus.getDefault().post(new BaseFragmentEvent(37));
        run(2000);
        // Dismissed dialogs stay in ShadowDialog's list, so only those still showing count.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof NewerPocketDialog && d.isShowing());
    }
}
