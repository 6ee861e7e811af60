/*
 * Builds ShareSDK ShareParams from a ShareContent and starts a share on the named platform.
 * ResultListener is attached unless the caller passes its own listener. share uses image mode when
 * coverImg is an existing local file, and webpage or text mode otherwise. shareMiniProgram reads
 * the mini program id from content.valueJson. ResultListener shows a toast with the outcome; on
 * completion it reports shareRecordId and posts a TaskRewardEvent with the returned reward.
 */
package com.belraren.common.mob.share;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.common.utils.SchemeUtils;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.DynamicReleaseResponse;
import com.belraren.net.http.response.entity.ShareBean;
import com.belraren.net.http.response.entity.ShareContent;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * ShareSDK 分享：网页 / 本地图片分享到微信、朋友圈、微博、QQ、QQ 空间，以及微信小程序分享。
 * 平台名为 ShareSDK 的 NAME（Wechat、WechatMoments、SinaWeibo、QQ、QZone）。
 */
public class ShareManage {

    public static void share(Context context, ShareContent content, String platformName) {
        share(context, content, platformName, null);
    }

    /**
     * coverImg 是本地文件（例如邀请海报截图）时按图片分享，否则按网页分享：
     * 链接 shareUrl，标题 title，缩略图 coverImg（没有时用 logo）。
     *
     * @param listener 为 null 时用默认回调提示分享结果
     */
    public static void share(Context context, ShareContent content, String platformName, PlatformActionListener listener) {
        // Missing content or an empty platform name returns silently, with no callback.
        if (content == null || TextUtils.isEmpty(platformName)) {
            return;
        }
        Platform platform = ShareSDK.getPlatform(platformName);
        // An unknown platform name also returns silently.
        if (platform == null) {
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        // The thumbnail falls back to logo only when coverImg is empty; a remote coverImg is used
        // as it is.
        String image = TextUtils.isEmpty(content.coverImg) ? content.logo : content.coverImg;
        if (isLocalFile(content.coverImg)) {
            // Image mode sends only the local file; title and link are not set.
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setImagePath(content.coverImg);
        } else {
            String url = SchemeUtils.getRealUrl(content.shareUrl);
            // With no resolved link the share becomes plain text that still carries the title.
            sp.setShareType(TextUtils.isEmpty(url) ? Platform.SHARE_TEXT : Platform.SHARE_WEBPAGE);
            sp.setTitle(content.title);
            sp.setText(content.title);
            sp.setUrl(url);
            // QQ 与 QQ 空间的链接取 titleUrl
            if (QQ.NAME.equals(platformName) || QZone.NAME.equals(platformName)) {
                sp.setTitleUrl(url);
            }
            // The thumbnail may itself be a file on disk, such as a local logo path. That goes
            // through setImagePath instead of setImageUrl.
            if (isLocalFile(image)) {
                sp.setImagePath(image);
            } else if (!TextUtils.isEmpty(image)) {
                sp.setImageUrl(image);
            }
        }
        // The default listener keeps shareRecordId so a completed share can be reported.
        platform.setPlatformActionListener(listener != null ? listener : new ResultListener(content.shareRecordId));
        platform.share(sp);
    }

    /**
     * 分享微信小程序：valueJson 中的 appId 为小程序原始 id，shareUrl 为小程序页面路径（替换占位参数后）。
     */
    public static void shareMiniProgram(ShareContent content) {
        if (content == null) {
            return;
        }
        ShareBean shareBean = null;
        try {
            // A parse failure is logged and ends like a missing appId: the share is dropped
            // silently.
            shareBean = GsonUtils.fromJson(content.valueJson, ShareBean.class);
        } catch (Exception e) {
            LogUtils.e("shareMiniProgram valueJson: " + content.valueJson, e);
        }
        if (shareBean == null || TextUtils.isEmpty(shareBean.appId)) {
            return;
        }
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        if (platform == null) {
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
        sp.setWxUserName(shareBean.appId);
        sp.setWxPath(SchemeUtils.getRealUrl(content.shareUrl));
        // 低版本微信打不开小程序时展示的网页
        sp.setUrl(SchemeUtils.getRealUrl(content.shareUrl));
        sp.setTitle(content.title);
        sp.setText(content.title);
        String image = TextUtils.isEmpty(content.coverImg) ? content.logo : content.coverImg;
        // Unlike share(), the image is always passed as a URL here.
        if (!TextUtils.isEmpty(image)) {
            sp.setImageUrl(image);
        }
        platform.setPlatformActionListener(new ResultListener(content.shareRecordId));
        platform.share(sp);
    }

    public static boolean isLocalFile(String path) {
        // http and https prefixes are excluded before the file system is touched. A path counts as
        // local only if it names an existing regular file, not a directory.
        return !TextUtils.isEmpty(path) && !path.startsWith("http://") && !path.startsWith("https://")
                && new File(path).isFile();
    }

    /**
     * 默认分享回调：提示分享结果；成功时上报分享记录（core/share/success2），服务端据此累计分享任务
     */
    public static class ResultListener implements PlatformActionListener {
        public String shareRecordId;

        public ResultListener(String shareRecordId) {
            this.shareRecordId = shareRecordId;
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            // The toast appears before the report request, whatever the report's outcome.
            ToastUtils.showShort("分享成功");
            ApiUtils.reportShare(Utils.getApp(), shareRecordId, new DefaultObserver<BaseResponse<DynamicReleaseResponse>>() {
                @Override
                public void onSuccess(BaseResponse<DynamicReleaseResponse> response) {
                    // Posted only after the server accepts the report, carrying the reward it
                    // returned.
                    EventBus.getDefault().post(new TaskRewardEvent(response.getData().taskReward));
                }
            });
        }

        @Override
        public void onError(Platform platform, int action, Throwable t) {
            LogUtils.e("share onError: " + (platform == null ? null : platform.getName()), t);
            // Errors are logged with the platform name, and no share report is sent.
            ToastUtils.showShort("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int action) {
            ToastUtils.showShort("分享已取消");
        }
    }
}
