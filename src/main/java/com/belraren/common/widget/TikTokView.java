/*
 * Overlays one list item's video with a cover image, a pause icon, a seek bar and gesture
 * handling, and is driven by the player it is attached to. The player is handed over in attach,
 * and each onPlayStateChanged call updates playState, which in turn sets cover, icon and seek bar
 * visibility and starts or stops a periodic progress refresh on the main thread. Touches go
 * through a GestureDetector, which turns them into play/pause toggles or item callbacks read from
 * the PlayConfig singleton at the moment of each gesture. The dragging flag is shared between the
 * seek bar listener and updateProgress so that the refresh loop does not move the thumb under the
 * user's finger.
 */
package com.belraren.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.belraren.common.R;
import com.dueeeke.videoplayer.callback.ItemCallBack;
import com.dueeeke.videoplayer.callback.PlayConfig;
import com.dueeeke.videoplayer.callback.VideoCallBack;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.ijk.IjkVideoView;

/**
 * 视频流条目里的播放控制层（TikTokController 的私有组件）：
 * 封面 thumb 在开始播放前显示；单击暂停/继续，暂停时显示播放图标；
 * 可拖动时底部有进度条，拖动跳转并通过 VideoCallBack.videoDraging 报告拖动开始/结束；
 * 手势通过 PlayConfig 的 ItemCallBack 报告：双击（可双击时）、长按、向右滑动（带条目位置）。
 */
public class TikTokView extends FrameLayout implements IControlComponent {

    /**
     * Seek bar resolution: progress runs from 0 to 1000 regardless of video length.
     */
    public static final int PROGRESS_MAX = 1000;
    /**
     * Refresh period in milliseconds for the progress loop while playing.
     */
    public static final long PROGRESS_INTERVAL = 500;

