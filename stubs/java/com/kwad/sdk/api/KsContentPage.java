/** Stand-in for a Kuaishou content page: its fragment is a plain placeholder page naming what it
 * is. While the page is resumed its single item (position 0) counts as entered and playing:
 * first resume reports onPageEnter + onVideoPlayStart, later resumes onPageResume +
 * onVideoPlayResume, pause reports onVideoPlayPaused + onPagePause, leaving the page onPageLeave.
 */
package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class KsContentPage {
    public static class ContentItem {
        public int position;
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    private final KsScene scene;
    private final ContentItem item = new ContentItem();
    private PageListener pageListener;
    private VideoListener videoListener;
    private PageFragment fragment;

    KsContentPage(KsScene scene) {
        this.scene = scene;
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new PageFragment();
            fragment.page = this;
        }
        return fragment;
    }

    /** The placeholder page shown where the Kuaishou content would be. */
    public static class PageFragment extends Fragment {
        KsContentPage page;
        private boolean entered;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            text.setText("快手内容页（占位页）");
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.DKGRAY);
            return text;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page == null) return;
            // Start and resume are reported from the fragment's own resume, without any video
            // behind them. The SDK's content page is a scrolling short-video feed that reports
            // these per item as each plays, and it also reports onVideoPlayCompleted and
            // onVideoPlayError, which this stub never calls.
            if (!entered) {
                entered = true;
                if (page.pageListener != null) page.pageListener.onPageEnter(page.item);
                if (page.videoListener != null) page.videoListener.onVideoPlayStart(page.item);
            } else {
                if (page.pageListener != null) page.pageListener.onPageResume(page.item);
                if (page.videoListener != null) page.videoListener.onVideoPlayResume(page.item);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (page == null) return;
            if (page.videoListener != null) page.videoListener.onVideoPlayPaused(page.item);
            if (page.pageListener != null) page.pageListener.onPagePause(page.item);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (page != null && entered && page.pageListener != null) page.pageListener.onPageLeave(page.item);
            entered = false;
        }
    }
}
