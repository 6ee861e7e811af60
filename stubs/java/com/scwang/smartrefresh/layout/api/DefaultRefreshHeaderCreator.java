/** Stand-in for SmartRefreshLayout's DefaultRefreshHeaderCreator: builds the header of layouts that have none. */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
