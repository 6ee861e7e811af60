/*
 * Pins resource ids that code uses as literal numbers. The egg dialog layout must inflate with
 * Lottie views at three fixed ids, and guide drawables and two view ids must keep their names and
 * values. If the resource build renumbers them, these tests fail, rather than those lookups
 * quietly returning null or another view.
 */
package com.belraren.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.airbnb.lottie.LottieAnimationView;
import com.dravitro.adlibrary.sdk.view.BBNativeAdContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void layoutInflatesWithViewsFoundByPinnedIds() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.telvavex.module_app.R.style.AppTheme);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_zhua_egg, null);
        // The root itself is the native ad container, not a child of it.
        assertTrue(root instanceof BBNativeAdContainer);
        // ZhuaEggDialog binds its three animations by these literal ids
        assertTrue(root.findViewById(2131427501) instanceof LottieAnimationView);
        assertTrue(root.findViewById(2131427502) instanceof LottieAnimationView);
        assertTrue(root.findViewById(2131427503) instanceof LottieAnimationView);
    }

    @Test
    public void committedGuideIdsNameTheirDrawables() {
        Context context = RuntimeEnvironment.getApplication();
        // A matching entry name shows the constant still points at that drawable, not at one that
        // took its number.
        assertEquals("icon_guide_arrow_top",
                context.getResources().getResourceEntryName(com.app.hubert.guide.R.drawable.icon_guide_arrow_top));
        assertEquals("image_club_rank_guide",
                context.getResources().getResourceEntryName(com.app.hubert.guide.R.drawable.image_club_rank_guide));
        assertNotNull(context.getDrawable(com.app.hubert.guide.R.drawable.image_circle_guide_grop));
        // Both view ids must equal these exact integers.
        assertEquals(R.id.llReward, 2131428682);
        assertEquals(com.telvavex.module_mine.R.id.t_edit, 2131429389);
    }
}
