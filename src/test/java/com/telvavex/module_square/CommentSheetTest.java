package com.telvavex.module_square;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.widget.dialog.KeyBoardDialog;
import com.belraren.net.http.response.CommentResponse;
import com.telvavex.module_square.ui.fragment.SquareCommentFragment;
import com.telvavex.module_square.ui.fragment.SquareDetailListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** SQ-12: the comment sheet of a post, opened from the detail feed. */
@RunWith(RobolectricTestRunner.class)
public class CommentSheetTest extends SquareTestSupport {

    private SquareCommentFragment sheet;
    private View item;

    /** Opens the post in the detail feed and taps its comment button. */
    private SquareCommentFragment open(String dynamicId) {
        SquareDetailListFragment feed = open(dynamicId, "RECOMMEND");
        item = feed.getLayoutManger().findViewByPosition(0);
        item.findViewById(R.id.iv_comment).performClick();
        run(500);
        sheet = (SquareCommentFragment) feed.getChildFragmentManager().findFragmentByTag("comment");
        return sheet;
    }

    private void type(String text) {
        KeyBoardDialog keyboard = sheet.keyBoardDialog;
        runUntil(() -> keyboard.keyBoardView != null, 10000);
        keyboard.keyBoardView.etInput.setText(text);
        keyboard.keyBoardView.tvSend.performClick();
    }

    private static List<CommentResponse> serverComments(String dynamicId) {
        return SquareTestSupport.<List<CommentResponse>>requestData(o -> ApiUtils.getCommentList(app(), dynamicId, "0", "10", o));
    }

    private View row(int position) {
        return sheet.recyclerComment.findViewHolderForAdapterPosition(position).itemView;
    }

    /** SQ-12: the quick 👍 comment and a typed one are posted and listed first. */
    @Test
    public void quickLikeAndTypedCommentsArePostedOnTop() {
        newGuest();
        String id = postVideo("comments");
        open(id);
        assertEquals("0条评论", sheet.tvCommentNum.getText().toString());
        // the bar's placeholder is no draft: the input opens empty
        sheet.llCommentBottom.performClick();
        runUntil(() -> sheet.keyBoardDialog.keyBoardView != null, 3000);
        assertEquals("", sheet.keyBoardDialog.keyBoardView.getText());

        sheet.ivPraise.performClick();
        runUntil(() -> sheet.commentAdapter.getData().size() == 1, 10000);
        sheet.llCommentBottom.performClick();
        type("拍得真好");
        runUntil(() -> sheet.commentAdapter.getData().size() == 2, 10000);

        assertEquals("2条评论", sheet.tvCommentNum.getText().toString());
        assertEquals("拍得真好", sheet.commentAdapter.getItem(0).content);
        assertEquals("2", ((TextView) item.findViewById(R.id.tv_comment_num)).getText().toString());
        // the sent comment leaves no draft: the bar offers 👍 again and the next input opens empty
        assertEquals(View.VISIBLE, sheet.ivPraise.getVisibility());
        assertEquals(View.GONE, sheet.tvSend.getVisibility());
        sheet.llCommentBottom.performClick();
        run(300);
        assertEquals("", sheet.keyBoardDialog.keyBoardView.getText());
        List<CommentResponse> server = serverComments(id);
        assertEquals("拍得真好", server.get(0).content);
        assertEquals("\uD83D\uDC4D\uD83D\uDC4D\uD83D\uDC4D", server.get(1).content);
    }

    /** SQ-12: a draft left in the bar is posted with its send button, after which the bar offers 👍 again. */
    @Test
    public void draftSentFromTheBarLeavesNoDraft() {
        newGuest();
        String id = postVideo("draft");
        open(id);
        sheet.llCommentBottom.performClick();
        runUntil(() -> sheet.keyBoardDialog.keyBoardView != null, 10000);
        sheet.keyBoardDialog.keyBoardView.etInput.setText("先存着");
        sheet.keyBoardDialog.dismiss();
        runUntil(() -> sheet.tvSend.getVisibility() == View.VISIBLE, 3000);

        sheet.tvSend.performClick();
        runUntil(() -> sheet.commentAdapter.getData().size() == 1, 10000);
        assertEquals("先存着", serverComments(id).get(0).content);
        assertEquals(View.VISIBLE, sheet.ivPraise.getVisibility());
        assertEquals(View.GONE, sheet.tvSend.getVisibility());
    }

    /** SQ-12: a reply, its expansion under the comment, and a comment like. */
    @Test
    public void replyLikeAndExpandReplies() {
        newGuest();
        String id = postVideo("replies");
        open(id);
        sheet.llCommentBottom.performClick();
        type("第一条");
        runUntil(() -> sheet.commentAdapter.getData().size() == 1, 10000);
        run(500);

        // reply to the comment: the list reloads with one reply under it
        row(0).findViewById(R.id.tvCommentReply).performClick();
        type("回复你");
        runUntil(() -> sheet.commentAdapter.getData().size() == 1 && sheet.commentAdapter.getItem(0).commentNum == 1, 10000);
        assertEquals("回复成功！", toast());

        run(300);
        TextView expand = row(0).findViewById(R.id.tvExpandReply);
        assertEquals(View.VISIBLE, expand.getVisibility());
        expand.performClick();
        RecyclerView replies = row(0).findViewById(R.id.rvChildComment);
        runUntil(() -> replies.getAdapter().getItemCount() == 1, 10000);

        row(0).findViewById(R.id.ll_like).performClick();
        runUntil(() -> sheet.commentAdapter.getItem(0).praiseFlag, 10000);
        assertEquals(1, serverComments(id).get(0).praiseNum);
        run(300);
        assertEquals("1", ((TextView) row(0).findViewById(R.id.tvCommentLikeNum)).getText().toString());
    }
}
