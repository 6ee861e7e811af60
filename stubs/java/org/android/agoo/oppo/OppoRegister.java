/** Stand-in for Umeng's OPPO push channel registration: accepted, no vendor service is contacted. */
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
