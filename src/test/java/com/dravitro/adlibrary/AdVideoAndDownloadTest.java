/*
 * Covers video and download ads. It checks the full-screen draw video loaded for one strategy
 * bean, a native video list of a requested size, and no-ad handling on several platforms. It also
 * checks Coral's download task and dialog, and queuing an APK with DownloadManager. Video loads
 * share videoListener, which appends to videos or errors, and openScreen builds a fresh activity
 * before each test. Waits use runUntil on these lists and on tagged report counts from
 * AdTestSupport. ShadowDialog and ShadowDownloadManager expose what the library showed or queued.
 */
package com.dravitro.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belraren.net.http.response.TaskListResponse;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.entity.bean.pmad.FullScreenAd;
import com.dravitro.adlibrary.plug.BBCoralWrapper;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.dravitro.adlibrary.sdk.BBAppDownloadListener;
import com.dravitro.adlibrary.sdk.BBNativeAd;
import com.dravitro.adlibrary.sdk.BBNativeVideoAd;
import com.dravitro.adlibrary.sdk.BBRequstDispatcher;
import com.dravitro.adlibrary.sdk.DownLoadListenerImpl;
import com.telvavex.module_task.ui.widget.DownLoadADLayout;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.core.ad.ADType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * AD-7 the square's full-screen draw video (and its PID_DRAW_NO_AD fallback), AD-9 the native video
 * list, AD-15 Coral's download task, AD-17 Coral's download dialog, AD-20 the APK download.
 */
@RunWith(RobolectricTestRunner.class)
public class AdVideoAndDownloadTest extends AdTestSupport {
    private static final String FEED = AdConstants.AD_PID_POSITION.PID_DETAIL_WATERFALL_FLOW;

    private Activity activity;
    /**
     * Shared by videoListener and the Coral test's own listener, and cleared between platforms in
     * the no-ad test.
     */
    private final List<String> errors = new ArrayList<>();
    private final List<BBNativeVideoAd> videos = new ArrayList<>();

    private final BBAdNative.NativeVideoAdListner videoListener = new BBAdNative.NativeVideoAdListner() {
        @Override
        public void onError(int code, String message) {
            errors.add(code + ":" + message);
        }

        @Override
        public void onNativeVideoAdLoad(List<BBNativeVideoAd> ads) {
            videos.addAll(ads);
        }
    };

    @Before
    public void openScreen() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** SQ-9's requestFullVideoAd for a row whose strategy bean came from the feed's SSP list. */
    private void requestFullVideo(AdInfoBean bean) {
        // The slot carries only a count of one; the creative comes from the bean passed to
        // loadFullVideo.
        BBAdSLot adSlot = new BBAdSLot.Builder().setLoadDataCount(1).build();
        BBAdSdk.getAdManager().createAdNative(activity).loadFullVideo(bean, adSlot, videoListener);
    }

