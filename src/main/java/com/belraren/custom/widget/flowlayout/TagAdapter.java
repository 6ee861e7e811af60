/*
 * Holds the tag data for a TagFlowLayout, gives out items by position, and passes
 * notifyDataChanged to the single registered listener.
 */
package com.belraren.custom.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * TagFlowLayout 的数据适配器：每个数据项由 getView 生成一个标签 View。
 * 换数据后调用 notifyDataChanged() 让布局重建标签。
 */
public abstract class TagAdapter<T> {

    public List<T> tagDatas;
    public OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        // A null list becomes empty. A non-null list is kept as given, so later changes to it
        // appear after notifyDataChanged.
        this.tagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public void setData(List<T> datas) {
        // This does not notify; call notifyDataChanged afterwards.
        this.tagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    /**
     * Package-private, so only classes in this package can register; a new call replaces the
     * previous listener.
     */
    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    interface OnDataChangedListener {
        void onChanged();
    }
}
