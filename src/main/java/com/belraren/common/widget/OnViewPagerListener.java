package com.belraren.common.widget;

import android.view.View;

/**
 * ViewPagerLayoutManager 的翻页回调
 */
public interface OnViewPagerListener {

    /**
     * 第一次布局完成（第一页已显示）
     */
    void onInitComplete();

    /**
     * 某一页滑出屏幕
     *
     * @param isNext   是否是向下一页滑动时离开的
     * @param position 离开页的位置
     * @param itemView 离开页的 View
     */
    void onPageRelease(boolean isNext, int position, View itemView);

    /**
     * 停止滚动后选中了某一页
     *
     * @param position 选中页的位置
     * @param isNext   是否是向下一页滑动
     */
    void onPageSelected(int position, boolean isNext);
}
