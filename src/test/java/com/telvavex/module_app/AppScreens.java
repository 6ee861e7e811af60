package com.telvavex.module_app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belraren.common.utils.OSUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.net.http.response.TaskListResponse;
import com.blankj.utilcode.util.SPUtils;
import com.telvavex.AppTestSupport;
import com.telvavex.module_app.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Shared steps of the start-up and main-screen tests: the events the app posts, the screens it starts. */
public abstract class AppScreens extends AppTestSupport {

    /** Every event posted on the app's bus while the test runs. */
    public static class Events {
        public final List<Object> all = new ArrayList<>();

        @Subscribe
        public void on(Object event) {
            all.add(event);
        }

        public <T> List<T> of(Class<T> type) {
            List<T> out = new ArrayList<>();
            for (Object e : all) {
                if (type.isInstance(e)) out.add(type.cast(e));
            }
            return out;
        }
    }

    protected final Events events = new Events();
    protected Application app;

    @Before
    public void freshProcess() {
        app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(events);
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** A phone the server has never seen: the next guest login creates a new guest. */
    protected void newDevice() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        setStatic(OSUtil.class, "deviceId", null);
    }

    /**
     * A returning guest who agreed to the privacy terms, opened from the start screen with its
     * new-user task list: no start-up dialog comes up (gold is hidden until the version reply).
     */
    protected MainActivity quietMain() {
        if (UserInfoUtil.getSessionId().isEmpty()) loginGuest();
        SPUtils.getInstance().put("sp_launch_protocol", true);
        SPUtils.getInstance("CommonConfig").put("showInvite", true); // the task list's invite-code prompt was seen
        TaskListResponse task = new TaskListResponse();
        task.taskId = "one_new_user";
        ArrayList<TaskListResponse> newData = new ArrayList<>();
        newData.add(task);
        MainActivity main = startMain(new Intent().putParcelableArrayListExtra("newData", newData)).get();
        runUntil(() -> !SPUtils.getInstance().getBoolean("sp_hinden_gold", true), 8000);
        return main;
    }

    protected static ActivityController<MainActivity> startMain(Intent intent) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        run(800);
        return main;
    }

    /** The next screen the app starts, waiting for network replies meanwhile. */
    protected Intent nextStarted(long timeoutMillis) {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, timeoutMillis);
        return next[0];
    }

    protected static String className(Intent intent) {
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        TextView text = t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    protected static View view(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    protected static View view(Dialog dialog, String id) {
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", dialog.getContext().getPackageName()));
    }
}
