package com.telvavex.module_task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.utils.OSUtil;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.BalanceResponse;
import com.belraren.net.http.response.TaskListResponse;
import com.belraren.net.http.response.UserInfoResponse;
import com.blankj.utilcode.util.SPUtils;
import com.telvavex.AppTestSupport;
import com.telvavex.module_app.ui.activity.MainActivity;
import com.telvavex.module_task.ui.fragment.HomeTaskContainerFragment;
import com.telvavex.module_task.ui.fragment.HomeTaskFragment;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Opens the task tab as the app does (MainActivity, tab 1) and closes every opened screen after each test. */
public abstract class TaskTestBase extends AppTestSupport {

    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    protected MainActivity main;
    protected ActivityController<MainActivity> mainScreen;

    /** From here on the app runs on another phone, so loginGuest() makes a new guest (the server keys guests by device id). */
    protected static void newPhone() throws ReflectiveOperationException {
        setStatic(OSUtil.class.getName(), "deviceId", UUID.randomUUID().toString().replace("-", ""));
    }

    private static void setStatic(String type, String name, Object value) throws ReflectiveOperationException {
        Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @After
    public void closeScreens() {
        // the app's dialog queue is one per process: close this test's dialogs so the next test's can show
        closeDialogs();
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
            }
        }
    }

    protected <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c;
    }

    /** Hosts a page nothing in the checkout places, on a plain screen. */
    protected <F extends Fragment> F hostAlone(F fragment) {
        plainScreen().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        run(100);
        return fragment;
    }

    protected AppCompatActivity plainScreen() {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        c.get().setTheme(com.telvavex.module_app.R.style.AppTheme);
        opened.add(c.setup());
        return c.get();
    }

    /** The user leaves the page and comes back to it. */
    protected static void hideAndShow(Fragment fragment) {
        fragment.getParentFragmentManager().beginTransaction().hide(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().show(fragment).commitNow();
    }

    /** The signed-in user opens the app (privacy already agreed) and taps the task tab. */
    protected HomeTaskFragment openTaskTab() {
        openMain();
        return tapTaskTab();
    }

    /** The signed-in user opens the app (privacy already agreed); the tabs load off screen. */
    protected void openMain() {
        SPUtils.getInstance().put("sp_launch_protocol", true);
        mainScreen = start(MainActivity.class, null);
        main = mainScreen.get();
        run(800);
    }

    protected HomeTaskFragment tapTaskTab() {
        click(main, "rl_task");
        runUntil(() -> row("day_sign") != null, 10000);
        pass(2000); // beyond the tab tap's debounce
        return taskPage();
    }

    protected HomeTaskContainerFragment container() {
        return find(main.getSupportFragmentManager().getFragments(), HomeTaskContainerFragment.class);
    }

    protected HomeTaskFragment taskPage() {
        return find(main.getSupportFragmentManager().getFragments(), HomeTaskFragment.class);
    }

    private static <F extends Fragment> F find(List<Fragment> list, Class<F> type) {
        for (Fragment f : list) {
            if (type.isInstance(f)) return type.cast(f);
            F inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The list row of the task with this id, or null. */
    protected View row(String taskId) {
        HomeTaskFragment page = taskPage();
        if (page == null || page.rvAllTask == null || page.getPresent().taskAdapter == null) return null;
        List<TaskListResponse> data = page.getPresent().taskAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (taskId.equals(data.get(i).taskId)) return page.rvAllTask.getLayoutManager().findViewByPosition(i);
        }
        return null;
    }

    /** The latest toast's text (the app's toasts put it in their own view). */
    protected static String toast() {
        run(100);
        Toast t = ShadowToast.getLatestToast();
        if (t == null || ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        return firstText(t.getView());
    }

    private static String firstText(View v) {
        if (v instanceof TextView) return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String s = firstText(((ViewGroup) v).getChildAt(i));
            if (s != null) return s;
        }
        return null;
    }

    /** True when root or a view inside it shows exactly this text. */
    protected static boolean shows(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return true;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    protected static String text(View root, String id) {
        return String.valueOf(((TextView) view(root, id)).getText());
    }

    @SuppressWarnings("unchecked")
    protected static <V extends View> V view(View root, String id) {
        return (V) root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    protected static void click(Activity a, String id) {
        view(a.getWindow().getDecorView(), id).performClick();
    }

    /** Signs in with a new phone number and the server's SMS code, stored as the app does. */
    protected static UserInfoResponse loginPhone() {
        return loginPhone("139" + (10000000 + new java.util.Random().nextInt(89999999)));
    }

    /** Closes every dialog on screen, and those the app's queue shows next. */
    protected static void closeDialogs() {
        for (int round = 0; round < 20; round++) {
            List<Dialog> open = new ArrayList<>();
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) open.add(d);
            if (open.isEmpty()) break;
            for (Dialog d : open) d.dismiss();
            shadowOf(android.os.Looper.getMainLooper()).idle(); // the dismissals reach the queue, which shows its next
        }
    }

    /** The signed-in user's coins as the server counts them. */
    protected static long serverCoins() {
        BalanceResponse balance = requestData(o -> ApiUtils.queryBalance(null, null, o));
        return balance.totalCoins;
    }

    /** The signed-in user's task row as the server reports it now. */
    protected static TaskListResponse serverTask(String taskId) {
        List<TaskListResponse> rows = requestData(o -> ApiUtils.queryMoreTask(app(), taskId, o));
        return rows.get(0);
    }

    /** Waits for a dialog of this type to show, closing the other dialogs queued before it (e.g. the new-user pocket). */
    protected static <D extends Dialog> D dialog(Class<D> type) {
        Object[] found = new Object[1];
        runUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (!d.isShowing()) continue;
                if (type.isInstance(d)) found[0] = d;
                else d.dismiss();
            }
            return found[0] != null;
        }, 10000);
        return type.cast(found[0]);
    }

    /** Lets the main looper's clock pass (e.g. beyond a tap debounce). */
    protected static void pass(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Runs a server call through the app's API; returns the reply's code. */
    protected static int call(java.util.function.Consumer<DefaultObserver<BaseResponse>> request) {
        int[] code = {0};
        request.accept(new DefaultObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                code[0] = 1;
            }

            @Override
            public void onFail(BaseResponse response) {
                code[0] = response == null ? -1 : response.getCode();
            }
        });
        runUntil(() -> code[0] != 0, 10000);
        return code[0];
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
