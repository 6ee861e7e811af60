/*
 * Plain public-field holder; backgroundType and the two video size fields stay 0 when the source
 * data leaves them out.
 */
package com.dravitro.adlibrary.entity.bean.pmad;

import java.io.Serializable;

/**
 * 喝水广告（BELRAREN / DRINK）。backgroundType：1 H5，2、3 视频（见 AdConstants.DRINK_TYPE）。
 */
public class DrinkAd implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;
    public int backgroundType;
    public int videoWidth;
    public int videoHeight;
}
