/**
 * Stand-in for PictureSelector 2.x's PictureSelectionModel (customised fork): the option chain
 * and its terminals. The gallery of this stand-in is PicturePickerActivity, which lists the images
 * in the device's storage (see there); the most that may be picked, the image engine and the
 * listener are handed to it, the other options (crop, compress, camera, styles, sizes) are
 * accepted without effect.
 */
package com.luck.picture.lib;

import android.app.Activity;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    private final PictureSelector selector;
    private ImageEngine imageEngine;
    private int maxSelectNum = 9;

    /**
     * The chooseMode argument is ignored here. The library's class stores it in its selection
     * config to decide whether the gallery lists images, videos or both, whereas this stub's
     * gallery lists images only.
     */
    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    // Options of the full gallery UI; accepted without effect here.

    public PictureSelectionModel selectionMode(int selectionMode) { return this; }

    public PictureSelectionModel setRequestedOrientation(int requestedOrientation) { return this; }

    public PictureSelectionModel theme(int themeStyleId) { return this; }

    public PictureSelectionModel isWeChatStyle(boolean on) { return this; }

    public PictureSelectionModel isUseCustomCamera(boolean on) { return this; }

    public PictureSelectionModel setLanguage(int language) { return this; }

    public PictureSelectionModel setPictureStyle(PictureParameterStyle style) { return this; }

    public PictureSelectionModel setPictureCropStyle(PictureCropParameterStyle style) { return this; }

    public PictureSelectionModel setPictureWindowAnimationStyle(PictureWindowAnimationStyle style) { return this; }

    public PictureSelectionModel isWithVideoImage(boolean on) { return this; }

    public PictureSelectionModel minSelectNum(int num) { return this; }

    public PictureSelectionModel minVideoSelectNum(int num) { return this; }

    public PictureSelectionModel maxVideoSelectNum(int num) { return this; }

    public PictureSelectionModel videoMinSecond(int seconds) { return this; }

    public PictureSelectionModel videoMaxSecond(int seconds) { return this; }

    public PictureSelectionModel imageSpanCount(int count) { return this; }

    public PictureSelectionModel isReturnEmpty(boolean on) { return this; }

    public PictureSelectionModel isOriginalImageControl(boolean on) { return this; }

    public PictureSelectionModel isSingleDirectReturn(boolean on) { return this; }

    public PictureSelectionModel previewImage(boolean on) { return this; }

    public PictureSelectionModel previewVideo(boolean on) { return this; }

    public PictureSelectionModel enablePreviewAudio(boolean on) { return this; }

    public PictureSelectionModel isCamera(boolean on) { return this; }

    public PictureSelectionModel isZoomAnim(boolean on) { return this; }

    public PictureSelectionModel isPublishDynamic(boolean on) { return this; }

    public PictureSelectionModel isFirstPublic(boolean on) { return this; }

    public PictureSelectionModel isCreateVideo(boolean on) { return this; }

    public PictureSelectionModel isGif(boolean on) { return this; }

    public PictureSelectionModel isNotPreviewDownload(boolean on) { return this; }

    public PictureSelectionModel enableCrop(boolean on) { return this; }

    public PictureSelectionModel compress(boolean on) { return this; }

    public PictureSelectionModel compressQuality(int quality) { return this; }

    public PictureSelectionModel synOrAsy(boolean on) { return this; }

    public PictureSelectionModel queryMaxFileSize(float megabytes) { return this; }

    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }

    public PictureSelectionModel hideBottomControls(boolean on) { return this; }

    public PictureSelectionModel freeStyleCropEnabled(boolean on) { return this; }

    public PictureSelectionModel circleDimmedLayer(boolean on) { return this; }

    public PictureSelectionModel showCropFrame(boolean on) { return this; }

    public PictureSelectionModel showCropGrid(boolean on) { return this; }

    public PictureSelectionModel openClickSound(boolean on) { return this; }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) { return this; }

    public PictureSelectionModel cutOutQuality(int quality) { return this; }

    public PictureSelectionModel minimumCompressSize(int kb) { return this; }

    /** Opens the gallery; its result reaches the activity's onActivityResult(requestCode). */
    public void forResult(int requestCode) {
        Activity a = selector.getActivity();
        if (a == null) return;
        PicturePickerActivity.startPick(a, requestCode, maxSelectNum, imageEngine, null);
    }

    /** Opens the gallery; the result (or a cancel) reaches {@code listener} on the main thread. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        Activity a = selector.getActivity();
        if (a == null) return;
        PicturePickerActivity.startPick(a, -1, maxSelectNum, imageEngine, listener);
    }

    /** Shows {@code medias} full screen starting at {@code position}. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        Activity a = selector.getActivity();
        if (a == null || medias == null || medias.isEmpty()) return;
        PicturePickerActivity.startPreview(a, position, new ArrayList<>(medias), imageEngine);
    }
}
