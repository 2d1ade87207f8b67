/*
 * Paints a shape with the inherited bitmap tiled in both directions. It sets a repeating
 * BitmapShader on the caller's paint and passes that paint to the shape's paint or draw method.
 */
package com.fr.android.base;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import org.json.JSONObject;

/**
 * 绘制图片
 */
public class IFPatternBackground extends IFBackgroundUseBitMap implements IFBackground {
    public IFPatternBackground(JSONObject detailJo) {
        super(detailJo);
        if(detailJo == null) {
            return;
        }
    }

    @Override
    public void paint(Canvas canvas,Paint p, IFShape shape) {
        if(bitmap == null || shape == null) {
            return;
        }
        // The shader stays set on p after return, so a paint reused for other drawing keeps this
        // pattern until its shader is replaced.
        p.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        shape.paint(canvas, p);
    }

    @Override
    public void draw(Canvas canvas, Paint p, IFShape shape) {
        if(bitmap == null) {
            return;
        }
        p.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        shape.draw(canvas, p);
    }

    @Override
    public int getColor() {
        return 0;
    }

    /*
     * 获取位图
     */
    public Bitmap getImage(){
        return bitmap;
    }

    @Override
    public void change4DragBorder(Paint p) {

    }


}
