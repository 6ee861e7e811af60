/*
 * Read-only holder for a direct-delivery creative. All eight fields are private with getters only,
 * so they are filled by reflection or deserialization. linkedType is a String, so a caller must
 * compare it with "1" and "2" as text, not as numbers.
 */
package com.dravitro.adlibrary.entity.bean.pmad;

import java.io.Serializable;

/**
 * 直投广告（DIRECT_MAIL，或重度游戏 GAME/heavy）。
 * linkedType："1" 下载 clickLink，"2" 打开 scheme2；scheme1 是"直接玩"按钮的跳转。
 */
public class DirectMallAd implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String scheme1;
    private String scheme2;
    private String linkedType;
    private String clickLink;
    private String source;
    private String gameId;
    /** 视频地址 */
    private String secondaryFile;

    public String getTitle() {
        return title;
    }

    public String getScheme1() {
        return scheme1;
    }

    public String getScheme2() {
        return scheme2;
    }

    public String getLinkedType() {
        return linkedType;
    }

    public String getClickLink() {
        return clickLink;
    }

    public String getSource() {
        return source;
    }

    public String getGameId() {
        return gameId;
    }

    public String getSecondaryFile() {
        return secondaryFile;
    }
}
