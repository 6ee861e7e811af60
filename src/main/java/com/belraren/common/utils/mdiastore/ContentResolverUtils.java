/*
 * Asks the system media scanner to index one existing file so media apps can pick it up, passing a
 * MIME type looked up from the file's type string, or none when the lookup fails.
 */
package com.belraren.common.utils.mdiastore;

import android.media.MediaScannerConnection;
import android.webkit.MimeTypeMap;

import com.belraren.common.utils.FileUtil;
import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * 媒体库
 */
public class ContentResolverUtils {

    /**
     * 通知媒体库扫描新保存的文件，使其出现在相册中
     */
    public static void notifyMediaStore(File file) {
        // A null or missing file returns at once, so nothing is scanned.
        if (file == null || !file.exists()) {
            return;
        }
        // getMimeTypeFromExtension returns null for an unknown type; the scan then gets a null
        // type array and no completion callback.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtil.getFileType(file.getName()));
        MediaScannerConnection.scanFile(Utils.getApp(), new String[]{file.getAbsolutePath()},
                mimeType == null ? null : new String[]{mimeType}, null);
    }
}
