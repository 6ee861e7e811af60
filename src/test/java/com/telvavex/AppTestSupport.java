package com.telvavex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.dialog.manager.DialogManager;
import com.belraren.common.utils.ActivityManagerUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.UserInfoResponse;
import com.telvavex.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Starts the replacement backend once, on the port that app.server names, before the app starts;
 * lets real time pass for network replies while the main looper runs.
 */
public abstract class AppTestSupport {

    private static StubServer server;

    @BeforeClass
    public static synchronized void startServer() {
        if (server == null) {
            String url = System.getProperty("app.server", "http://127.0.0.1:8890");
            server = StubServer.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        }
    }

    /**
     * Robolectric makes a new Application for every test, but these statics outlive it (on a phone
     * there is one per process): SPUtils' cached preferences, ARouter's context, the activity stack,
     * the dialog queue, ButterKnife's click debounce (re-armed by a post that dies with the previous test's looper)
     * and the picture selector's double-tap guard.
     */
    @Before
    public void resetProcessState() throws Exception {
        forgetCachedPreferences();
        field(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext").set(null, RuntimeEnvironment.getApplication());
        ActivityManagerUtil.activityStack = null;
        field(DialogManager.class, "instance").set(null, null);
        field(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled").setBoolean(null, true);
        field(DoubleUtils.class, "clicked").setBoolean(null, false);
    }

    /** Screens of a finished test must not receive the next test's events. */
    @After
    public void unregisterSubscribers() throws Exception {
        Map<?, ?> subscribers = (Map<?, ?>) field(EventBus.class, "typesBySubscriber").get(EventBus.getDefault());
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
        forgetCachedPreferences();
    }

    private static void forgetCachedPreferences() throws Exception {
        ((Map<?, ?>) field(SPUtils.class, "SP_UTILS_MAP").get(null)).clear();
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    protected static StubServer server() {
        return server;
    }

    /** Runs the main looper, with its clock following real time, until the condition holds. */
    protected static void runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMillis + " ms");
            }
            step();
        }
    }

    /** Runs the main looper for the given time. */
    protected static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    private static void step() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The user allows what the system's prompt (a screen the app started) asks; returns what it asked. */
    protected static String[] allowPermissions(android.app.Activity prompt) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(prompt).getLastRequestedPermission();
        shadowOf(prompt.getApplication()).grantPermissions(asked.requestedPermissions);
        prompt.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        return asked.requestedPermissions;
    }

    /** Signs in a new guest through the app's own API call and stores it as the app does. */
    protected static UserInfoResponse loginGuest() {
        UserInfoResponse[] user = new UserInfoResponse[1];
        ApiUtils.youkeLogin(RuntimeEnvironment.getApplication(), new DefaultObserver<BaseResponse<UserInfoResponse>>() {
            @Override
            public void onSuccess(BaseResponse<UserInfoResponse> response) {
                UserInfoUtil.setUserInfo(response.getData());
                user[0] = response.getData();
            }

            @Override
            public void onFail(BaseResponse<UserInfoResponse> response) {
                throw new AssertionError("guest login failed");
            }
        });
        runUntil(() -> user[0] != null, 10000);
        return user[0];
    }

    /** Sends one request through the app's ApiUtils and returns its data; fails on an error reply. */
    protected static <T> T requestData(Consumer<DefaultObserver<BaseResponse<T>>> request) {
        Object[] box = new Object[2];
        request.accept(new DefaultObserver<BaseResponse<T>>() {
            @Override
            public void onSuccess(BaseResponse<T> response) {
                box[0] = response.getData();
                box[1] = "ok";
            }

            @Override
            public void onFail(BaseResponse<T> response) {
                box[1] = "fail " + (response == null ? "" : response.getMsg());
            }
        });
        runUntil(() -> box[1] != null, 10000);
        if (!"ok".equals(box[1])) throw new AssertionError(box[1]);
        @SuppressWarnings("unchecked") T data = (T) box[0];
        return data;
    }
}
