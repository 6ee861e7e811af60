package com.telvavex.module_square;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.dynamicservice.DynamicUploadService;
import com.belraren.net.http.response.DynamicDetailListResponse;
import com.telvavex.module_square.ui.activity.DynamicPublishActivity;
import com.telvavex.module_task.TaskTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** SQ-17 publishing a post with pictures from the device. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest extends TaskTestBase {

    /** The gallery opens with the publish screen; the picked pictures come back to it. */
    private DynamicPublishActivity publishWithPicture(Intent publishIntent) throws Exception {
        DynamicPublishActivity publish = start(DynamicPublishActivity.class, publishIntent).get();
        ShadowActivity.IntentForResult gallery = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(188, gallery.requestCode);
        Activity picker = SquareTestSupport.pick(gallery.intent, 1);
        shadowOf(publish).receiveResult(gallery.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        runUntil(() -> publish.themeAdapter.getData().size() == 4, 10000);
        return publish;
    }

    /** The publish screen hands the post to DynamicUploadService, which uploads and releases it. */
    private DynamicDetailListResponse released(DynamicPublishActivity publish) {
        pass(1000); // past the guard against double taps
        publish.tPublish.performClick();
        Intent[] service = new Intent[1];
        runUntil(() -> (service[0] = shadowOf(app()).getNextStartedService()) != null, 10000);
        Robolectric.buildService(DynamicUploadService.class, service[0]).create().startCommand(0, 1);
        runUntil(() -> SquareTestSupport.myNewest() != null, 10000);
        return SquareTestSupport.myNewest();
    }

    /** SQ-17 from TASK-5's row 每日发布动态: a picture from the device is uploaded, released and served back. */
    @Test
    public void pictureFromTheDeviceIsUploadedReleasedAndServedBack() throws Exception {
        loginPhone();
        File picture = SquareTestSupport.devicePicture("cat.png");
        openTaskTab();
        view(row("day_dynamic"), "rlNormal").performClick();
        DynamicPublishActivity publish = publishWithPicture(started(DynamicPublishActivity.class));
        assertEquals(picture.getPath(), publish.imageAdapter.getData().get(0).getPath());
        publish.recyclerTheme.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_theme).performClick();
        publish.etTitle.setText("阳台的猫");

        DynamicDetailListResponse post = released(publish);
        assertEquals("阳台的猫", post.title);
        assertEquals("1", post.dynamicType);
        assertEquals("搞笑", post.recTags);
        try (InputStream served = new URL(post.img).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), served.readAllBytes());
        }
    }
}
