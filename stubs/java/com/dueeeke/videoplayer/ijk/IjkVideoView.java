/** Stand-in for the DKPlayer fork's IjkVideoView: a FrameLayout that plays one URL with android.media.MediaPlayer on a TextureView, tells its controller every play state and reports playing/paused/completed to PlayConfig's VideoCallBack. */
package com.dueeeke.videoplayer.ijk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.callback.PlayConfig;
import com.dueeeke.videoplayer.callback.VideoCallBack;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;

/**
 * Playback here runs on the platform android.media.MediaPlayer, whereas the library's IjkVideoView
 * drives ijkplayer's native IjkMediaPlayer, so supported formats, error codes and the timing of
 * callbacks can differ.
 */
public class IjkVideoView extends FrameLayout
        implements MediaPlayerControl, TextureView.SurfaceTextureListener {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    /**
     * The library also defines buffering states above these and reports them while playback
     * stalls. This stub never enters such a state: it goes from preparing straight to playing or
     * paused.
     */
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /** Top margin used for landscape sources (setMarginTop(true)), in dp. */
    private static final int MARGIN_TOP_DP = 120;

    private final TextureView textureView;
    private Surface surface;
    private MediaPlayer player;
    private BaseVideoController controller;
    private String url;
    private boolean looping;
    private boolean marginTop;
    private boolean startWhenPrepared = true;
    private int state = STATE_IDLE;
    private int videoWidth;
    private int videoHeight;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** When on, a completed video reports videoComplete and then plays again from the start. */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** Puts the controller over the video and hands it this player. */
    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        if (controller != null) {
            if (controller.getParent() instanceof ViewGroup) {
                ((ViewGroup) controller.getParent()).removeView(controller);
            }
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setMediaPlayer(this);
            controller.setPlayState(state);
        }
    }

    /**
     * true: the picture is placed near the top (MARGIN_TOP_DP below it) instead of centred, as used
     * for landscape sources; false: centred.
     */
    public void setMarginTop(boolean marginTop) {
        this.marginTop = marginTop;
        layoutVideo();
    }

    /** Opens the URL and plays it, or continues a prepared/paused/completed video. */
    @Override
    public void start() {
        if (player == null) {
            openPlayer();
            return;
        }
        switch (state) {
            case STATE_PREPARING:
                startWhenPrepared = true;
                break;
            case STATE_PREPARED:
            case STATE_PAUSED:
            case STATE_PLAYBACK_COMPLETED:
                player.start();
                setState(STATE_PLAYING);
                break;
            case STATE_ERROR:
                release();
                openPlayer();
                break;
            default:
                break;
        }
    }

    @Override
    public void pause() {
        if (player == null) return;
        if (state == STATE_PLAYING) {
            player.pause();
            setState(STATE_PAUSED);
        } else if (state == STATE_PREPARING) {
            startWhenPrepared = false;
        }
    }

    /** Continues a paused video; other states are left alone. */
    public void resume() {
        if (player == null) return;
        if (state == STATE_PAUSED) {
            player.start();
            setState(STATE_PLAYING);
        } else if (state == STATE_PREPARING) {
            startWhenPrepared = true;
        }
    }

    /** Stops and frees the media player; a later start() opens the URL again. */
    public void release() {
        if (player != null) {
            MediaPlayer p = player;
            player = null;
            try {
                p.release();
            } catch (RuntimeException ignored) {
            }
        }
        videoWidth = 0;
        videoHeight = 0;
        if (state != STATE_IDLE) setState(STATE_IDLE);
    }

    @Override
    public boolean isPlaying() {
        return player != null && state == STATE_PLAYING;
    }

    @Override
    public long getDuration() {
        if (player == null || state == STATE_IDLE || state == STATE_PREPARING || state == STATE_ERROR) {
            return 0;
        }
        int d = player.getDuration();
        return d > 0 ? d : 0;
    }

    @Override
    public long getCurrentPosition() {
        if (player == null || state == STATE_IDLE || state == STATE_PREPARING || state == STATE_ERROR) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    @Override
    public void seekTo(long positionMs) {
        if (player != null && state != STATE_IDLE && state != STATE_PREPARING && state != STATE_ERROR) {
            player.seekTo((int) positionMs);
        }
    }

    private void openPlayer() {
        if (url == null || url.isEmpty()) return;
        startWhenPrepared = true;
        MediaPlayer p = new MediaPlayer();
        player = p;
        p.setOnPreparedListener(mp -> {
            if (mp != player) return;
            setState(STATE_PREPARED);
            if (startWhenPrepared) {
                mp.start();
                setState(STATE_PLAYING);
            } else {
                setState(STATE_PAUSED);
            }
        });
        p.setOnCompletionListener(mp -> {
            if (mp != player) return;
            setState(STATE_PLAYBACK_COMPLETED);
            if (looping && mp == player) {
                mp.seekTo(0);
                mp.start();
                setState(STATE_PLAYING);
            }
        });
        p.setOnErrorListener((mp, what, extra) -> {
            if (mp == player) setState(STATE_ERROR);
            return true;
        });
        p.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (mp != player) return;
            videoWidth = width;
            videoHeight = height;
            layoutVideo();
        });
        try {
            p.setDataSource(getContext(), Uri.parse(url));
            if (surface != null) p.setSurface(surface);
            setState(STATE_PREPARING);
            p.prepareAsync();
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    private void setState(int newState) {
        state = newState;
        if (controller != null) controller.setPlayState(newState);
        VideoCallBack callBack = PlayConfig.getInstance().getCallBack();
        if (callBack == null) return;
        long seconds = Math.round(getDuration() / 1000.0);
        if (newState == STATE_PLAYING) {
            callBack.videoPlaying(seconds);
        } else if (newState == STATE_PAUSED) {
            callBack.videoPause(seconds);
        } else if (newState == STATE_PLAYBACK_COMPLETED) {
            callBack.videoComplete(seconds);
        }
    }

    /** Fits the picture inside this view keeping its aspect ratio. */
    private void layoutVideo() {
        int w = getWidth();
        int h = getHeight();
        LayoutParams lp = (LayoutParams) textureView.getLayoutParams();
        if (w == 0 || h == 0 || videoWidth == 0 || videoHeight == 0) {
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            lp.topMargin = 0;
        } else {
            int fitW = w;
            int fitH = (int) ((long) w * videoHeight / videoWidth);
            if (fitH > h) {
                fitH = h;
                fitW = (int) ((long) h * videoWidth / videoHeight);
            }
            lp.width = fitW;
            lp.height = fitH;
            if (marginTop) {
                int margin = (int) (MARGIN_TOP_DP * getResources().getDisplayMetrics().density + 0.5f);
                lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                lp.topMargin = Math.max(0, Math.min(margin, h - fitH));
            } else {
                lp.gravity = Gravity.CENTER;
                lp.topMargin = 0;
            }
        }
        textureView.setLayoutParams(lp);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::layoutVideo);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        surface = new Surface(st);
        if (player != null) {
            try {
                player.setSurface(surface);
            } catch (RuntimeException ignored) {
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        if (player != null) {
            try {
                player.setSurface(null);
            } catch (RuntimeException ignored) {
            }
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture st) {
    }
}
