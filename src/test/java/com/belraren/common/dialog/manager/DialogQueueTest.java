/*
 * Robolectric tests cover the dialog queue and the prompts that go through it. The first test
 * queues three entries from the main presenter and the dialog manager: a gold-egg reward, an empty
 * reward list, and the new-user pocket. It then checks that only one shows at a time, that the
 * empty entry is skipped in its turn, and that the queue empties at the end. The other tests cover
 * the privacy prompt's links, its Back handling and its stored consent. They also cover the
 * phone-permission prompt when the user grants it and when they decline, where the new-user pocket
 * follows.
 */
package com.belraren.common.dialog.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;

import com.belraren.common.R;
import com.belraren.common.constants.AppConstant;
import com.belraren.common.dialog.AuthorizationDialog;
import com.belraren.common.dialog.GoldEggDialog;
import com.belraren.common.dialog.NewerPocketDialog;
import com.belraren.common.dialog.PrivacyAuthorizationDialog;
import com.belraren.common.dialog.UiTestSupport;
import com.belraren.net.http.response.FloatTaskResponseV2;
import com.belraren.net.http.response.TaskListResponse;
import com.blankj.utilcode.util.SPUtils;
import com.telvavex.module_app.present.MainPresent;
import com.telvavex.module_mine.ui.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogQueueTest extends UiTestSupport {

    /** UI-01: dialogs queued by the main presenter come up one at a time, in order. */
    @Test
    public void queuedDialogsShowOneAfterAnother() {
        loginGuest();
        AboutActivity host = host();
        MainPresent main = new MainPresent(null, host);
        FloatTaskResponseV2.PoolBean egg = new FloatTaskResponseV2.PoolBean();
        // This task id is the one that makes showRewardDialog queue a GoldEggDialog, as the
        // assertion below confirms.
        egg.taskId = "day_golden_egg";
        main.showRewardDialog(egg);
        List<String> closed = new ArrayList<>();
        // an empty reward list builds nothing: it is skipped and reported closed in its turn
        DialogManager.getInstance().pushToQueue(DialogUtils.createRewardDialog(host, 1, new ArrayList<>(), 3,
                new DialogCancelListener() {
                    @Override
                    public void disOrCancel() {
                        closed.add("empty");
                    }
                }));
        main.showPocketDoalog(true, false);
        GoldEggDialog first = shown(GoldEggDialog.class);
        // The empty entry sits behind the gold egg, so its listener has not run while the first
        // dialog is up. canShow is false because a dialog is already showing.
        assertTrue(closed.isEmpty());
        assertFalse(DialogManager.getInstance().canShow());
        click(first, R.id.ivClose);
        NewerPocketDialog next = shown(NewerPocketDialog.class);
        assertFalse(first.isShowing());
        // Closing the gold egg moves the queue past the empty entry, which only reports itself
        // closed, and on to the new-user pocket.
        assertEquals(Collections.singletonList("empty"), closed);
        // The queue still reports entries while the pocket is up. It counts as empty only after
        // the pocket is dismissed and 50 ms have run.
        assertFalse(DialogManager.getInstance().isEmpty());
        next.dismiss();
        run(50);
        assertTrue(DialogManager.getInstance().isEmpty());
    }

    /** UI-02: the privacy prompt links both policies, swallows Back and records consent. */
    @Test
    public void privacyPromptLinksPoliciesAndRecordsConsent() {
        AboutActivity host = host();
        List<String> calls = new ArrayList<>();
        PrivacyAuthorizationDialog d = RequestPermissionDialogUtils.showPrivacyPolicyDialog(host, new DialogCancelListener() {
            @Override
            public void clickToDismiss() {
                calls.add("agreed");
            }

            @Override
            public void disOrCancel() {
                calls.add("closed");
            }
        });
        d.show();
        Spanned content = (Spanned) d.tvDialogContent.getText();
        // Each link in the prompt text is clicked in turn. The span text picks the expected page:
        // the privacy-policy title maps to the privacy URL, and any other link maps to the user
        // agreement.
        for (ClickableSpan link : content.getSpans(0, content.length(), ClickableSpan.class)) {
            link.onClick(d.tvDialogContent);
            run(100);
            Intent web = nextStarted();
            String title = content.subSequence(content.getSpanStart(link), content.getSpanEnd(link)).toString();
            assertEquals(title.equals("《隐私政策》") ? AppConstant.APP_PRIVACY_PROTOCOL : AppConstant.APP_USER_PROTOCOL,
                    web.getStringExtra("mUrl"));
        }
        assertEquals("同意", d.tvDialogRight.getText().toString());
        // With the left button hidden, the prompt offers agreement as its only choice.
        assertEquals(View.GONE, d.tvDialogLeft.getVisibility());
        // A full Back press, down then up, is sent; the prompt must still be showing afterwards.
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(d.isShowing());
        click(d, R.id.tvDialogRight);
        assertTrue(SPUtils.getInstance().getBoolean("sp_launch_protocol"));
        // Agreeing fires clickToDismiss first and then disOrCancel, so both callbacks run and in
        // that order.
        assertEquals(Arrays.asList("agreed", "closed"), calls);
    }

    /** UI-03: granting the phone permission from the queued prompt authorizes the user. */
    @Test
    public void phonePermissionPromptAuthorizesWhenGranted() {
        loginGuest();
        AboutActivity host = host();
        new MainPresent(null, host).requestPhoneAuthDialog(null, false);
        AuthorizationDialog d = shown(AuthorizationDialog.class);
        // The title comes from the string resource, so the check does not depend on the language
        // of the wording.
        assertEquals(host.getString(R.string.permission_auth_title), d.tvDialogTitle.getText().toString());
        assertTrue(d.tvReward.getText().toString().contains("授权后，奖励4599金币"));
        // the user allows it in the system prompt
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        click(d, R.id.tvDialogRight);
        runUntil(() -> "授权成功".equals(toast()), 5000);
        assertFalse(d.isShowing());
    }

    /** Declining the phone permission closes the prompt and the new-user pocket follows. */
    @Test
    public void decliningThePermissionContinuesToTheNewUserPocket() {
        loginGuest();
        AboutActivity host = host();
        TaskListResponse newUser = new TaskListResponse();
        newUser.taskStatus = 0;
        // One new-user task with status 0 and true as the second argument are what make the
        // new-user pocket follow a declined prompt.
        new MainPresent(null, host).requestPhoneAuthDialog(Collections.singletonList(newUser), true);
        AuthorizationDialog d = shown(AuthorizationDialog.class);
        assertEquals("暂不授权", d.tvDialogLeft.getText().toString());
        click(d, R.id.tvDialogLeft);
        assertFalse(d.isShowing());
        shown(NewerPocketDialog.class);
    }
}
