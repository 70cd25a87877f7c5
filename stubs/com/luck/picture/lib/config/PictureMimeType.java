// Stand-in for PictureSelector (com.luck.picture.lib, not served): the media types.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
