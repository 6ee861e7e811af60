/*
 * Floats collectable coin views at random preset positions and bobs them up and down. setWaters
 * posts setDatas, which clears old coins, refills the position pools, inflates one coin per entry,
 * assigns each a speed and starts a handler loop that moves every coin in coinViews every 12 ms.
 * In mode 1, tapping a coin sends a receive request. On success the coin leaves coinViews, a
 * TaskRewardEvent is posted and the callback is told the coin amount. After the last coin,
 * waterFinish is called. The running and stopped flags gate the loop, and reset clears all shared
 * state.
 */
package com.telvavex.module_task.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvavex.module_task.R;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.FloatCoinResponse;
import com.belraren.net.http.response.RewardTaskResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class WaterView extends FrameLayout {
    public static final int ANIMATION_SHOW_VIEW_DURATION = 500;
    /**
     * Pixels moved per tick. At 12 ms per tick, a speed of 0.5 crosses the 10-pixel half range in
     * 20 ticks, about 240 ms.
     */
    public List<Float> speeds = Arrays.asList(0.5f, 0.3f, 0.2f, 0.1f);
    public static final int PROGRESS_DELAY_MILLIS = 12;
    public static final int REMOVE_DELAY_MILLIS = 2000;


    /**
     * Fractions of the view's width and height; five of each, so the first five coins get distinct
     * x and y values before the pools refill.
     */
    public static final List<Float> presetXs = Arrays.asList(0.1f, 0.25f, 0.45f, 0.55f, 0.7f);
    public static final List<Float> presetYs = Arrays.asList(0.1f, 0.2f, 0.3f, 0.4f, 0.5f);

    public List<Float> xPool = new ArrayList<>();
    public List<Float> yPool = new ArrayList<>();
    public List<Float> usedXs = new ArrayList<>();
    public List<Float> usedYs = new ArrayList<>();

    public Random random = new Random();
    public LayoutInflater inflater;

    public List<View> coinViews = new ArrayList<>();//在飞的金币


    public int width;
    public int height;

    public TreeCallBack callBack;
    public int displayMode;
    public boolean running;
    public boolean stopped;


    /**
     * Each message moves the coins and schedules the next one 12 ms later, so one message keeps
     * the loop alive until stopped is set.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (stopped) return;
            moveCoins();
            handler.sendEmptyMessageDelayed(1, PROGRESS_DELAY_MILLIS);
        }
    };


    public WaterView(@NonNull Context context) {
        this(context, null);
    }

    public WaterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(getContext());

    }


    /**
     * Position is size times a drawn fraction; with width 1000 and fraction 0.45, x is 450. width
     * and height come from onSizeChanged and are 0 before it runs. The resulting Y is stored as
     * original_y, the anchor for bobbing.
     */
    private void setChildViewLocation(View tempView) {
        tempView.setX((float) (width * takeRandomValue(xPool, usedXs)));
        tempView.setY((float) (height * takeRandomValue(yPool, usedYs)));
        tempView.setTag(R.string.original_y, tempView.getY());
    }


    private void setDatas(List<FloatCoinResponse.RewardListBean> datas) {

        // reset sets stopped to true, so stopped is cleared after it. Pools must be full before
        // addCoins draws positions. resetSpeeds must run before the loop, because addCoins sets no
        // speed tag and moveCoins casts that tag.
        reset();
        stopped = false;
        refillPools();
        addCoins(datas);
        resetSpeeds();
        start2();
    }

    public final void refillPools() {
        xPool.addAll(presetXs);
        yPool.addAll(presetYs);


    }


    private void setGetingView(View tempView) {

        TextView num = tempView.findViewById(R.id.tvNums);
        if (num != null) {
            num.setText("生成中");
        }

    }

    /**
     * Picks one of the four speeds at random and stores it on the view.
     */
    private void setSpd(View tempView) {
        float scaleX = speeds.get(random.nextInt(speeds.size()));
        tempView.setTag(R.string.spd, scaleX);
    }


    /**
     * Euclidean distance; points (0,0) and (3,4) give 5.
     */
    public float getDistance(Point p1, Point p2) {
        float deltaX = Math.abs(p2.x - p1.x);
        float deltaY = Math.abs(p2.y - p1.y);
        return (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        double maxDistance = Math.sqrt(w * w + h * h);
        Point centerPoint = new Point((int) getX(), h);
        width = w;
        height = h;
    }

    public void setCallBack(TreeCallBack callBack) {
        this.callBack = callBack;
    }

    public void setWaters(List<FloatCoinResponse.RewardListBean> datas, int displayMode, int mainViewWidth) {
        // Null or empty data leaves any current coins as they are. The rebuild is posted to run
        // later on the UI thread.
        if (datas == null || datas.isEmpty()) return;
        this.displayMode = displayMode;

        post(() -> setDatas(datas));
    }


    /**
     * isUp true lowers Y, moving the coin up the screen. With original Y 300 moving down, Y is
     * clamped to 310 once it passes 10 above the anchor, and the direction flips. Past 290 it is
     * clamped to 290, gets a fresh random speed and heads down again.
     */
    public final void moveCoins() {
        float tempY;
        for (int i = 0; i < coinViews.size(); i++) {
            View tempView = coinViews.get(i);
            float scaleY = (float) tempView.getTag(R.string.spd);
            float orginalY = (float) tempView.getTag(R.string.original_y);
            boolean isUp = (boolean) tempView.getTag(R.string.isUp);
            if (isUp) {
                tempY = tempView.getY() - scaleY;
            } else {
                tempY = tempView.getY() + scaleY;
            }
            float fly = tempY - orginalY;
            if (fly > 10f) {
                tempY = orginalY + 10f;
                tempView.setTag(R.string.isUp, true);
            } else if (fly < -10f) {
                tempY = orginalY - 10f;
                setSpd(tempView);
                tempView.setTag(R.string.isUp, false);
            }
            tempView.setY(tempY);


        }
    }


    public final void resetSpeeds() {
        for (int i = 0; i < coinViews.size(); i++) {
            setSpd(coinViews.get(i));
        }
    }

    /**
     * Guards against queuing a second loop message; reset clears running, so setDatas can start it
     * again.
     */
    public final void start2() {
        if (running) return;
        handler.sendEmptyMessage(1);
        running = true;
    }


    /**
     * receiveCoinResult gets the reward amount of a collected coin. waterFinish fires after the
     * last coin or when a receive fails with code 2.
     */
    public interface TreeCallBack {

        void receiveCoinResult(int coin);

        void waterFinish();
    }


    /**
     * Passing null removes every pending handler message, ending the old loop before new coins are
     * added.
     */
    public final void reset() {
        stopped = true;
        running = false;
        for (int i = 0; i < coinViews.size(); i++) {
            removeView(coinViews.get(i));
        }
        coinViews.clear();
        removeAllViews();
        usedXs.clear();
        usedYs.clear();
        yPool.clear();
        xPool.clear();
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * The data bean is stored as the untagged view tag, separate from the keyed tags. Modes other
     * than 0, 1 and 2 keep the layout's own text.
     */
    public final void addCoins(List<FloatCoinResponse.RewardListBean> datas) {
        for (int i = 0; i < datas.size(); i++) {
            FloatCoinResponse.RewardListBean data = datas.get(i);
            View tempView = inflater.inflate(R.layout.module_task_float_coins, this, false);
            final TextView num = tempView.findViewById(R.id.tvNums);
            tempView.setTag(data);
            if (displayMode == 0) {//生成中
                num.setText("生成中");
            } else if (displayMode == 1) {//金币数量
                num.setText(String.valueOf(data.num));
            } else if (displayMode == 2) {//未知金币
                num.setText("");
            }
            tempView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only mode 1 collects; the view is disabled so repeated taps can't send
                    // duplicate requests before the reply re-enables it.
                    if (displayMode == 1) {
                        v.setEnabled(false);
                        collectCoin(v);
                    }
                }
            });
            // A random starting direction keeps the coins from moving in step.
            tempView.setTag(R.string.isUp, random.nextBoolean());
            setChildViewLocation(tempView);
            coinViews.add(tempView);
            addCoinView(tempView);
        }
    }


    /**
     * Only a view tagged with a data bean sends a request. Resetting the anchor to the current Y
     * keeps the bob range centred where the coin is now.
     */
    public final void collectCoin(View tempView) {
        Object tag = tempView.getTag();
        if (tag instanceof FloatCoinResponse.RewardListBean) {
            FloatCoinResponse.RewardListBean bean = (FloatCoinResponse.RewardListBean) tag;
            receiveCoin(bean, tempView);
        }
        tempView.setTag(R.string.original_y, tempView.getY());
    }


    /**
     * Each coin starts invisible at zero scale and grows to full size over 500 ms.
     */
    public final void addCoinView(View tempView) {
        addView(tempView);
        tempView.setAlpha(0f);
        tempView.setScaleX(0f);
        tempView.setScaleY(0f);
        tempView.animate()
                .alpha(1.0f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(ANIMATION_SHOW_VIEW_DURATION)
                .start();
    }

    public final void receiveCoin(FloatCoinResponse.RewardListBean bean, View coinView) {
        // The observer has no view, so no dialog or error layout is shown. Failures re-enable the
        // coin, and code 2 also ends the session through waterFinish.
        ApiUtils.receiveTreeCoin(getContext(), String.valueOf(bean.id), new DefaultObserver<BaseResponse<RewardTaskResponse>>() {

            @Override
            public void onFail(BaseResponse<RewardTaskResponse> baseResponse) {
                super.onFail(baseResponse);
                coinView.setEnabled(true);
                if (baseResponse!=null && baseResponse.getCode()==2){//关闭
                    if (callBack!=null){
                        callBack.waterFinish();
                    }
                }
            }

            @Override
            public void onSuccess(BaseResponse<RewardTaskResponse> response) {
                if (response.getData() == null) {
                    coinView.setEnabled(true);
                    return;
                }
                // Removing the coin from coinViews stops moveCoins from moving it, but the view
                // stays in the layout showing 生成中.
                coinViews.remove(coinView);
                setGetingView(coinView);
                List<RewardTaskResponse> list=new ArrayList<>();
                list.add(response.getData());
                EventBus.getDefault().post(new TaskRewardEvent(list,false));
                // All views are cleared only when a callback is set; without one the collected
                // coins stay on screen.
                if (coinViews.size()==0){
                    if (callBack!=null){
                        callBack.waterFinish();
                        removeAllViews();
                    }
                }
                if (callBack != null) {
                    callBack.receiveCoinResult(response.getData().taskReward.coin);
                }

            }
        });
    }

    /**
     * An empty pool refills both pools, not just the one passed. An empty xPool therefore adds
     * five more y fractions, and later y values can repeat. remove gets a boxed Float, so it
     * removes the first equal value rather than an index.
     */
    public final double takeRandomValue(List<Float> xs, List<Float> usedList) {
        if (xs.size() <= 0) {
            refillPools();
        }
        float value = xs.get(random.nextInt(xs.size()));

        xs.remove(value);
        usedList.add(value);
        return value;
    }

    /**
     * Loop messages carry no object, so this call leaves them queued. The loop ends because
     * handleMessage returns at once when stopped is set.
     */
    public final void stop() {
        stopped = true;
        handler.removeCallbacksAndMessages(this);
    }

}
