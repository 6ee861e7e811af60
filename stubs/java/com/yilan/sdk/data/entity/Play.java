/** Stand-in for a resolved YiLan play address. */
package com.yilan.sdk.data.entity;

public class Play {
    private String uri;

    public String getUri() {
        return uri;
    }
}
