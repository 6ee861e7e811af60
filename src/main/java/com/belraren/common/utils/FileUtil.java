/*
 * getFileType drops any query string, keeps only the last path segment, and returns the
 * lower-cased text after that segment's last dot.
 */
package com.belraren.common.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * @return 文件扩展名（小写，不带点），例如 "mp4"；没有扩展名时为 ""
     */
    public static String getFileType(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int slash = name.lastIndexOf('/');
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        // Examples: "/v/a.MP4?t=1" gives "mp4"; "dir.d/file" gives "" because only the last
        // segment is searched; "a." gives "".
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
