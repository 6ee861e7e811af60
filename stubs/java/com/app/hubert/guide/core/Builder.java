/** Stand-in for NewbieGuide's builder: collects label, pages, listener and the show-once flag. */
package com.app.hubert.guide.core;

import android.app.Activity;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {
    final Activity activity;
    final List<GuidePage> pages = new ArrayList<>();
    String label;
    OnGuideChangedListener onGuideChangedListener;
    /** false (the default): a labelled guide is shown only once per install. */
    boolean alwaysShow;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    /** Key under which the shown count is kept in the "NewbieGuide" preferences. */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.onGuideChangedListener = listener;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        if (page != null) {
            pages.add(page);
        }
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Controller build() {
        return new Controller(this);
    }

    /** Builds and shows at once. */
    public Controller show() {
        Controller controller = build();
        controller.show();
        return controller;
    }
}
