/*
 * Decodes URL-encoded report addresses as UTF-8 after trimming; empty input yields an empty
 * string, and a decode failure returns the untrimmed input.
 */
package com.dravitro.adlibrary.utils;

import android.text.TextUtils;

import java.net.URLDecoder;

/**
 * 上报地址处理：服务端下发的地址可能是 URL 编码过的，解码后再请求。
 */
public class ADStringUtils {

    private ADStringUtils() {
    }

    public static String decodeUrlString(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            return URLDecoder.decode(url.trim(), "UTF-8");
        } catch (Exception e) {
            return url;
        }
    }
}
