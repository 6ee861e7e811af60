/** Stand-in for appupdate's download listener: start, progress in bytes (max, progress), the finished APK file, or the error; all called on the main looper. */
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {

    void start();

    /** {@code max} is the APK size in bytes, {@code progress} the bytes written so far. */
    void downloading(int max, int progress);

    void done(File apk);

    void error(Exception e);
}