    public ImageView thumb;
    public ImageView ivPlay;
    public SeekBar seekBar;
    public View bottomHolder;
    public MediaPlayerControl player;
    public boolean canDrag;
    public boolean canDoubleClick;
    /**
     * True while the user holds the seek bar thumb; updateProgress skips its work while this is
     * set.
     */
    public boolean dragging;
    /**
     * Last state received from the player; it starts as idle so taps do nothing until playback has
     * been prepared.
     */
    public int playState = IjkVideoView.STATE_IDLE;
    public final GestureDetector gestureDetector;
    public final int minFlingDistance;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Refreshes progress, then reposts itself every 500 ms only while the state is playing, so the
     * loop ends on its own after a pause, error or completion.
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (playState == IjkVideoView.STATE_PLAYING) {
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public TikTokView(Context context) {
        this(context, null);
    }

    public TikTokView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TikTokView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_tiktok_view, this);
        thumb = findViewById(R.id.tiktokThumb);
        ivPlay = findViewById(R.id.tiktokPlay);
        seekBar = findViewById(R.id.tiktokSeek);
        bottomHolder = findViewById(R.id.tiktokBottomHolder);
        seekBar.setMax(PROGRESS_MAX);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
                VideoCallBack callBack = PlayConfig.getInstance().getCallBack();
                if (callBack != null) {
                    callBack.videoDraging(true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                // The seek runs only once the duration is known. Multiplying before dividing keeps
                // precision: a 60000 ms video with progress 250 seeks to 60000 * 250 / 1000 =
                // 15000 ms.
                if (player != null && player.getDuration() > 0) {
                    player.seekTo(player.getDuration() * bar.getProgress() / PROGRESS_MAX);
                }
                VideoCallBack callBack = PlayConfig.getInstance().getCallBack();
                if (callBack != null) {
                    callBack.videoDraging(false);
                }
            }
        });
        // About 60 dp converted to pixels; at density 3 a swipe must travel more than 180 px.
        minFlingDistance = (int) (60 * getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector see the rest of the gesture; otherwise
                // taps, long presses and flings would not be reported.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap arrives only after the double-tap timeout, so a double
                // tap does not also toggle playback.
                onClickUiToggle();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap is always consumed, even when double-click is disabled or no
                // callback is set.
                ItemCallBack itemCallBack = PlayConfig.getInstance().getItemCallBack();
                if (canDoubleClick && itemCallBack != null) {
                    itemCallBack.doubleClick();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                ItemCallBack itemCallBack = PlayConfig.getInstance().getItemCallBack();
                if (itemCallBack != null) {
                    itemCallBack.longClick();
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                ItemCallBack itemCallBack = PlayConfig.getInstance().getItemCallBack();
                // Only a mostly horizontal rightward swipe counts. For example dx 200 and dy 50
                // reports the item position, while dx -200 or dx 100 with dy 150 returns false.
                if (dx > minFlingDistance && Math.abs(dx) > Math.abs(dy) && itemCallBack != null) {
                    itemCallBack.gesRight(adapterPosition());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 是否留出底部导航栏的位置：有底部导航且是短屏（导航栏盖在内容上）时留出
     */
    public void showBottomHolder(boolean hasBottomNav, boolean isFullScreen) {
        // The holder is visible only when both flags are true.
        bottomHolder.setVisibility(hasBottomNav && isFullScreen ? VISIBLE : GONE);
    }

    /**
     * 是否显示可拖动的进度条
     */
    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
        // Even with dragging allowed, the bar stays hidden until playback has started;
        // onPlayStateChanged re-applies the same rule.
        seekBar.setVisibility(canDrag && isStarted() ? VISIBLE : GONE);
    }

    public void setCanDoubleClick(boolean canDoubleClick) {
        this.canDoubleClick = canDoubleClick;
    }

    /**
     * 播放中则暂停，暂停/准备好则继续播放
     */
    public void onClickUiToggle() {
        if (player == null) {
            return;
        }
        // When the player is not playing, any state other than idle (including preparing, error
        // and completed) calls start.
        if (player.isPlaying()) {
            player.pause();
        } else if (playState != IjkVideoView.STATE_IDLE) {
            player.start();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; the FrameLayout handler runs only when the detector
        // returns false.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void attach(MediaPlayerControl player) {
        this.player = player;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        this.playState = playState;
        switch (playState) {
            case IjkVideoView.STATE_IDLE:
            case IjkVideoView.STATE_ERROR:
                thumb.setVisibility(VISIBLE);
                ivPlay.setVisibility(GONE);
                // Progress is reset only on idle or error; preparing keeps the previous bar
                // position.
                seekBar.setProgress(0);
                break;
            case IjkVideoView.STATE_PREPARING:
            case IjkVideoView.STATE_PREPARED:
                thumb.setVisibility(VISIBLE);
                ivPlay.setVisibility(GONE);
                break;
            case IjkVideoView.STATE_PLAYING:
                thumb.setVisibility(GONE);
                ivPlay.setVisibility(GONE);
                break;
            case IjkVideoView.STATE_PAUSED:
                thumb.setVisibility(GONE);
                ivPlay.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
        seekBar.setVisibility(canDrag && isStarted() ? VISIBLE : GONE);
        // Pending refreshes are always cleared before one is posted again, so repeated playing
        // states never run two refresh loops at once.
        handler.removeCallbacks(progressUpdater);
        if (playState == IjkVideoView.STATE_PLAYING) {
            handler.post(progressUpdater);
        }
    }

    /**
     * 已开始播放（播放中、暂停或播完）
     */
    public final boolean isStarted() {
        return playState == IjkVideoView.STATE_PLAYING || playState == IjkVideoView.STATE_PAUSED
                || playState == IjkVideoView.STATE_PLAYBACK_COMPLETED;
    }

    public final void updateProgress() {
        if (player == null || dragging) {
            return;
        }
        long duration = player.getDuration();
        if (duration > 0) {
            // Position is scaled to the 0–1000 range, e.g. 30000 ms of 60000 ms gives 500. The
            // call is skipped while the duration is still unknown (0 or less).
            seekBar.setProgress((int) (player.getCurrentPosition() * PROGRESS_MAX / duration));
        }
    }

    /**
     * 本控件所在条目在 RecyclerView 中的位置，不在列表里时为 RecyclerView.NO_POSITION
     */
    public final int adapterPosition() {
        // Walks up the view tree until it reaches a RecyclerView; child ends up as the
        // RecyclerView's direct child, which is the item whose position is returned.
        View child = this;
        ViewParent parent = getParent();
        // The walk stops at the first parent that is not a View, which is the case once the tree
        // is exhausted without finding a list.
        while (parent instanceof View) {
            if (parent instanceof RecyclerView) {
                return ((RecyclerView) parent).getChildAdapterPosition(child);
            }
            child = (View) parent;
            parent = parent.getParent();
        }
        return RecyclerView.NO_POSITION;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the refresh loop so the main-thread handler does not keep updating a view that is
        // off screen.
        handler.removeCallbacks(progressUpdater);
    }
}
