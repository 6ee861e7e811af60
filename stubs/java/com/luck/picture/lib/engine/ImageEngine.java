/** Stand-in for PictureSelector's ImageEngine: loads a picture (path or URL) into an ImageView; implemented by the app's GlideEngine. */
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {

    void loadImage(Context context, String url, ImageView imageView);
}
