/*
 * Robolectric tests cover the share sheet and mini-program sharing. The sheet test opens
 * CommonShareDialog with a title and a URL that holds a {userId} placeholder. It checks that only
 * WeChat is offered, that tapping it ends in a success toast, and that the sheet closes. The
 * mini-program test shows that sharing does nothing until the content's valueJson carries an
 * appId.
 */
package com.belraren.common.mob.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belraren.common.CommonTestSupport;
import com.belraren.common.R;
import com.belraren.net.http.response.entity.ShareContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** COM-18 the share sheet, COM-19 shared content and mini programs. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends CommonTestSupport {

    @Test
    public void shareSheetSharesToTheTappedPlatformAndCanOfferWeChatOnly() {
        ShareContent content = new ShareContent();
        content.title = "一起刷动态";
        content.shareUrl = "http://127.0.0.1/share/{userId}";
        // The two flags and show's second argument set up the sheet that the assertions check: QQ
        // hidden and WeChat visible.
        CommonShareDialog sheet = new CommonShareDialog(host(), true, false);
        sheet.show(content, true);
        assertEquals(View.GONE, sheet.qqLayout.getVisibility());
        assertEquals(View.VISIBLE, sheet.wechatLayout.getVisibility());
        sheet.findViewById(R.id.ll_wechat).performClick();
        run(100);
        runUntil(() -> toasted("分享成功"), 10000);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void miniProgramIsSharedOnlyWithItsAppId() {
        ShareContent content = new ShareContent();
        content.title = "邀请好友";
        content.shareUrl = "pages/invite?u={userId}";
        content.valueJson = "{}";
        ShareManage.shareMiniProgram(content);
        run(100);
        // No toast at all means the share without an appId failed silently, with no success
        // message and no error message.
        assertEquals(0, ShadowToast.shownToastCount());
        content.valueJson = "{\"appId\":\"gh_1\"}";
        ShareManage.shareMiniProgram(content);
        run(100);
        assertTrue(toasted("分享成功"));
    }
}
