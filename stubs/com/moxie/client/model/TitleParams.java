// Stand-in for the Moxie SDK (com.moxie.client, not served): the title bar of its page.
package com.moxie.client.model;

public class TitleParams {
    private TitleParams() {
    }

    public static class Builder {
        public Builder leftNormalImgResId(int resId) { return this; }
        public Builder titleColor(int color) { return this; }
        public Builder title(String title) { return this; }
        public Builder backgroundColor(int color) { return this; }
        public Builder immersedEnable(boolean enable) { return this; }

        public TitleParams build() {
            return new TitleParams();
        }
    }
}
