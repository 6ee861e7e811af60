/*
 * Robolectric tests cover the feedback screen, the about screen and the ShareView image saver. The
 * feedback test answers the photo picker itself with receiveResult and a LocalMedia pointing at a
 * small file in the cache. It then submits, which uploads and sends, waits for the completion
 * panel and starts over. ShareView is built over the about page's root layout and reports through
 * a callback that sets a flag.
 */
package com.telvavex.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.luck.picture.lib.entity.LocalMedia;
import com.telvavex.module_mine.ui.activity.AboutActivity;
import com.telvavex.module_mine.ui.activity.FeedBackActivity;
import com.telvavex.module_mine.ui.view.ShareView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/** Feedback, about, the share image. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends MineTestSupport {

    /** MINE-43: feedback with a screenshot. */
    @Test
    public void feedbackWithScreenshotIsSentAndCanStartOver() throws IOException {
        loginPhone();
        FeedBackActivity page = open(FeedBackActivity.class);
        // An empty form is refused with a toast.
        tap(page.btnFeedSUbmit);
        assertEquals("请输入反馈内容", toast());
        page.etMineFeedBack.setText("提现很快，赞一个");
        // The counter shows the character count: "提现很快，赞一个" has 4, then 1, then 3 characters,
        // which gives 8.
        assertEquals("8", text(page.tvInputFeedNums));

        // The first tile is the add tile, which starts the picker for a result.
        tap(page.rvFeedPhoto.getChildAt(0)); // the "add" tile opens the picker
        File shot = new File(app().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // Three bytes are enough for the file to exist at the path the picker returns.
            out.write(new byte[]{1, 2, 3});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(shot.getPath());
        // Answers the picker's own intent under the "extra_result_media" key, as a chosen photo
        // would.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", new ArrayList<>(Collections.singletonList(media))));
        // The label counts chosen photos out of a limit of four.
        assertEquals("截图（1/4）", text(page.tvFeedPhotoNum));

        tap(page.btnFeedSUbmit); // upload, then send
        runUntil(() -> page.llFeedComplete.getVisibility() == View.VISIBLE, 10000);
        tap(view(page, "btnContinue"));
        assertEquals("", text(page.etMineFeedBack));
        // Starting over empties the text and leaves the photo list with a single item.
        assertEquals(1, page.photoAdapter.getItemCount());
    }

    /** MINE-44: about. */
    @Test
    public void aboutRowsAnswerTaps() {
        AboutActivity page = open(AboutActivity.class);
        tap(view(page, "rlAboutContact"));
        // The contact row answers only with the toast "click".
        assertEquals("click", toast());
    }

    /** MINE-46: share image saver. */
    @Test
    public void shareImageIsSavedAndReported() {
        Activity host = open(AboutActivity.class);
        boolean[] saved = new boolean[1];
        // The first child of the content view is cast to LinearLayout; the callback flips saved
        // once the image is written.
        ShareView image = new ShareView(host, (LinearLayout) ((android.view.ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0), () -> saved[0] = true);
        runUntil(() -> saved[0], 5000);
        // The saver's filePath must point at a file that now exists.
        assertTrue(new File(image.filePath).exists());
    }

}
