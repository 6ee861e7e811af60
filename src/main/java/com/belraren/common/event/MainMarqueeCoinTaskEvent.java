/*
 * Pairs a key with a list of MarqueeTaskResponse. The one-argument constructor leaves the list
 * null, so getResponse returns null for that form. The list reference is stored as passed.
 */
package com.belraren.common.event;

import com.belraren.net.http.response.MarqueeTaskResponse;

import java.util.List;

/**
 * 首页金币任务：key 1 重新显示红包，key 39（粘性）带任务列表。
 */
public class MainMarqueeCoinTaskEvent {

    private int key;
    private List<MarqueeTaskResponse> response;

    public MainMarqueeCoinTaskEvent(int key) {
        this.key = key;
    }

    public MainMarqueeCoinTaskEvent(int key, List<MarqueeTaskResponse> response) {
        this.key = key;
        this.response = response;
    }

    public int getKey() {
        return key;
    }

    public List<MarqueeTaskResponse> getResponse() {
        return response;
    }
}
