/*
 * Callbacks for the download state of a download ad. In DownLoadListenerImpl only
 * onDownloadActive(0), onDownloadFinished and onDownloadFailed are called.
 */
package com.dravitro.adlibrary.sdk;

/**
 * 下载类广告的下载状态。
 */
public interface BBAppDownloadListener {
    void onIdle();

    void onDownloadActive(int progress);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished();

    void onInstalled(String packageName);
}
