package com.dravitro.adlibrary.net;

/**
 * {@link BBCoroutineScope#execute} 的执行线程：MAIN 主线程，BACKGROUND 后台线程。
 */
public enum BBDispatcher {
    MAIN,
    BACKGROUND
}
