package com.belraren.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.utils.ActivityManagerUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.UserInfoResponse;
import com.telvavex.AppTestSupport;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** What the common-area tests share: the events the app posts, the screens it starts, a host activity. */
public abstract class CommonTestSupport extends AppTestSupport {

    protected final List<Object> events = new CopyOnWriteArrayList<>();

    /** A plain screen of the app's kind to host dialogs and schemes. */
    public static class Host extends RxAppCompatActivity {
    }

    /**
     * Robolectric makes a new Application for every test, but these statics outlive it (on a phone
     * there is one per process): SPUtils' cached preferences and ARouter's context would still be
     * the previous test's, the activity stack and the event bus would hold its screens, and ButterKnife's
     * click debounce would stay shut.
     */
    @BeforeClass
    public static void forgetCachedPreferences() throws Exception {
        Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void listen() throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app());
        ActivityManagerUtil.activityStack = null;
        // ButterKnife's click debounce is re-armed by a post that dies with the previous test's looper
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // so is the app's own double-tap guard, whose last tap may lie ahead of this test's fresh clock
        Field tapped = DoubleUtils.class.getDeclaredField("clicked");
        tapped.setAccessible(true);
        tapped.setBoolean(null, false);
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() throws Exception {
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
        forgetCachedPreferences();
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
        runUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null, 5000);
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

    /** A full (non-guest) account: a new WeChat user signed in through the app's API and stored. */
    protected static UserInfoResponse loginWeChat() {
        UserInfoResponse[] user = new UserInfoResponse[1];
        String id = "wx" + System.nanoTime();
        ApiUtils.weiXinLogin(app(), "", "微信" + id.substring(id.length() - 4), id, "1", "u" + id,
                new DefaultObserver<BaseResponse<UserInfoResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<UserInfoResponse> response) {
                        UserInfoUtil.setUserInfo(response.getData());
                        user[0] = response.getData();
                    }
                });
        runUntil(() -> user[0] != null, 10000);
        return user[0];
    }
}
