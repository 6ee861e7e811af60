/** Stand-in for the fork's PicVideoEvent: posted by the gallery to open the "picture video" creator. */
package com.luck.picture.lib.event;

public class PicVideoEvent {

    public PicVideoEvent() {
    }
}
