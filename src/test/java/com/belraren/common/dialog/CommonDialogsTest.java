/*
 * Exercises four app dialogs through the screens that open them: the update prompt and download
 * progress from settings, a screen's loading dialog, the ad reward dialog and the hidden developer
 * switches. Dialogs are found with shown and last, which search Robolectric's list of shown
 * dialogs from the newest back. Taps go through tap and click, so pending main-looper work runs
 * around each click.
 */
package com.belraren.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.belraren.common.R;
import com.belraren.common.api.ApiUtils;
import com.belraren.net.http.response.DaySignResponse;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.TaskListResponse;
import com.belraren.net.http.response.entity.TaskRewardEntity;
import com.belraren.ui.SpinnerDialog;
import com.belraren.utils.Env;
import com.blankj.utilcode.util.SPUtils;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.telvavex.module_app.ui.activity.MainActivity;
import com.telvavex.module_mine.ui.activity.AboutActivity;
import com.telvavex.module_mine.ui.activity.SettingActivity;
import com.telvavex.module_mine.ui.fragment.HomeMineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest extends UiTestSupport {

    /** MINE-26, UI-20, UI-21: "check update" in the settings prompts, downloads the package and shows its progress. */
    @Test
    public void updateFromSettingsDownloadsWithProgress() {
        Application app = RuntimeEnvironment.getApplication();
        loginWeChat();
        // a calm main screen: new-user packet taken, today signed, privacy agreed, invite code prompt seen
        UiTestSupport.<List<RewardTaskResponse>>requestData(o -> ApiUtils.taskFinish(app, "one_new_user", "", o));
        UiTestSupport.<DaySignResponse>requestData(o -> ApiUtils.daySign(app, o));
        SPUtils.getInstance().put("sp_launch_protocol", true);
        SPUtils.getInstance("CommonConfig").put("showPocket", true);
        SPUtils.getInstance("CommonConfig").put("showInvite", true);
        open(MainActivity.class);
        run(2000);
        SettingActivity settings = open(SettingActivity.class);
        tap(settings.findViewById(R.id.rlSettingCheckUpdate));
        // The prompt title carries the version the test server offers, so a fixed version string
        // is expected.
        UpdatePromptDialog prompt = shown(UpdatePromptDialog.class);
        assertEquals("发现新版本V1.5.7", prompt.tvDialogTitle.getText().toString());
        assertEquals("暂不更新", prompt.tvDialogLeft.getText().toString());
        click(prompt, R.id.tvDialogRight);
        assertFalse(prompt.isShowing());
        // The package is looked for in the external cache directory when there is one, else in the
        // internal cache.
        File dir = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        File apk = new File(dir, "pmLite.apk");
        // a local download is quick: the progress dialog comes up with it and is gone at 100%
        runUntil(() -> apk.length() == 256 * 1024 && last(UpdateingDialog.class, false) != null, 10000);
        // last with onScreen false returns the newest progress dialog even after it has closed,
        // because a fast download may close it before the wait ends. The file is expected to reach
        // 256 * 1024 = 262144 bytes.
        UpdateingDialog progress = last(UpdateingDialog.class, false);
        run(100);
        assertFalse(progress.isShowing());
        assertEquals("正在更新", progress.tvDialogTitle.getText().toString());
        // Only the shape is checked, digits then a percent sign, because the last value shown
        // depends on timing.
        assertTrue(progress.tvProg.getText().toString().matches("\\d+%"));
    }

    /** UI-30: a screen's loading dialog shows its tips and goes away. */
    @Test
    public void loadingDialogShowsItsTips() {
        AboutActivity host = host();
        // The message passed to showLoadingDialog goes into tvMessage. A dialog built without a
        // message keeps tvMessage GONE.
        host.showLoadingDialog("加载中");
        LoadingDialog d = shown(LoadingDialog.class);
        assertEquals("加载中", d.tvMessage.getText().toString());
        host.dismissLoadingDialog();
        assertFalse(d.isShowing());
        assertEquals(View.GONE, new LoadingDialog.Builder(host).build().tvMessage.getVisibility());
    }

    /** UI-31: the coral-ad reward dialog shows the ad and its download state. */
    @Test
    public void adRewardDialogShowsTheAdAndItsDownloadState() {
        AboutActivity host = host();
        TaskListResponse task = new TaskListResponse();
        task.rewardDesc = new TaskRewardEntity();
        // The task's reward coins are shown with a plus sign, so 2000 becomes +2000.
        task.rewardDesc.coin = 2000;
        AdRewardDialog d = new AdRewardDialog(host, new View(host), task);
        AdInfoBean ad = new AdInfoBean();
        ad.setAdTitle("体验App");
        ad.setText("下载并打开");
        // showDialog fills the ad's title and shows the dialog. The download state text is set
        // separately with setDownloadStatus.
        d.showDialog(ad);
        assertTrue(d.isShowing());
        assertEquals("+2000", d.tvRewardNum.getText().toString());
        assertEquals("体验App", d.tvAdName.getText().toString());
        d.setDownloadStatus("下载中...");
        assertEquals("下载中...", d.tvStatus.getText().toString());
        click(d, R.id.llDouble);
        assertFalse(d.isShowing());
    }

    /** UI-32: four quick taps on the hidden spot open the developer switches, which are saved. */
    @Test
    public void developerSwitchesAreSaved() {
        AboutActivity host = host();
        HomeMineFragment mine = new HomeMineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        run(200);
        // Four taps in a row on the hidden view open the spinner dialog. Each tap goes through
        // tap, so the click guard is cleared between them.
        for (int i = 0; i < 4; i++) {
            tap(mine.getView().findViewById(R.id.viewHiddenSetting));
        }
        SpinnerDialog d = shown(SpinnerDialog.class);
        // Choosing the second entry of the second spinner and confirming saves a manual config.
        // Afterwards isManConfNoNull and getManConfData are true and getManAdTestData is false.
        d.secondSpinner.setSelection(1);
        tap(d.findViewById(R.id.dialogOK));
        assertFalse(d.isShowing());
        assertEquals("保存成功，重启后生效", toast());
        assertTrue(Env.isManConfNoNull());
        assertTrue(Env.getManConfData());
        assertFalse(Env.getManAdTestData());
    }
}
