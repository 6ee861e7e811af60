/** Stand-in for SecVerify's register of app-supplied auth-page views; keeps the latest views and their click listener. */
package com.mob.secverify;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CustomUIRegister {
    private static List<View> customViews = new ArrayList<>();
    private static CustomViewClickListener clickListener;

    public static void addCustomizedUi(List<View> views, CustomViewClickListener listener) {
        customViews = views == null ? new ArrayList<View>() : new ArrayList<>(views);
        clickListener = listener;
    }
}
