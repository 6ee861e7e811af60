/** Stand-in for Coral's engine configuration: a plain value object built by its Builder. */
package com.tz.sdk.core.engine;

import android.content.Context;

import com.tz.sdk.core.ad.ADSource;

public class ADEngineConfig {
    final String appKey;
    final String appSecret;
    final String appChannel;
    final ADSource source;

    private ADEngineConfig(Builder b) {
        appKey = b.appKey;
        appSecret = b.appSecret;
        appChannel = b.appChannel;
        source = b.source;
    }

    public static class Builder {
        private String appKey;
        private String appSecret;
        private String appChannel;
        private boolean allowAutoNetworkSwitch;
        private boolean log;
        private boolean verbose;
        private boolean forTest;
        private ADSource source;

        public Builder(Context context) {
        }

        public Builder appKey(String key) { appKey = key; return this; }
        public Builder appSecret(String secret) { appSecret = secret; return this; }
        public Builder appChannel(String channel) { appChannel = channel; return this; }
        public Builder allowAutoNetworkSwitch(boolean allow) { allowAutoNetworkSwitch = allow; return this; }
        public Builder log(boolean on) { log = on; return this; }
        public Builder verbose(boolean on) { verbose = on; return this; }
        public Builder forTest(boolean test) { forTest = test; return this; }
        public Builder source(ADSource src) { source = src; return this; }

        public ADEngineConfig build() {
            return new ADEngineConfig(this);
        }
    }
}
