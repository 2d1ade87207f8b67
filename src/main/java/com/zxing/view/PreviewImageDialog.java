/*
 * Shows a bitmap in a full-screen black dialog and returns the dialog already shown; tapping the
 * image dismisses it.
 */
package com.zxing.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

/**
 * 全屏黑底预览一张图片，点击任意处关闭。
 */
public class PreviewImageDialog {

    public static Dialog alertDialog(Context context, Bitmap bitmap) {
        // The full-screen black theme and the no-title request make the image cover the whole
        // screen with no title bar.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        // FIT_CENTER scales the whole bitmap to fit while keeping its aspect ratio, and the black
        // background fills the rest.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // getWindow may return null, so the background is set only when a window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
