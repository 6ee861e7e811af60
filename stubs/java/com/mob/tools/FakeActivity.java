/** Stand-in for Mob tools' FakeActivity (a page shown inside a host activity): records what it was asked to show; no page is drawn. */
package com.mob.tools;

import android.content.Context;
import android.content.Intent;

public class FakeActivity {
    protected Context context;
    protected Intent intent;

    public void show(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }
}
