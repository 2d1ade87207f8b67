// Stand-in for the R class of the LRecyclerView library (com.github.jdsjlzx, not served by any registry). In an Android
// build a library's R ids are the app's merged ids; the app code reaches four of its own layout ids through this class.
package com.github.jdsjlzx;

public final class R {
    public static final class id {
        public static final int radio = com.zhuok.alrerel.R.id.radio;
        public static final int title = com.zhuok.alrerel.R.id.title;
        public static final int image = com.zhuok.alrerel.R.id.image;
        public static final int text = com.zhuok.alrerel.R.id.text;
    }
}
