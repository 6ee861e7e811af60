/** Stand-in for YiLan's video item: id, title, cover image, share URL, duration (s) and provider. */
package com.yilan.sdk.data.entity;

import java.io.Serializable;

public class MediaInfo implements Serializable {
    private String video_id;
    private String title;
    private String image;
    private String share_url;
    private long duration;
    private Provider provider;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String videoId) {
        this.video_id = videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getShare_url() {
        return share_url;
    }

    public long getDuration() {
        return duration;
    }

    public Provider getProvider() {
        return provider;
    }
}
