/*
 * Plays one long video with a title, like and share below. onCreateView builds the view, adds a
 * LongVideoPlayer and calls play with the MediaInfo from the arguments. onNewIntent swaps in
 * another video and tells the RelateChangeListener. play resolves the stream address
 * asynchronously and starts the player only if the same video is still current. The inner player
 * turns playback state changes into OnPlayerCallBack calls on the host activity.
 */
package com.telvavex.module_square.ui.fragment.yl.feed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telvavex.module_square.R;
import com.belraren.common.utils.ImageLoaderUtil;
import com.yilan.sdk.data.entity.MediaInfo;
import com.yilan.sdk.data.entity.Play;
import com.yilan.sdk.player.core.HttpProxy;
import com.yilan.sdk.player.ylplayer.PlayCallBack;
import com.yilan.sdk.player.ylplayer.callback.OnPlayerCallBack;
import com.yilan.sdk.ui.configs.callback.LikeCallback;
import com.yilan.sdk.ui.configs.callback.ShareCallback;
import com.yilan.sdk.ui.video.holder.INewIntent;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * 一览长视频播放页：解析播放地址后播放，下面是标题、点赞和分享。
 * 播放状态（开始、暂停、继续、播完）、点赞和分享回调给宿主 Activity
 * （它实现 OnPlayerCallBack / LikeCallback / ShareCallback 时）。
 * 参数："data" 要播放的 MediaInfo。
 */
public class PMLongVideoFragment extends Fragment implements INewIntent {

    /**
     * 播放回调里的页面标识
     */
    public static final String PAGE_ID = "long_video";

    public MediaInfo mediaInfo;
    public RelateChangeListener relateChangeListener;
    public LongVideoPlayer player;
    public TextView tvTitle;
    public TextView tvLoadError;
    public ImageView ivLike;
    /**
     * Local like state only: play resets it to false for every new video, and toggleLike flips it.
     */
    public boolean liked;

    public static PMLongVideoFragment newInstance() {
        return new PMLongVideoFragment();
    }

    public void setRelateChangeListener(RelateChangeListener relateChangeListener) {
        this.relateChangeListener = relateChangeListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.module_square_fragment_long_video, container, false);
        FrameLayout playerContainer = root.findViewById(R.id.flLongVideoPlayer);
        // Created in code and added at full size; as an inner class the player reaches this
        // fragment's mediaInfo and activity for its callbacks.
        player = new LongVideoPlayer(inflater.getContext());
        playerContainer.addView(player, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tvTitle = root.findViewById(R.id.tvLongVideoTitle);
        tvLoadError = root.findViewById(R.id.tvLongVideoError);
        ivLike = root.findViewById(R.id.ivLongVideoLike);
        ivLike.setOnClickListener(v -> toggleLike());
        root.findViewById(R.id.ivLongVideoShare).setOnClickListener(v -> {
            // Sharing needs both a loaded video and a host that implements ShareCallback;
            // otherwise the tap does nothing.
            if (mediaInfo != null && getActivity() instanceof ShareCallback) {
                ((ShareCallback) getActivity()).onShare(getActivity(), mediaInfo);
            }
        });
        mediaInfo = getArguments() != null ? (MediaInfo) getArguments().getSerializable("data") : null;
        play(mediaInfo);
        return root;
    }

    /**
     * 宿主收到新的跳转：换成新视频播放
     */
    @Override
    public void onNewIntent(MediaInfo info) {
        // A null info, or one without a video id, is ignored and the current video keeps playing.
        if (info == null || TextUtils.isEmpty(info.getVideo_id())) {
            return;
        }
        mediaInfo = info;
        // After onDestroyView the player is null, so only mediaInfo and the listener are updated.
        if (player != null) {
            play(info);
        }
        if (relateChangeListener != null) {
            relateChangeListener.relateChange(info);
        }
    }

