package com.telvavex.module_task;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest extends TaskTestBase {
    void dump(String what) {
        run(3000);
        Toast t = ShadowToast.getLatestToast();
        System.out.println("=== after " + what + " toast=" + ShadowToast.getTextOfLatestToast() + " " + t + " " + (t == null ? null : t.getView()) + " clock " + SystemClock.elapsedRealtime());
        if (t != null && t.getView() != null) ScratchPrint.print(t.getView(), "  ");
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) System.out.println("main: " + i + " " + i.getExtras());
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null; i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) System.out.println("app: " + i + " " + i.getExtras());
    }
    @Test
    public void a() {
        loginGuest();
        openTaskTab();
        dump("open1");
    }
    @Test
    public void b() {
        loginGuest();
        openTaskTab();
        view(row("day_first_share"), "rlNormal").performClick();
        dump("first share");
        View share = row("day_invite_new");
        view(share, "tvShareInvite").performClick();
        dump("share");
    }
}
