/** Stand-in for Umeng's Meizu push channel registration: accepted, no vendor service is contacted. */
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
