/*
 * Pairs an int key with one MarqueeTaskResponse, both fixed by the constructor; the response is
 * stored as passed and may be null.
 */
package com.belraren.common.event;

import com.belraren.net.http.response.MarqueeTaskResponse;

/**
 * 首页宝箱任务（粘性事件，key 38）。
 */
public class MainMarqueeBoxTaskEvent {

    private int key;
    private MarqueeTaskResponse response;

    public MainMarqueeBoxTaskEvent(int key, MarqueeTaskResponse response) {
        this.key = key;
        this.response = response;
    }

    public int getKey() {
        return key;
    }

    public MarqueeTaskResponse getResponse() {
        return response;
    }
}
