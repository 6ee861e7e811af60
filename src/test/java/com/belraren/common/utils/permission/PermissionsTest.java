/*
 * Tests that a missing permission is requested through a system prompt and that the answer drives
 * the caller. answerPrompt builds the prompt activity from the intent the request started, answers
 * every requested permission at once, and returns what was asked so each test can compare it. One
 * test expects a granted location permission to finish a task; the other expects a denied phone
 * permission to bring up the app's AuthorizationDialog.
 */
package com.belraren.common.utils.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.belraren.common.CommonTestSupport;
import com.belraren.common.constants.TaskUtils;
import com.belraren.common.dialog.AuthorizationDialog;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.net.http.response.TaskListResponse;
import com.telvavex.module_app.present.MainPresent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** COM-35: a permission not yet given is asked of the system; the answer decides what the caller does. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest extends CommonTestSupport {

    /** The system prompt the app opened, answered for all it asked: the app's own check then sees the result. */
    @SuppressWarnings("unchecked")
    private static String[] answerPrompt(boolean allow) throws Exception {
        Intent intent = started();
        // Builds whatever activity class the request started, with that intent, so the requesting
        // library's own prompt screen runs and records its request.
        Activity prompt = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(prompt).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granting in the application shadow makes later self-permission checks pass. A denial
        // only delivers DENIED results and changes no permission state.
        if (allow) shadowOf(app()).grantPermissions(asked.requestedPermissions);
        // Results go to the prompt with its own request code, and the looper runs so the caller's
        // callback executes before the test continues.
        prompt.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        run(100);
        return asked.requestedPermissions;
    }

    @Test
    public void locationTaskAsksForLocationAndFinishesOnceAllowed() throws Exception {
        loginWeChat(); // a new user: the task is still open
        TaskUtils.finishPermissionTask(host(), true);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                answerPrompt(true));
        // After location is allowed, the task completion posts a TaskRewardEvent for
        // one_turn_location, possibly after a server round trip, so it is polled for up to 10 s.
        runUntil(() -> event(TaskRewardEvent.class) != null, 10000);
        assertEquals("one_turn_location", event(TaskRewardEvent.class).getTaskId());
    }

    @Test
    public void declinedPhonePermissionBringsTheAppsOwnAuthorizationPrompt() throws Exception {
        loginGuest();
        // The presenter is built with a null view and an empty task list, which is enough to
        // trigger the phone-state request.
        new MainPresent(null, host()).requestPermission(new ArrayList<TaskListResponse>());
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, answerPrompt(false));
        // A declined READ_PHONE_STATE must lead to an AuthorizationDialog that is showing within 5
        // s.
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof AuthorizationDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000);
    }
}
