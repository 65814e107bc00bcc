// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: it loads no ad and reports "no ad".
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    /**
     * Every setter here ignores its value and build gives an empty slot; the library's slot
     * carries these settings to the ad request.
     */
    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setRewardName(String name) {
            return this;
        }

        public Builder setRewardAmount(int amount) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
