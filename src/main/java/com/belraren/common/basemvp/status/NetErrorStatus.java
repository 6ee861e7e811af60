/*
 * LoadSir state inflating status_net_error; IStatus returns it as the default network-error state.
 */
package com.belraren.common.basemvp.status;

import com.belraren.common.R;
import com.kingja.loadsir.callback.Callback;

/**
 * 网络错误页面，含重试按钮 btnNoNetRetry
 */
public class NetErrorStatus extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.status_net_error;
    }
}
