package com.belraren.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telvavex.AppTestSupport;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** What the common-area tests share: the events the app posts, the screens it starts, a host activity. */
public abstract class CommonTestSupport extends AppTestSupport {

    protected final List<Object> events = new CopyOnWriteArrayList<>();

    /** A plain screen of the app's kind to host dialogs and schemes. */
    public static class Host extends RxAppCompatActivity {
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onAnyEvent(Object event) {
        events.add(event);
    }

    protected <T> T event(Class<T> type) {
        for (Object e : events) {
            if (type.isInstance(e)) return type.cast(e);
        }
        return null;
    }

    /** Whether the app showed this text as a toast (utilcode's ToastUtils shows it in a view of its own). */
    protected static boolean toasted(String text) {
        if (ShadowToast.showedToast(text)) return true;
        for (Toast toast : shadowOf(app()).getShownToasts()) {
            if (toast.getView() != null && hasText(toast.getView(), text)) return true;
        }
        return false;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next screen the app starts, waiting for ARouter's hand-off to the main looper. */
    protected static Intent started() {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null, 10000);
        return next[0];
    }

    protected static String startedClass() {
        return started().getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    protected static RxAppCompatActivity host() {
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    protected static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }
}
