/** Stand-in for YiLan's "new video for this page" hook. */
package com.yilan.sdk.ui.video.holder;

import com.yilan.sdk.data.entity.MediaInfo;

public interface INewIntent {
    void onNewIntent(MediaInfo info);
}
