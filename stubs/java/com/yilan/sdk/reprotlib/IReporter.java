/** Stand-in for a YiLan report destination: its URL and the base query parameters. */
package com.yilan.sdk.reprotlib;

import java.util.Map;

public interface IReporter {
    String getUrl();

    Map<String, String> getBaseParams();
}
