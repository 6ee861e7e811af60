/*
 * Collects small, independent helpers. They check for a lottie JSON in assets, tell whether the
 * code runs in the main process, read, clear and write the clipboard, and measure a View's screen
 * x or a TextView's text width. Most methods guard against a null context and return false, "" or
 * nothing instead. The two View helpers expect a non-null view.
 */
package com.belraren.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 进程、剪贴板、assets 文件、View 位置等杂项工具。
 */
public class PMUtils {

    /**
     * assets 中是否存在该 lottie 文件；name 可以带或不带 ".json"。
     */
    public static boolean isFileExists(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return false;
        }
        // A name without the extension gets ".json" appended, so "star" and "star.json" both look
        // up "star.json".
        String fileName = name.endsWith(".json") ? name : name + ".json";
        InputStream inputStream = null;
        try {
            // Existence is tested by opening the asset, and an IOException means it is absent. The
            // finally block closes a successfully opened stream.
            inputStream = context.getAssets().open(fileName);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 是否主进程：进程名与包名相同；拿不到当前进程信息时按主进程处理。
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            // A null context or unknown process name counts as main, so main-process-only setup
            // still runs when detection fails.
            return true;
        }
        String processName = getCurrentProcessName(context);
        return TextUtils.isEmpty(processName) || TextUtils.equals(processName, context.getPackageName());
    }

    private static String getCurrentProcessName(Context context) {
        // From Android P the name comes from Application.getProcessName. Otherwise, or if that
        // name is empty, the running process list is scanned for the entry whose pid matches this
        // process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * @return 剪贴板第一条的文字，没有时为 ""
     */
    public static String getClipboardFirst(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Reading stops early when there is no primary clip or it has no items; coerceToText
            // turns non-text items such as URIs into text.
            if (cm == null || !cm.hasPrimaryClip()) {
                return "";
            }
            ClipData clipData = cm.getPrimaryClip();
            if (clipData == null || clipData.getItemCount() == 0) {
                return "";
            }
            CharSequence text = clipData.getItemAt(0).coerceToText(context);
            return text == null ? "" : text.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static void clearClipboard(Context context) {
        if (context == null) {
            return;
        }
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null) {
                return;
            }
            // clearPrimaryClip exists only from Android P; older versions overwrite the clip with
            // an empty plain-text clip.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cm.clearPrimaryClip();
            } else {
                cm.setPrimaryClip(ClipData.newPlainText("", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制文字到剪贴板
     *
     * @param showToast 是否提示“复制成功”
     */
    public static void copyToClipboard(Context context, String text, boolean showToast) {
        if (context == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }
        // A null text is stored as an empty clip labeled "text"; the toast appears only when
        // requested.
        cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        if (showToast) {
            ToastUtils.showShort("复制成功");
        }
    }

    /**
     * @return View 在屏幕上的 x 坐标
     */
    public static int getXOnScreen(View view) {
        int[] location = new int[2];
        // getLocationOnScreen fills a two-element array with x and y; only x is returned.
        view.getLocationOnScreen(location);
        return location[0];
    }

    /**
     * @return TextView 当前文字按其画笔测量的宽度（px）
     */
    public static int getTextWidth(TextView textView) {
        CharSequence text = textView.getText();
        if (text == null) {
            return 0;
        }
        // The float width is rounded up, so 12.2 px becomes 13 and the text fits.
        return (int) Math.ceil(textView.getPaint().measureText(text.toString()));
    }
}
