/*
 * Exercises the strategy request made by ADRequstDispatcher.getSSPList and the library parts built
 * on it. It covers the query the server receives, parsing and caching, extra parameters, the
 * device id, app ids written by init, delivery dedup in loadAdInfoList, event reports, and the
 * thread and size helpers. Tests that change shared preferences, extra params or the device-id
 * flag put them back afterwards, some inside finally blocks. A is often replaced through slot,
 * while B keeps its default CSJ strategy.
 */
package com.dravitro.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.belraren.common.utils.SignUtil;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.net.BBCoroutineScope;
import com.dravitro.adlibrary.net.BBDispatcher;
import com.dravitro.adlibrary.request.ADRequstDispatcher;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.dravitro.adlibrary.sdk.BBRequstDispatcher;
import com.dravitro.adlibrary.utils.ADSizeUtils;
import com.dravitro.adlibrary.utils.ADUtils;
import com.dravitro.adlibrary.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The strategy request and what rides on it: AD-11 /ssp/list2 query and parsing, AD-19 extra
 * params, AD-14 the device id, AD-10 network app ids, AD-8 one creative per delivery, AD-12 event
 * reports, AD-21 the helpers other areas call.
 */
@RunWith(RobolectricTestRunner.class)
public class AdStrategyTest extends AdTestSupport {
    private static final String A = AdConstants.AD_PID_POSITION.PID_NIME_IMG;
    private static final String B = AdConstants.AD_PID_POSITION.PID_NIME_BANNER;

    /**
     * Adds a deliveryId field at the front of a creative's JSON. For example, delivered("x",
     * "{\"name\":...") gives {"deliveryId":"x","name":...}. The ^ anchor changes only the opening
     * brace and leaves dataJson's nested brace alone.
     */
    private static String delivered(String delivery, String creative) {
        return creative.replaceFirst("^\\{", "{\"deliveryId\":\"" + delivery + "\",");
    }

    @Test
    public void strategyRequestCarriesAppStateAndParsesEveryPidInRequestOrder() {
        String user = loginGuest().userId; // signed in after the start
        // These preference values are expected back in the query as tids and plan.
        PreferencesUtil.putString("tag_user", "t7");
        PreferencesUtil.putString(AdConstants.SP_AD_USER_PlAN, "17C-7B");
        slot(A, creative("THIRD_AD", "GDT", "g-11", "", "s11"));
        Context app = RuntimeEnvironment.getApplication();
        // B is requested before A, and the parsed list keeps that order.
        List<AdInfoBean> list = ADRequstDispatcher.getSSPList(ADUtils.getAndroidID(app), "slot-app", B + "," + A);
        assertEquals(2, list.size());
        assertEquals(B, list.get(0).getPid());
        assertEquals("CSJ", list.get(0).getThirdAdPlatforms());
        AdInfoBean gdt = list.get(1);
        // 640x360 comes from the width and height that slot wraps around every clist.
        assertEquals(A + "|THIRD_AD|GDT|g-11|640x360", gdt.getPid() + "|" + gdt.getDataType() + "|" + gdt.getThirdAdPlatforms()
                + "|" + gdt.getAdid() + "|" + gdt.getWidth() + "x" + gdt.getHeight());
        // The pv field is parsed to the creative's full report URL for tag s11.
        assertEquals(base() + "ssp/report?type=pv_s11", gdt.getPv());
        assertTrue("the pid's raw strategy is cached under the pid", PreferencesUtil.getString(A).contains("g-11"));
        // lastAdQuery is keyed by the exact pid string requested.
        Map<String, String> query = server().lastAdQuery(B + "," + A);
        // did must equal the Android id given to getSSPList. userid must be the guest id from
        // loginGuest.
        assertEquals("npm|t7|17C-7B|portrait|" + ADUtils.getAndroidID(app) + "|" + user, query.get("project") + "|" + query.get("tids") + "|"
                + query.get("plan") + "|" + query.get("orientation") + "|" + query.get("did") + "|" + query.get("userid"));
        PreferencesUtil.putString("tag_user", "");
        PreferencesUtil.putString(AdConstants.SP_AD_USER_PlAN, "");
    }

    @Test
    public void extraParamsRideOnEveryStrategyRequest() {
        // The key added here must appear in the JSON of the extraParams query field. finally
        // removes it so other tests' queries are unchanged.
        BBRequstDispatcher.setExtraParams("channelTest", "B");
        try {
            fetch(A);
            assertTrue(server().lastAdQuery(A).get("extraParams").contains("\"channelTest\":\"B\""));
        } finally {
            BBRequstDispatcher.extraParams.remove("channelTest");
        }
    }

