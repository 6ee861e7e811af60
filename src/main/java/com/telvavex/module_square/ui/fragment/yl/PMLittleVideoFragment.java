/*
 * Plays a vertical, page-by-page list held by the presenter. onCreate reads the page config and
 * builds the presenter. onCreateView inflates the layout and wires a ViewPager2 whose adapter
 * reads the presenter's list directly. Each page selection goes through onPageChanged, which
 * releases the previous video, reports leave and select events to the listener, and starts playAt
 * for video items. playAt resolves the stream address asynchronously and plays only if the same
 * page is still current.
 */
package com.telvavex.module_square.ui.fragment.yl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.jzvd.Jzvd;

import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.common.widget.JzvdStdFull;
import com.telvavex.module_square.R;
import com.telvavex.module_square.mvp.contract.KSVideoChangeListener;
import com.yilan.sdk.data.entity.MediaInfo;
import com.yilan.sdk.data.entity.Play;
import com.yilan.sdk.player.core.HttpProxy;
import com.yilan.sdk.player.ylplayer.PlayCallBack;
import com.yilan.sdk.ui.little.LittlePageConfig;

/**
 * 一览小视频竖向翻页播放。子类在 onCreateContentView 提供布局（需包含 vpLittleVideo、tvLittleEmpty），
 * 翻页时通过 KSVideoChangeListener 回调选中 / 离开的页面。数据由 presenter 提供。
 */
public class PMLittleVideoFragment<P extends PMLittleVideoPresenter> extends Fragment {

