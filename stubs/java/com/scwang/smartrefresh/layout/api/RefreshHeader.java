/** Stand-in for SmartRefreshLayout's RefreshHeader: the view shown above the content while pulling/refreshing. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Contract of this stand-in: the layout only needs the header's view. It is placed above the
 * content (width match_parent, height from its layout params, wrap_content when none) and slides
 * down with the pull; its measured height is the pull distance that starts a refresh.
 */
public interface RefreshHeader {
    View getView();
}
