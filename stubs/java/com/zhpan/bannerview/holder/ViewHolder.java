/** Stand-in for BannerViewPager 2.x's page holder: names a page layout and binds one item into it. */
package com.zhpan.bannerview.holder;

import android.view.View;

public interface ViewHolder<T> {
    /** Layout inflated for each page. */
    int getLayoutId();

    /** Fills the inflated page with the item at position (0-based) of a list of size items. */
    void onBind(View itemView, T data, int position, int size);
}
