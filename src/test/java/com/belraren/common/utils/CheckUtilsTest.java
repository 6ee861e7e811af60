/*
 * One test drives the feedback screen twice. The first text has four characters once spaces are
 * removed, so it is refused with a toast and the completion view stays hidden. The second text has
 * five characters and reaches the completion view.
 */
package com.belraren.common.utils;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.belraren.common.CommonTestSupport;
import com.telvavex.module_mine.ui.activity.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** COM-39: feedback shorter than five characters, spaces aside, is refused before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class CheckUtilsTest extends CommonTestSupport {

    @Test
    public void feedbackNeedsFiveCharacters() {
        loginGuest();
        FeedBackActivity page = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        page.etMineFeedBack.setText("  好的谢谢    ");
        page.btnFeedSUbmit.performClick();
        runUntil(() -> toasted("反馈内容不能少于5个字"), 10000);
        // An extra second runs after the toast, so a request that slipped through would have had
        // time to show the completion view.
        run(1000);
        assertEquals(View.GONE, page.llFeedComplete.getVisibility());

        page.etMineFeedBack.setText(" 好的谢谢了 ");
        page.btnFeedSUbmit.performClick();
        runUntil(() -> page.llFeedComplete.getVisibility() == View.VISIBLE, 10000);
    }
}
