/** Stand-in for SecVerify's verify callback: one of these four reports how the one-key login ended. */
package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;

public abstract class VerifyCallback {
    public abstract void onOtherLogin();

    public abstract void onUserCanceled();

    public abstract void onFailure(VerifyException e);

    public abstract void onComplete(VerifyResult result);
}
