/*
 * A handle to a loaded splash ad that exposes only its view.
 */
package com.dravitro.adlibrary.sdk;

import android.view.View;

/**
 * 加载成功的开屏广告。视图已由广告库放入开屏容器，getSplashView 可能为 null。
 */
public interface BBSplashAd {
    View getSplashView();
}
