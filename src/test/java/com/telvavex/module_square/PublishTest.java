/*
 * Drives the publish screen end to end through Robolectric and the server behind TaskTestBase.
 * publishWithPicture starts the screen, answers its gallery request with a picked device picture
 * and waits for the theme list. released then taps publish, runs the upload service the screen
 * asked for by hand, and reads the user's newest post from the server. The first test enters from
 * the daily-post task row and checks title, type, theme and the served image bytes. The second
 * gives the place picker a fake GPS fix and geocoder answer and checks that the place reaches the
 * post and the same-city list.
 */
package com.telvavex.module_square;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.dynamicservice.DynamicUploadService;
import com.belraren.net.http.response.DynamicDetailListResponse;
import com.belraren.net.http.response.UserInfoResponse;
import com.telvavex.module_square.ui.activity.DynamicPublishActivity;
import com.telvavex.module_square.ui.activity.LocationActivity;
import com.telvavex.module_task.TaskTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** SQ-17 publishing a post with pictures from the device, SQ-24 with a place. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest extends TaskTestBase {

    /** The gallery opens with the publish screen; the picked pictures come back to it. */
    private DynamicPublishActivity publishWithPicture(Intent publishIntent) throws Exception {
        // Nothing is tapped before the next line, so the gallery request must already be pending
        // once the screen has started.
        DynamicPublishActivity publish = start(DynamicPublishActivity.class, publishIntent).get();
        ShadowActivity.IntentForResult gallery = shadowOf(publish).getNextStartedActivityForResult();
        // This pins the request code under which the screen expects the gallery's result.
        assertEquals(188, gallery.requestCode);
        // SquareTestSupport.pick plays the gallery for that intent. Its result code and data are
        // then read off the returned activity and delivered to the publish screen under the same
        // intent.
        Activity picker = SquareTestSupport.pick(gallery.intent, 1);
        shadowOf(publish).receiveResult(gallery.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Four themes in the list marks the screen as loaded after the result; the first test then
        // taps the second of them.
        runUntil(() -> publish.themeAdapter.getData().size() == 4, 10000);
        return publish;
    }

    /** The publish screen hands the post to DynamicUploadService, which uploads and releases it. */
    private DynamicDetailListResponse released(DynamicPublishActivity publish) {
        pass(1000); // past the guard against double taps
        publish.tPublish.performClick();
        Intent[] service = new Intent[1];
        // The one-slot array lets the lambda keep the started service intent, since a lambda can
        // only capture effectively final locals. Each poll takes one queued service start off the
        // shadow application.
        runUntil(() -> (service[0] = shadowOf(app()).getNextStartedService()) != null, 10000);
        // Robolectric does not run started services on its own, so the service is built from the
        // captured intent and given onStartCommand directly, with flags 0 and start id 1.
        Robolectric.buildService(DynamicUploadService.class, service[0]).create().startCommand(0, 1);
        // Waits until SquareTestSupport.myNewest yields a post, then returns a fresh call of it.
        runUntil(() -> SquareTestSupport.myNewest() != null, 10000);
        return SquareTestSupport.myNewest();
    }

    /** SQ-17 from TASK-5's row 每日发布动态: a picture from the device is uploaded, released and served back. */
    @Test
    public void pictureFromTheDeviceIsUploadedReleasedAndServedBack() throws Exception {
        loginPhone();
        File picture = SquareTestSupport.devicePicture("cat.png");
        openTaskTab();
        // The daily-post row of the task tab is the entry point. The publish intent is taken from
        // the started activities below rather than built by hand.
        view(row("day_dynamic"), "rlNormal").performClick();
        DynamicPublishActivity publish = publishWithPicture(started(DynamicPublishActivity.class));
        // The first image slot must hold the file placed on the device, matched by path.
        assertEquals(picture.getPath(), publish.imageAdapter.getData().get(0).getPath());
        // Taps the theme in the second row of the theme list; the post's recTags checked below
        // must come out as that theme.
        publish.recyclerTheme.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_theme).performClick();
        publish.etTitle.setText("阳台的猫");

        DynamicDetailListResponse post = released(publish);
        assertEquals("阳台的猫", post.title);
        assertEquals("1", post.dynamicType);
        assertEquals("搞笑", post.recTags);
        // The post's img URL is fetched from the server and compared byte for byte with the local
        // file, so any change to the bytes on upload fails the test.
        try (InputStream served = new URL(post.img).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), served.readAllBytes());
        }
    }

    /** SQ-24: 添加位置 lists the places near the device; the picked one is shown and sent with the post. */
    @Test
    public void placePickedNearTheDeviceIsSentWithThePost() throws Exception {
        loginPhone();
        SquareTestSupport.devicePicture("lake.png");
        // Both location permissions are granted so that the screen can read the fix installed
        // next.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.14);
        fix.setTime(System.currentTimeMillis());
        // The fix is installed as the last known GPS location on the shadow LocationManager; no
        // location updates are sent.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        DynamicPublishActivity publish = publishWithPicture(new Intent(app(), DynamicPublishActivity.class));

        publish.tvLocation.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(10002, picker.requestCode);
        // The controller is built but not yet set up, so the activity's geocoder field can get its
        // canned answer before any lifecycle method runs.
        ActivityController<LocationActivity> places = Robolectric.buildActivity(LocationActivity.class, picker.intent);
        Address lake = new Address(Locale.CHINA);
        lake.setFeatureName("西湖");
        lake.setAddressLine(0, "浙江省杭州市西湖区");
        lake.setPostalCode("310007");
        lake.setLatitude(30.26);
        lake.setLongitude(120.15);
        // Every reverse lookup on this geocoder now answers with the single address built above.
        shadowOf(places.get().geocoder).setFromLocation(Collections.singletonList(lake));
        ListView list = places.setup().get().lvPlace;
        // The list fills asynchronously; one child means the single address has arrived.
        runUntil(() -> list.getChildCount() == 1, 10000);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The picker's result is delivered by hand, as the gallery's was.
        shadowOf(publish).receiveResult(picker.intent, shadowOf(places.get()).getResultCode(), shadowOf(places.get()).getResultIntent());
        assertEquals("西湖", publish.tvLocation.leftTV.getText().toString());

        String id = released(publish).dynamicId;
        // the post's city is the place's: the same-city list of a user of that city holds it
        TaskTestBase.<UserInfoResponse>requestData(o -> ApiUtils.modifyUserInfo(app(), "{\"city2\":\"310000\"}", o));
        List<DynamicDetailListResponse> sameCity = TaskTestBase.<List<DynamicDetailListResponse>>requestData(o ->
                ApiUtils.queryDynamicDetailList(app(), null, "down", "", "40000", "", 0, null, null, o));
        assertEquals(id, sameCity.get(0).dynamicId);
    }
}
