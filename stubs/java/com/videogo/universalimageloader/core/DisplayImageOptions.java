// Stand-in for the image loader bundled in the EZVIZ video SDK (not served by any registry): how a picture is to be loaded.
package com.videogo.universalimageloader.core;

public class DisplayImageOptions {
    final boolean cacheOnDisk;

    private DisplayImageOptions(Builder b) {
        cacheOnDisk = b.cacheOnDisk;
    }

    public static class Builder {
        private boolean cacheOnDisk;

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        /** EXIF orientation: the loader reads pictures as stored. */
        public Builder considerExifParams(boolean consider) {
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
