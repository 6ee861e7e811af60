/** Stand-in for PictureSelector's crop-screen style: title-bar, status-bar and title colours plus the status-bar font flag. */
package com.luck.picture.lib.style;

public class PictureCropParameterStyle {

    public int cropTitleBarBackgroundColor;
    public int cropStatusBarColorPrimaryDark;
    public int cropTitleColor;
    public boolean isChangeStatusBarFontColor;

    public PictureCropParameterStyle(int cropTitleBarBackgroundColor, int cropStatusBarColorPrimaryDark,
                                     int cropTitleColor, boolean isChangeStatusBarFontColor) {
        this.cropTitleBarBackgroundColor = cropTitleBarBackgroundColor;
        this.cropStatusBarColorPrimaryDark = cropStatusBarColorPrimaryDark;
        this.cropTitleColor = cropTitleColor;
        this.isChangeStatusBarFontColor = isChangeStatusBarFontColor;
    }
}
