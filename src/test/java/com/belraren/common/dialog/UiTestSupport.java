package com.belraren.common.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belraren.common.api.ApiUtils;
import com.belraren.net.http.response.TaskListResponse;
import com.telvavex.AppTestSupport;
import com.telvavex.module_mine.ui.activity.AboutActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Opens screens and dialogs as the app does and reads what they show. */
public abstract class UiTestSupport extends AppTestSupport {

    protected static <T extends Activity> T open(Class<T> type) {
        T a = Robolectric.buildActivity(type).setup().get();
        run(100);
        return a;
    }

    /** A plain app screen to host dialogs opened by presenters and utilities. */
    protected static AboutActivity host() {
        return open(AboutActivity.class);
    }

    /** Waits until a dialog of this type is on screen and returns the latest such. */
    protected static <D extends Dialog> D shown(Class<D> type) {
        try {
            runUntil(() -> showing(type) != null, 8000);
        } catch (AssertionError e) {
            StringBuilder on = new StringBuilder();
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) on.append(' ').append(d.getClass().getSimpleName());
            throw new AssertionError("no " + type.getSimpleName() + " on screen; showing:" + on);
        }
        return showing(type);
    }

    protected static <D extends Dialog> D showing(Class<D> type) {
        return last(type, true);
    }

    /** The latest dialog of this type that was shown, on screen now or (onScreen false) at any time. */
    protected static <D extends Dialog> D last(Class<D> type, boolean onScreen) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (type.isInstance(all.get(i)) && (all.get(i).isShowing() || !onScreen)) return type.cast(all.get(i));
        }
        return null;
    }

    protected static void click(Dialog d, int id) {
        tap(d.findViewById(id));
    }

    /** A tap as a person makes it: ButterKnife's click guard re-arms on the main looper in between. */
    protected static void tap(View v) {
        run(20);
        v.performClick();
        run(50);
    }

    /** Text of the latest toast, also of the toasts AndroidUtilCode draws in its own view. */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        String s = ShadowToast.getTextOfLatestToast();
        return s != null ? s : texts(t.getView());
    }

    protected static String texts(View v) {
        if (v instanceof TextView) return String.valueOf(((TextView) v).getText());
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void installWeChat() {
        PackageInfo p = new PackageInfo();
        p.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    protected static String newPhone() {
        return "13" + String.format("%09d", new Random().nextInt(1_000_000_000));
    }

    /** A task's status on the server (0 open, 2 claimable, 3 done) as the task list shows it. */
    protected static int taskStatus(String taskId) {
        List<TaskListResponse> rows = requestData(o -> ApiUtils.queryMoreTask(RuntimeEnvironment.getApplication(), taskId, o));
        return rows.get(0).taskStatus;
    }

    /** Collects the events of one type posted on the app's EventBus. */
    public static class Events<E> {
        public final List<E> got = new ArrayList<>();
        private final Class<E> type;

        public Events(Class<E> type) {
            this.type = type;
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void on(Object e) {
            if (type.isInstance(e)) got.add(type.cast(e));
        }
    }
}
