/** Stand-in for SmartRefreshLayout's RefreshLayout interface: the settings the app applies to a refresh layout. */
package com.scwang.smartrefresh.layout.api;

/** Implemented by {@link com.scwang.smartrefresh.layout.SmartRefreshLayout}. */
public interface RefreshLayout {
    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    RefreshLayout setEnableOverScrollDrag(boolean enabled);

    RefreshLayout setEnableOverScrollBounce(boolean enabled);

    RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);

    RefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled);

    /** When false the header slides in over the content instead of pushing it down. */
    RefreshLayout setEnableHeaderTranslationContent(boolean enabled);

    /** Colour resource ids; the first one becomes the background of the header and footer. */
    RefreshLayout setPrimaryColorsId(int... colorIds);
}
