/*
 * Drives requests through DefaultObserver and checks what reaches the caller. A failure with a
 * message shows it as a toast, and a session failure stays silent and posts LoginOutEvent. An
 * offline device fails before sending, and an errored stream closes the loading dialog it opened.
 * Probe stores the reply and a done flag that the tests wait on.
 */
package com.belraren.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.belraren.common.event.LoginOutEvent;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.TaskListResponse;
import com.telvavex.module_app.AppScreens;
import com.telvavex.module_mine.ui.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.Observable;

import java.net.SocketTimeoutException;
import java.util.List;

/** NET-2 reading the reply envelope: success, shown or silent failures, session end, offline (the frozen account: MainActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class DefaultObserverTest extends AppScreens {

    /** Records what reaches the caller. */
    static class Probe<T extends BaseResponse> extends DefaultObserver<T> {
        /**
         * Stays null when the failure carried no reply, as in the offline case.
         */
        BaseResponse reply;
        boolean done;

        @Override
        public void onSuccess(T response) {
            reply = response;
            done = true;
        }

        @Override
        public void onFail(T response) {
            // Calling super keeps the base failure handling, whose toasts and events are what the
            // tests check.
            super.onFail(response);
            reply = response;
            done = true;
        }
    }

    @Test
    public void failureMessageIsShownAndSessionEndSignsOut() {
        Probe<BaseResponse> badPhone = new Probe<>();
        ApiUtils.getPhoneCode(app, "123", badPhone);
        runUntil(() -> badPhone.done, 5000);
        assertEquals(100, badPhone.reply.getCode());
        assertEquals("手机号格式不正确", toast());
        // A shown failure must not sign anyone out.
        assertTrue(events.of(LoginOutEvent.class).isEmpty());

        // Counted first so the second failure can be shown to add no toast.
        int toasts = ShadowToast.shownToastCount();
        Probe<BaseResponse<List<TaskListResponse>>> noSession = new Probe<>(); // nobody signed in
        ApiUtils.queryMoreTask(app, "one_new_user", noSession);
        runUntil(() -> noSession.done, 5000);
        assertEquals(13, noSession.reply.getCode());
        assertEquals("silent", toasts, ShadowToast.shownToastCount());
        assertEquals(64, events.of(LoginOutEvent.class).get(0).getKey());
    }

    @Test
    public void offlineRequestFailsWithoutBeingSent() {
        // With no active network the device counts as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Probe<BaseResponse> probe = new Probe<>();
        ApiUtils.getPhoneCode(app, "13800000000", probe);
        // Done right after the call, without running the looper and with no reply, so the observer
        // failed before any request.
        assertTrue(probe.done);
        assertNull(probe.reply);
        // The toast appears only after the main looper runs for a while.
        run(50);
        assertEquals("网络异常 ，请检查网络", toast());
        assertNull("no code was sent", server().lastPhoneCode("13800000000"));
    }

    /** A request that fails takes its loading spinner down. */
    @Test
    public void failedRequestClosesItsLoadingDialog() {
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Observable.error fails at subscription. With these constructor flags the screen gets a
        // loading dialog, which the first assertion confirms.
        Observable.<BaseResponse>error(new SocketTimeoutException()).subscribe(new DefaultObserver<BaseResponse>(screen, false, true) {
            @Override
            public void onSuccess(BaseResponse response) {
            }
        });
        assertNotNull("the spinner was shown", screen.loadingDialog);
        assertFalse(screen.loadingDialog.isShowing());
    }
}
