package com.dravitro.adlibrary.entity.bean.pmad;

/**
 * 答题广告（BELRAREN / ANSWER）。backgroundType 为 1 时是 H5，按互动链接广告展示，
 * 所以继承 {@link InteractLinkAd}（url、title、pid、type、cacheView 共用）。
 */
public class AnswerAd extends InteractLinkAd {
    private static final long serialVersionUID = 1L;

    /** 1 H5，其他为视频/图片背景 */
    public int backgroundType;
    public String id;
    public int videoWidth;
    public int videoHeight;

    /**
     * 答案选项。
     */
    public static class Option {
        public String content;
    }
}
