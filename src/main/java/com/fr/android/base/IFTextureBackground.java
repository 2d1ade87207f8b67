/*
 * Fills a shape with the inherited bitmap, tiled repeatedly in both directions, through either the
 * shape's paint or its draw call. It reports colour 0 and ignores drag-border changes.
 */
package com.fr.android.base;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import org.json.JSONObject;

/**
 * 纹理背景
 */
public class IFTextureBackground extends IFBackgroundUseBitMap implements
        IFBackground {

    public IFTextureBackground(JSONObject texture) {
        super(texture);
        if (texture == null) {
            return;
        }
    }

    public int getColor() {
        return 0;
    }

    @Override
    public void change4DragBorder(Paint paint) {
    }

    public void paint(Canvas canvas, Paint paint, IFShape shape) {
        // Nothing is drawn when no bitmap is loaded or no shape is given.
        if (bitmap == null || shape == null) {
            return;
        }
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT));
        shape.paint(canvas, paint);
        // Resetting clears the shader, so later users of the shared paint don't keep tiling this
        // bitmap.
        paint.reset();
    }

    public void draw(Canvas canvas, Paint paint, IFShape shape) {
        if (bitmap == null || shape == null) {
            return;
        }
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT));
        shape.draw(canvas, paint);
        paint.reset();
    }

    public Bitmap getImage() {
        return bitmap;
    }

}
