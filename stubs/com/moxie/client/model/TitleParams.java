// Stand-in for the Moxie SDK (com.moxie.client, not served): the title bar of its page.
package com.moxie.client.model;

public class TitleParams {
    public final String title;

    private TitleParams(String title) {
        this.title = title;
    }

    public static class Builder {
        private String title;

        public Builder leftNormalImgResId(int resId) { return this; }
        public Builder titleColor(int color) { return this; }
        public Builder title(String title) { this.title = title; return this; }
        public Builder backgroundColor(int color) { return this; }
        public Builder immersedEnable(boolean enable) { return this; }

        public TitleParams build() {
            return new TitleParams(title);
        }
    }
}
