package com.telvavex.module_square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.dynamicservice.DynamicUploadService;
import com.belraren.net.http.response.DynamicDetailListResponse;
import com.luck.picture.lib.entity.LocalMedia;
import com.telvavex.module_square.ui.activity.DynamicPublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** SQ-17: publishing a post; the gallery here returns no picks, so its answer is given as a picker would. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest extends SquareTestSupport {

    private static DynamicDetailListResponse myNewest() {
        List<DynamicDetailListResponse> mine = SquareTestSupport.<List<DynamicDetailListResponse>>requestData(o ->
                ApiUtils.queryDynamicDetailList(app(), null, "down", "", "30000", "", 0, null, null, o));
        return mine.isEmpty() ? null : mine.get(0);
    }

    /** SQ-17: pictures go through the upload token and DynamicUploadService. */
    @Test
    public void picturesAreUploadedByTheServiceAndReleased() throws Exception {
        newPhoneUser();
        DynamicPublishActivity activity = Robolectric.buildActivity(DynamicPublishActivity.class).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(188, gallery.requestCode);
        runUntil(() -> activity.themeAdapter.getData().size() == 4, 10000);
        assertTrue(activity.themeAdapter.getItem(0).isSelected);

        activity.tPublish.performClick();
        assertEquals("请选择图片或视频", toast());

        // the gallery answers with one picture
        File file = new File(app().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picture = new LocalMedia();
        picture.setPath(file.getPath());
        picture.setMimeType("image/png");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(picture);
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        assertEquals(1, activity.imageAdapter.getData().size());

        activity.recyclerTheme.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_theme).performClick();
        activity.etTitle.setText("阳台的猫");
        run(1000); // past the guard against double taps
        forgetStarted();
        activity.tPublish.performClick();

        // with an upload token the service gets the pictures and the app returns to the square
        Intent[] service = new Intent[1];
        runUntil(() -> (service[0] = shadowOf(app()).getNextStartedService()) != null, 10000);
        Intent main = nextStarted();
        assertEquals(0, main.getIntExtra("selectPosition", -1));
        assertEquals(0, main.getIntExtra("squarePosition", -1));
        Robolectric.buildService(DynamicUploadService.class, service[0]).create().startCommand(0, 1);
        runUntil(() -> myNewest() != null, 10000);
        DynamicDetailListResponse post = myNewest();
        assertEquals("阳台的猫", post.title);
        assertEquals("1", post.dynamicType);
        assertEquals("搞笑", post.recTags);
    }

    /** SQ-17 with SQ-19's rendered video and SQ-24's answer (the place). */
    @Test
    public void renderedVideoIsReleasedAtOnceWithThePickedPlace() {
        newPhoneUser();
        ActivityController<DynamicPublishActivity> controller = Robolectric.buildActivity(DynamicPublishActivity.class).setup();
        DynamicPublishActivity activity = controller.get();
        runUntil(() -> activity.themeAdapter.getData().size() == 4, 10000);

        // the place picker's answer (its screen is not part of the app)
        activity.onActivityResult(10002, Activity.RESULT_OK, new Intent()
                .putExtra("adTitle", "西湖").putExtra("adCode", "330106").putExtra("poiID", "p1")
                .putExtra("Latitude", 30.25).putExtra("Longitude", 120.14));
        // VideoSynthesisActivity's "next": the template video made on the render service
        controller.newIntent(new Intent().putExtra("render", true)
                .putExtra("videoUrl", "https://v.tutucloud.com/out.mp4").putExtra("tlurl", "https://v.tutucloud.com/out.mp4")
                .putExtra("duration", "15").putExtra("imgRatio", "720x1280"));
        assertEquals("西湖", activity.tvLocation.leftTV.getText().toString());
        activity.tPublish.performClick();

        runUntil(() -> myNewest() != null, 10000);
        DynamicDetailListResponse post = myNewest();
        assertEquals("2", post.dynamicType);
        assertEquals("https://v.tutucloud.com/out.mp4", post.video);
    }
}