    public P presenter;
    public LittlePageConfig pageConfig;
    public KSVideoChangeListener videoChangeListener;
    public ViewPager2 littlePager;
    public TextView emptyView;
    public LittleVideoAdapter littleAdapter;
    /**
     * -1 means no page has been selected yet; notifyDataChanged uses this to trigger the first
     * selection.
     */
    public int currentPosition = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getSerializable("page_config") instanceof LittlePageConfig) {
            pageConfig = (LittlePageConfig) getArguments().getSerializable("page_config");
        } else {
            pageConfig = LittlePageConfig.DefaultConfig();
        }
        // Built here, before onCreateView, so the adapter and notifyDataChanged can read its list;
        // subclasses supply their own type by overriding createPresenter.
        presenter = createPresenter();
    }

    @SuppressWarnings("unchecked")
    public P createPresenter() {
        return (P) new PMLittleVideoPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = onCreateContentView(inflater);
        initView(contentView);
        return contentView;
    }

    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.module_square_little_fragment, null);
    }

    public void initView(View contentView) {
        littlePager = contentView.findViewById(R.id.vpLittleVideo);
        emptyView = contentView.findViewById(R.id.tvLittleEmpty);
        littleAdapter = new LittleVideoAdapter();
        littlePager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        littlePager.setAdapter(littleAdapter);
        littlePager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }
        });
        // Run once at the end of setup, so the empty view and first selection reflect any data the
        // presenter already holds.
        notifyDataChanged();
    }

    public void setVideoChangeListener(KSVideoChangeListener listener) {
        this.videoChangeListener = listener;
    }

    /**
     * presenter 数据变化后刷新
     */
    public void notifyDataChanged() {
        // Before initView there is no adapter, so earlier calls are dropped; initView calls this
        // itself at its end.
        if (littleAdapter == null) {
            return;
        }
        littleAdapter.notifyDataSetChanged();
        boolean empty = presenter == null || presenter.getDataInfo().isEmpty();
        if (emptyView != null) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        // Only before any page is selected. Posting lets the pager apply the data change first,
        // then selects its current item, for which no swipe has fired onPageSelected.
        if (!empty && currentPosition < 0) {
            littlePager.post(() -> onPageChanged(littlePager.getCurrentItem()));
        }
    }

    public final void onPageChanged(int position) {
        // Ignores out-of-range positions and re-selection of the current page, so a repeated
        // callback for the same page does not restart playback.
        if (presenter == null || position < 0 || position >= presenter.getDataInfo().size() || position == currentPosition) {
            return;
        }
        // The previous page's release is reported only while its index is still inside the list;
        // non-video items send duration 0 and an empty id.
        if (currentPosition >= 0 && currentPosition < presenter.getDataInfo().size() && videoChangeListener != null) {
            Object last = presenter.getDataInfo().get(currentPosition);
            boolean lastIsVideo = last instanceof MediaInfo;
            videoChangeListener.onPageRelease(currentPosition, lastIsVideo ? ((MediaInfo) last).getDuration() : 0, lastIsVideo,
                    lastIsVideo ? ((MediaInfo) last).getVideo_id() : "");
        }
        // Stops whatever is playing before the new page starts. currentPosition is updated before
        // playAt so that its late callback can tell whether it is stale.
        Jzvd.releaseAllVideos();
        currentPosition = position;
        Object item = presenter.getDataInfo().get(position);
        boolean isVideo = item instanceof MediaInfo;
        if (isVideo) {
            playAt(position, (MediaInfo) item);
        }
        if (videoChangeListener != null) {
            videoChangeListener.onPositionChange(position);
            // Video items report duration, id and provider id; other items report 0 and empty
            // strings.
            String providerId = isVideo && ((MediaInfo) item).getProvider() != null ? ((MediaInfo) item).getProvider().getId() : "";
            videoChangeListener.onPageSelect(position, isVideo ? ((MediaInfo) item).getDuration() : 0, isVideo,
                    isVideo ? ((MediaInfo) item).getVideo_id() : "", providerId);
        }
    }

    /**
     * 取播放地址后在当前页的播放器播放
     */
    public final void playAt(final int position, MediaInfo info) {
        HttpProxy.getInstance().getPlayUrl(info.getVideo_id(), new PlayCallBack() {
            @Override
            public void success(Play play) {
                // Stale results are dropped. Example: swiping from page 2 to page 3 before page
                // 2's address arrives sets currentPosition to 3, so the page 2 callback returns
                // here.
                if (!isAdded() || position != currentPosition || littlePager == null) {
                    return;
                }
                // ViewPager2's first child is its internal RecyclerView. The holder is null if the
                // page is not laid out, and then nothing plays.
                RecyclerView recyclerView = (RecyclerView) littlePager.getChildAt(0);
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                if (holder instanceof LittleVideoHolder && play != null && !TextUtils.isEmpty(play.getUri())) {
                    JzvdStdFull player = ((LittleVideoHolder) holder).player;
                    player.setUp(play.getUri(), info.getTitle() == null ? "" : info.getTitle(), Jzvd.SCREEN_NORMAL);
                    player.startVideo();
                }
            }

            @Override
            public void error(String msg) {
            }
        });
    }

    public void resumeVideo() {
        // Jzvd's static calls act on the player it currently tracks, not on a chosen page.
        Jzvd.goOnPlayOnResume();
    }

    public void pauseVideo() {
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    public void onDestroy() {
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }

    public static class LittleVideoHolder extends RecyclerView.ViewHolder {
        public JzvdStdFull player;
        public TextView title;

        public LittleVideoHolder(@NonNull View itemView) {
            super(itemView);
            player = itemView.findViewById(R.id.jzLittleVideo);
            title = itemView.findViewById(R.id.tvLittleTitle);
        }
    }

    public class LittleVideoAdapter extends RecyclerView.Adapter<LittleVideoHolder> {

        @NonNull
        @Override
        public LittleVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_square_item_little_video, parent, false);
            return new LittleVideoHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull LittleVideoHolder holder, int position) {
            // Reads the presenter's live list, which must stay in step with getItemCount, so list
            // changes need notifyDataChanged.
            Object item = presenter.getDataInfo().get(position);
            if (item instanceof MediaInfo) {
                MediaInfo info = (MediaInfo) item;
                holder.title.setText(info.getTitle() == null ? "" : info.getTitle());
                holder.player.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(info.getImage())) {
                    ImageLoaderUtil.load(info.getImage(), holder.player.posterImageView);
                }
            } else {
                holder.title.setText("");
                // Non-video items hide the player but keep its space, since INVISIBLE is used
                // rather than GONE.
                holder.player.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return presenter == null ? 0 : presenter.getDataInfo().size();
        }
    }
}
