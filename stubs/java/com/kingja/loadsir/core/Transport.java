/** Stand-in for LoadSir's Transport: code run on a status page's view (e.g. to set its texts or buttons). */
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

public interface Transport {
    void order(Context context, View view);
}
