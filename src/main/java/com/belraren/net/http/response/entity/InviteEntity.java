/*
 * Gson fills an invite-income record, and the same class serves as a multi-type list row.
 * getItemType hands the adapter the row kind.
 */
package com.belraren.net.http.response.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 邀请收益记录（/core/yaoxin/inviteIncomeRecord 列表项）。
 * itemTytpe 为列表条目类型，2 = 本地插入的空数据占位行。
 */
public class InviteEntity implements MultiItemEntity {

    /**
     * 获得的金币
     */
    @SerializedName("coins")
    public int coins;
    @SerializedName("itemTytpe")
    public int itemTytpe;

    public InviteEntity() {
    }

    /**
     * The adapter uses this value to choose a row layout; a record from the server without the key
     * reads 0.
     */
    @Override
    public int getItemType() {
        return itemTytpe;
    }
}
