/** Stand-in for SecVerify's one-shot result callback (used by its alert dialog). */
package com.mob.secverify.core;

public interface ResultCallback {
    void onResult(Object data);
}