    @Test
    public void fullScreenDrawVideoIsHandedToTheRow() {
        // The first creative of the feed's strategy goes straight to loadFullVideo.
        requestFullVideo(fetch(FEED).get(0));
        runUntil(() -> !videos.isEmpty(), 5000);
        FullScreenAd row = new FullScreenAd();
        row.setBbNativeVideoAd(videos.get(0));
        assertEquals(1, videos.size());
        // The row must get a video ad that already has a view to draw.
        assertNotNull(row.getBbNativeVideoAd().getNativeView());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void nativeVideoListHoldsTheRequestedCount() {
        BBAdSLot adSlot = new BBAdSLot.Builder().setAdPid(FEED).setLoadDataCount(2).build();
        // Two are asked for, and both must arrive before the size check, since the wait ends as
        // soon as videos is non-empty.
        BBRequstDispatcher.getInstance(activity).loadNativeVideo(adSlot, null, videoListener);
        runUntil(() -> !videos.isEmpty(), 5000);
        assertEquals(2, videos.size());
    }

    @Test
    public void videoWithNoAdTellsTheListenerAndReportsNoImpression() {
        for (String platform : new String[]{"GDT", "CSJ"}) {
            // An empty adid makes each platform's load fail. errors is cleared each round so the
            // wait sees only this platform's error.
            slot(FEED, creative("THIRD_AD", platform, "", "", "v9" + platform));
            errors.clear();
            BBAdSLot adSlot = new BBAdSLot.Builder().setAdPid(FEED).setLoadDataCount(1).build();
            BBRequstDispatcher.getInstance(activity).loadNativeVideo(adSlot, null, videoListener);
            runUntil(() -> !errors.isEmpty() && reports("noAd", "v9" + platform) == 1, 5000);
        }
        // ZC goes through the full-screen path, where only the noAd report is awaited.
        slot(FEED, creative("THIRD_AD", "ZC", "", "", "v7"));
        requestFullVideo(fetch(FEED).get(0));
        runUntil(() -> reports("noAd", "v7") == 1, 5000);
        // Gives late impressions time to arrive before the pv total over all three tags is checked
        // to be zero.
        run(300);
        assertEquals(0, reports("pv", "v9GDT") + reports("pv", "v9CSJ") + reports("pv", "v7"));
    }

    @Test
    public void coralDownloadTaskInstallsAndSubmitsTheTask() {
        slot(AdConstants.AD_PID_POSITION.PID_TASK_CORAL_AD, creative("THIRD_AD", "CORAL", "coral-103", "", "c15"));
        List<BBNativeAd> ads = new ArrayList<>();
        BBAdSLot adSlot = new BBAdSLot.Builder().setAdPid(AdConstants.AD_PID_POSITION.PID_TASK_CORAL_AD)
                .setSelfRendering(true).setLoadDataCount(1).build();
        BBAdSdk.getAdManager().createAdNative(activity).loadNativeAd(adSlot, new BBAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                errors.add(code + ":" + message);
            }

            @Override
            public void onNativeAdLoad(List<BBNativeAd> list) {
                ads.addAll(list);
            }
        });
        runUntil(() -> !ads.isEmpty(), 5000);
        BBNativeAd ad = ads.get(0);
        AdInfoBean bean = ad.getAdInfo();
        // The bean carries the Coral SDK's CoralAD object, and the bean's title is expected to
        // match it.
        assertTrue(bean.getOtherAd() instanceof CoralAD);
        assertEquals(((CoralAD) bean.getOtherAd()).getTitle(), bean.getAdTitle());
        runUntil(bean::isRewardVerify, 10000);
        List<String> events = new ArrayList<>();
        // Both listeners are set before the layout exists, so every event caused by the click
        // below is recorded.
        ad.setOtherInteractListener(info -> events.add("submitted"));
        ad.setDownloadListener(new BBAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(int progress) {
                events.add("downloading " + progress);
            }

            @Override
            public void onDownloadPaused(long total, long current, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long total, long current, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished() {
                events.add("downloaded");
            }

            @Override
            public void onInstalled(String packageName) {
                events.add("installed");
            }
        });
        TaskListResponse row = new TaskListResponse();
        row.buttonName = "去完成";
        // The layout is given the ad, its bean and a task row whose only set field is buttonName.
        DownLoadADLayout layout = new DownLoadADLayout(activity, ad, bean, row);
        FrameLayout flAd = new FrameLayout(activity);
        flAd.addView(layout);
        activity.setContentView(flAd);
        runUntil(() -> reports("pv", "c15") == 1, 5000);
        layout.adContainer.performClick();
        runUntil(() -> events.size() == 4, 5000);
        // Events in order: progress 100, finished, installed, then the task submission through the
        // other-interact listener.
        assertEquals("[downloading 100, downloaded, installed, submitted]", events.toString());
        runUntil(() -> reports("click", "c15") == 1, 5000);
    }

    @Test
    public void coralDownloadDialogShowsTheAdAndOnlyCloseDismissesIt() {
        CoralAD coral = new CoralAD(ADType.APP_DOWNLOAD, null, null);
        // With an empty cta, the dialog is expected to show the fixed label asserted below.
        coral.cta = "";
        new BBCoralWrapper().showAd(activity, coral);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(coral.getTitle(), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("立即领取", ((TextView) dialog.findViewById(R.id.tv_cta)).getText().toString());
        dialog.onBackPressed();
        // Back press must leave the dialog open; only the close view dismisses it.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void apkDownloadIsQueuedWithTheDownloadManager() {
        String url = base() + "files/game.apk";
        // A null argument is enough for downloadAPK to enqueue exactly one request, carrying the
        // APK URL and the package-archive MIME type.
        new DownLoadListenerImpl(null).downloadAPK(url);
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(manager);
        assertEquals(1, shadow.getRequestCount());
        DownloadManager.Request request = shadow.getRequest(0);
        assertEquals(url, shadowOf(request).getUri().toString());
        assertEquals("application/vnd.android.package-archive", shadowOf(request).getMimeType());
    }
}
