/** Stand-in for MobSDK's generic result callback (type of MobSDK.submitPolicyGrantResult's callback). */
package com.mob;

public abstract class OperationCallback<T> {
    public abstract void onComplete(T data);

    public void onFailure(Throwable t) {
    }
}
