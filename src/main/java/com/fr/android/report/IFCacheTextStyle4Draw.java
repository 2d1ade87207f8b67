/*
 * Holds one string and the rectangle it belongs in, and draws the string left-aligned and
 * anti-aliased at the rectangle's x and y. Drawing is skipped when there is no rectangle or the
 * text is empty, and subclasses can override drawNormal to change placement behind those checks.
 */
package com.fr.android.report;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.ifbase.IFStringUtils;

public class IFCacheTextStyle4Draw {

    protected String text = "";

    protected IFChartRect textRect;

    public IFCacheTextStyle4Draw(String text, IFChartRect textRect) {
        this.text = text;
        this.textRect = textRect;
    }

    public void draw(Canvas canvas, Paint paint) {
        if (textRect == null || IFStringUtils.isEmpty(text)) {
            return;
        }

        drawNormal(canvas, paint);
    }

    protected void drawNormal(Canvas canvas, Paint paint) {
        // 要画的文字的坐标位置，这个坐标一般都是根据文字的baseline即基准线的ｙ坐标来确定，而不是文字的上边界或中心位置

        // 横坐标
        int X = (int) textRect.getX();
        // 纵坐标
        int Y = (int) (textRect.getY());

        // 纵坐标。由于一般都是文字上边界所在的y坐标和控件y坐标重合，为了让文字和与之对应的表格内容处于同一水平线上
        //就需要设置起始绘制的y坐标为真实坐标+ 文字上边界与baseline的距离
        float ascent = Math.abs( paint.ascent());

        paint.setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);

        // paint.ascent() is negative, so adding its size moves the baseline down; for ascent -12
        // and Y 40, the baseline is at 52.
        canvas.drawText(text, 0, text.length(), X, Y + ascent, paint);
    }
}
