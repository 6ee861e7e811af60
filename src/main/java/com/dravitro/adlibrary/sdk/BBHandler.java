/*
 * A Handler that forwards each message to an IMessage callback, on the given Looper or on the main
 * Looper when the given one is null.
 */
package com.dravitro.adlibrary.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 把消息转给 {@link IMessage}，避免各处写 Handler 子类。looper 为空时使用主线程。
 */
public class BBHandler extends Handler {
    private final IMessage message;

    public BBHandler(Looper looper, IMessage message) {
        super(looper != null ? looper : Looper.getMainLooper());
        this.message = message;
    }

    @Override
    public void handleMessage(Message msg) {
        // With a null callback, every message is dropped.
        if (message != null) {
            message.handleMessage(msg);
        }
    }

    public interface IMessage {
        void handleMessage(Message msg);
    }
}
