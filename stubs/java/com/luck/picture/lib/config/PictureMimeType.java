/** Stand-in for PictureSelector's PictureMimeType (customised fork): gallery type codes (0 all, 1 image, 2 video, 3 audio) and mime-type tests; a mime type starting with "video" (including plain "video") is a video. */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return PictureConfig.TYPE_ALL;
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    public static boolean eqVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    public static boolean eqImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    /** TYPE_VIDEO (2) for video/*, TYPE_AUDIO (3) for audio/*, otherwise TYPE_IMAGE (1). */
    public static int getMimeType(String mimeType) {
        if (eqVideo(mimeType)) return PictureConfig.TYPE_VIDEO;
        if (mimeType != null && mimeType.startsWith("audio")) return PictureConfig.TYPE_AUDIO;
        return PictureConfig.TYPE_IMAGE;
    }
}
