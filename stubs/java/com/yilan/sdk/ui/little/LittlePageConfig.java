/** Stand-in for YiLan's little-video page config (serialisable; only the default config is used). */
package com.yilan.sdk.ui.little;

import java.io.Serializable;

public class LittlePageConfig implements Serializable {
    private LittlePageConfig() {
    }

    public static LittlePageConfig DefaultConfig() {
        return new LittlePageConfig();
    }
}
