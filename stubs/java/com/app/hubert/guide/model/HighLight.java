/** Stand-in for NewbieGuide's highlight: a view cut out of the mask with a corner radius and padding. */
package com.app.hubert.guide.model;

import android.view.View;

public class HighLight {

    public enum Shape {
        ROUND_RECTANGLE
    }

    private final View view;
    private final int round;
    private final int padding;
    private final HighlightOptions options;

    /** Only the rounded rectangle exists, so the shape needs no storing. */
    HighLight(View view, Shape shape, int round, int padding, HighlightOptions options) {
        this.view = view;
        this.round = round;
        this.padding = padding;
        this.options = options;
    }

    public View getView() {
        return view;
    }

    /** Corner radius in pixels. */
    public int getRound() {
        return round;
    }

    /** Pixels added around the view on each side. */
    public int getPadding() {
        return padding;
    }

    public HighlightOptions getOptions() {
        return options;
    }
}
