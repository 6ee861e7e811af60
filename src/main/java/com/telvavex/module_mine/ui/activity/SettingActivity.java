/*
 * Settings screen driven by SettingPresent. It shows the app version, the notification switch
 * state, the cache size and an auto-download switch. Row taps open other screens, clear the cache,
 * check for a new version or post a logout event. The presenter reports back through
 * totalCacheSize and handleVersionReuslt. The version result becomes an UpdateAppBean for
 * CheckVersionTool, whose callbacks show an optional or forced update dialog. Choosing to update
 * posts an UpdateEvent on EventBus; no download happens in this class.
 */
package com.telvavex.module_mine.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.R2;
import com.telvavex.module_mine.contract.SettingContract;
import com.telvavex.module_mine.present.SettingPresent;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.constants.AppConstant;
import com.belraren.common.dialog.PromptCenterDialog;
import com.belraren.common.dialog.UpdatePromptDialog;
import com.belraren.common.event.BaseEvent;
import com.belraren.common.event.EventBusKey;
import com.belraren.common.event.UpdateEvent;
import com.belraren.common.utils.OSUtil;
import com.belraren.common.utils.UMengChannelUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.custom.widget.TitleBarLayout;
import com.belraren.custom.widget.textview.SuperTextView;
import com.belraren.net.http.response.VersionInfo;
import com.belraren.update_app.CheckVersionTool;
import com.belraren.update_app.UpdateAppBean;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/module_mine/activity/setting")
public class SettingActivity extends BaseUIActivity<SettingPresent> implements SuperTextView.OnRightImageViewClickListener, SettingContract.ISetView {
    @BindView(R2.id.rlSettingPush)
    public SuperTextView rlSettingPush;
    @BindView(R2.id.rlSettingClearCache)
    public SuperTextView rlSettingClearCache;
    @BindView(R2.id.rlAutoDownload)
    public SuperTextView rlAutoDownload;
    @BindView(R2.id.rlSettingCheckUpdate)
    public SuperTextView rlSettingCheckUpdate;
    @BindView(R2.id.rlExitLogin)
    public SuperTextView rlExitLogin;
    /**
     * Footer under the logout row. initData hides it together with the logout row for one user
     * type.
     */
    @BindView(R2.id.rlExitLoginFoot)
    public View rlExitLoginFoot;

    @Override
    public int getContentViewId() {
        return R.layout.module_mine_activity_setting;
    }

    @Override
    public void initView() {
        setDivideLine(true);
        // The push row's switch icon calls back into onClickListener below, which asks for
        // notification permission through OSUtil.
        rlSettingPush.setRightImageViewClickListener(this);
    }

