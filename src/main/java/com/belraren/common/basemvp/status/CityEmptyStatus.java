/*
 * LoadSir state inflating status_empty_city; unlike the other states, IStatus does not return it
 * by default.
 */
package com.belraren.common.basemvp.status;

import com.belraren.common.R;
import com.kingja.loadsir.callback.Callback;

/**
 * 同城频道空数据页面，含发布按钮 btnCamera
 */
public class CityEmptyStatus extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.status_empty_city;
    }
}
