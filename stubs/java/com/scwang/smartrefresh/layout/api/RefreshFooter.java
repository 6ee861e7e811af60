/** Stand-in for SmartRefreshLayout's RefreshFooter: the view hosted below the content for load-more. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Contract of this stand-in: the layout only needs the footer's view. It is hosted below the
 * content's bottom edge and is gone while load-more is disabled.
 */
public interface RefreshFooter {
    View getView();
}