    /**
     * 是否自动下载
     */
    public final void initAutoDownloadSwitch() {
        // A one-element array so the anonymous listener can flip the state it captured. When the
        // key has never been written, the switch starts in the on state.
        final boolean[] autoDownloadState = {SPUtils.getInstance().getBoolean("sp_auto_download", true)};
        rlAutoDownload.setRightIcon(autoDownloadState[0] ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
        rlAutoDownload.setRightImageViewClickListener(new SuperTextView.OnRightImageViewClickListener() {
            @Override
            public void onClickListener(ImageView imageView) {
                // Flip the state, redraw the icon, then persist it, so the icon and the stored
                // preference agree after a restart.
                autoDownloadState[0] = !autoDownloadState[0];
                rlAutoDownload.setRightIcon(autoDownloadState[0] ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
                SPUtils.getInstance().put("sp_auto_download", autoDownloadState[0]);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a result with request code 10001, the push icon is redrawn from the current system
        // notification setting.
        if (requestCode == 10001) {
            rlSettingPush.setRightIcon(NotificationUtils.areNotificationsEnabled() ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
        }
    }

    @Override
    public void initData() {
        // Fills the rows in this order: version name, push switch from the system setting, cache
        // size, then the auto-download switch. The cache size arrives later through
        // totalCacheSize.
        rlSettingCheckUpdate.setRightString(AppUtils.getAppVersionName());
        rlSettingPush.setRightIcon(NotificationUtils.areNotificationsEnabled() ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
        getPresent().getCacheSize();
        initAutoDownloadSwitch();
        // For user type "5" the logout row and its footer are hidden, so this screen offers no
        // logout entry.
        if("5".equals(UserInfoUtil.getUserType())){
            rlExitLogin.setVisibility(View.GONE);
            rlExitLogin.setVisibility(View.GONE);
            rlExitLoginFoot.setVisibility(View.GONE);
        }
        // Adds a title-bar text action that opens the common web page with the feedback URL.
        addTitleAction(new TitleBarLayout.TextAction("反馈与帮助") {
            @Override
            public void performAction(View view) {
                ARouter.getInstance().build("/module_common/activity/web")
                        .withString("mUrl", AppConstant.APP_FEEDBACK)
                        .withString("title", "反馈与帮助")
                        .navigation();
            }
        });
    }

    @Override
    public SettingPresent ProvidePresent() {
        return new SettingPresent(this, this);
    }

    @Override
    public CharSequence getBarTitle() {
        return "设置";
    }

    @Override
    public void onClickListener(ImageView imageView) {
        // Tapping the push switch icon only requests notification permission. The icon itself is
        // redrawn only in initData and onActivityResult.
        OSUtil.requestNotify(this);
    }

    @OnClick({R2.id.rlSettingPrivacy, R2.id.rlSettingAbout, R2.id.rlSettingClearCache, R2.id.rlSettingCheckUpdate, R2.id.rlPrivacy, R2.id.rlExitLogin})
    public void onViewClicked(View view) {
        // rlPrivacy opens the privacy screen, while rlSettingPrivacy opens the account-binding
        // screen.
        if (view.getId() == R.id.rlPrivacy) {
            ARouter.getInstance().build("/module_mine/activity/setPrivacy").navigation();
        } else if (view.getId() == R.id.rlSettingPrivacy) {
            ARouter.getInstance().build("/module_mine/activity/bindAccount").navigation();
        } else if (view.getId() == R.id.rlSettingClearCache) {
            showClearCacheDialog();
        } else if (view.getId() == R.id.rlSettingCheckUpdate) {
            getPresent().queryVersion();
        } else if (view.getId() == R.id.rlSettingAbout) {
            ARouter.getInstance().build("/module_common/activity/web")
                    .withString("mUrl", AppConstant.APP_ABOUTUS_URL)
                    .withString("title", "关于趣刷刷")
                    .navigation();
        } else if (view.getId() == R.id.rlExitLogin) {
            // Logout is only announced on EventBus with the value 1. Whichever subscriber handles
            // KEY_LOGOUT does the actual work.
            EventBus.getDefault().post(new BaseEvent<>(EventBusKey.KEY_LOGOUT, Integer.valueOf(1)));
        }
    }

    public final void showClearCacheDialog() {
        new PromptCenterDialog.Builder(this)
                .setDialogTitle("提示")
                .setDialogContent(getString(R.string.clear_cache))
                .setDialogLeftColor(R.color.color_text2)
                .setClickListener(new PromptCenterDialog.DialogClickListener() {
                    @Override
                    public void rightClick() {
                        // Confirming hands the currently displayed cache-size text to the
                        // presenter. The left button has no action of its own here.
                        getPresent().clearCache(rlSettingClearCache.getRightString());
                    }

                    @Override
                    public void leftClick() {

                    }
                })
                .build().show();
    }

    @Override
    public void handleVersionReuslt(VersionInfo versionInfo) {
        // If this build's channel appears in cidlist, the check ends with the up-to-date toast.
        // Listed channels therefore never see an update dialog from this screen.
        if (versionInfo.cidlist.contains(UMengChannelUtil.getChannel(SettingActivity.this))) {
            ToastUtils.showShort(R.string.text_new_Version);
            return;
        }
        // Copies the server's version fields into the bean that CheckVersionTool evaluates. That
        // tool decides which of the four callbacks below runs.
        UpdateAppBean updateAppBean = new UpdateAppBean()
                .setCurVersion(versionInfo.curVersion)
                .setMinVersion(versionInfo.minVersion)
                .setNotifyVersion(versionInfo.notifyVersion)
                .setcVersion(versionInfo.cVersion)
                .setContent(versionInfo.content)
                .setUrl(versionInfo.url);
        CheckVersionTool.getInstance().handleVerInfo(SettingActivity.this, updateAppBean, new CheckVersionTool.OnUpdateInfoCallBack() {
            @Override
            public void promptUpdate(UpdateAppBean updateBean) {
                // Optional update prompt. The left button adds no action, and the right button
                // posts the download event.
                new UpdatePromptDialog.Builder(SettingActivity.this)
                        .setDialogTitle("发现新版本V" + updateBean.getCurVersion())
                        .setDialogContent(updateBean.getContent())
                        .setDialogLeftStr("暂不更新")
                        .setDialogRightStr("立即更新")
                        .setDialogLeftColor(R.color.color_text3)
                        .setDialogRightColor(R.color.color_text1)
                        .setContentScroll(true)
                        .setCancelOutside(false).setClickListener(new UpdatePromptDialog.DialogClickListener() {
                    @Override
                    public void leftClick() {
                    }

                    @Override
                    public void rightClick() {
                        downloadUpdate(SettingActivity.this, updateBean.getUrl(), true);
                    }
                }).build().show();
            }

            @Override
            public void hasNewVersionUpdate(UpdateAppBean updateBean) {
                // Shown when a newer version exists, with the same dialog and buttons as
                // promptUpdate.
                new UpdatePromptDialog.Builder(SettingActivity.this)
                        .setDialogTitle("发现新版本V" + updateBean.getCurVersion())
                        .setDialogContent(updateBean.getContent())
                        .setDialogLeftStr("暂不更新")
                        .setDialogRightStr("立即更新")
                        .setDialogLeftColor(R.color.color_text3)
                        .setDialogRightColor(R.color.color_text1)
                        .setContentScroll(true)
                        .setCancelOutside(false).setClickListener(new UpdatePromptDialog.DialogClickListener() {
                    @Override
                    public void leftClick() {
                    }

                    @Override
                    public void rightClick() {
                        downloadUpdate(SettingActivity.this, updateBean.getUrl(), true);
                    }
                }).build().show();
            }

            @Override
            public void noNewVerion() {
                ToastUtils.showShort(R.string.text_new_Version);
            }

            @Override
            public void forceUpdate(UpdateAppBean updateBean) {
                // Forced update. Choosing the left button ends the process with System.exit(0),
                // and so does any dismissal through the dismiss listener. Outside taps and the
                // back key are set not to close this dialog.
                new UpdatePromptDialog.Builder(SettingActivity.this)
                        .setDialogTitle("发现新版本V" + updateBean.getCurVersion())
                        .setDialogContent(updateBean.getContent())
                        .setDialogLeftStr("暂不更新")
                        .setDialogRightStr("立即更新")
                        .setDialogLeftColor(R.color.color_text3)
                        .setDialogRightColor(R.color.color_text1)
                        .setContentScroll(true)
                        .setCancelOutside(false).setClickListener(new UpdatePromptDialog.DialogClickListener() {
                    @Override
                    public void leftClick() {
                        System.exit(0);
                    }

                    @Override
                    public void rightClick() {
                        downloadUpdate(SettingActivity.this, updateBean.getUrl(), true);
                    }
                }).build().pressBackToClose(false).onDismissListener(() -> System.exit(0)).show();
            }
        });
    }


    /**
     * 更新功能
     *
     * @param content
     * @param isRecommend
     */
    public final void postUpdateEvent(String content, boolean isRecommend) {
        // The download URL travels in the event's url field, and isRecommend becomes needShow. The
        // download itself is left to whichever subscriber handles KEY_UPDATE_INFO.
        UpdateEvent event = new UpdateEvent(EventBusKey.KEY_UPDATE_INFO);
        event.setUrl(content);
        event.setNeedShow(isRecommend);
        EventBus.getDefault().post(event);

    }

    /**
     * Static entry used by the three dialog callbacks above, each of which passes true for
     * recommend.
     */
    public static void downloadUpdate(SettingActivity activity, String url, boolean recommend) {
        activity.postUpdateEvent(url, recommend);
    }

    @Override
    public void totalCacheSize(String size) {
        // Called by the presenter with a display-ready size string. The same text is later passed
        // back to clearCache.
        rlSettingClearCache.setRightString(size);
    }

}
