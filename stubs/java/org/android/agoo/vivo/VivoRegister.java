/** Stand-in for Umeng's vivo push channel registration: accepted, no vendor service is contacted. */
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
