/** Stand-in for YiLan's share callback. */
package com.yilan.sdk.ui.configs.callback;

import android.content.Context;

import com.yilan.sdk.data.entity.MediaInfo;

public interface ShareCallback {
    void onShare(Context context, MediaInfo info);
}
