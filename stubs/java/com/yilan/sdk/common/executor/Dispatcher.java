/** Stand-in for YiLan's executor choice: BACKGROUND runs work off the main thread. */
package com.yilan.sdk.common.executor;

public enum Dispatcher {
    BACKGROUND
}
