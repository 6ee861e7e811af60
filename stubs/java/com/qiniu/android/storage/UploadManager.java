/**
 * Stand-in for Qiniu's UploadManager. put() reports through the handler once, on the main looper,
 * with the same key. The real upload (an HTTP multipart POST to Qiniu's upload host with the token)
 * is NOT possible here: the stand-in only checks the local file and answers success (status 200,
 * response {"key": key}) when it exists and is readable, otherwise failure. Nothing is sent, so the
 * URL urlPrefix + key serves nothing unless something else publishes the file.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public final class UploadManager {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public UploadManager() {
    }

    public void put(String filePath, final String key, String token,
                    final UpCompletionHandler handler, UploadOptions options) {
        final ResponseInfo info;
        JSONObject response = null;
        File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        if (file == null || !file.isFile() || !file.canRead()) {
            info = new ResponseInfo(-3, "file not found: " + filePath);
        } else {
            info = new ResponseInfo(200, null);
            response = new JSONObject();
            try {
                response.put("key", key);
            } catch (JSONException ignored) {
            }
        }
        if (handler == null) return;
        final JSONObject body = response;
        MAIN.post(() -> handler.complete(key, info, body));
    }
}
