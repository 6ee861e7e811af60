/*
 * Checks, through the push prompt dialog, what its dialog base provides. The back key is ignored
 * unless pressBackToClose(true) was called. Dismissing disposes the Disposable given to add and
 * calls the dismiss listener. setGravity also sets full width and a 0.6 dim. show does nothing
 * once the host is finishing. All three dialogs share one host, so the finishing case must come
 * last.
 */
package com.belraren.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.belraren.common.CommonTestSupport;
import com.belraren.common.dialog.OpenPushDialog;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/** APP-25 the base of the app's dialogs, seen through the push prompt. */
@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest extends CommonTestSupport {

    /**
     * Sends a full back press, key-down then key-up, after a short run(20) so the dialog has
     * settled. Dialog acts on back at the key-up that follows a tracked key-down, so both events
     * are needed.
     */
    private static void back(BaseDialog dialog) {
        run(20);
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backClosesOnlyWhenAllowedAndDismissDisposesAndTellsTheListener() {
        RxAppCompatActivity host = host();
        OpenPushDialog dialog = new OpenPushDialog(host, false);
        boolean[] dismissed = new boolean[1];
        dialog.onDismissListener(() -> dismissed[0] = true);
        // An empty Disposable starts undisposed, so isDisposed turning true later can only come
        // from the dismiss.
        Disposable work = Disposables.empty();
        dialog.add(work);
        dialog.show();
        back(dialog);
        assertTrue("Back is swallowed", dialog.isShowing());
        assertSame(host, dialog.getActivity());
        dialog.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(0.6f, params.dimAmount, 0.001f);
        dialog.tvPushCancel.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(work.isDisposed());
        assertTrue(dismissed[0]);

        OpenPushDialog closable = new OpenPushDialog(host, false);
        closable.pressBackToClose(true);
        closable.show();
        back(closable);
        assertFalse(closable.isShowing());

        // The host is finished only after the earlier dialogs, which need a live activity in order
        // to show.
        host.finish();
        OpenPushDialog late = new OpenPushDialog(host, false);
        late.show();
        assertFalse("never on a finishing screen", late.isShowing());
    }
}
