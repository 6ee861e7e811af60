/** Stand-in for PictureSelector's PictureConfig constants used by the app: request code, selection mode and media types. */
package com.luck.picture.lib.config;

public final class PictureConfig {

    private PictureConfig() {
    }

    /** Request code the app uses for the gallery (forResult(188)). */
    public static final int CHOOSE_REQUEST = 188;

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;
}
