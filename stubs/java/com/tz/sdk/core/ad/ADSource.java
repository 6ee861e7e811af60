/** Stand-in for Coral's ad sources used by the app. */
package com.tz.sdk.core.ad;

public enum ADSource {
    CORAL
}
