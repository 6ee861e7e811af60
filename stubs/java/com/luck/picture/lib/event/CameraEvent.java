/** Stand-in for the fork's CameraEvent: asks the gallery to open the camera for PictureConfig.TYPE_IMAGE or TYPE_VIDEO. */
package com.luck.picture.lib.event;

public class CameraEvent {

    public final int type;

    public CameraEvent(int type) {
        this.type = type;
    }
}
