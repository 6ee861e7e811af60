/*
 * Checks the report dialog. Submitting with no reason only toasts a prompt. With the second radio
 * button chosen, the submit goes through, the dialog closes and a success toast shows.
 */
package com.belraren.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.belraren.common.R;
import com.telvavex.module_mine.ui.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountDialogsTest extends UiTestSupport {

    /** UI-28: a comment is reported with the chosen reason. */
    @Test
    public void commentIsReportedWithTheChosenReason() {
        loginWeChat();
        AboutActivity host = host();
        ReportDialog d = new ReportDialog.Builder(host, "1", "4").setReportUserId("u1").setReportId("c1").build();
        d.show();
        click(d, R.id.tvReportSubmit);
        assertEquals("请选择举报原因", toast());
        RadioButton reason = (RadioButton) d.rgReportReason.getChildAt(1);
        tap(reason);
        // The second submit comes 1300 ms after the first, and the test relies on that gap for the
        // click to be accepted.
        run(1300);
        click(d, R.id.tvReportSubmit);
        runUntil(() -> !d.isShowing(), 5000);
        assertEquals("举报成功，我们会尽快处理", toast());
        assertTrue(reason.isChecked());
    }
}
