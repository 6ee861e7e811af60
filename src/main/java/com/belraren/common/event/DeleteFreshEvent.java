/*
 * Holds one tag string, fixed at construction; a null tag is stored as given.
 */
package com.belraren.common.event;

/**
 * 动态删除后刷新对应标签（tagType）的列表。
 */
public class DeleteFreshEvent {

    private String tag;

    public DeleteFreshEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
