package com.dravitro.adlibrary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.request.ADRequstDispatcher;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.telvavex.AppTestSupport;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad slots for the stand-in server: a test may replace a pid's strategy; the CSJ default is put
 * back afterwards so other tests see the usual slot. Creatives made here report to
 * /ssp/report?type=&lt;event&gt;_&lt;tag&gt;, so each test counts its own reports.
 */
public abstract class AdTestSupport extends AppTestSupport {
    private final List<String> changed = new ArrayList<>();

    static String base() {
        return SERVER.endsWith("/") ? SERVER : SERVER + "/";
    }

    /** One creative; dataJson fields as the library reads them. */
    static String creative(String dataType, String platform, String adid, String subType, String tag) {
        StringBuilder c = new StringBuilder("{\"name\":\"" + platform + "-" + tag + "\",\"dataType\":\"" + dataType
                + "\",\"playSec\":15,\"dataJson\":{\"thirdAdPlatforms\":\"" + platform + "\",\"adid\":\"" + adid
                + "\",\"subType\":\"" + subType + "\",\"url\":\"" + base() + "files/ad_" + tag + ".jpg\",\"clickLink\":\""
                + base() + "h5/ad.html?tag=" + tag + "\"}");
        for (String type : new String[]{"pv", "click", "pvEnd", "noAd"}) {
            c.append(",\"").append(type).append("\":\"").append(base()).append("ssp/report?type=").append(type).append('_').append(tag).append('"');
        }
        return c.append('}').toString();
    }

    /** Serves these creatives for pid until the test ends. */
    void slot(String pid, String... creatives) {
        changed.add(pid);
        server().putAdSlot(pid, "{\"width\":640,\"height\":360,\"clist\":[" + String.join(",", creatives) + "]}");
    }

    /** Reports of this event (pv, click, pvEnd, noAd) for creatives made with tag. */
    static int reports(String event, String tag) {
        return server().adReports(event + "_" + tag);
    }

    /** The strategy the app would get for pid (also caches it, as every load does). */
    static List<AdInfoBean> fetch(String pid) {
        return ADRequstDispatcher.getSSPList(pid);
    }

    /** A toast with this text was shown (plain, or ToastUtils' custom view). */
    static boolean toastShown(String text) {
        for (Toast toast : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (hasText(toast.getView(), text)) {
                return true;
            }
        }
        return ShadowToast.showedToast(text);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @After
    public void restoreAds() {
        for (String pid : changed) {
            server().putAdSlot(pid, null);
        }
        BBAdSdk.setADClose(false);
    }
}
