/*
 * UI tests built on the AboutActivity host. They check the paging layout manager's callbacks for a
 * vertical feed, a long-video guide overlay that appears only once, and the comment input sheet
 * passing its text back to the comment fragment.
 */
package com.belraren.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belraren.common.R;
import com.belraren.common.dialog.UiTestSupport;
import com.telvavex.module_mine.ui.activity.AboutActivity;
import com.belraren.common.widget.dialog.KeyBoardDialog;
import com.telvavex.module_square.mvp.presenter.HomeSquarePresenter;
import com.telvavex.module_square.ui.fragment.SquareCommentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedWidgetsTest extends UiTestSupport {

    /** UI-35: the video feed shows one page per screen and reports the page released and selected. */
    @Test
    public void feedPagesOneScreenAtATime() {
        AboutActivity host = host();
        RecyclerView feed = new RecyclerView(host);
        host.setContentView(feed);
        List<String> calls = new ArrayList<>();
        ViewPagerLayoutManager pager = new ViewPagerLayoutManager(host, RecyclerView.VERTICAL);
        pager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                calls.add("init");
            }

            @Override
            public void onPageRelease(boolean isNext, int position, View itemView) {
                calls.add("release" + position);
            }

            @Override
            public void onPageSelected(int position, boolean isNext) {
                calls.add("select" + position + isNext);
            }
        });
        feed.setLayoutManager(pager);
        feed.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View page = new View(parent.getContext());
                // -1 is MATCH_PARENT, so each page fills the RecyclerView and one page covers the
                // screen.
                page.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
                return new RecyclerView.ViewHolder(page) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // The first layout pass must report init before any paging happens.
        run(200);
        feed.smoothScrollToPosition(1);
        run(1500);
        // One smooth scroll to position 1 must give exactly this order: init, page 0 released,
        // then page 1 selected with isNext true.
        assertEquals(Arrays.asList("init", "release0", "select1true"), calls);
    }

    /** UI-38: the long-video guide overlays the screen once; a tap removes it. */
    @Test
    public void longVideoGuideShowsOnce() {
        AboutActivity host = host();
        View entry = host.findViewById(R.id.rlAboutProtocal);
        // The presenter gets a null view; showLongVideoGuide only needs the host activity and the
        // anchor view.
        HomeSquarePresenter square = new HomeSquarePresenter(null, host);
        square.showLongVideoGuide(entry);
        run(200);
        // The overlay is added to the window's decor view and found there by its id, rlHomeFloat.
        View guide = host.getWindow().getDecorView().findViewById(R.id.rlHomeFloat);
        assertNotNull(guide);
        // Tapping the overlay's R.id.layout removes it. The second call below must not add it
        // again, which shows the guide appears only once.
        tap(host.getWindow().getDecorView().findViewById(R.id.layout));
        assertNull(host.getWindow().getDecorView().findViewById(R.id.rlHomeFloat));
        square.showLongVideoGuide(entry);
        run(200);
        assertNull(host.getWindow().getDecorView().findViewById(R.id.rlHomeFloat));
    }

    /** UI-34: the comment bar opens the input sheet with the draft; the sheet hands back what was typed. */
    @Test
    public void commentSheetHandsBackTheText() {
        // Signs in first so that the comment bar opens the input sheet.
        loginWeChat();
        AboutActivity host = host();
        SquareCommentFragment comments = SquareCommentFragment.newInstance("0", "0", 0);
        comments.show(host.getSupportFragmentManager(), "comments");
        run(200);
        tap(comments.getView().findViewById(R.id.ll_comment_bottom));
        // The tap on the comment bar creates the sheet and keeps it in keyBoardDialog.
        KeyBoardDialog sheet = comments.keyBoardDialog;
        assertTrue(sheet.isAdded());
        sheet.keyBoardView.etInput.setText("好看");
        // Dismissing without sending copies the typed draft into the bar's text, and reopening the
        // sheet shows the same draft.
        sheet.dismiss();
        run(100);
        assertEquals("好看", comments.tvCommentContent.getText().toString());
        tap(comments.getView().findViewById(R.id.ll_comment_bottom));
        assertEquals("好看", sheet.keyBoardView.getText());
        // Send closes the sheet and leaves the text in pendingContent for the fragment to submit.
        tap(sheet.keyBoardView.tvSend);
        assertFalse(sheet.isAdded());
        assertEquals("好看", comments.pendingContent);
    }
}
