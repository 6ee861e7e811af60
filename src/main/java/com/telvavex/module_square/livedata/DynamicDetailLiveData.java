/*
 * Process-wide LiveData holding one list of posts, shared between screens through a single lazily
 * created instance.
 */
package com.telvavex.module_square.livedata;

import androidx.lifecycle.MutableLiveData;

import com.belraren.net.http.response.DynamicDetailListResponse;

import java.util.List;

/**
 * 在页面之间传递一整份动态详情列表：找相似、榜单页 postValue 后打开详情页，
 * 详情页（onlyShow 模式）observe 拿到最后一次的列表并定位到点击的那条。
 */
public class DynamicDetailLiveData extends MutableLiveData<List<DynamicDetailListResponse>> {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DynamicDetailLiveData instance;

    private DynamicDetailLiveData() {
    }

    public static DynamicDetailLiveData getInstance() {
        // The outer check skips the lock once the instance exists.
        if (instance == null) {
            synchronized (DynamicDetailLiveData.class) {
                if (instance == null) {
                    instance = new DynamicDetailLiveData();
                }
            }
        }
        return instance;
    }
}
