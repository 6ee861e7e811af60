/** Stand-in for BannerViewPager 2.x's holder factory: makes one new holder per page. */
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH extends ViewHolder<?>> {
    VH createViewHolder();
}
