/** Stand-in for SmartRefreshLayout's DefaultRefreshInitializer: global settings run on every new layout. */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshInitializer {
    void initialize(Context context, RefreshLayout layout);
}
