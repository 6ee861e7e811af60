/*
 * LoadSir state inflating status_error; IStatus returns it as the default error state.
 */
package com.belraren.common.basemvp.status;

import com.belraren.common.R;
import com.kingja.loadsir.callback.Callback;

/**
 * 加载失败页面
 */
public class ErrorStatus extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.status_error;
    }
}
