/*
 * Packs long text for upload by encoding it as UTF-8, GZIP-compressing it and returning the bytes
 * as one-line Base64. Null or empty input returns an empty string without compressing, and so does
 * any I/O failure.
 */
package com.belraren.net.http.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

/**
 * 上报大段文本（已安装应用列表，/core/user/appReport 的 value）前的压缩编码：
 * UTF-8 文本 GZIP 压缩后 Base64（NO_WRAP）。服务端 Base64 解码再 GZIP 解压即可还原。
 */
public class ZipNetUtils {

    public static String decompressAndEncrypt(String content) {
        // Short-circuits before creating streams, so null and empty input share one result.
        if (content == null || content.length() == 0) {
            return "";
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(content.getBytes(Charset.forName("UTF-8")));
            // close must come before toByteArray because it finishes compression and writes the
            // GZIP trailer; reading earlier would return a truncated stream.
            gzip.close();
            return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
