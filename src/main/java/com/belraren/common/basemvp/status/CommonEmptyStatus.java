/*
 * LoadSir state inflating status_empty; IStatus returns it as the default empty state.
 */
package com.belraren.common.basemvp.status;

import com.belraren.common.R;
import com.kingja.loadsir.callback.Callback;

/**
 * 通用空数据页面
 */
public class CommonEmptyStatus extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.status_empty;
    }
}
