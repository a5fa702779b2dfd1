// Stand-in for the TT ad SDK's TTAdConfig, reporting no fill.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder directDownloadNetworkType(int type) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder asyncInit(boolean async) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        /**
         * Setters ignore their values; this config holds none, unlike the SDK's.
         */
        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
