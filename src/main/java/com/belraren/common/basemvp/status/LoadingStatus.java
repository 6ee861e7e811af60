/*
 * LoadSir state inflating status_loading; IStatus returns it as the default loading state.
 */
package com.belraren.common.basemvp.status;

import com.belraren.common.R;
import com.kingja.loadsir.callback.Callback;

/**
 * 加载中页面
 */
public class LoadingStatus extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.status_loading;
    }
}
