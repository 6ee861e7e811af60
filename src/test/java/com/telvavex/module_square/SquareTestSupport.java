package com.telvavex.module_square;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.utils.OSUtil;
import com.luck.picture.lib.PicturePickerActivity;
import com.belraren.net.http.response.UserInfoResponse;
import com.blankj.utilcode.util.SPUtils;
import com.belraren.net.http.response.DynamicDetailListResponse;
import com.belraren.net.http.response.DynamicReleaseResponse;
import com.telvavex.AppTestSupport;

import com.telvavex.module_square.shakestatus.NormalShakeStatus;
import com.telvavex.module_square.shakestatus.ShakeActivityStatusController;
import com.telvavex.module_square.ui.activity.SquareDetailListActivity;
import com.telvavex.module_square.ui.fragment.SquareDetailListFragment;
import com.telvavex.module_square.ui.fragment.VideoPlayFragment;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

/** Square tests: server calls through the app's own ApiUtils, made and awaited on the main looper. */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class SquareTestSupport extends AppTestSupport {

    /**
     * Statics that outlive one test: the shake red packet counts viewing seconds across screens. The
     * animation clock keeps, per thread, the last time it read: an unlocked read sets it to this
     * test's clock, else scrollers stall until the clock passes the previous test's time.
     */
    @Before
    public void resetStatics() {
        AnimationUtils.currentAnimationTimeMillis();
        ShakeActivityStatusController.getInstance().setShakeStatus(new NormalShakeStatus());
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Signs in a guest on a device never seen before, so the server makes a new user: the app keeps
     * its device id in a static field and in SPUtils, both outliving one test.
     */
    protected static UserInfoResponse newGuest() {
        try {
            Field id = OSUtil.class.getDeclaredField("deviceId");
            id.setAccessible(true);
            id.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        SPUtils.getInstance().remove("sp_device_id");
        return loginGuest();
    }

    /** A new user signed in with a phone number, as the login screen does: "logged in" for follows and publishing. */
    protected static UserInfoResponse newPhoneUser() {
        newGuest();
        return loginPhone("138" + String.format("%08d", (int) (Math.random() * 100_000_000)));
    }

    /** Publishes a post as the signed-in user (type "1" pictures, "2" video, theme 搞笑); returns its id. */
    protected static String post(String type, String title) {
        String img = FILES + title + "_720x1280.jpg";
        SquareTestSupport.<DynamicReleaseResponse>requestData(o -> ApiUtils.dynamicRelease(app(), "正文", title, img, "720x1280",
                type, "2", type.equals("2") ? FILES + title + ".mp4" : "", "1", "60", 0, 0, "", "", "", o));
        // the newest of the user's own posts ("30000")
        return SquareTestSupport.<List<DynamicDetailListResponse>>requestData(o ->
                ApiUtils.queryDynamicDetailList(app(), null, "down", "", "30000", "", 0, null, null, o)).get(0).dynamicId;
    }

    protected static String postVideo(String title) {
        return post("2", title);
    }

    /** Opens the detail feed on a post as a tap in a feed of tab fromTagId does; returns the list page. */
    protected static SquareDetailListFragment open(String dynamicId, String fromTagId) {
        Intent intent = new Intent(app(), SquareDetailListActivity.class)
                .putExtra("dynamicId", dynamicId).putExtra("fromTagId", fromTagId);
        SquareDetailListFragment feed = detailOf(Robolectric.buildActivity(SquareDetailListActivity.class, intent).setup().get());
        runUntil(() -> feed.getAdapter().getData().size() > 1 && feed.getLayoutManger().findViewByPosition(0) != null, 10000);
        return feed;
    }

    /** The list page of a detail screen that shows it beside the user page (the default). */
    protected static SquareDetailListFragment detailOf(SquareDetailListActivity activity) {
        run(300);
        return ((VideoPlayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content)).squareDetailFragment;
    }

    /** The item the detail feed shows now. */
    protected static int current(SquareDetailListFragment feed) {
        return (int) field(feed, "currentPosition");
    }

    /** The post as the server now shows it to the signed-in user. */
    protected static DynamicDetailListResponse serverPost(String dynamicId) {
        List<DynamicDetailListResponse> list = SquareTestSupport.<List<DynamicDetailListResponse>>requestData(o ->
                ApiUtils.queryDynamicDetailList(app(), null, "down", dynamicId, "RECOMMEND", "", 0, null, null, o));
        return list.isEmpty() ? null : list.get(0);
    }

    /** The next screen the app started from any context (ARouter starts them from the Application). */
    protected static Intent nextStarted() {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000);
        return next[0];
    }

    /** Drops the screens started so far, so that nextStarted() sees only the ones that follow. */
    protected static void forgetStarted() {
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** The text of the latest toast, also when ToastUtils shows it in its own view. */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) return text;
        return t.getView() == null ? null : firstText(t.getView());
    }

    private static String firstText(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The signed-in user's newest post, as their page lists it. */
    protected static DynamicDetailListResponse myNewest() {
        List<DynamicDetailListResponse> mine = SquareTestSupport.<List<DynamicDetailListResponse>>requestData(o ->
                ApiUtils.queryDynamicDetailList(app(), null, "down", "", "30000", "", 0, null, null, o));
        return mine.isEmpty() ? null : mine.get(0);
    }

    /** A picture the device holds (in its camera folder). */
    protected static File devicePicture(String name) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** On the gallery the caller opened, taps the first count pictures and 完成; returns the gallery screen. */
    protected static Activity pick(Intent gallery, int count) {
        Activity picker = Robolectric.buildActivity(PicturePickerActivity.class, gallery).setup().get();
        ViewGroup root = picker.findViewById(android.R.id.content);
        GridView grid = (GridView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < count; i++) grid.performItemClick(grid.getChildAt(i), i, i);
        ((Button) ((ViewGroup) root.getChildAt(0)).getChildAt(1)).performClick();
        assertTrue(picker.isFinishing());
        return picker;
    }

    protected static Object field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
