/** Stand-in for the TMSDK context: a device GUID, generated once per process (no server). */
package com.tmsdk.module.coin;

import java.util.UUID;

public class TMSDKContext {
    private static final String GUID = UUID.randomUUID().toString().replace("-", "");

    public static String getGUID() {
        return GUID;
    }
}
