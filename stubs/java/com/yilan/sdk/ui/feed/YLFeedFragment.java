/** Stand-in for YiLan's long-video feed: a plain placeholder page (a TextView naming the feed and its channel). */
package com.yilan.sdk.ui.feed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yilan.sdk.data.entity.Channel;

public class YLFeedFragment extends Fragment {
    public static YLFeedFragment newInstance(Channel channel) {
        YLFeedFragment fragment = new YLFeedFragment();
        Bundle args = new Bundle();
        args.putSerializable("channel", channel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows only a text here, unlike the SDK's feed, which loads and lists the channel's videos.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object channel = getArguments() != null ? getArguments().getSerializable("channel") : null;
        TextView text = new TextView(inflater.getContext());
        text.setText("一览长视频（占位页）" + (channel != null ? "：频道 " + channel : ""));
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.DKGRAY);
        return text;
    }
}
