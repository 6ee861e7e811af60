/*
 * Establishes the device id through OSUtil, then collects three device values as strings and
 * writes them to the default SPUtils store under the KEY_* constants. CPU max frequency is read
 * from sysfs, the CPU name from /proc/cpuinfo, and total RAM from ActivityManager. Each reader
 * returns an empty string or a fallback on read failures instead of throwing.
 */
package com.belraren.common.task;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.belraren.common.utils.OSUtil;

import org.jay.launchstarter.Task;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 设备标识与设备配置：固定设备 id（OSUtil，保存在默认 SP 的 device / deviceTime），
 * 并把 CPU 最高频率（kHz）、CPU 型号、运行内存（MB）写入默认 SP，
 * 供请求公共参数 user_agent 使用（SignUtil）。
 */
public class InitDeviceIdTask extends Task {

    public static final String KEY_CPU_MAX_FREQ = "CPUMaxFreqKHz";
    public static final String KEY_CPU_INFO = "cpuInfo";
    public static final String KEY_RUN_MEMORY = "runMemorySize";

    @Override
    public void run() {
        // The returned id is discarded here.
        OSUtil.getDeviceId(mContext);

        SPUtils sp = SPUtils.getInstance();
        sp.put(KEY_CPU_MAX_FREQ, getCpuMaxFreqKHz());
        sp.put(KEY_CPU_INFO, getCpuName());
        sp.put(KEY_RUN_MEMORY, getTotalMemoryMB(mContext));
    }

    /**
     * 各核最高频率中的最大值（kHz），读不到时为 ""
     */
    public static String getCpuMaxFreqKHz() {
        // 0 also means nothing was read, so a core reporting 0 is treated the same as an
        // unreadable one.
        long max = 0;
        int cores = Runtime.getRuntime().availableProcessors();
        for (int i = 0; i < cores; i++) {
            // Probes cpu0 through cpu(cores-1). A missing or unreadable file yields null and that
            // core is skipped.
            String value = readFirstLine("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            try {
                // Example: files holding 1800000 and 2400000 give max 2400000, returned as
                // "2400000". Non-numeric content is ignored.
                max = Math.max(max, Long.parseLong(value.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return max > 0 ? String.valueOf(max) : "";
    }

    /**
     * /proc/cpuinfo 中的 Hardware（没有时用 Build.HARDWARE）
     */
    public static String getCpuName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Takes the first Hardware line with a non-empty value after the colon; for
                // example "Hardware : X" gives "X".
                if (line.startsWith("Hardware")) {
                    int index = line.indexOf(':');
                    if (index >= 0) {
                        String name = line.substring(index + 1).trim();
                        if (!TextUtils.isEmpty(name)) {
                            return name;
                        }
                    }
                }
            }
        } catch (IOException ignored) {
        }
        // Reached when the file cannot be read or has no Hardware line with a usable value.
        return Build.HARDWARE == null ? "" : Build.HARDWARE;
    }

    /**
     * 运行内存总量（MB），读不到时为 ""
     */
    public static String getTotalMemoryMB(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "";
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // totalMem is in bytes, and the integer division truncates; for example, 3221225472 bytes
        // gives "3072".
        return info.totalMem > 0 ? String.valueOf(info.totalMem / (1024 * 1024)) : "";
    }

    /**
     * Returns the first line only. It returns null when the file cannot be opened or read, or when
     * it is empty.
     */
    public static String readFirstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }
}
