/*
 * Floating, draggable badge inflated from a layout, showing a circular countdown, a coin count, a
 * looping Lottie reward animation and a guide tip that hides itself after a delay. Callers set the
 * total with setmTotalSeconds, then feed elapsed increments to setProgress, which scales them to
 * 0–1000 for the CircleProgressView. That view calls finish(), which is forwarded to the listener
 * as countDownComplete. onDraw records the screen and view sizes that onTouchEvent uses to keep
 * drags on screen, and a tap becomes performClick and then goLogin.
 */
package com.belraren.custom.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bbsdk.custom.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

public class FloatView extends RelativeLayout implements View.OnClickListener, CircleProgressView.AnimFinishListener {

    public final static int intervalShowFingerNum = 6;
    public int viewHeight;
    public int viewWidth;
    public int screenWidth;
    public int screenHeight;
    /**
     * Touch point inside the view at ACTION_DOWN; subtracting it from later raw coordinates keeps
     * the finger at the same spot on the view while dragging.
     */
    public float touchDownX;
    public float touchDownY;
    /**
     * Screen position at ACTION_DOWN, used only to measure travel against the 20px threshold that
     * separates taps from drags.
     */
    public float rawDownX;
    public float rawDownY;
    public boolean isTap = true;
    public Context context;
    public int reportTimes;

    public boolean canMove;
    public CircleProgressView circleProgress;
    public TextView goldText;
    public LinearLayout guideLayout;
    public boolean clickable;
    public ImageView bgImage;
    public LottieAnimationView rewardAnim;
    public TextView getRewardText;
    public TextView guideTipsText;
    public FloatViewCallListener callListener;
    public int coinNums;
    public boolean neverShow;

    /**
     * Both progress setters divide by this value, and setProgress(long) does nothing while it is
     * 0.
     */
    public long totalTime;
    public long currentProgress;

    /**
     * Set once the scaled value reaches 1000; it blocks further increments until setmTotalSeconds
     * clears it.
     */
    public boolean progressFinished = false;
    public String nextGuideText;
    public int guideSeconds;

    public long getmCurrentProgress() {
        return currentProgress;
    }

    /**
     * Call this before feeding increments: it restarts the count from 0 and re-enables progress.
     */
    public void setmTotalSeconds(long mTotalSeconds) {
        progressFinished = false;
        currentProgress = 0;
        totalTime = mTotalSeconds;
    }

    public void setNextGudieInfo(String nextText, int seconds) {
        nextGuideText = nextText;
        guideSeconds = seconds;
    }

    public void showFirstAnim() {
        startFingerAnim();
    }

    /**
     * Zero or negative coins clear the text and make isCanClick false; counts of 1000 and up use
     * font size 12 instead of 14.
     */
    public void setCoin(int coin) {
        goldText.setText(coin > 0 ? String.valueOf(coin) : "");
        clickable = coin > 0;
        int fontSize = 14;
        if(coin < 1000){
            fontSize = 14;
        }else{
            fontSize = 12;
        }
        goldText.setTextSize(fontSize);
    }

    public void setImageBackground(int resourceId) {
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
        if (!canMove && circleProgress != null) {
            circleProgress.setNormalBarColor(Color.parseColor("#1f000000"));
        }
    }

