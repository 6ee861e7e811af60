/*
 * Pairs each content page constant with a fixed long posId, which callers read through the public
 * field.
 */
package com.dravitro.adlibrary.constants;

/**
 * 快手内容联盟的内容页 posId。
 */
public enum KsTestPosId {
    /** 信息流内容页 */
    POSID_FEED_PAGE_1(90009002L),
    /** 滑滑流内容页 */
    POSID_CONTENT_ALLIANCE_TYPE_(90009001L);

    public final long posId;

    KsTestPosId(long posId) {
        this.posId = posId;
    }
}
