/** Stand-in for Coral's ad engine (one per process): start reports onStarting then onStarted on
 * the main looper (onStarted at once when already started); a config without an app key fails
 * with onFailed. No network.
 */
package com.tz.sdk.core.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class ADEngine {
    private static final ADEngine INSTANCE = new ADEngine();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public static ADEngine getInstance(Context context) {
        return INSTANCE;
    }

    public void start(ADEngineConfig config, IADEngineState state) {
        handler.post(() -> {
            if (state == null) return;
            if (started) {
                state.onStarted();
                return;
            }
            if (config == null || TextUtils.isEmpty(config.appKey)) {
                state.onFailed(1, "app key is empty");
                state.onIdle();
                return;
            }
            state.onStarting();
            started = true;
            state.onStarted();
        });
    }
}
