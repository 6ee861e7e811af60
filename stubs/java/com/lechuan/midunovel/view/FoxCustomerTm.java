/** Stand-in for TUIA's custom-render ad session: records exposure and click (no reporting
 * network) and opens the ad's landing page with the system viewer when asked.
 */
package com.lechuan.midunovel.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class FoxCustomerTm {
    private static final String TAG = "FoxCustomerTm";

    private final Context context;
    private int exposures;
    private int clicks;

    public FoxCustomerTm(Context context) {
        this.context = context;
    }

    public void adExposed() {
        exposures++;
        Log.d(TAG, "exposed, count=" + exposures);
    }

    public void adClicked() {
        clicks++;
        Log.d(TAG, "clicked, count=" + clicks);
    }

    public void openFoxActivity(String url) {
        if (context == null || TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no viewer for " + url);
        }
    }
}
