/** Stand-in for NewbieGuide's inflate callback: gets a page's inflated layout and the controller. */
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
