package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我的收藏（core/user/myCollect）：一页收藏的动态，以及图片/视频动态各自的收藏总数
 * （MyCollectChildFragment 读取，总数显示在 MyCollectActivity 的页签角标上）。
 */
public class MyCollectResponse {

    /**
     * 收藏的图片动态总数
     */
    @SerializedName("picNum")
    public int picNum;
    /**
     * 收藏的视频动态总数
     */
    @SerializedName("videoNum")
    public int videoNum;
    /**
     * 本页收藏的动态（与动态详情列表同样的字段）
     */
    @SerializedName("list")
    public List<DynamicDetailListResponse> list;
}
