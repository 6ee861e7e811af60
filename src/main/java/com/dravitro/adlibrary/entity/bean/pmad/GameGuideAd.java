/*
 * Holds a game guide creative: strings and a list of player avatars with getters. The only setters
 * are for scheme and praiseFlag, the two values a caller can change after parsing. praiseFlag is
 * also public, and it stays 0, neither liked nor unliked, until it is set.
 */
package com.dravitro.adlibrary.entity.bean.pmad;

import java.io.Serializable;
import java.util.List;

/**
 * 游戏引导广告（LEAD_CREATIVE，或休闲游戏 GAME/casual）。viewType 为 3A/3B/3C。
 */
public class GameGuideAd implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private String title;
    private String img;
    private String content;
    private String gameId;
    private String viewType;
    private String scheme;
    private String moreScheme;
    /** 点赞状态：1 已赞，2 未赞 */
    public int praiseFlag;
    /**
     * Null when the data has no avatars; getUserPic returns the list itself, not a copy.
     */
    private List<UserPicBean> userPic;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public String getGameId() {
        return gameId;
    }

    public String getViewType() {
        return viewType;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getMoreScheme() {
        return moreScheme;
    }

    public void setPraiseFlag(int praiseFlag) {
        this.praiseFlag = praiseFlag;
    }

    public List<UserPicBean> getUserPic() {
        return userPic;
    }

    /**
     * 一起玩的用户头像与昵称。
     */
    public static class UserPicBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public String pic;
        public String nickName;
    }
}
