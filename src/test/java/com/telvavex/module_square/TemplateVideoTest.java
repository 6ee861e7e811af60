package com.telvavex.module_square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.event.PicVideoEvent;
import com.telvavex.module_square.ui.activity.DynamicPublishActivity;
import com.telvavex.module_square.ui.activity.SelectTemplateActivity;
import com.telvavex.module_square.ui.activity.VideoSynthesisActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** SQ-18, SQ-19: the photo-album templates and the video made from them (the gallery here returns no picks). */
@RunWith(RobolectricTestRunner.class)
public class TemplateVideoTest extends SquareTestSupport {

    /** SQ-18 from SQ-17's gallery tab. */
    @Test
    public void galleryTemplateTabOpensTemplatesWhoseUseOpensThePicker() {
        newPhoneUser();
        Robolectric.buildActivity(DynamicPublishActivity.class).setup();
        forgetStarted();
        EventBus.getDefault().post(new PicVideoEvent());
        SelectTemplateActivity templates = Robolectric.buildActivity(SelectTemplateActivity.class, nextStarted()).setup().get();
        runUntil(() -> "生日快乐".equals(templates.tvPattenTitle.getText().toString()), 10000);
        assertEquals("添加3张照片，制作个性影集吧", templates.tvPattenPicNm.getText().toString());

        templates.btnUse.performClick();
        assertTrue(shadowOf(templates).getNextStartedActivity().getComponent().getClassName().endsWith("PicturePickerActivity"));
        run(100);
        templates.rbtnCamera.performClick();
        assertTrue(templates.isFinishing());
    }

    /** SQ-19. */
    @Test
    public void photosAreUploadedRenderedPlayedAndHandedToPublish() throws Exception {
        newPhoneUser();
        File file = new File(app().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia photo = new LocalMedia();
        photo.setPath(file.getPath());
        photo.setMimeType("image/png");
        ArrayList<LocalMedia> photos = new ArrayList<>(Arrays.asList(photo, photo));
        // what SelectTemplateActivity passes once the picker returns
        Intent intent = new Intent(app(), VideoSynthesisActivity.class).putParcelableArrayListExtra("mediaList", photos)
                .putExtra("tlid", "t1").putExtra("tlVersion", "1").putExtra("tlurl", "http://127.0.0.1/files/tpl_t1.mp4")
                .putStringArrayListExtra("tlAssets", new ArrayList<>(Arrays.asList("re_img_1", "re_img_2", "re_img_3", "bg_music")))
                .putExtra("duration", "15").putExtra("imgRatio", "720x1280");
        VideoSynthesisActivity synthesis = Robolectric.buildActivity(VideoSynthesisActivity.class, intent).setup().get();

        runUntil(() -> synthesis.generatedVideoUrl != null, 15000);
        assertEquals(View.GONE, synthesis.llLoading.getVisibility());
        assertTrue(synthesis.btnNext.isEnabled());

        forgetStarted();
        synthesis.btnNext.performClick();
        Intent publish = nextStarted();
        assertTrue(publish.getBooleanExtra("render", false));
        assertEquals(synthesis.generatedVideoUrl, publish.getStringExtra("videoUrl"));
        assertEquals("720x1280", publish.getStringExtra("imgRatio"));
    }
}