    public void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
        // Sets an absolute value rather than adding to it: totalTime 30000 and 15000 pass 500 to
        // the circle.
        int progress = (int) (currentProgress * 1000 / totalTime);
        if (progress >= 1000 || currentProgress == totalTime) {
            progressFinished = true;
        }
        circleProgress.setProgress(progress);
    }

    public void setCountNum(final int startInt, final int totalNum, final boolean showAni) {
    }

    /**
     * Uses the system display metrics and rounds to the nearest pixel: 10.3dp at density 2 gives
     * 20.6 + 0.5, stored as 21.
     */
    public int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * CircleProgressView calls this when it finishes, because the constructor registers this view
     * as its finish listener.
     */
    @Override
    public void finish() {
        if (callListener != null) {
            callListener.countDownComplete();
        }
    }

    public int getCoinNums() {
        return coinNums;
    }

    public int getNeedReportTimes() {
        return reportTimes;
    }

    public boolean isCanClick() {
        return clickable;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (callListener != null) {
            callListener.goLogin();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The screen size is re-read from the real display metrics on every draw, and the view
        // size comes from the canvas; onTouchEvent clamps against these values.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        viewWidth = canvas.getWidth();
        viewHeight = canvas.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When moving is disabled, every touch goes to the normal RelativeLayout handling and the
        // drag and tap logic below never runs.
        if (!canMove) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearAnimation();
                isTap = true;
                touchDownX = event.getX();
                touchDownY = event.getY();
                rawDownX = event.getRawX();
                rawDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // New top-left position in screen coordinates that keeps the finger's offset
                // inside the view; it is then clamped between 0 and the screen size minus the view
                // size.
                float moveX = event.getRawX() - touchDownX;
                float moveY = event.getRawY() - touchDownY;
                // More than 20px of travel on either axis turns the gesture into a drag for the
                // rest of it, so ACTION_UP will not click.
                if (isTap && (Math.abs(event.getRawX() - rawDownX) > 20 || Math.abs(event.getRawY() - rawDownY) > 20))
                    isTap = false;
                if (moveX < 0) {
                    moveX = 0;
                } else if (viewWidth + moveX > screenWidth) {
                    moveX = screenWidth - viewWidth;
                }
                if (moveY < 0) {
                    moveY = 0;
                } else if (viewHeight + moveY > screenHeight) {
                    moveY = screenHeight - viewHeight;
                }
                // A vertical move applies only after 20px of vertical travel, and only while the
                // top stays more than 30dp below the screen top and above 169dp plus the view
                // height from the bottom; outside that band y keeps its last value.
                if (moveY > dp2px(30) && moveY < screenHeight - dp2px(169) - viewHeight && Math.abs(event.getRawY() - rawDownY) > 20)
                    setY(moveY);
                // A horizontal move applies after 20px of horizontal travel, independently of the
                // vertical check.
                if (Math.abs(event.getRawX() - rawDownX) > 20)
                    setX(moveX);
                break;
            case MotionEvent.ACTION_UP:
                if (isTap) {
                    performClick();
                } else {
                    // After a drag the view glides to x = 16dp over 300ms, so it settles at the
                    // left edge.
                    animate().setInterpolator(new DecelerateInterpolator()).setDuration(300).x(dp2px(16)).start();
                }
                break;
            default:
                return super.onTouchEvent(event);
        }
        // Down, move and up are all consumed here, including drags that never click.
        return true;
    }

    public void setFloatViewCallListener(FloatViewCallListener fvcl) {
        this.callListener = fvcl;
    }

    public void setReportTime() {
        // Batches reports: every 20th call sends 20 to the listener and restarts from 0, and the
        // count resets even with no listener set.
        this.reportTimes += 1;
        if (this.reportTimes >= 20) {
            if (callListener != null) callListener.reportViewTimes(this.reportTimes);
            this.reportTimes = 0;
        }
    }

    public void setNerverShow(boolean nerverShow) {
        // true clears neverShow and hides the animation through a count of 0. false acts only
        // while the animation is visible: at 6 coins it sets neverShow, so the showFingerAnim call
        // that follows hides the animation, and later calls with 6 stay hidden until true is
        // passed.
        if (nerverShow) {
            neverShow = false;
            showFingerAnim(0);
        } else if (rewardAnim.getVisibility() == View.VISIBLE) {
            if (coinNums == 6) neverShow = true;
            showFingerAnim(coinNums);
        }
    }

    public void showLoginTips(boolean shouldShow) {
    }

    public FloatView(Context context) {
        this(context, null);
    }

    public FloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_float_count_down, this);
        circleProgress = (CircleProgressView) findViewById(R.id.circle_progress);
        bgImage = (ImageView) findViewById(R.id.iv_float_bg);
        rewardAnim = (LottieAnimationView) findViewById(R.id.iv_get_reward);
        goldText = (TextView) findViewById(R.id.tv_float_gold);
        guideLayout = findViewById(R.id.llGudie);
        getRewardText = findViewById(R.id.tvGet);
        guideTipsText = findViewById(R.id.tvGuideTips);
        this.context = context;
        circleProgress.setFinishListener(this);
    }

    public void setProgress(long i) {
        // Ignored until a total is set, and ignored after completion. Increments accumulate: with
        // total 30000, two calls of 1000 give 2000 and a scaled value of 66.
        if (totalTime != 0 && !progressFinished) {
            currentProgress += i;
            int progress = (int) (1000L * currentProgress / totalTime);
            if (progress >= 1000) {
                progressFinished = true;
            }
            // Only animates forward; if the circle already shows more than the new value, it is
            // reset to 0 instead.
            if (circleProgress.getProgress() <= progress) {
                circleProgress.setProgressInTime(circleProgress.getProgress(), progress, (int) i);
                // The tip needs the accumulated value to equal guideSeconds × 1000 exactly, so an
                // increment that jumps past it never shows the tip. Text and seconds are cleared
                // afterwards, so each setNextGudieInfo call shows the tip at most once.
                if (!TextUtils.isEmpty(nextGuideText) && guideSeconds > 0 && currentProgress == guideSeconds * 1000) {
                    guideLayout.setVisibility(VISIBLE);
                    guideTipsText.setText(nextGuideText);
                    // A new handler per tip hides the guide layout 5 seconds later.
                    DelayHideHandler handler = new DelayHideHandler(this);
                    handler.sendEmptyMessageDelayed(0, 5000);
                    nextGuideText = "";
                    guideSeconds = 0;
                }
            } else {
                circleProgress.setProgress(0);
            }
        }
    }

    public void showFingerAnim(int coinNum) {
        coinNums = coinNum;
        // The reward animation plays only at exactly 6 coins while neverShow is false; every other
        // case hides it together with its label.
        if (coinNum == 6 && !neverShow) {
            startFingerAnim();
        } else {
            rewardAnim.clearAnimation();
            rewardAnim.setVisibility(View.GONE);
            getRewardText.setVisibility(GONE);
        }
    }

    public final void startFingerAnim() {
        rewardAnim.setVisibility(View.VISIBLE);
        // Loops until showFingerAnim hides it.
        rewardAnim.setRepeatCount(LottieDrawable.INFINITE);
        rewardAnim.loop(true);
        getRewardText.setVisibility(VISIBLE);
        rewardAnim.playAnimation();
    }

    public interface FloatViewCallListener {
        public void goLogin();

        public void countDownComplete();

        public void reportViewTimes(int times);
    }


    public class DelayHideHandler extends Handler {
        public WeakReference<FloatView> viewRef;

        public DelayHideHandler(FloatView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Hides the guide layout only while the weak reference still resolves.
            if (viewRef != null && viewRef.get() != null) {
                getGuideLayout(FloatView.this).setVisibility(GONE);
            }
        }
    }

    public static LinearLayout getGuideLayout(FloatView floatView) {
        return floatView.guideLayout;
    }
}
