/*
 * Scrolls a RecyclerView sideways on a timer. start posts autoPlayRunnable to a main-thread
 * Handler, and each run scrolls one step and posts itself again after interval. The playing flag
 * and the removeCallbacks in pause end the loop, and attachToRecyclerView moves the loop to a new
 * list while keeping its running state.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 让 RecyclerView 自动滚动（开红包弹窗里沿圆弧转动的红包）：start 后每 interval 毫秒
 * 朝 direction 方向滚动一小段，pause 停下。
 */
public class AutoPlayHelper {

    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    /**
     * 每次滚动的距离（dp）
     */
    public static final float STEP_DP = 4f;

    public final int interval;
    public final int direction;
    public RecyclerView recyclerView;
    public boolean playing;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (!playing || recyclerView == null) {
                return;
            }
            // With no layout manager or no items it skips the scroll but keeps polling, so
            // scrolling begins once items arrive.
            if (recyclerView.getLayoutManager() != null && recyclerView.getAdapter() != null
                    && recyclerView.getAdapter().getItemCount() > 0) {
                // For example, density 2.75 gives 4 × 2.75 = 11 px per step, and the step never
                // drops below 1 px.
                int step = Math.max(1, Math.round(STEP_DP * recyclerView.getResources().getDisplayMetrics().density));
                // Any direction other than LEFT scrolls right.
                recyclerView.scrollBy(direction == LEFT ? -step : step, 0);
            }
            handler.postDelayed(this, interval);
        }
    };

    /**
     * @param interval  两次滚动的间隔（毫秒）
     * @param direction {@link #LEFT} 或 {@link #RIGHT}
     */
    public AutoPlayHelper(int interval, int direction) {
        // Floored at 16 ms, so an interval of 0 or a negative one becomes 16.
        this.interval = Math.max(16, interval);
        this.direction = direction;
    }

    /**
     * 绑定到 RecyclerView；换绑时停止在旧 RecyclerView 上的滚动
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            return;
        }
        boolean wasPlaying = playing;
        pause();
        this.recyclerView = recyclerView;
        // Attaching null while playing leaves it paused, since start then returns early.
        if (wasPlaying) {
            start();
        }
    }

    public void start() {
        if (recyclerView == null || playing) {
            return;
        }
        playing = true;
        handler.postDelayed(autoPlayRunnable, interval);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(autoPlayRunnable);
    }
}
