/** Stand-in for Pangle's SDK configuration: a plain value object built by its Builder. */
package com.bytedance.sdk.openadsdk;

/**
 * build() keeps only appId, appName and debug; the other Builder settings, such as useTextureView
 * or titleBarTheme, are dropped, whereas Pangle's config passes them to the SDK.
 */
public class TTAdConfig {
    final String appId;
    final String appName;
    final boolean debug;

    private TTAdConfig(Builder b) {
        appId = b.appId;
        appName = b.appName;
        debug = b.debug;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean useTextureView;
        private int titleBarTheme;
        private boolean allowShowNotify;
        private boolean allowShowPageWhenScreenLock;
        private boolean debug;
        private int[] directDownloadNetworkType;
        private boolean supportMultiProcess;

        public Builder appId(String appId) { this.appId = appId; return this; }
        public Builder useTextureView(boolean use) { this.useTextureView = use; return this; }
        public Builder appName(String appName) { this.appName = appName; return this; }
        public Builder titleBarTheme(int theme) { this.titleBarTheme = theme; return this; }
        public Builder allowShowNotify(boolean allow) { this.allowShowNotify = allow; return this; }
        public Builder allowShowPageWhenScreenLock(boolean allow) { this.allowShowPageWhenScreenLock = allow; return this; }
        public Builder debug(boolean debug) { this.debug = debug; return this; }
        public Builder directDownloadNetworkType(int... types) { this.directDownloadNetworkType = types; return this; }
        public Builder supportMultiProcess(boolean support) { this.supportMultiProcess = support; return this; }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
