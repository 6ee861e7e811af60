/**
 * Stand-in for Qiniu's UploadManager. put() sends the file's bytes with an HTTP PUT to the
 * replacement backend's files/<key> (the server named by the system property app.server, as the
 * app's own requests), on a background thread, and reports once through the handler, on the main
 * looper, with the same key: status 200 and the server's answer ({"key": key, ...}) when it took
 * the bytes, otherwise the failure (-3 for an unreadable local file, -1 for a network error, or the
 * HTTP status). The URL urlPrefix + key then serves the uploaded bytes.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class UploadManager {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public UploadManager() {
    }

    public void put(String filePath, final String key, String token,
                    final UpCompletionHandler handler, UploadOptions options) {
        new Thread(() -> {
            ResponseInfo info;
            JSONObject response = null;
            File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
            if (file == null || !file.isFile() || !file.canRead()) {
                info = new ResponseInfo(-3, "file not found: " + filePath);
            } else {
                try {
                    byte[] bytes = Files.readAllBytes(file.toPath());
                    String server = System.getProperty("app.server", "http://127.0.0.1:8890");
                    HttpURLConnection connection = (HttpURLConnection) new URL(server + "/files/" + key).openConnection();
                    connection.setRequestMethod("PUT");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Authorization", "UpToken " + token);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(bytes);
                    }
                    int status = connection.getResponseCode();
                    if (status == 200) {
                        response = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                        info = new ResponseInfo(200, null);
                    } else {
                        info = new ResponseInfo(status, "upload failed: HTTP " + status);
                    }
                    connection.disconnect();
                } catch (IOException | JSONException e) {
                    info = new ResponseInfo(-1, e.toString());
                }
            }
            if (handler == null) return;
            final ResponseInfo result = info;
            final JSONObject body = response;
            MAIN.post(() -> handler.complete(key, result, body));
        }, "qiniu-upload").start();
    }
}
