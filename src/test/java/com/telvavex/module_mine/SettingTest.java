/*
 * Robolectric tests drive the settings page and the privacy page against shared preferences, the
 * notification manager shadow, the cache directory and live server calls. Each test signs in or
 * not, opens a page, taps views and then checks row text, switch drawables, started intents,
 * dialogs and toasts. The push-switch check depends on order: notifications are turned off before
 * the tap and back on before the result is delivered. The logout test puts the saved ids back
 * afterwards so that a server call can show the old session no longer works.
 */
package com.telvavex.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.constants.AppConstant;
import com.belraren.common.dialog.PromptCenterDialog;
import com.belraren.common.utils.UserInfoUtil;
import com.blankj.utilcode.util.SPUtils;
import com.telvavex.module_app.ui.activity.MainActivity;
import com.telvavex.module_mine.ui.activity.SetPrivacyActivity;
import com.telvavex.module_mine.ui.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Settings: version, switches, cache, logout, privacy (the update check: CommonDialogsTest). */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends MineTestSupport {

    /**
     * Compares switch states as resource ids: the Robolectric shadow reports which drawable
     * resource the image view's drawable was created from.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** MINE-24: settings rows and switches. */
    @Test
    public void settingsShowVersionAndSwitchesAndOpenTheirPages() {
        loginGuest();
        SettingActivity page = open(SettingActivity.class);
        assertEquals("1.0.0", page.rlSettingCheckUpdate.getRightString());
        assertEquals(R.drawable.icon_switch_on, icon(page.rlAutoDownload.rightIconIV)); // on unless turned off
        tap(page.rlAutoDownload.rightIconIV);
        assertEquals(R.drawable.icon_switch_off, icon(page.rlAutoDownload.rightIconIV));
        // The preference is read with a default of true, so false here means the tap wrote the
        // value, not that the key was absent.
        assertFalse(SPUtils.getInstance().getBoolean("sp_auto_download", true));

        // With notifications off, the push-switch tap takes the path that sends the user to system
        // settings for a result.
        shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        tap(page.rlSettingPush.rightIconIV); // off to the system's notification settings and back
        assertEquals(10001, shadowOf(page).getNextStartedActivityForResult().requestCode);
        shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        // System state is switched on before the result is delivered by hand, because the icon is
        // expected to follow the state at result time; in the other order the icon would stay off.
        page.onActivityResult(10001, Activity.RESULT_OK, null);
        assertEquals(R.drawable.icon_switch_on, icon(page.rlSettingPush.rightIconIV));

        // Rows without a public field are looked up by id name, and each tap is followed by a
        // check of the activity it launched.
        tap(view(page, "rlPrivacy"));
        started("SetPrivacyActivity");
        tap(view(page, "rlSettingPrivacy"));
        started("PrivacyActivity");
        tap(view(page, "rlSettingAbout"));
        assertEquals(AppConstant.APP_ABOUTUS_URL, started("WebViewActivity").getStringExtra("mUrl"));
        tap(page.titleBar.getActionViewByIndex(0));
        // About and feedback both open the web page activity, so only the mUrl extra tells them
        // apart.
        assertEquals(AppConstant.APP_FEEDBACK, started("WebViewActivity").getStringExtra("mUrl"));
        assertEquals(View.VISIBLE, page.rlExitLogin.getVisibility());

        UserInfoUtil.saveUserInfo("userType", "5");
        // A freshly opened page is needed to see the stored user type take effect; the page opened
        // above is not rechecked.
        assertEquals(View.GONE, open(SettingActivity.class).rlExitLogin.getVisibility());
    }

    /** MINE-25, UI-29: clear cache. */
    @Test
    public void clearCacheAsksFirstThenEmptiesIt() throws IOException {
        // A 4096-byte file is written to the cache directory so the reported size starts with a
        // nonzero digit before clearing.
        File junk = new File(app().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        SettingActivity page = open(SettingActivity.class);
        // Advances scheduler time so the size text is filled in before it is read.
        run(500);
        String shown = page.rlSettingClearCache.getRightString();
        assertFalse(shown.startsWith("0"));
        tap(page.rlSettingClearCache);
        PromptCenterDialog ask = dialog(PromptCenterDialog.class);
        assertEquals(app().getString(R.string.clear_cache), text(ask.tvDialogContent));
        tap(ask.tvDialogRight);
        run(500);
        assertFalse(junk.exists());
        // The toast quotes the size captured in shown before clearing, not the size after it.
        assertEquals("已清除" + shown + "缓存", toast());
        assertTrue(page.rlSettingClearCache.getRightString().startsWith("0"));
    }

    /** MINE-27, APP-17, NET-5: log out through the main screen; the server ends the session. */
    @Test
    public void logoutSignsOutThroughTheMainScreen() {
        loginPhone();
        // The ids are read before logout wipes them so they can be restored below.
        String user = UserInfoUtil.getUserId(), session = UserInfoUtil.getSessionId();
        // The main screen is opened first so the test can see the logout finish it.
        MainActivity main = open(MainActivity.class);
        SettingActivity page = open(SettingActivity.class);
        tap(page.rlExitLogin);
        // The default of true in getBooleanExtra makes the assertion fail if the extra is missing.
        assertFalse(started("LoginActivity").getBooleanExtra("is_main_exist", true));
        assertTrue(main.isFinishing());
        assertEquals("", UserInfoUtil.getUserId());

        UserInfoUtil.saveUserInfo("userId", user);
        UserInfoUtil.saveUserInfo("sessionId", session);
        // With the old ids back locally, sessionLogin retries the old session; a null result is
        // taken as proof that the server ended it.
        assertNull("the server ended the session", call(r -> ApiUtils.sessionLogin(app(), r)));
    }

    /** MINE-28: privacy settings. */
    @Test
    public void privacyShowsWhetherLocationIsAllowed() {
        // Each check opens a new page, because the row's state is read when the page opens;
        // granting both fine and coarse location flips it.
        assertEquals("去设置", open(SetPrivacyActivity.class).rlLocation.getRightString());
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals("已开启", open(SetPrivacyActivity.class).rlLocation.getRightString());
    }
}
