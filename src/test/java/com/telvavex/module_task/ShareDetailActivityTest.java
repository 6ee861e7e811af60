/*
 * Drives the invite-records screen under Robolectric through three scenarios. The first is an
 * empty list that fills in after a second account binds the inviter's code and the refresh view is
 * tapped. The second is the empty row's share button together with the withdraw and back buttons.
 * The third is the row opening a web page when the launching intent carries needShowFlag and an
 * h5AppScheme JSON. Each test logs in, starts the activity and waits for the list before touching
 * its rows.
 */
package com.telvavex.module_task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.mob.share.CommonShareDialog;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.common.web.WebViewActivity;
import com.belraren.net.http.response.UserInfoResponse;
import com.telvavex.module_app.ui.activity.MainActivity;
import com.telvavex.module_task.ui.activity.ShareDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TASK-23..25: the invite records screen. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class ShareDetailActivityTest extends TaskTestBase {

    /** TASK-23: invite records, totals and refresh. */
    @Test
    public void recordsFollowTheServerAndRefreshOnTap() throws Exception {
        // The inviter's response is kept because its userId is the code bound later, and it is
        // restored as the current user before refreshing.
        UserInfoResponse inviter = loginPhone();
        ShareDetailActivity records = start(ShareDetailActivity.class, null).get();
        runUntil(() -> "暂无邀请用户(若数据无更新则点击刷新)".contentEquals(records.tvFriends.getText()), 10000);
        // With no invites the list still holds one child, the empty row.
        assertEquals(1, records.rvInvite.getChildCount());
        assertEquals("0.00", records.tvRmbs.getText().toString());

        // After newPhone and a guest login, the current user is the invitee, which binds the
        // inviter's userId through the API directly.
        newPhone();
        loginGuest();
        assertEquals(1, call(o -> ApiUtils.bindYQCode(app(), inviter.userId, "manual", (DefaultObserver) o)));
        // Switching back to the inviter makes the screen's refresh run as the inviter.
        UserInfoUtil.setUserInfo(inviter);

        click(records, "tvFresh");
        runUntil(() -> "已邀请1位好友(打开分享才算有效用户)".contentEquals(records.tvFriends.getText()), 10000);
        // One invitee gives the 0.03 total, shown with a +3000 coin row.
        assertEquals("0.03", records.tvRmbs.getText().toString());
        assertTrue(shows(records.rvInvite.getChildAt(0), "+3000金币"));
    }

    /** TASK-24, TASK-25: share from the empty row; withdraw button. */
    @Test
    public void emptyRowSharesTheInviteAndWithdrawGoesToTheWithdrawTab() {
        loginGuest();
        ShareDetailActivity records = start(ShareDetailActivity.class, null).get();
        runUntil(() -> records.rvInvite.getChildCount() == 1, 10000);
        view(records.rvInvite.getChildAt(0), "tvInvite").performClick();
        dialog(CommonShareDialog.class);

        pass(1100);
        click(records, "tvWithDraw");
        assertEquals(2, started(MainActivity.class).getIntExtra("selectPosition", -1));
        pass(1100);
        click(records, "ivBack");
        assertTrue(records.isFinishing());
    }

    /** TASK-24: with needShowFlag the row opens the H5 scheme. */
    @Test
    public void withTheH5FlagTheRowOpensTheInvitePage() {
        loginGuest();
        Intent intent = new Intent(app(), ShareDetailActivity.class)
                .putExtra("needShowFlag", true)
                .putExtra("h5AppScheme", "{\"SchemeName\":\"webView\",\"webUrl\":\"http://127.0.0.1/invite.html\"}");
        ShareDetailActivity records = start(ShareDetailActivity.class, intent).get();
        runUntil(() -> records.rvInvite.getChildCount() == 1, 10000);
        view(records.rvInvite.getChildAt(0), "tvInvite").performClick();
        assertEquals("http://127.0.0.1/invite.html", started(WebViewActivity.class).getStringExtra("mUrl"));
    }
}
