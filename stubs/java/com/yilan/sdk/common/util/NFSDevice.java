/** Stand-in for YiLan's advertising-id holder: no OAID/AAID/VAID provider exists here, so they are empty. */
package com.yilan.sdk.common.util;

public class NFSDevice {
    public static final NFSDevice instance = new NFSDevice();

    private NFSDevice() {
    }

    public String getOAID() {
        return "";
    }

    public String getAAID() {
        return "";
    }

    public String getVAID() {
        return "";
    }
}
