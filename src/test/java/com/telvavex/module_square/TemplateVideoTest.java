/*
 * Walks the template-video flow from the publish screen. After forgetStarted, a PicVideoEvent
 * posted on EventBus makes the publish screen start the template screen, which is built from the
 * intent nextStarted returns. The first test checks the loaded template texts, that "use" starts
 * the picture picker, and that the camera button finishes the screen. The second test picks two
 * device pictures, waits for the synthesis screen to render a video, and hands its next intent to
 * the same publish controller as a new intent. It then publishes and checks that the user's newest
 * post is a video with the rendered URL.
 */
package com.telvavex.module_square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.luck.picture.lib.event.PicVideoEvent;
import com.telvavex.module_square.ui.activity.DynamicPublishActivity;
import com.telvavex.module_square.ui.activity.SelectTemplateActivity;
import com.telvavex.module_square.ui.activity.VideoSynthesisActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** SQ-18, SQ-19: the photo-album templates and the video made from them. */
@RunWith(RobolectricTestRunner.class)
public class TemplateVideoTest extends SquareTestSupport {

    /** SQ-18 from SQ-17's gallery tab. */
    @Test
    public void galleryTemplateTabOpensTemplatesWhoseUseOpensThePicker() {
        // Publishing needs a logged-in user, so this uses a phone user.
        newPhoneUser();
        Robolectric.buildActivity(DynamicPublishActivity.class).setup();
        // Drops the screens started while the publish screen was set up, so nextStarted returns
        // the one the event starts.
        forgetStarted();
        EventBus.getDefault().post(new PicVideoEvent());
        SelectTemplateActivity templates = Robolectric.buildActivity(SelectTemplateActivity.class, nextStarted()).setup().get();
        runUntil(() -> "生日快乐".equals(templates.tvPattenTitle.getText().toString()), 10000);
        assertEquals("添加3张照片，制作个性影集吧", templates.tvPattenPicNm.getText().toString());

        templates.btnUse.performClick();
        // The picker is started from the activity itself, so the intent is read from the
        // activity's shadow rather than through nextStarted.
        assertTrue(shadowOf(templates).getNextStartedActivity().getComponent().getClassName().endsWith("PicturePickerActivity"));
        run(100);
        templates.rbtnCamera.performClick();
        assertTrue(templates.isFinishing());
    }

    /** SQ-19: photos picked for a template are rendered, and the publish screen below releases the video. */
    @Test
    public void photosPickedForATemplateAreRenderedAndReleasedAsAVideoPost() throws Exception {
        newPhoneUser();
        // Two pictures in the camera folder give the picker grid items; pick taps the first two.
        devicePicture("a.png");
        devicePicture("b.png");
        ActivityController<DynamicPublishActivity> publish = Robolectric.buildActivity(DynamicPublishActivity.class).setup();
        forgetStarted();
        EventBus.getDefault().post(new PicVideoEvent());
        SelectTemplateActivity templates = Robolectric.buildActivity(SelectTemplateActivity.class, nextStarted()).setup().get();
        runUntil(() -> "生日快乐".equals(templates.tvPattenTitle.getText().toString()), 10000);
        templates.btnUse.performClick();
        pick(shadowOf(templates).getNextStartedActivity(), 2);

        VideoSynthesisActivity synthesis = Robolectric.buildActivity(VideoSynthesisActivity.class, nextStarted()).setup().get();
        // Rendering may take up to 15 s, and the loading overlay must be hidden once the URL is
        // set.
        runUntil(() -> synthesis.generatedVideoUrl != null, 15000);
        assertEquals(View.GONE, synthesis.llLoading.getVisibility());
        synthesis.btnNext.performClick();

        // the publish screen is single-task: the system brings it back with the rendered video
        Intent render = nextStarted();
        // The single-task launch mode is why the intent goes to the existing publish controller
        // through newIntent instead of building a new activity.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app().getPackageManager().getActivityInfo(render.getComponent(), 0).launchMode);
        publish.newIntent(render);
        // Four themes in the adapter show that the publish screen has reloaded after the new
        // intent.
        runUntil(() -> publish.get().themeAdapter.getData().size() == 4, 10000);
        run(1000); // past the guard against double taps
        publish.get().tPublish.performClick();
        runUntil(() -> myNewest() != null, 10000);
        // Type "2" is a video post, and its video must be the URL the synthesis screen rendered.
        assertEquals("2", myNewest().dynamicType);
        assertEquals(synthesis.generatedVideoUrl, myNewest().video);
    }
}