    /**
     * 解析一览播放地址后开始播放
     */
    public final void play(final MediaInfo info) {
        // Like and error state are reset before the checks, so even an empty info clears them;
        // play needs the views created in onCreateView.
        liked = false;
        ivLike.setImageResource(R.drawable.icon_like_off);
        tvLoadError.setVisibility(View.GONE);
        if (info == null || TextUtils.isEmpty(info.getVideo_id())) {
            return;
        }
        tvTitle.setText(info.getTitle());
        ImageLoaderUtil.loadNoDefault(info.getImage(), player.posterImageView);
        // Captured so the callback can compare it with the current mediaInfo. If onNewIntent
        // switched from A to B before A's address arrived, A's callback finds B's id and returns.
        final String videoId = info.getVideo_id();
        HttpProxy.getInstance().getPlayUrl(videoId, new PlayCallBack() {
            @Override
            public void success(Play play) {
                // 解析期间页面关闭或换了视频，结果作废
                if (!isAdded() || player == null || mediaInfo == null || !TextUtils.equals(videoId, mediaInfo.getVideo_id())) {
                    return;
                }
                if (play == null || TextUtils.isEmpty(play.getUri())) {
                    tvLoadError.setVisibility(View.VISIBLE);
                    return;
                }
                // started is cleared before setUp, so the first playing state of this address
                // reports onStart.
                player.videoId = videoId;
                player.started = false;
                player.setUp(play.getUri(), info.getTitle(), Jzvd.SCREEN_NORMAL);
                player.startVideo();
            }

            @Override
            public void error(String msg) {
                // The message is shown only when the failing request still belongs to the current
                // video.
                if (isAdded() && mediaInfo != null && TextUtils.equals(videoId, mediaInfo.getVideo_id()) && tvLoadError != null) {
                    tvLoadError.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public final void toggleLike() {
        if (mediaInfo == null) {
            return;
        }
        // Flipped locally before the host is told, so the icon changes even when the activity is
        // not a LikeCallback.
        liked = !liked;
        ivLike.setImageResource(liked ? R.drawable.icon_like_on : R.drawable.icon_like_off);
        if (getActivity() instanceof LikeCallback) {
            ((LikeCallback) getActivity()).onLike(mediaInfo.getVideo_id(), liked);
        }
    }

    /**
     * 全屏时先退出全屏，返回 true 表示已处理
     */
    public boolean onBackPressed() {
        return Jzvd.backPress();
    }

    public void pausePlayer() {
        Jzvd.goOnPlayOnPause();
    }

    public void resumePlayer() {
        Jzvd.goOnPlayOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumePlayer();
    }

    @Override
    public void onDestroyView() {
        Jzvd.releaseAllVideos();
        // Nulled after release, so late address callbacks see no player and return.
        player = null;
        super.onDestroyView();
    }

    /**
     * 把播放状态回调给宿主。回调参数依次为页面标识、视频 id、标题。
     */
    public class LongVideoPlayer extends JzvdStd {

        public String videoId;
        /**
         * 这个地址已开始播放过：之后的播放算"继续"
         */
        public boolean started;

        public LongVideoPlayer(Context context) {
            super(context);
        }

        @Override
        public void onStatePlaying() {
            super.onStatePlaying();
            OnPlayerCallBack callBack = hostCallBack();
            // Without a host callback, started is still set, so later playing states count as
            // resumes.
            if (callBack == null) {
                started = true;
                return;
            }
            // Example: the first playing state reports onStart; after a pause, the next playing
            // state reports onResume; a new address from play resets started.
            if (started) {
                callBack.onResume(PAGE_ID, videoId, title());
            } else {
                started = true;
                callBack.onStart(PAGE_ID, videoId, title());
            }
        }

        @Override
        public void onStatePause() {
            super.onStatePause();
            OnPlayerCallBack callBack = hostCallBack();
            if (callBack != null) {
                callBack.onPause(PAGE_ID, videoId, title());
            }
        }

        @Override
        public void onStateAutoComplete() {
            super.onStateAutoComplete();
            OnPlayerCallBack callBack = hostCallBack();
            if (callBack != null) {
                callBack.onComplete(PAGE_ID, videoId, title());
            }
        }

        @Override
        public void onStateError() {
            super.onStateError();
            OnPlayerCallBack callBack = hostCallBack();
            if (callBack != null) {
                callBack.onError(PAGE_ID, videoId, title());
            }
        }

        private String title() {
            // Reads the fragment's current mediaInfo, not a title captured when the address was
            // set.
            return mediaInfo != null ? mediaInfo.getTitle() : "";
        }

        private OnPlayerCallBack hostCallBack() {
            // Null when there is no activity or it does not implement OnPlayerCallBack; each state
            // method then skips its report.
            return getActivity() instanceof OnPlayerCallBack ? (OnPlayerCallBack) getActivity() : null;
        }
    }
}
