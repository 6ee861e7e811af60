package com.telvavex.module_mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.UserInfoResponse;
import com.telvavex.AppTestSupport;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;
import java.util.concurrent.ThreadLocalRandom;

/** What the mine tests share: signed-in users, the WeChat/QQ apps, screens opened as the app opens them. */
public abstract class MineTestSupport extends AppTestSupport {

    /** Sends one of the app's API calls (given the observer) and waits for its reply; the reply's data, null on failure. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected static <T> T call(Consumer<DefaultObserver> request) {
        BaseResponse[] reply = new BaseResponse[1];
        boolean[] done = new boolean[1];
        request.accept(new DefaultObserver() {
            @Override
            public void onSuccess(BaseResponse response) {
                reply[0] = response;
                done[0] = true;
            }

            @Override
            public void onFail(BaseResponse response) {
                done[0] = true;
            }
        });
        runUntil(() -> done[0], 10000);
        return reply[0] == null ? null : (T) reply[0].getData();
    }

    /** ARouter, set up once per JVM, is set up again for this test's app. */
    @Before
    public void freshProcessState() {
        ARouter.getInstance().destroy();
        ARouter.init(app());
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A phone number no other test uses. */
    protected static String newPhone() {
        return "13" + (100000000L + ThreadLocalRandom.current().nextLong(899999999L));
    }

    /** The account loginPhone signed in last (to switch back to it later). */
    protected static UserInfoResponse signedIn;

    /** A guest signs in with the SMS code the server sent, through the app's API; returns the phone. */
    protected static String loginPhone() {
        loginGuest();
        String phone = newPhone();
        signedIn = loginPhone(phone);
        return phone;
    }

    /** Today's withdraw tasks done (first video, sign-in) and the newcomer coins collected, through the app's API. */
    protected static void finishWithdrawTasks() {
        for (String task : new String[]{"one_new_youke", "one_new_user", "one_view_ad"}) {
            call(r -> ApiUtils.taskFinish(app(), task, "", r));
        }
        call(r -> ApiUtils.daySign(app(), r));
    }

    /** Three videos watched (the reports the app sends) unlock the 0.3 yuan quick cash-out. */
    protected static void unlockQuickCash() {
        for (int i = 0; i < 3; i++) {
            call(r -> ApiUtils.eventReport(app(), "day_cash_view_ad", "7", r));
        }
    }

    /** The phone has WeChat and QQ, so their sign-in and binding can run. */
    protected static void installWeChatAndQq() {
        for (String name : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app().getPackageManager()).installPackage(info);
        }
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        run(300);
        return activity;
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app(), type));
    }

    /** The screen of that class the app started (others it started meanwhile are passed over), waiting up to 10 s. */
    protected static Intent started(String simpleName) {
        Intent[] next = new Intent[1];
        java.util.List<String> others = new java.util.ArrayList<>();
        try {
            runUntil(() -> {
                next[0] = shadowOf(app()).getNextStartedActivity();
                if (next[0] != null && !next[0].getComponent().getClassName().endsWith("." + simpleName)) {
                    others.add(next[0].getComponent().getShortClassName());
                    return false;
                }
                return next[0] != null;
            }, 10000);
        } catch (AssertionError e) {
            throw new AssertionError(simpleName + " not started; started instead: " + others);
        }
        return next[0];
    }

    /** Opens the screen of that class the app started. */
    protected static Activity openStarted(String simpleName) {
        Intent next = started(simpleName);
        try {
            return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a view after the app's double-tap guards have passed. */
    protected static void tap(View view) {
        run(1600);
        view.performClick();
        run(300);
    }

    protected static View view(Activity activity, String id) {
        View v = activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
        if (v == null) {
            throw new AssertionError("no view #" + id);
        }
        return v;
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text of the last toast: ToastUtils draws its own view, so the text is read from it. */
    protected static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView message = toast.getView().findViewById(android.R.id.message);
        return message == null ? null : text(message);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Dialog> T dialog(Class<T> type) {
        runUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing(), 10000);
        return (T) ShadowDialog.getLatestDialog();
    }
}
