/*
 * Exercises the ad library's native, banner, interstitial and image formats against the server.
 * Each test replaces a pid's strategy through slot and starts the app code that loads that pid. It
 * then polls with runUntil until the view appears and the tagged pv and click reports are counted.
 * The short-link tests share loadShortLinkAd, which builds an activity holding flAd and title and
 * hands both to ShortLInkAdUtil. The last test drives BBBaiduPlugWrapper's interstitial directly,
 * counting how many failed loads it absorbs before it reports an error.
 */
package com.dravitro.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belraren.common.dialog.OpenTreasureDialog;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.plug.BBBaiduPlugWrapper;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.dravitro.adlibrary.sdk.BBNativeAd;
import com.dravitro.adlibrary.sdk.view.BBTuiaContainerLayout;
import com.telvavex.module_mine.ui.activity.MyIncomeActivity;
import com.telvavex.module_square.utils.ShortLInkAdUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * AD-2 native ads (the short-link ad of SQ-26), AD-3 the income banner, AD-4 the treasure
 * interstitial, AD-18 TUIA images; each slot's network is picked from the strategy's first entry.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFormatsTest extends AdTestSupport {
    /**
     * Used by the short-link tests and also by the tests that call loadNativeAd directly for the
     * same pid.
     */
    private static final String SHORT_LINK = AdConstants.AD_PID_POSITION.PID_SHORT_LINK_B_AD;

    /**
     * Set only by loadShortLinkAd; these fields stay null in tests that load through the SDK
     * directly.
     */
    private Activity activity;
    private FrameLayout flAd;
    private TextView title;

    /** SQ-26's own call: a template ad put into flAd, caption in title. */
    private void loadShortLinkAd() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        flAd = new FrameLayout(activity);
        title = new TextView(activity);
        title.setText("短链");
        // flAd and title are attached under the content view before loading, because the tests
        // later read the ad the library puts into flAd.
        root.addView(flAd);
        root.addView(title);
        activity.setContentView(root);
        // Loading is asynchronous, so callers poll flAd with runUntil rather than asserting right
        // after this call.
        ShortLInkAdUtil.loadAdAdata(activity, title, flAd, null, new ArrayList<>(), false, false);
    }

    @Test
    public void nativeTemplateAdFromCsjIsShownAndReportsExposureAndClick() {
        // A THIRD_AD creative on platform CSJ with adid tt-feed and tag n2, so its reports are
        // counted as pv_n2 and click_n2.
        slot(SHORT_LINK, creative("THIRD_AD", "CSJ", "tt-feed", "", "n2"));
        loadShortLinkAd();
        // The template ad arrives wrapped: flAd's single child is a FrameLayout whose first child
        // takes the click.
        runUntil(() -> flAd.getChildCount() == 1, 5000);
        runUntil(() -> reports("pv", "n2") == 1, 5000);
        ((FrameLayout) flAd.getChildAt(0)).getChildAt(0).performClick();
        runUntil(() -> reports("click", "n2") == 1, 5000);
    }

    @Test
    public void ownDjsImageIsRenderedByTheLibraryAndOpensItsLink() {
        // A DJS creative with no platform and subType img. Its click must start an activity whose
        // data is the creative's clickLink, built by creative as base() plus h5/ad.html?tag=x2.
        slot(SHORT_LINK, creative("DJS", "", "", "img", "x2"));
        loadShortLinkAd();
        runUntil(() -> flAd.getChildCount() == 1, 5000);
        runUntil(() -> reports("pv", "x2") == 1, 5000);
        // Here flAd's direct child takes the click, unlike the wrapped CSJ template.
        flAd.getChildAt(0).performClick();
        runUntil(() -> reports("click", "x2") == 1, 5000);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(base() + "h5/ad.html?tag=x2", open.getDataString());
    }

    @Test
    public void unknownPlatformEndsInNoAdError() {
        // An unrecognised platform value. Both listener methods write to one list, so a wrong
        // onNativeAdLoad would show up as "loaded" instead of the error.
        slot(SHORT_LINK, creative("THIRD_AD", "NONE", "n-1", "", "u2"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> errors = new ArrayList<>();
        BBAdSLot adSlot = new BBAdSLot.Builder().setAdPid(SHORT_LINK).setLoadDataCount(1).build();
        BBAdSdk.getAdManager().createAdNative(host).loadNativeAd(adSlot, new BBAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                errors.add(code + message);
            }

            @Override
            public void onNativeAdLoad(List<BBNativeAd> ads) {
                errors.add("loaded");
            }
        });
        runUntil(() -> !errors.isEmpty(), 5000);
        // The error code 1 is concatenated with the library's message, and the list's toString
        // adds the brackets.
        assertEquals("[1暂无广告]", errors.toString());
    }

    @Test
    public void tuiaImageReportsExposureAndOpensTheActivityPageOnTap() {
        slot(SHORT_LINK, creative("THIRD_AD", "TUIA", "fox-1", "", "t18"));
        loadShortLinkAd();
        runUntil(() -> flAd.getChildCount() == 1, 5000);
        // TUIA content is drawn in a BBTuiaContainerLayout, and its adImageView, not the
        // container, receives the tap below.
        assertTrue(flAd.getChildAt(0) instanceof BBTuiaContainerLayout);
        runUntil(() -> reports("pv", "t18") == 1, 5000);
        ((BBTuiaContainerLayout) flAd.getChildAt(0)).adImageView.performClick();
        runUntil(() -> reports("click", "t18") == 1, 5000);
        assertEquals(base() + "h5/ad.html?tag=t18", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void tuiaImageLoadsForAnApplicationContext() {
        slot(SHORT_LINK, creative("THIRD_AD", "TUIA", "fox-1", "", "t19"));
        List<BBNativeAd> ads = new ArrayList<>();
        BBAdSLot adSlot = new BBAdSLot.Builder().setAdPid(SHORT_LINK).setLoadDataCount(1).build();
        // The application context replaces an activity. A pv is still expected even though the
        // test never attaches the ad to any view.
        BBAdSdk.getAdManager().createAdNative(RuntimeEnvironment.getApplication()).loadNativeAd(adSlot, new BBAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeAdLoad(List<BBNativeAd> list) {
                ads.addAll(list);
            }
        });
        runUntil(() -> !ads.isEmpty(), 5000);
        runUntil(() -> reports("pv", "t19") == 1, 5000);
    }

    @Test
    public void incomeBannerFillsItsContainer() {
        // The income screen opens only after a guest login, and its fl_ad container must end up
        // with exactly one child.
        loginGuest();
        slot(AdConstants.AD_PID_POSITION.PID_MY_INCOME, creative("THIRD_AD", "CSJ", "tt-banner", "", "b3"));
        MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        runUntil(() -> income.fl_ad.getChildCount() == 1, 5000);
        runUntil(() -> reports("pv", "b3") == 1, 5000);
    }

    @Test
    public void closingTheTreasureDialogShowsAnInterstitial() {
        slot(AdConstants.AD_PID_POSITION.PID_INSERT_SCREEN_AD, creative("THIRD_AD", "CSJ", "tt-insert", "", "i4"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OpenTreasureDialog dialog = new OpenTreasureDialog(host, 3);
        dialog.show();
        // The id comes from com.belraren.common.R rather than this package's R. findViewById gives
        // null when the id is absent from the dialog's tree, which the next assert catches.
        View close = dialog.findViewById(com.belraren.common.R.id.ivClose);
        assertNotNull(close);
        close.performClick();
        // The single close tap must both load the interstitial (pv under tag i4) and dismiss the
        // dialog.
        runUntil(() -> reports("pv", "i4") == 1, 5000);
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void baiduInterstitialThatKeepsFailingTellsItsListener() {
        List<String> errors = new ArrayList<>();
        // Built with a null first argument and an empty AdInfoBean, so no activity or strategy is
        // involved; only onError messages are recorded.
        BBBaiduPlugWrapper.BBInsertScreenAD ad = new BBBaiduPlugWrapper().new BBInsertScreenAD(null, new AdInfoBean(), new BBAdNative.InsertScreenADListener() {
            @Override public void onError(int code, String message) { errors.add(message); }
            @Override public void onADExpose(AdInfoBean adInfoBean) { }
            @Override public void onADClick(AdInfoBean adInfoBean) { }
            @Override public void onADClose(AdInfoBean adInfoBean) { }
        });
        for (int i = 0; i < 7; i++) ad.onAdFailed("no fill"); // each posts another load
        // Seven consecutive failures must not reach the listener.
        assertTrue(errors.isEmpty());
        ad.onAdFailed("no fill");
        // The eighth failure is the first one passed on, so the retry limit lies between seven and
        // eight failures.
        assertEquals(1, errors.size());
    }
}
