/** Stand-in for PictureSelector 2.x's entry point (customised fork): builds a PictureSelectionModel for an activity, opens a local video preview, and reads the media list out of a gallery result Intent. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** Result extra holding the chosen media (ArrayList of LocalMedia). */
    static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private final WeakReference<Activity> activity;

    private PictureSelector(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Starts configuring the gallery for PictureMimeType.ofAll()/ofImage(). */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode);
    }

    /** Starts configuring a preview (openExternalPreview) with this style. */
    public PictureSelectionModel setPictureStyle(PictureParameterStyle style) {
        return new PictureSelectionModel(this, PictureMimeType.ofAll()).setPictureStyle(style);
    }

    /** Plays a local or remote video full screen. */
    public void externalPictureVideo(String path) {
        Activity a = getActivity();
        if (a == null || path == null || path.isEmpty()) return;
        PicturePickerActivity.startVideo(a, path);
    }

    /** The media in a gallery result; an empty list when {@code data} is null or has none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data == null) return new ArrayList<>();
        List<LocalMedia> list = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        return list != null ? list : new ArrayList<>();
    }

    Activity getActivity() {
        return activity.get();
    }
}
