/*
 * Glide loaders that show a loading placeholder, fall back to an error image on failure, and
 * cross-fade in; one takes a drawable resource id, the other a URL or path string.
 */
package com.alrerel.xcc.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhuok.alrerel.R;

public class GlideUtils {
    public static void glideDrawable(Context context, int source, ImageView view) {
        Glide.with(context)
                .load(source)
                .placeholder(R.drawable.loading)
                .error(R.drawable.load_failed_bg)
                .crossFade()
                .into(view);
    }

    public static void glideUrl(Context context, String source, ImageView view){
        Glide.with(context)
                .load(source)
                .placeholder(R.drawable.loading)
                .error(R.drawable.load_failed_bg)
                .crossFade()
                .into(view);
    }

}