    @Test
    public void deviceIdIsSentOnlyOnceThePhonePermissionIsGranted() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("861234567890123");
        fetch(B);
        // The Android permission and IMEI are in place, yet imei stays empty: the library flag set
        // below is also required.
        assertEquals("", server().lastAdQuery(B).get("imei"));
        BBAdSdk.setPermissionReadDeviceID(true);
        try {
            fetch(B);
            assertEquals("861234567890123", server().lastAdQuery(B).get("imei"));
            // SignUtil.commonParam follows the same flag and returns s_imei in the map it builds
            // for core/test.
            assertEquals("861234567890123", SignUtil.commonParam(new HashMap<>(), "core/test").get("s_imei"));
        } finally {
            BBAdSdk.setPermissionReadDeviceID(false);
        }
    }

    @Test
    public void initStoresTheNetworksAppIdsFromTheSdkSlot() {
        // Clearing the four keys first lets the wait below tell new writes from old values.
        for (String key : new String[]{"KEY_JRTT_APP_ID", "KEY_GDT_APP_ID", "KEY_KSLM_APP_ID", "KEY_FUSION_APP_ID"}) {
            PreferencesUtil.putString(key, "");
        }
        BBAdSdk.init(RuntimeEnvironment.getApplication());
        // the app's own start-up init may still be writing: wait for all four
        runUntil(() -> !PreferencesUtil.getString("KEY_JRTT_APP_ID").isEmpty() && !PreferencesUtil.getString("KEY_GDT_APP_ID").isEmpty()
                && !PreferencesUtil.getString("KEY_KSLM_APP_ID").isEmpty() && !PreferencesUtil.getString("KEY_FUSION_APP_ID").isEmpty(), 5000);
        assertEquals("stub-csj-app|stub-gdt-app|stub-ks-app|stub-zc-app", PreferencesUtil.getString("KEY_JRTT_APP_ID") + "|"
                + PreferencesUtil.getString("KEY_GDT_APP_ID") + "|" + PreferencesUtil.getString("KEY_KSLM_APP_ID") + "|"
                + PreferencesUtil.getString("KEY_FUSION_APP_ID"));
    }

    @Test
    public void adInfoListTakesOneCreativePerDeliveryInFirstSeenOrder() {
        // a1 and a3 share delivery x and a2 has delivery y. One creative per delivery leaves x and
        // y, and B's default creative makes three in all.
        slot(A, delivered("x", creative("DIRECT_MAIL", "", "", "", "a1")), delivered("y", creative("GENERAL", "", "", "", "a2")),
                delivered("x", creative("DIRECT_MAIL", "", "", "", "a3")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<List<AdInfoBean>> results = new ArrayList<>();
        BBAdNative.AdInfoListener listener = new BBAdNative.AdInfoListener() {
            @Override
            public void onAdLoadSuccess(List<AdInfoBean> adInfoList) {
                // Runs inside the callback. If it fails, results.add is skipped and the wait below
                // times out.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                results.add(adInfoList);
            }

            @Override
            public void onError(int code, String message) {
                throw new AssertionError("never called");
            }
        };
        // A and B are requested together as one comma-separated pid.
        BBAdSLot adSlot = new BBAdSLot.Builder().setAdPid(A + "," + B).build();
        BBAdSdk.getAdManager().createAdNative(activity).loadAdInfoList(adSlot, listener);
        runUntil(() -> results.size() == 1, 5000);
        List<AdInfoBean> list = results.get(0);
        assertEquals(3, list.size());
        // Either a1 or a3 may survive; only the first-seen position of delivery x is fixed.
        assertTrue(list.get(0).getName().endsWith("a1") || list.get(0).getName().endsWith("a3"));
        assertEquals("GENERAL", list.get(1).getDataType());
        assertEquals(B, list.get(2).getPid());
        // With ads closed, the same call must still reach onAdLoadSuccess with an empty list and
        // never onError, which throws.
        BBAdSdk.setADClose(true);
        BBAdSdk.getAdManager().createAdNative(activity).loadAdInfoList(adSlot, listener);
        runUntil(() -> results.size() == 2, 5000);
        assertTrue("no strategy still answers, with an empty list", results.get(1).isEmpty());
    }

    @Test
    public void reportsHitTheCreativeUrlsThenTheMonitorLinks() throws Exception {
        String click = base() + "ssp/report?type=click_r12";
        // monitorLink and clickMonitorLink arrays are spliced into dataJson, and the click URL is
        // URL-encoded. The click is still expected to be counted, so the encoded link must be
        // decoded before it is requested.
        slot(A, creative("THIRD_AD", "CSJ", "tt", "", "r12")
                .replace("\"dataJson\":{", "\"dataJson\":{\"monitorLink\":[\"" + base() + "ssp/report?type=mon_r12\"],"
                        + "\"clickMonitorLink\":[\"" + base() + "ssp/report?type=cmon_r12\"],")
                .replace(click, URLEncoder.encode(click, "UTF-8")));
        AdInfoBean bean = fetch(A).get(0);
        ADRequstDispatcher.reportPv(bean);
        ADRequstDispatcher.reportClick(bean);
        ADRequstDispatcher.reportPvEnd(bean);
        ADRequstDispatcher.reportNoAd(bean);
        // Six counters at one each: pv, its monitor, click, its monitor, pvEnd and noAd.
        runUntil(() -> reports("pv", "r12") + reports("mon", "r12") + reports("click", "r12") + reports("cmon", "r12")
                + reports("pvEnd", "r12") + reports("noAd", "r12") == 6, 5000);
        // Waits longer to confirm that no second hit on the click monitor arrives.
        run(300);
        assertEquals(1, reports("cmon", "r12"));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void sharedHelpersRunOnTheRightThreadAndConvertSizes() {
        List<String> order = new ArrayList<>();
        // MAIN work is posted rather than run inline, so "caller" is recorded first and then "main
        // true".
        BBCoroutineScope.instance.execute(BBDispatcher.MAIN, () -> order.add("main " + (Looper.myLooper() == Looper.getMainLooper())));
        order.add("caller");
        AtomicReference<Thread> worker = new AtomicReference<>();
        BBCoroutineScope.instance.execute(BBDispatcher.BACKGROUND, () -> worker.set(Thread.currentThread()));
        runUntil(() -> order.size() == 2 && worker.get() != null, 10000);
        assertEquals("[caller, main true]", order.toString());
        // BACKGROUND work must run off the main looper's thread.
        assertNotEquals(Looper.getMainLooper().getThread(), worker.get());
        // xxhdpi is density 3, so 16 dp is 48 px and 48 px converts back to 16 dp.
        assertEquals(48, ADSizeUtils.dp2px(16));
        assertEquals(16, ADSizeUtils.px2dp(48));
    }
}
