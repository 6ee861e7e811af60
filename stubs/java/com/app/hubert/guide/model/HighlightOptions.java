/** Stand-in for NewbieGuide's highlight options: the click listener run for taps on a highlight. */
package com.app.hubert.guide.model;

import android.view.View;

/**
 * Keeps only the click listener; NewbieGuide's also holds a relative guide.
 */
public class HighlightOptions {
    private final View.OnClickListener onClickListener;

    private HighlightOptions(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public static class Builder {
        private View.OnClickListener onClickListener;

        public Builder setOnClickListener(View.OnClickListener listener) {
            this.onClickListener = listener;
            return this;
        }

        public HighlightOptions build() {
            return new HighlightOptions(onClickListener);
        }
    }
}
