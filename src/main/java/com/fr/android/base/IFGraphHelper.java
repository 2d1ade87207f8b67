/*
 * Computes text and line sizes and draws text, line paths and bitmaps on an Android Canvas, all
 * through static methods with no shared state. Text drawing always ends in drawNormalString, which
 * treats y as the top of the glyphs rather than the baseline. Every paintImage and paintImageMoved
 * overload funnels into the fourteen-argument paintImageMoved. That method resolves a layout and
 * hands off to a tile, center, adjust or default routine, or stretches inline, repeating the image
 * once per dWidth by dHeight cell shifted by the scroll offsets. Several routines change the
 * caller's Paint by setting its color, alignment or anti-aliasing, or by resetting it.
 */
package com.fr.android.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.shapes.Shape;

import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartLine2D;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.ifbase.IFFont;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFImagePosition;
import com.fr.android.stable.IFLine;
import com.fr.android.stable.IFPosition;

/**
 * 安卓端上画图的辅助类，主要是line、string等元素的大小的计算
 */
public class IFGraphHelper {

    /**
     * 获取字符串的宽
     *
     * @param str  字符串
     * @param font 字体
     * @return 字符串宽度
     */
    public static int stringWidth(String str, IFFont font) {
        if (font == null) {
            return 0;
        }
        // A fresh Paint takes the font's size and typeface so the measurement matches that font.
        // The float width is truncated, so 47.8 becomes 47.
        Paint p = new Paint();
        p.setTextSize(font.getSize());
        p.setTypeface(font.getFont());
        return (int) p.measureText(str);
    }

    /**
     * 获取字符串按角度旋转后的宽和高
     *
     * @param str   字符串
     * @param font  字体
     * @param angle 旋转角度
     * @return 宽、高
     */
    public static IFChartDimension stringDimensionWithRotation(String str, IFFont font, int angle) {
        // A null font or a non-positive size returns the no-argument dimension without measuring
        // anything.
        float size = (font == null) ? 0F : font.getSize();
        if (size <= 0) {
            return new IFChartDimension();
        }
        Paint p = new Paint();
        p.setTypeface(font.getFont());
        p.setTextSize(size);
        // The height is only the ascent magnitude, so the descent below the baseline is not
        // counted.
        float h = Math.abs(p.ascent());
        double w = p.measureText(str);
        double rotate = Math.toRadians(angle);
        double wCos = Math.abs(Math.cos(rotate));
        double wSin = Math.abs(Math.sin(rotate));
        double hCos = Math.abs(Math.cos(rotate));
        // This is the bounding box of a w by h rectangle rotated by angle. For w=100, h=20: at 0
        // degrees the box is 100 by 20, and at 90 degrees it is 20 by 100.
        double rotateW = w * wCos + h * wSin;
        double rotateH = h * hCos + w * wSin;
        return new IFChartDimension(rotateW, rotateH);
    }

