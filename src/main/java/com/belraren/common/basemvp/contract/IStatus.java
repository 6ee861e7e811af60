/*
 * Lets a page set up its LoadSir status layouts. Default callbacks cover the loading, empty,
 * network-error and error states, and a page can override any of them to use its own layout. Each
 * default creates a new instance per call.
 */
package com.belraren.common.basemvp.contract;

import com.belraren.common.basemvp.status.CommonEmptyStatus;
import com.belraren.common.basemvp.status.ErrorStatus;
import com.belraren.common.basemvp.status.LoadingStatus;
import com.belraren.common.basemvp.status.NetErrorStatus;
import com.kingja.loadsir.callback.Callback;

/**
 * 页面状态布局（加载中、空、网络错误、错误），按类查找
 */
public interface IStatus {

    void initStatusViewLayout();

    default Callback getLoadingStatus() {
        return new LoadingStatus();
    }

    default Callback getEmptyStatus() {
        return new CommonEmptyStatus();
    }

    default Callback getNetErrorStatus() {
        return new NetErrorStatus();
    }

    default Callback getErrorStatus() {
        return new ErrorStatus();
    }
}
