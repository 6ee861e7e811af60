/** Stand-in for NewbieGuide's entry point: starts a guide builder for an activity. */
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {

    private NewbieGuide() {
    }

    /** Starts describing a guide shown over this activity's window. */
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
