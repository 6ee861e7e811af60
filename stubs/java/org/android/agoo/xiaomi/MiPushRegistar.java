/** Stand-in for Umeng's Xiaomi push channel registration: accepted, no vendor service is contacted. */
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
