/** Stand-in for Coral's ad loader (no network). load answers on the main looper with count
 * placeholder CoralADs via onAdLoaded. With reward(true) and a "task_type" in with(...), each ad
 * carries a RewardTask; download ads then report onTaskAvailable. A reward video plays at once
 * (no UI): onAdShow, onVideoFinished, onVideoClosed. No ad type or a count below 1 fails with
 * onAdFailed.
 */
package com.tz.sdk.core.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.callback.CoralVideoListener;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ADLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ADType type;
    private ADSource source = ADSource.CORAL;
    private int count = 1;
    private boolean reward;
    private final Map<String, Object> extras = new HashMap<>();

    public ADLoader(Context context) {
    }

    public ADLoader get(ADType type) { this.type = type; return this; }
    public ADLoader from(ADSource source) { this.source = source; return this; }
    public ADLoader count(int count) { this.count = count; return this; }
    public ADLoader reward(boolean reward) { this.reward = reward; return this; }

    public ADLoader with(Map<String, Object> extras) {
        if (extras != null) this.extras.putAll(extras);
        return this;
    }

    public void load(CoralADListener listener) {
        handler.post(() -> {
            if (listener == null) return;
            if (type == null || count < 1) {
                listener.onAdFailed(new ADError(2, type == null ? "no ad type" : "count must be at least 1"));
                return;
            }
            Object taskType = extras.get("task_type");
            List<CoralAD> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                RewardTask task = reward && taskType instanceof Number ? new RewardTask(((Number) taskType).intValue()) : null;
                ads.add(new CoralAD(type, listener, task));
            }
            listener.onAdLoaded(ads);
            if (type == ADType.APP_DOWNLOAD) {
                for (CoralAD ad : ads) {
                    if (ad.getTask() != null) listener.onTaskAvailable(ad.getTask());
                }
            } else {
                CoralAD ad = ads.get(0);
                listener.onAdShow(ad);
                if (listener instanceof CoralVideoListener) {
                    ((CoralVideoListener) listener).onVideoFinished(ad, ad.getTask() != null ? ad.getTask().toString() : "");
                    ((CoralVideoListener) listener).onVideoClosed(ad, "finished");
                }
            }
        });
    }
}
