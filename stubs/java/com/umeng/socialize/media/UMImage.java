// Stand-in for the UMeng share SDK (not served by any registry): an image to share, with its thumbnail.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final byte[] data;
    private UMImage thumb;

    public UMImage(Context context, byte[] data) {
        this.data = data;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
