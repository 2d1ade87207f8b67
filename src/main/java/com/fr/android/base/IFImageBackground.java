/*
 * Paints a bitmap background into a shape's bounds. paint clips to the bounds, then tiles,
 * stretches, fits or centers the image according to layout; any layout not matched is centered.
 * draw instead fills the shape with a repeating bitmap shader. paint4Scroll hands off to
 * IFGraphHelper.paintImageMoved with scroll offsets and the specified sizes. The bitmap is kept in
 * the inherited bitmap field.
 */
package com.fr.android.base;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.stable.IFImagePosition;
import com.fr.android.stable.IFPosition;
import com.fr.android.utils.IFContextManager;

import org.json.JSONObject;

public class IFImageBackground extends IFBackgroundUseBitMap implements IFBackground {
    private IFImagePosition layout = IFImagePosition.CENTER;
    /**
     * -1 means the bitmap's own size when passed on by paint4Scroll.
     */
    private double specifiedImageWidth = -1;
    private double specifiedImageHeight = -1;

    public IFImageBackground() {
        this((Bitmap) null, IFImagePosition.TILED);
    }

    public IFImageBackground(Bitmap image, IFImagePosition layout) {
        super(image, layout);
        setLayout(layout);
    }

    public IFImageBackground(JSONObject jo) {
        super(jo);
        if (jo == null) {
            return;
        }
        // Missing keys fall back to org.json defaults: 0 is passed to parse, and the sizes become
        // NaN.
        this.layout = IFImagePosition.parse(jo.optInt("layout"));
        this.specifiedImageHeight = jo.optDouble("specifiedImageHeight");
        this.specifiedImageWidth = jo.optDouble("specifiedImageWidth");
    }

    public Bitmap getImage() {
        return this.bitmap;
    }

    public void setImage(Bitmap image) {
        this.bitmap = image;
    }

    public IFImagePosition getLayout() {
        return (this.layout);
    }

    public void setLayout(IFImagePosition layout) {
        this.layout = layout;
    }

    @Override
    public int getColor() {
        // Image backgrounds report a color of 0.
        return 0;
    }

    public double getSpecifiedImageWidth() {
        return specifiedImageWidth;
    }

    public void setSpecifiedImageWidth(double specifiedImageWidth) {
        this.specifiedImageWidth = specifiedImageWidth;
    }

    public double getSpecifiedImageHeight() {
        return specifiedImageHeight;
    }

    public void setSpecifiedImageHeight(double specifiedImageHeight) {
        this.specifiedImageHeight = specifiedImageHeight;
    }

    /**
     * 画背景
     *
     * @param g     画板
     * @param p     画笔
     * @param shape 图形
     */
    @Override
    public void paint(Canvas g, Paint p, IFShape shape) {
        if (getImage() == null) {
            return;
        }
        if (shape == null) {
            return;
        }
        IFChartRect rect = shape.getBounds2D();
        if (rect == null) {
            return;
        }
        if (rect.getWidth() <= 0 || rect.getHeight() <= 0) {
            return;
        }
        // save/restore scopes the clip so image overflow stays inside the shape's bounds.
        g.save();
        g.clipRect(rect.getRect());
        if (layout == IFImagePosition.TILED) {
            paintTiledImage(g, p, rect);
        } else if (layout == IFImagePosition.EXTEND) {
            paintExtendImage(g, p, rect);
        } else if (layout == IFImagePosition.ADJUST) {
            paintAdjustImage(g, p, rect);
        } else {
            paintCenterImage(g, p, rect);
        }
        g.restore();
    }

    private void paintAdjustImage(Canvas g, Paint p, IFChartRect rect) {
        Bitmap img = getImage();
        int imgW = img.getWidth();
        int imgH = img.getHeight();
        int w = (int) rect.getWidth();
        int h = (int) rect.getHeight();
        // Scaling by the smaller ratio fits the whole image while keeping its aspect ratio. For a
        // 200 by 100 rect and a 100 by 100 image, the scale is 1 and the image sits in the center.
        float sx = ((float) w) / imgW;
        float sy = ((float) h) / imgH;
        Matrix matrix = new Matrix();
        if (sy < sx) {
            matrix.postScale(sy, sy);
        } else {
            matrix.postScale(sx, sx);
        }
        // A scaled copy of the bitmap is created on every paint.
        img = Bitmap.createBitmap(img, 0, 0, imgW, imgH, matrix, true);
        g.drawBitmap(img, (int) rect.getCenterX() - img.getWidth() / 2, (int) rect.getCenterY() - img.getHeight() / 2, p);
    }

