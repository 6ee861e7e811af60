/** Stand-in for SmartRefreshLayout's DefaultRefreshFooterCreator: builds the footer of layouts that have none. */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
