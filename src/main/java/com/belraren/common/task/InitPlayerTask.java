/*
 * Calls PreloadManager.getInstance with the context so the singleton exists before any preload
 * request; the returned instance is not kept.
 */
package com.belraren.common.task;

import com.danikula.videocache.cache.PreloadManager;

import org.jay.launchstarter.Task;

/**
 * 视频缓存：提前建好预加载管理器（缓存目录与下载线程），广场视频随后预加载。
 */
public class InitPlayerTask extends Task {

    @Override
    public void run() {
        PreloadManager.getInstance(mContext);
    }
}