    private void paintCenterImage(Canvas g, Paint p, IFChartRect rect) {
        Bitmap img = getImage();
        int imgW = img.getWidth();
        int imgH = img.getHeight();
        int centerY = (int) rect.getCenterY();
        centerY = centerY - imgH / 2;
        int centerX = (int) rect.getCenterX();
        centerX = centerX - imgW / 2;
        // On a pad, the horizontal anchor is half of the rect's center x, not the center itself.
        if (IFContextManager.isPad()) {
            centerX = (int) (rect.getCenterX() / 2) - imgW / 2;
        }
        g.drawBitmap(getImage(), centerX, centerY, p);
    }

    private void paintTiledImage(Canvas g, Paint p, IFChartRect rect) {
        Bitmap img = getImage();
        int imgW = img.getWidth();
        int imgH = img.getHeight();
        int j = 0;
        // The <= tests draw one extra tile past each edge, which the clip cuts off. For a width of
        // 100 and imgW=30, columns are drawn at 0, 30, 60 and 90.
        while (j * imgW <= rect.getWidth()) {
            int i = 0;
            while (i * imgH <= rect.getHeight()) {
                int x = j * imgW + (int) rect.getX();
                int y = i * imgH + (int) rect.getY();
                g.drawBitmap(img, x, y, p);
                i++;
            }
            j++;
        }
    }

    private void paintExtendImage(Canvas g, Paint p, IFChartRect rect) {
        Bitmap img = getImage();
        if (img == null) {
            return;
        }
        int imgW = img.getWidth();
        int imgH = img.getHeight();
        if (imgW == 0 || imgH == 0) {
            return;
        }
        if (rect == null) {
            return;
        }
        int w = (int) rect.getWidth();
        int h = (int) rect.getHeight();
        Matrix matrix = new Matrix();
        float sx = ((float) w) / imgW;
        float sy = ((float) h) / imgH;
        // Scales each axis on its own, so the image fills the rect exactly without keeping its
        // aspect ratio.
        matrix.postScale(sx, sy);
        img = Bitmap.createBitmap(img, 0, 0, imgW, imgH, matrix, true);
        g.drawBitmap(img, (int) rect.getX(), (int) rect.getY(), p);
    }

    public void layoutDidChange(int w, int h) {
    }

    /**
     * 柱图点重画
     *
     * @param g     画板
     * @param p     画笔
     * @param shape 点形状
     */
    @Override
    public void draw(Canvas g, Paint p, IFShape shape) {
        if (getImage() == null) {
            return;
        }
        if (shape == null) {
            return;
        }
        // REPEAT tiles the bitmap across the whole shape. The shader stays set on p after the call
        // returns.
        Shader shader = new BitmapShader(getImage(), android.graphics.Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        p.setShader(shader);
        shape.draw(g, p);
    }

    /**
     * 按滚动偏移量在图形区域内画背景图片
     *
     * @param g       画布
     * @param p       画笔
     * @param s       图形
     * @param scrollX 横向滚动偏移
     * @param scrollY 纵向滚动偏移
     */
    public void paint4Scroll(Canvas g, Paint p, IFShape s, int scrollX, int scrollY) {
        if (getImage() == null) {
            return;
        }
        IFChartRect bounds = s.getBounds2D();
        // Translates to the bounds' corner so paintImageMoved can work from (0, 0). The matching
        // translate afterwards restores the canvas.
        g.translate((float) bounds.getX(), (float) bounds.getY());
        IFGraphHelper.paintImageMoved(g, p, (int) bounds.getWidth(), (int) bounds.getHeight(),
                getImage(), getLayout(),
                IFPosition.LEFT, IFPosition.TOP,
                (int) getSpecifiedImageWidth(), (int) getSpecifiedImageHeight(),
                scrollX, scrollY, false);
        g.translate((float) (-bounds.getX()), (float) (-bounds.getY()));
    }

    @Override
    public void change4DragBorder(Paint p) {

    }
}
