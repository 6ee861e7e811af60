/** Stand-in for PictureSelector's gallery style: only the status-bar font flag the app reads. */
package com.luck.picture.lib.style;

public class PictureParameterStyle {

    /** true: dark status-bar text (light background). */
    public boolean isChangeStatusBarFontColor;

    public PictureParameterStyle() {
    }
}
