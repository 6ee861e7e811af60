/*
 * Robolectric tests cover ImageLoaderUtil. A picture loads into a live screen, showing the
 * placeholder first, but nothing at all is drawn into a view on a finished screen. A circular head
 * that fails to load falls back to a default head whose colour depends on whether the user is
 * signed in. imageOn gives each screen a sized ImageView as its content, and color reads back a
 * GradientDrawable's colour, or 0 for any other drawable.
 */
package com.belraren.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belraren.common.CommonTestSupport;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** COM-25: pictures load into live screens only; a head that cannot load shows the default head. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderUtilTest extends CommonTestSupport {


    private static ImageView imageOn(RxAppCompatActivity screen) {
        ImageView view = new ImageView(screen);
        // The view gets a fixed 120 by 120 size, so the loader has real dimensions to load into.
        screen.setContentView(view, new ViewGroup.LayoutParams(120, 120));
        return view;
    }

    private static int color(ImageView view) {
        Drawable d = view.getDrawable();
        // Bitmaps and a null drawable both read as 0, so a colour match can only come from a
        // placeholder or default head.
        return d instanceof GradientDrawable ? ((GradientDrawable) d).getColor().getDefaultColor() : 0;
    }

    @Test
    public void pictureLoadsIntoALiveScreenAndNotIntoAFinishedOne() {
        RxAppCompatActivity live = host();
        ImageView view = imageOn(live);
        String cover = FILES + "cover" + System.nanoTime() + "_200x100.png"; // not in Glide's memory yet
        ImageLoaderUtil.load(cover, view);
        assertEquals(0xFFF2F2F2, color(view)); // the placeholder while it loads
        runUntil(() -> view.getDrawable() instanceof BitmapDrawable, 5000);

        RxAppCompatActivity gone = host();
        ImageView stale = imageOn(gone);
        gone.finish();
        // Once the screen is finishing, isDestroy reports it as gone, and load must then leave the
        // view untouched.
        assertTrue(ImageLoaderUtil.isDestroy(gone));
        ImageLoaderUtil.load(cover, stale);
        run(500);
        // Even after 500 ms the drawable is null, so not even the placeholder was set on the
        // finished screen.
        assertNull(stale.getDrawable());
    }

    @Test
    public void headThatCannotLoadShowsTheDefaultHeadOfTheSignInState() {
        ImageView head = imageOn(host());
        ImageLoaderUtil.loadCircleImage(FILES + "no_such_head|" + FILES + "other.png", head);
        // The head path is missing, so the signed-out default head colour must appear.
        runUntil(() -> color(head) == 0xFFDDDDDD, 5000); // signed out
        loginWeChat();
        ImageLoaderUtil.loadCircleImage(FILES + "no_such_head", head);
        // After signing in, the same failure shows a different default head colour, so the
        // fallback follows the sign-in state.
        runUntil(() -> color(head) == 0xFFFFC9B8, 5000);
    }
}
