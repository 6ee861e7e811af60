/** Stand-in for Coral's ad listener: every event has a do-nothing default, subclasses override what they need. */
package com.tz.sdk.coral.callback;

import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.h5.DownloadProcess;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.coral.task.TaskResult;
import com.tz.sdk.core.ad.ADError;

import java.util.List;

public class CoralADListener {
    public void onAdLoaded(List<CoralAD> ads) {
    }

    public void onAdFailed(ADError error) {
    }

    public boolean onAdShow(CoralAD ad) {
        return false;
    }

    public boolean onAdClicked(CoralAD ad) {
        return false;
    }

    public boolean onAppDownloading(CoralAD ad, String progress) {
        return false;
    }

    public boolean onAppDownloaded(CoralAD ad, String appPackageName, String appName) {
        return false;
    }

    public boolean onAppInstalled(CoralAD ad, String appPackageName, String appName) {
        return false;
    }

    public boolean onAppActivated(CoralAD ad, String appPackageName, String appName) {
        return false;
    }

    public void beforeSubmitTask(RewardTask task, CoralAD ad) {
    }

    public void onTaskSubmitSuccess(List<TaskResult> results) {
    }

    public void onTaskSubmitFailed(RewardTask task, ADError error) {
    }

    public boolean onTaskNotAvailable(int code, ADError error) {
        return false;
    }

    public boolean onTaskAvailable(RewardTask task) {
        return false;
    }

    public boolean openH5(CoralAD ad, String url) {
        return false;
    }

    public boolean download(DownloadProcess process) {
        return false;
    }

    public void bindTask(RewardTask task) {
    }
}
