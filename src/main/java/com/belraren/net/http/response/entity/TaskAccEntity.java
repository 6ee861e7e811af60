/*
 * Client-side form of one reward tier, built from a RecordListBean with plain ints.
 */
package com.belraren.net.http.response.entity;

/**
 * 累计类任务的一个档位（本地由 SpecialTaskInfoEntity.recordList 转换）：达到 needNum 得 coinVal 金币。
 */
public class TaskAccEntity {

    public int needNum;
    public int coinVal;

    /**
     * Takes primitives, so any boxed tier value must be unboxed before it gets here.
     */
    public TaskAccEntity(int needNum, int coinVal) {
        this.needNum = needNum;
        this.coinVal = coinVal;
    }

    /**
     * The only getter; coinVal is read through the public field.
     */
    public int getNeedNum() {
        return needNum;
    }
}
