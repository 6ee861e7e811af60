/** Stand-in for Coral's engine state callback. */
package com.tz.sdk.core.engine;

public interface IADEngineState {
    void onIdle();

    void onStarting();

    void onStarted();

    void onFailed(int errCode, String errMsg);
}
