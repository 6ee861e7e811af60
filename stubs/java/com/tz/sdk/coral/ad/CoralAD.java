/** Stand-in for one Coral ad (a placeholder app-download or reward-video ad; no network). It keeps
 * the loader's listener and its reward task. When shown in an ADContainer it reports onAdShow;
 * a tap reports onAdClicked and, for a download ad, a simulated download of a placeholder app:
 * downloading, downloaded, installed, then (with a task) beforeSubmitTask and
 * onTaskSubmitSuccess; a tap after install reports onAppActivated. Events go to the loader's
 * listener and to the container's listener, on the main looper.
 */
package com.tz.sdk.coral.ad;

import android.os.Handler;
import android.os.Looper;

import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.coral.task.TaskResult;
import com.tz.sdk.core.ad.ADModel;
import com.tz.sdk.core.ad.ADType;

import java.util.Collections;

public class CoralAD extends ADModel {
    private static int counter;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ADType type;
    private final CoralADListener loaderListener;
    private final RewardTask task;
    private final String packageName;
    private boolean shown;
    private boolean installed;
    private boolean downloading;

    /** Made by ADLoader: a placeholder ad of the given kind, with an optional reward task. */
    public CoralAD(ADType type, CoralADListener loaderListener, RewardTask task) {
        int n = ++counter;
        this.type = type;
        this.loaderListener = loaderListener;
        this.task = task;
        this.title = "珊瑚广告 " + n;
        this.description = "广告占位内容";
        this.cta = type == ADType.APP_DOWNLOAD ? "立即下载" : "观看视频";
        this.packageName = "placeholder.coral.app" + n;
    }

    /** The reward task bound to this ad, or null. */
    public RewardTask getTask() {
        return task;
    }

    /** Called by ADContainer when the ad is first on screen. */
    public void notifyShown(CoralADListener containerListener) {
        if (shown) return;
        shown = true;
        handler.post(() -> {
            for (CoralADListener l : listeners(containerListener)) l.onAdShow(this);
        });
    }

    /** Called by ADContainer when the ad is tapped. */
    public void notifyClicked(CoralADListener containerListener) {
        Iterable<CoralADListener> ls = listeners(containerListener);
        handler.post(() -> {
            for (CoralADListener l : ls) l.onAdClicked(this);
        });
        if (type != ADType.APP_DOWNLOAD || downloading) return;
        if (installed) {
            handler.post(() -> {
                for (CoralADListener l : ls) l.onAppActivated(this, packageName, title);
            });
            return;
        }
        downloading = true;
        handler.post(() -> {
            for (CoralADListener l : ls) l.onAppDownloading(this, "100");
        });
        handler.post(() -> {
            for (CoralADListener l : ls) l.onAppDownloaded(this, packageName, title);
        });
        handler.post(() -> {
            installed = true;
            downloading = false;
            for (CoralADListener l : ls) l.onAppInstalled(this, packageName, title);
        });
        if (task != null) {
            handler.post(() -> {
                for (CoralADListener l : ls) l.beforeSubmitTask(task, this);
            });
            handler.post(() -> {
                for (CoralADListener l : ls) l.onTaskSubmitSuccess(Collections.singletonList(new TaskResult(task, true)));
            });
        }
    }

    private Iterable<CoralADListener> listeners(CoralADListener containerListener) {
        java.util.List<CoralADListener> ls = new java.util.ArrayList<>();
        if (loaderListener != null) ls.add(loaderListener);
        if (containerListener != null && containerListener != loaderListener) ls.add(containerListener);
        return ls;
    }
}
