/*
 * Performs a blocking HTTP GET: appendParams builds the query from the map, then get opens the
 * connection with 10-second connect and read timeouts. It reads the whole body into memory and
 * decodes it as UTF-8. The finally block disconnects the connection whether the call succeeds,
 * gets a non-2xx code or throws.
 */
package com.dravitro.adlibrary.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 阻塞式 GET 请求，只能在子线程调用。参数拼到 query 上（值为 null 时传空串）。
 * 任何失败（地址非法、网络错误、非 2xx）都返回空串，不会返回 null。
 */
public class NetUtils {
    private static final int TIMEOUT_MS = 10 * 1000;

    private NetUtils() {
    }

    public static String get(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        HttpURLConnection connection = null;
        try {
            String fullUrl = appendParams(url, params);
            connection = (HttpURLConnection) new URL(fullUrl).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            int code = connection.getResponseCode();
            // Non-2xx codes are logged and return empty before getInputStream is called, because
            // HttpURLConnection throws there for error codes.
            if (code < 200 || code >= 300) {
                LogUtils.e("NetUtils", "GET " + url + " -> " + code);
                return "";
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogUtils.e("NetUtils", "GET " + url + " failed: " + e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String appendParams(String url, Map<String, String> params) throws Exception {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with a null key are skipped; keys and values are form-encoded with
            // URLEncoder, so a space becomes "+".
            if (entry.getKey() == null) {
                continue;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        // Picks the joiner from the existing URL: "/x" gets "?", "/x?p=1" gets "&", and "/x?" or a
        // URL ending in "&" gets nothing, so no separator is doubled.
        String separator = url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?";
        return url + separator + query;
    }
}
