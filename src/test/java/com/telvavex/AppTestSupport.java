package com.telvavex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.base.BaseApplication;
import com.belraren.common.dialog.BlockPuzzleDialog;
import com.belraren.common.dialog.manager.DialogManager;
import com.belraren.common.utils.ActivityManagerUtil;
import com.belraren.common.utils.OSUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.blankj.utilcode.util.SPUtils;
import com.dravitro.adlibrary.sdk.BBRequstDispatcher;
import com.dravitro.adlibrary.utils.ADUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.UserInfoResponse;
import com.telvavex.module_app.ui.activity.WholeTrasnsDialogActivity;
import com.telvavex.server.StubServer;

import cn.sharesdk.framework.ShareSDK;
import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

/**
 * Starts the replacement backend once, on the port that app.server names, before the app starts;
 * lets real time pass for network replies while the main looper runs.
 */
public abstract class AppTestSupport {

    private static StubServer server;
    /** The replacement backend's address (app.server), and where it serves files. */
    protected static final String SERVER = System.getProperty("app.server", "http://127.0.0.1:8890");
    protected static final String FILES = SERVER + "/files/";

    @BeforeClass
    public static synchronized void startServer() {
        if (server == null) {
            server = StubServer.start(Integer.parseInt(SERVER.substring(SERVER.lastIndexOf(':') + 1)));
        }
    }

    /** Counts the tests; the Rx work of a finished test is dropped instead of running in a later one. */
    private static final AtomicLong currentTest = new AtomicLong();
    private static final ThreadLocal<Long> runningFor = new ThreadLocal<>();

    /**
     * Robolectric makes a new Application for every test, but these statics outlive it (on a phone
     * there is one per process): SPUtils' cached preferences, ARouter's context, the ad library's
     * context and its reward loading dialog, the activity stack, the dialog queue, the time the app
     * went to the background, ButterKnife's click debounce (re-armed by a post that dies with the
     * previous test's looper), the picture selector's double-tap guard, the device id (each test runs
     * on a new phone, so loginGuest() makes a new guest) and the signed-in WeChat/QQ accounts.
     * Network replies and timers of a finished test are not handed to this one: Rx work carries the
     * test it was scheduled for, through every thread it passes.
     */
    @Before
    public void resetProcessState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        forgetCachedPreferences();
        field(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext").set(null, app);
        field(Class.forName("com.alibaba.android.arouter.core.LogisticsCenter"), "mContext").set(null, app);
        field(ADUtils.class, "appContext").set(null, app);
        ADUtils.setPermissionReadDeviceID(false);
        BBRequstDispatcher ads = BBRequstDispatcher.instance;
        if (ads != null && ads.loadingDialog != null && ads.loadingDialog.isShowing()) ads.loadingDialog.dismiss();
        ActivityManagerUtil.activityStack = null;
        field(DialogManager.class, "instance").set(null, null);
        BaseApplication.setBackTime(-1);
        field(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled").setBoolean(null, true);
        field(DoubleUtils.class, "clicked").setBoolean(null, false);
        field(OSUtil.class, "deviceId").set(null, UUID.randomUUID().toString().replace("-", ""));
        ((Map<?, ?>) field(ShareSDK.class, "PLATFORMS").get(null)).clear();
        RxJavaPlugins.setScheduleHandler(task -> {
            long test = runningFor.get() != null ? runningFor.get() : currentTest.get();
            return () -> {
                if (test != currentTest.get()) return;
                Long outer = runningFor.get();
                runningFor.set(test);
                try {
                    task.run();
                } finally {
                    runningFor.set(outer);
                }
            };
        });
    }

    /** Screens of a finished test must not receive the next test's events, nor its work run later. */
    @After
    public void unregisterSubscribers() throws Exception {
        currentTest.incrementAndGet();
        Map<?, ?> subscribers = (Map<?, ?>) field(EventBus.class, "typesBySubscriber").get(EventBus.getDefault());
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
        EventBus.getDefault().removeAllStickyEvents();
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

    /** Waits for a screen of this type to be started (others started meanwhile are passed over); returns its intent. */
    protected static Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        runUntil(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, 10000);
        return found[0];
    }

    /** Waits for the reward screen of this task's reward (the main screen's own rewards may come first). */
    protected static Intent rewardShown(String taskId) {
        Intent[] found = new Intent[1];
        runUntil(() -> {
            found[0] = started(WholeTrasnsDialogActivity.class);
            ArrayList<RewardTaskResponse> list = found[0].getParcelableArrayListExtra("object");
            return list != null && taskId.equals(list.get(0).taskId);
        }, 15000);
        return found[0];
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

    /** Signs in through one of the app's login calls and stores the user as the app does. */
    protected static UserInfoResponse signIn(Consumer<DefaultObserver<BaseResponse<UserInfoResponse>>> login) {
        UserInfoResponse user = requestData(login);
        UserInfoUtil.setUserInfo(user);
        return user;
    }

    /** Signs in a new guest through the app's own API call and stores it as the app does. */
    protected static UserInfoResponse loginGuest() {
        return signIn(o -> ApiUtils.youkeLogin(RuntimeEnvironment.getApplication(), o));
    }

    /** A full (non-guest) account: a new WeChat user signed in through the app's API and stored. */
    protected static UserInfoResponse loginWeChat() {
        String id = "wx" + System.nanoTime();
        return signIn(o -> ApiUtils.weiXinLogin(RuntimeEnvironment.getApplication(), "", "微信用户", "open" + id, "1", id, o));
    }

    /** Signs in with this phone number and the SMS code the server sent, as the login screen does. */
    protected static UserInfoResponse loginPhone(String phone) {
        requestData(o -> ApiUtils.getPhoneCode(RuntimeEnvironment.getApplication(), phone, (DefaultObserver) o));
        return signIn(o -> ApiUtils.phoneCodeLogin(RuntimeEnvironment.getApplication(), server().lastPhoneCode(phone), phone, o));
    }

    /** Solves the slider puzzle as a person would: finds the shaded gap in the picture and slides the piece onto it. */
    protected static void solvePuzzle(BlockPuzzleDialog puzzle) {
        BufferedImage bg = image(puzzle.captcha.originalImageBase64), piece = image(puzzle.captcha.jigsawImageBase64);
        int size = piece.getWidth(), top = 0;
        while ((piece.getRGB(size / 2, top) >>> 24) == 0) {
            top++;
        }
        int best = 0;
        long bestError = Long.MAX_VALUE;
        for (int x = 0; x + size <= bg.getWidth(); x++) {
            long error = 0;
            for (int i = 0; i < size; i += 2) {
                for (int j = 0; j < size; j += 2) {
                    int p = piece.getRGB(i, top + j), b = bg.getRGB(x + i, top + j);
                    for (int shift = 0; shift <= 16; shift += 8) {
                        error += Math.abs((b >> shift & 255) - (p >> shift & 255) * 135 / 255);
                    }
                }
            }
            if (error < bestError) {
                bestError = error;
                best = x;
            }
        }
        int progress = Math.round(best * (float) BlockPuzzleDialog.SLIDER_MAX / (bg.getWidth() - size));
        puzzle.sbPuzzle.setProgress(progress);
        puzzle.checkPuzzle(progress); // what letting go of the slider does
        run(500);
    }

    private static BufferedImage image(String base64) {
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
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
