package com.telvavex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.UserInfoResponse;
import com.telvavex.server.StubServer;

import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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
}
