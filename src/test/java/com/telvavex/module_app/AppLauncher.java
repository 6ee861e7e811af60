/*
 * Boots the app from its manifest launcher entry and follows each screen that the current one
 * starts, one at a time, until none comes within about twelve seconds. Each screen is shown by
 * printing its visible view tree and saving a numbered PNG, and any dialog that has not been shown
 * yet gets the same treatment. Controllers of the opened screens are kept so that finished ones
 * can be torn down before the next screen opens. When a login screen appears its login button is
 * tapped, and once the chain ends the main screen's tabs are tapped in turn.
 */
package com.telvavex.module_app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvavex.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: boots the app as the manifest names it, opens its launcher activity, follows the
 * screens it starts, and for each prints the view tree and writes target/screens/N-Name.png.
 * Run with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestSupport {

    /**
     * Shared by all screens and dialogs and incremented before use, so the first file is numbered
     * 1 and the numbers follow the order of drawing.
     */
    private int shot;
    /**
     * The latest dialog stays the latest until another is shown, so this identity check keeps one
     * dialog from being drawn again with each later screen.
     */
    private Dialog lastDialog;
    /**
     * Screens still alive; destroyFinished drops the ones that are finishing.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the emulated phone has WeChat installed, so the new user can sign in with it
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = open(launch);
        Activity main = null;
        // Ends when waitForNext returns null, meaning no screen with a component was started in
        // time.
        while (activity != null) {
            show(activity); // and every screen opened over the main screen: reward, permission prompt
            // The last screen that has the square tab is kept, so the tabs are tapped on it after
            // the chain ends.
            if (find(activity, "rl_square") != null) {
                main = activity;
            }
            // a new user lands on the login screen: sign in with WeChat as a person would
            View wxLogin = find(activity, "llWxLogin");
            if (wxLogin != null) {
                System.out.println("   tap #llWxLogin");
                wxLogin.performClick();
            }
            Intent next = waitForNext(activity);
            // Runs after the next intent has been read and before that screen opens, so a screen
            // that started its successor and finished is gone by then.
            destroyFinished();
            activity = next == null ? null : open(next);
        }
        if (main != null) {
            // Each tap gets three seconds of looper and real time for its replies, and the main
            // screen is shown again afterwards.
            for (String tab : new String[]{"rl_task", "rl_mine", "rl_square"}) {
                System.out.println("   tap #" + tab);
                find(main, tab).performClick();
                run(3000);
                show(main);
            }
        }
    }

    private static View find(Activity activity, String id) {
        // getIdentifier gives 0 for a name the app lacks, so this returns null when the screen has
        // no such view.
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private Activity open(Intent intent) throws Exception {
        // Only explicit intents reach here; waitForNext passes over those without a component.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the screen through create, start and resume, so it is visible before the
        // looper runs.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        Activity activity = controller.get();
        // Lets network replies arrive before the shadow is asked whether a permission was
        // requested.
        run(3000);
        if (shadowOf(activity).getLastRequestedPermission() != null) {
            // the system asks for a permission: the user allows it
            System.out.println("   allow " + String.join(",", allowPermissions(activity)));
            run(3000);
        }
        return activity;
    }

    /** A screen that finished is destroyed, as the system does, so that it no longer takes events. */
    private void destroyFinished() {
        // Iterates over a copy because removing from the list while iterating over it would throw.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(opened)) {
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                opened.remove(controller);
            }
        }
    }

    private Intent waitForNext(Activity activity) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Polls 60 times with 200 ms of looper between polls, about twelve seconds in all, and
        // checks the screen first and then the application, since either can start the next
        // screen.
        for (int waited = 0; waited < 12000; waited += 200) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            // Intents without a component are consumed here and never returned.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            run(200);
        }
        return null;
    }

    private void show(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getName());
        draw(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog != lastDialog) {
            lastDialog = dialog;
            System.out.println("== dialog " + dialog.getClass().getName());
            draw(dialog.getWindow().getDecorView(), dialog.getClass().getSimpleName());
        }
    }

    private void draw(View root, String name) throws Exception {
        print(root, "  ");
        // A view that has not been laid out has zero size, and createBitmap needs at least 1 by 1.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the third drawing, if it is the main screen, becomes
        // target/screens/3-MainActivity.png.
        File file = new File(dir, (++shot) + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   -> " + file);
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is left out together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                // ids made at run time have no name
            }
        }
        // Only non-empty text is quoted, so empty text views print as a bare class name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
