package com.telvavex.module_mine;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.telvavex.module_mine.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class ZDbgTest extends MineTestSupport {
    static void st(String tag) throws Exception {
        java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        f.setAccessible(true);
        java.lang.reflect.Field c = Class.forName("com.luck.picture.lib.tools.DoubleUtils").getDeclaredField("lastClickTime");
        c.setAccessible(true);
        System.out.println("DBG " + tag + " bk=" + f.get(null) + " last=" + c.get(null) + " now=" + android.os.SystemClock.elapsedRealtime());
    }
    @Test public void a0() throws Exception {
        LoginActivity page = open(LoginActivity.class, new Intent(app(), LoginActivity.class));
        tap(page.loginFragment.otherLogin);
        runUntil(page::isFinishing, 10000);
        st("a0 end");
    }
    @Test public void a() throws Exception {
        LoginActivity page = open(LoginActivity.class, new Intent(app(), LoginActivity.class).putExtra("is_main_exist", false));
        View v = view(page, "tvUserProtocal");
        System.out.println("DBG view " + v + " same=" + (v == page.loginFragment.getView().findViewById(v.getId())) + " listener=" + v.hasOnClickListeners());
        st("before");
        run(1600);
        st("before2");
        v.performClick();
        st("after");
        run(300);
        st("after2");
        Intent i;
        while ((i = shadowOf(app()).getNextStartedActivity()) != null) System.out.println("DBG started " + i);
    }
}
