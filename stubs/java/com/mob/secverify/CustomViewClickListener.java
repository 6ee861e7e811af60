/** Stand-in for SecVerify's click listener for app-supplied views on the auth page. */
package com.mob.secverify;

import android.view.View;

public interface CustomViewClickListener {
    void onClick(View view);
}
