/** Stand-in for YiLan's feed config: keeps the feed item click listener. */
package com.yilan.sdk.ui.configs;

import android.content.Context;

import com.yilan.sdk.data.entity.MediaInfo;

public class FeedConfig {
    public interface OnClickListener {
        boolean onClick(Context context, MediaInfo info);
    }

    private static final FeedConfig INSTANCE = new FeedConfig();
    private OnClickListener onItemClickListener;

    public static FeedConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Only stored in this stub and never called, unlike the SDK, which calls it when a feed item
     * is tapped.
     */
    public void setOnItemClickListener(OnClickListener listener) {
        this.onItemClickListener = listener;
    }
}
