/** Stand-in for a Kuaishou video feed page: its fragment is a plain placeholder page naming what it is. */
package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class KsFeedPage {
    private final KsScene scene;
    private Fragment fragment;

    KsFeedPage(KsScene scene) {
        this.scene = scene;
    }

    public Fragment getFragment() {
        if (fragment == null) fragment = new PageFragment();
        return fragment;
    }

    /** The placeholder page shown where the Kuaishou video feed would be. */
    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            text.setText("快手视频流（占位页）");
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.DKGRAY);
            return text;
        }
    }
}
