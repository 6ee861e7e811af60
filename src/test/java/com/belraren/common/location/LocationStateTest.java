/*
 * Robolectric tests check how the app's right to locate the user changes two behaviours. The first
 * is the nearby channel in the square's channel list. The second is the prompt raised when the
 * user comes back from settings with GPS off. location turns location on in the shadow
 * LocationManager, and each test then switches single providers on and off. squareChannels gets
 * the channel names by running the square presenter against a proxy view. gpsPrompts counts the
 * matching events in the inherited events list.
 */
package com.belraren.common.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;

import com.belraren.common.CommonTestSupport;
import com.belraren.common.event.LocationDisableEvent;
import com.belraren.net.http.response.DynamicTypeResponse;
import com.blankj.utilcode.util.SPUtils;
import com.telvavex.module_app.ui.activity.MainActivity;
import com.telvavex.module_square.mvp.contract.HomeSquareContract;
import com.telvavex.module_square.mvp.presenter.HomeSquarePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** COM-34: whether the app may locate the user decides the square's nearby channel and the prompt after the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class LocationStateTest extends CommonTestSupport {

    private static ShadowLocationManager location() {
        ShadowLocationManager lm = shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
        // Location is switched on as a whole here, so tests only vary single providers and the
        // permission.
        lm.setLocationEnabled(true);
        return lm;
    }

    /** The channel names the square screen gets from its presenter. */
    @SuppressWarnings("unchecked")
    private static List<String> squareChannels() {
        List<String> names = new ArrayList<>();
        // A one-element array is used as the flag because the lambda can only capture effectively
        // final locals.
        boolean[] done = {false};
        // A dynamic proxy stands in for the square view and keeps only the setSquareType call,
        // whose list holds the channel names. Boolean methods return false, because a null
        // returned for a primitive return type would throw when unboxed. All other methods return
        // null.
        HomeSquareContract.View view = (HomeSquareContract.View) Proxy.newProxyInstance(HomeSquareContract.View.class.getClassLoader(),
                new Class<?>[]{HomeSquareContract.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setSquareType")) {
                        for (DynamicTypeResponse type : (List<DynamicTypeResponse>) args[0]) names.add(type.typeName);
                        done[0] = true;
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
        new HomeSquarePresenter(view, host()).getSquareType(false, false);
        runUntil(() -> done[0], 5000);
        return names;
    }

    @Test
    public void nearbyChannelNeedsALocationPermissionAndALocationSource() {
        loginGuest();
        ShadowLocationManager lm = location();
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // With only the network provider on but no location permission, the nearby channel must be
        // missing.
        assertFalse(squareChannels().contains("同城"));
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION); // approximate is enough
        assertTrue(squareChannels().contains("同城"));
        // Once the permission is granted, turning off the last enabled provider removes the
        // channel again, so both a permission and an enabled source are needed.
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertFalse(squareChannels().contains("同城"));
    }

    @Test
    public void backFromTheSettingsWithGpsOffAsksForGps() {
        loginGuest();
        // The same consent flag that the privacy prompt writes is set up front before MainActivity
        // starts.
        SPUtils.getInstance().put("sp_launch_protocol", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(800);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager lm = location();
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // onActivityResult is called directly with request code 10003 to act as a return from the
        // settings screen. With fine location granted and GPS on, it must raise neither the toast
        // nor an event.
        main.onActivityResult(10003, 0, null);
        run(100);
        assertFalse(toasted("请开启gps定位服务"));
        assertEquals(0, gpsPrompts());

        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        main.onActivityResult(10003, 0, null);
        run(100);
        assertTrue(toasted("请开启gps定位服务"));
        // A count of exactly one also shows that the earlier call with GPS on posted nothing.
        assertEquals(1, gpsPrompts());
    }

    /** The "GPS is off" events the square listens for. */
    private long gpsPrompts() {
        return events.stream().filter(e -> e instanceof LocationDisableEvent && ((LocationDisableEvent) e).getKey() == 34
                && ((LocationDisableEvent) e).getDisType() == 2).count();
    }
}
