// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: it loads no ad and reports "no ad".
package com.bytedance.sdk.openadsdk;

import com.android.volley.toolbox.BaseHttpStack;

public class TTAdConfig {
    /**
     * Every setter here ignores its value and build gives an empty config; the library configures
     * the SDK from these settings.
     */
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder appName(String name) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder asyncInit(boolean async) {
            return this;
        }

        public Builder httpStack(BaseHttpStack stack) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
