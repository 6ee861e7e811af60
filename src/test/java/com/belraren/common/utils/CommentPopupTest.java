/*
 * A Robolectric test posts a comment with a unique text on the first recommended post and opens
 * that post's comment sheet. It then long-presses the first comment and checks both popup actions.
 * Copy closes the popup, puts the text on the clipboard and shows a toast; the other action opens
 * a ReportDialog. longPress fires the long click and returns the latest PopupWindow after checking
 * that it is showing.
 */
package com.belraren.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belraren.common.CommonTestSupport;
import com.belraren.common.R;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.dialog.ReportDialog;
import com.belraren.net.http.response.CommentReleaseResponse;
import com.belraren.net.http.response.DynamicDetailListResponse;
import com.telvavex.module_square.ui.fragment.SquareCommentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** COM-36: a long press on a comment offers copy and report. */
@RunWith(RobolectricTestRunner.class)
public class CommentPopupTest extends CommonTestSupport {

    private static PopupWindow longPress(SquareCommentFragment sheet) {
        // Only the first row is long-pressed, so the copy check relies on the newly posted comment
        // being listed first.
        sheet.recyclerComment.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvCommentContent).performLongClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void copyPutsTheCommentOnTheClipboardAndReportOpensTheReportForm() {
        loginGuest();
        String post = CommonTestSupport.<List<DynamicDetailListResponse>>requestData(o ->
                ApiUtils.queryDynamicDetailList(app(), null, "down", "", "RECOMMEND", "", 0, null, null, o)).get(0).dynamicId;
        // nanoTime makes the comment text unique, so the clipboard check cannot match an older
        // comment with the same text.
        String text = "评论" + System.nanoTime();
        CommonTestSupport.<CommentReleaseResponse>requestData(o -> ApiUtils.commentRelease(app(), text, post, "", "", post, "0", "", o));
        SquareCommentFragment sheet = SquareCommentFragment.newInstance(post, "", 1);
        sheet.show(host().getSupportFragmentManager(), "comment");
        // The wait covers both loaded data and a laid-out first row, because
        // findViewHolderForAdapterPosition returns null until the row is bound.
        runUntil(() -> sheet.commentAdapter != null && sheet.commentAdapter.getData().size() > 0
                && sheet.recyclerComment.findViewHolderForAdapterPosition(0) != null, 10000);

        PopupWindow popup = longPress(sheet);
        TextView action = popup.getContentView().findViewById(R.id.tv_comment_action);
        assertEquals("举报", action.getText().toString());
        popup.getContentView().findViewById(R.id.tv_comment_copy).performClick();
        assertFalse(popup.isShowing());
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(toasted("复制成功"));

        // A second long press opens a new popup, since copying closed the first one.
        longPress(sheet).getContentView().findViewById(R.id.tv_comment_action).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReportDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
