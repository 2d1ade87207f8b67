// Stand-in for xUtils (not served by any registry): display options of a loaded bitmap.
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
