/** Stand-in for YiLan's encoding helper: base64 without line breaks. */
package com.yilan.sdk.common.util;

import android.util.Base64;

public class AESUtil {
    public static String base64Encode(byte[] data) {
        if (data == null) return null;
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
