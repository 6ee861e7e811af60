package com.telvavex.module_square;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.widget.dialog.KeyBoardDialog;
import com.belraren.net.http.response.CommentResponse;
import com.telvavex.module_square.ui.fragment.SquareCommentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** SQ-12: the comment sheet of a post. */
@RunWith(RobolectricTestRunner.class)
public class CommentSheetTest extends SquareTestSupport {

    private SquareCommentFragment sheet;

    private SquareCommentFragment open(String dynamicId, String authorId, int count) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        sheet = SquareCommentFragment.newInstance(dynamicId, authorId, count);
        sheet.show(host.getSupportFragmentManager(), "comment");
        run(500);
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
        String me = newGuest().userId;
        String id = postVideo("comments");
        open(id, me, 0);
        assertEquals("0条评论", sheet.tvCommentNum.getText().toString());

        sheet.ivPraise.performClick();
        runUntil(() -> sheet.commentAdapter.getData().size() == 1, 10000);
        sheet.llCommentBottom.performClick();
        type("拍得真好");
        runUntil(() -> sheet.commentAdapter.getData().size() == 2, 10000);

        assertEquals("2条评论", sheet.tvCommentNum.getText().toString());
        assertEquals("拍得真好", sheet.commentAdapter.getItem(0).content);
        List<CommentResponse> server = serverComments(id);
        assertEquals("拍得真好", server.get(0).content);
        assertEquals("\uD83D\uDC4D\uD83D\uDC4D\uD83D\uDC4D", server.get(1).content);
    }

    /** SQ-12: a reply, its expansion under the comment, and a comment like. */
    @Test
    public void replyLikeAndExpandReplies() {
        String me = newGuest().userId;
        String id = postVideo("replies");
        open(id, me, 0);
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