    /**
     * 获取线的厚度
     *
     * @param line 线样式
     * @return 线厚
     */
    public static int getLineStyleSize(IFLine line) {
        // Maps each line style to a pixel thickness: NONE is 0, the medium, double,
        // slanted-dash-dot and medium-arrow styles are 2, THICK and the thick arrow are 3, and
        // every other style is 1.
        if (line == IFLine.NONE) {
            return 0;
        } else if (line == IFLine.MEDIUM ||
                line == IFLine.DOUBLE ||
                line == IFLine.MEDIUM_DASH ||
                line == IFLine.MEDIUM_DASH_DOT ||
                line == IFLine.MEDIUM_DASH_DOT_DOT ||
                line == IFLine.SLANTED_DASH_DOT ||
                line == IFLine.LINE_CHART_MED_ARROW) {
            return 2;
        } else if (line == IFLine.THICK || line == IFLine.LINE_CHART_THICK_ARROW) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * 画旋转字符串
     *
     * @param g     图片画布
     * @param fm    字体
     * @param str   字符串
     * @param x     x坐标
     * @param y     y坐标
     * @param angle 角度
     */
    public static void drawRotatedString(Canvas g, Paint fm, String str, double x, double y, int angle) {
        // Delegates with a scale of 1.
        drawRotatedString(g, fm, str, x, y, angle, 1);
    }

    /**
     * 画字符串
     *
     * @param g    图片画布
     * @param fm   字体
     * @param text 文本
     * @param x    x坐标
     * @param y    y坐标
     */
    public static void drawString(Canvas g, Paint fm, String text, double x, double y) {
        // Whitespace-only text is skipped here, while drawNormalString only skips empty text.
        if (IFStringUtils.isBlank(text)) {
            return;
        }
        drawNormalString(g, fm, text, x, y);
    }

    private static void drawNormalString(Canvas g, Paint fm, String text, double x, double y) {
        if (IFStringUtils.isEmpty(text)) {
            return;
        }
        if (fm.getTextSize() < 0) {
            return;
        }
        // Adding the ascent magnitude to y turns y into the top edge of the text. For example, an
        // ascent of -12 at y=50 puts the baseline at 62.
        float fontDeviation = Math.abs(fm.ascent());
        // These settings stay on the caller's Paint after the call returns.
        fm.setTextAlign(Paint.Align.LEFT);
        fm.setAntiAlias(true);
        g.drawText(text, 0, text.length(), (float) x, (float) y + fontDeviation, fm);
    }

    /**
     * 画旋转字符串
     *
     * @param g     画布
     * @param fm    字体
     * @param str   字符串
     * @param x     x
     * @param y     y
     * @param angle 角度
     * @param scale 缩放比例
     */
    public static void drawRotatedString(Canvas g, Paint fm, String str, double x, double y, int angle, double scale) {
        if (str == null || str.length() == 0) {
            return;
        }
        // The rotation is about the canvas origin, not about (x, y), so x and y are read in the
        // rotated frame. save/restore keeps the rotation from reaching later drawing.
        g.save();
        g.rotate(angle);
        drawNormalString(g, fm, str, x, y);
        g.restore();
    }

    /**
     * 获取字符串长度
     *
     * @param font    字体
     * @param message 字符串
     * @return 字符串长度
     */
    public static float getFontlength(Paint font, String message) {
        return font.measureText(message);
    }

    /**
     * 获取字符串高度
     *
     * @param font 字体
     * @return 高度
     */
    public static float getFontHeight(Paint font) {
        Paint.FontMetrics fm = font.getFontMetrics();
        // Ascent is negative, so this adds the extents above and below the baseline.
        return fm.descent - fm.ascent;
    }

    /**
     * 获取字符总高度
     *
     * @param font 字体
     * @return 字符高度
     */
    public static float getFontLeading(Paint font) {
        Paint.FontMetrics fm = font.getFontMetrics();
        // Leading plus the extent above the baseline; descent is not included.
        return fm.leading - fm.ascent;
    }

    /**
     * Only IFChartLine2D shapes are drawn, using their path and p as it is configured. Any other
     * Shape draws nothing.
     */
    public static void draw(Canvas c, Paint p, Shape area, IFLine elementCaseStroke) {
        if (area instanceof IFChartLine2D) {
            Path path = ((IFChartLine2D) area).getPath();
            c.drawPath(path, p);
        }
    }

    public static void paintImage(Canvas g, Paint p, int w, int h, Bitmap img, IFImagePosition position, IFPosition vPosition, IFPosition hPosition, int specifiedW, int specifiedH) {
        // No scroll offset and no gap filling.
        paintImageMoved(g, p, w, h, img, position, vPosition, hPosition, specifiedW, specifiedH, 0, 0, false);
    }

    public static void paintImage(Canvas g, Paint p, int w, int h, Bitmap img, IFImagePosition position, IFPosition vPosition, IFPosition hPosition, int specifiedW, int specifiedH, boolean fillGap) {
        paintImageMoved(g, p, w, h, img, position, vPosition, hPosition, specifiedW, specifiedH, 0, 0, fillGap);
    }

    public static void paintImageMoved(Canvas g, Paint p, int w, int h, Bitmap img, IFImagePosition position, IFPosition vPosition, IFPosition hPosition, int specifiedW, int specifiedH, int scrollX, int scrollY, boolean fillGapWith4U) {
        // Supplies -1 as the fill color.
        paintImageMoved(g, p, w, h, img, position, vPosition, hPosition, specifiedW, specifiedH, scrollX, scrollY, fillGapWith4U, -1);
    }

    public static void paintImageMoved(Canvas g, Paint p, int dWidth, int dHeight, Bitmap img,
                                       IFImagePosition position, IFPosition hPosition, IFPosition vPosition,
                                       int specifiedW, int specifiedH, int scrollX, int scrollY, boolean fillGapWith4U, int fillColor) {
        if (img == null) {
            return;
        }
        // A specified size of -1 means the bitmap's own size is used. Any other negative size
        // stops the drawing.
        int imgW = (specifiedW == -1) ? img.getWidth() : specifiedW;
        int imgH = (specifiedH == -1) ? img.getHeight() : specifiedH;
        if (imgW < 0 || imgH < 0) {
            return;
        }
        // The layout comes from IFCoreGraphHelper, based on the image, the requested position and
        // the area size, so it can differ from position. A layout that matches no branch below
        // draws nothing.
        IFImagePosition layout = IFCoreGraphHelper.changeImageLayout4Draw(img, position, dWidth, dHeight);
        if (layout == IFImagePosition.TILED) {
            drawLayoutTile(g, p, dWidth, dHeight, img, imgW, imgH, scrollX, scrollY, fillColor);
        } else if (layout == IFImagePosition.CENTER) {
            drawLayoutCenter(g, p, dWidth, dHeight, img, imgW, imgH, scrollX, scrollY, fillGapWith4U, fillColor);
        } else if (layout == IFImagePosition.ADJUST) {
            drawLayoutAdjust(g, p, dWidth, dHeight, img, scrollX, scrollY, fillColor);
        } else if (layout == IFImagePosition.EXTEND) {
            // Stretches the whole bitmap to each cell. For dWidth=100 and scrollX=130, startX is
            // -30, so copies are drawn at x=-30 and x=70.
            int startX = -scrollX % dWidth;
            int startY = -scrollY % dHeight;
            for (int x = startX; x < dWidth; x += dWidth) {
                for (int y = startY; y < dHeight; y += dHeight) {
                    g.drawBitmap(img, new Rect(0, 0, img.getWidth(), img.getHeight()), new Rect(x, y, x + dWidth, y + dHeight), p);
                }
            }
        } else if (layout == IFImagePosition.DEFAULT) {
            drawLayoutDefault(g, p, dWidth, dHeight, img, imgW, imgH, hPosition, vPosition, scrollX, scrollY, fillGapWith4U, fillColor);
        }
    }

    /**
     * Lays imgW by imgH tiles from the negated scroll offset. When a step crosses into the next
     * scroll-aligned cell, the position snaps to that cell's start so tiling restarts there. For
     * dWidth=100, imgW=30 and scrollX=50: x goes -50, -20, 10, 40, and the next step to 70 snaps
     * to 50, the cell boundary.
     */
    private static void drawLayoutTile(Canvas g, Paint p, int dWidth, int dHeight, Bitmap img, int imgW, int imgH, int scrollX, int scrollY, int fillColor) {
        int startX = -scrollX;
        int startY = -scrollY;
        int dx1 = startX, dy1 = startY;
        for (int x = startX; x < dWidth; x += imgW) {
            if ((x + scrollX) / dWidth > (dx1 + scrollX) / dWidth) {
                x = ((dx1 + scrollX) / dWidth + 1) * dWidth - scrollX;
            }
            for (int y = startY; y < dHeight; y += imgH) {
                if ((y + scrollY) / dHeight > (dy1 + scrollY) / dHeight) {
                    y = ((dy1 + scrollY) / dHeight + 1) * dHeight - scrollY;
                }
                try {
                    g.drawBitmap(img, new Rect(0, 0, imgW, imgH), new Rect(x, y, x + imgW, y + imgH), p);
                    dy1 = y;
                    dx1 = x;
                } catch (Exception offscreenException) {
                    Bitmap imageImage = IFCoreGraphHelper.createBufferedImage(imgW, imgH, Bitmap.Config.RGB_565);
                    p.setColor(fillColor);
                    paintImage(g, p, imgW, imgH, img, IFImagePosition.EXTEND, IFPosition.NULL, IFPosition.CENTER, -1, -1);
                    g.drawBitmap(imageImage, new Rect(0, 0, imgW, imgH), new Rect(dx1 = x, dy1 = y, x + imgW, y + imgH), p);
                }
            }
        }
    }

    // 全居中时，需要填充四边，侧面单填充两边
    private static void drawLayoutCenter(Canvas g, Paint p, int dWidth, int dHeight, Bitmap img, int imgW, int imgH, int scrollX, int scrollY, boolean fillGapWith4U, int fillColor) {
        // startX2 and startY2 are half the spare space on each axis. They are negative when the
        // image is larger than the area.
        int startX = dWidth - imgW;
        int startX2 = startX / 2;
        int startX1 = (startX2 - scrollX) % dWidth;
        int startY = dHeight - imgH;
        int startY2 = startY / 2;
        int sx = 0;
        int sy = 0;
        for (int x = startX1; x < dWidth; x += dWidth) {
            int startY1 = (startY2 - scrollY) % dHeight;
            for (int y = startY1; y < dHeight; y += dHeight) {
                // With a positive startX2, the image keeps its own width at x. Otherwise a
                // dWidth-wide slice is shown from x - startX2. For dWidth=100, imgW=60 and no
                // scroll, the image covers x from 20 to 80.
                sx = Math.max(x, x - startX2);
                sy = Math.max(y, y - startY2);
                g.drawBitmap(img, new Rect(0, 0, x > (x - startX2) ? imgW : dWidth, y > (y - startY2) ? imgH : dHeight),
                        new Rect(sx, sy, sx + (x > (x - startX2) ? imgW : dWidth), sy + (y > (y - startY2) ? imgH : dHeight)), p);
                // Paints bands startY2 thick above and below the image and startX2 wide on its
                // left and right, in fillColor.
                if (fillGapWith4U) {
                    p.setColor(fillColor);
                    if (dHeight > imgH) {
                        new IFChartRect(scrollX % dWidth, scrollY % dHeight, dWidth, startY2).paint(g, p);
                        new IFChartRect(scrollX % dWidth, sy + imgH, dWidth, startY2).paint(g, p);
                    }
                    if (dWidth > imgW) {
                        new IFChartRect(scrollX % dWidth, scrollY % dHeight, startX2, dHeight).paint(g, p);
                        new IFChartRect(sx + imgW, scrollY % dHeight, startX2, dHeight).paint(g, p);
                    }
                }
                // The reset clears the fill color and every other Paint setting before the next
                // cell is drawn.
                p.reset();
            }
        }
    }

    private static void drawLayoutAdjust(Canvas g, Paint p, int dWidth, int dHeight, Bitmap img, int scrollX, int scrollY, int fillColor) {
        double sx = 0;
        int imgW = img.getWidth();
        int imgH = img.getHeight();
        int startX = -scrollX % dWidth;
        int startY = -scrollY % dHeight;
        for (int x = startX; x < dWidth; x += dWidth) {
            for (int y = startY; y < dHeight; y += dHeight) {
                // These are the scale factors that would fit the area's width and its height.
                sx = ((double) dWidth) / imgW;
                double sy2 = ((double) dHeight) / imgH;
                int dw, dh;
                int dx1, dy1;
                // When the width ratio is larger, the height limits the fit, so the image is
                // centered horizontally. For a 200 by 100 area and a 100 by 100 image: sx=2,
                // sy2=1, so dw=100, dh=100 and dx1=50.
                if (sx > sy2) {
                    dw = (int) (dWidth * sy2 / sx);
                    dh = dHeight;
                    dx1 = (dWidth);
                    dx1 = (dx1 - dw) / 2;
                    dy1 = y;
                } else {
                    dw = dWidth;
                    dh = (int) (dHeight * sx / sy2);
                    dx1 = x;
                    dy1 = (y + (dHeight - dh) / 2);
                }
                p.setColor(fillColor);
                // The fill rectangle starts at the image's corner and extends one full area size
                // beyond it.
                new IFChartRect(dx1, dy1, dWidth, dHeight).paint(g, p);
                p.reset();
                g.drawBitmap(img, new Rect(0, 0, imgW, imgH), new Rect(dx1, dy1, dx1 + dw, dy1 + dh), p);
                // Side bands are painted only for the cell at the origin.
                if (x == 0 && y == 0) {
                    p.setColor(fillColor);
                    if (dWidth > dw) {
                        new IFChartRect(0, 0, (dWidth - dw) / 2, dHeight).paint(g, p);
                    }
                    if (dHeight > dh) {
                        new IFChartRect(0, 0, dWidth, (dHeight - dh) / 2).paint(g, p);
                    }
                    p.reset();
                }
                // 下一格从本次图片的绘制位置继续
                x = dx1;
                y = dy1;
            }
        }
    }

    private static void drawLayoutDefault(Canvas g, Paint p, int dWidth, int dHeight, Bitmap img, int imgW, int imgH, IFPosition hPosition, IFPosition vPosition, int scrollX, int scrollY, boolean fillGapWith4U, int fillColor) {
        // Anchors the image on the right, in the center or on the left, then subtracts the scroll
        // offset. For dWidth=100, imgW=40 and CENTER with no scroll, startX is 30.
        int startX = (hPosition == IFPosition.RIGHT) ? dWidth - imgW - scrollX
                : (hPosition == IFPosition.CENTER) ? (dWidth - imgW) / 2 - scrollX : -scrollX;
        int startY = (vPosition == IFPosition.BOTTOM) ? dHeight - imgH - scrollY
                : (vPosition == IFPosition.CENTER) ? (dHeight - imgH) / 2 - scrollY : -scrollY;
        // The size check comes after the anchors are computed, and it stops drawing for a zero or
        // negative image size.
        if (imgW <= 0 || imgH <= 0) {
            return;
        }
        // The modulo makes a scrolled image reappear in each dWidth by dHeight cell.
        for (int x = startX % dWidth; x < dWidth; x += dWidth) {
            for (int y = startY % dHeight; y < dHeight; y += dHeight) {
                g.drawBitmap(img, new Rect(0, 0, imgW, imgH), new Rect(x, y, x + imgW, y + imgH), p);
                // Fills the space to the right of the image and below it, each band as deep as the
                // area minus the image.
                if (fillGapWith4U) {
                    p.setColor(fillColor);
                    if (dWidth > imgW) {
                        new IFChartRect(x + imgW, y, dWidth - imgW, dHeight).paint(g, p);
                    }
                    if (dHeight > imgH) {
                        new IFChartRect(x, y + imgH, dWidth, dHeight - imgH).paint(g, p);
                    }
                    p.reset();

                }
            }
        }
    }


}
