/** Stand-in for Coral's ad kinds used by the app. */
package com.tz.sdk.core.ad;

public enum ADType {
    REWARD_VIDEO,
    APP_DOWNLOAD
}
