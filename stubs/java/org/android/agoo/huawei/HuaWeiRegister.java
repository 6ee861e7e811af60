/** Stand-in for Umeng's Huawei push channel registration: accepted, no vendor service is contacted. */
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
