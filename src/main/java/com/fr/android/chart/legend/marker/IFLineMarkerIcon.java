/*
 * Draws a legend icon in an iconSize square whose top-left corner is (x, y): a marker centered in
 * it, or a horizontal line through its middle when there is no real marker and a line style is
 * set, or else a filled square when there is no marker. While disabled, the icon background and
 * the marker background are swapped to grey for one call and restored afterwards.
 */
package com.fr.android.chart.legend.marker;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFBackground;
import com.fr.android.base.IFBackgroundFactory;
import com.fr.android.base.IFColorBackground;
import com.fr.android.base.IFGraphHelper;
import com.fr.android.chart.legend.IFLegendItem;
import com.fr.android.chart.shape.IFChartLine2D;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLine;

import org.json.JSONObject;

/**
 * 图例上的各个marker图标
 */
public class IFLineMarkerIcon {

    /**
     * Ten dip, converted to pixels in the constructors; IFLegendItem.draw overwrites it with the
     * font size before each draw.
     */
    private float iconSize = 10;
    private IFLine lineStyle = IFLine.NONE;
    private IFMarker marker = null;
    /**
     * Opacity on the 0–255 scale; the JSON constructor converts from 0–1.
     */
    private int alpha = 255;

    // 背景色
    private IFBackground background;

    /**
     * Default icon: a filled-square marker, no line and no background of its own.
     */
    public IFLineMarkerIcon() {
        iconSize = IFHelper.dip2px4Chart(iconSize);
        marker = new IFSquareFilledMarker();
    }

    /**
     * A null object leaves iconSize at the unconverted 10, the marker null and the line style
     * NONE.
     */
    public IFLineMarkerIcon(JSONObject jo) {
        if (jo == null) return;
        iconSize = IFHelper.dip2px4Chart(iconSize);
        lineStyle = IFLine.parse(jo.optInt("lineStyle"));
        // 透明度由0-1转为0-255
        alpha = (int) (jo.optDouble("alpha") * 255);
        background = IFBackgroundFactory.createBackground(jo.optJSONObject("background"));
        marker = IFMarkerFactory.createMarker(jo);
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return this.alpha;
    }

    public void setMarker(IFMarker marker) {
        this.marker = marker;
    }

    public IFMarker getMarker() {
        return this.marker;
    }

    public void setBackground(IFBackground background) {
        this.background = background;
    }

    public IFBackground getBackground() {
        return this.background;
    }

    public void setLineStyle(IFLine fillStyle) {
        this.lineStyle = fillStyle;
    }

    public IFLine getLineStyle() {
        return this.lineStyle;
    }

    public void draw(Canvas canvas, Paint p, double x, double y, boolean disActive) {
        canvas.save();
        p.reset();
        // Kept so the grey used while disabled lasts only for this call.
        IFBackground originBackground = this.background;
        if (disActive) {
            p.setAlpha(IFLegendItem.DISABLE_ALPHA);
            this.background = IFColorBackground.getInstance(IFLegendItem.DISABLE_COLOR);
        }
        boolean needDrawBack = false;
        if (getMarker() != null) {
            IFMarker currentMarker = getMarker();
            IFBackground originMarkerBackground = currentMarker.getBackground();
            // A marker with its own background keeps it while active; one without borrows the icon
            // background.
            if (originMarkerBackground == null || disActive) {
                currentMarker.setBackground(this.background);
            }
            // marker绘制在图标区域的中心
            currentMarker.paint(canvas, p, x + iconSize / 2, y + iconSize / 2);
            // 在这里一定要使用原始背景，不能disable
            currentMarker.setBackground(originMarkerBackground);
        } else {
            needDrawBack = true;
        }

        // 有一种情况，就是线加点的情况
        boolean needDrawLine = this.marker == null || this.marker.isNullMarker();
        if (getLineStyle() != IFLine.NONE && this.background != null && needDrawLine) {
            p.setStrokeWidth(IFGraphHelper.getLineStyleSize(getLineStyle()));
            this.background.draw(canvas, p, new IFChartLine2D(x, y + iconSize / 2, x
                    + iconSize, y + iconSize / 2));
            needDrawBack = false;
        }
        // 实色方框部分带填充背景
        if (needDrawBack && this.background != null) {
            this.background.paint(canvas, p, new IFChartRect(x, y, iconSize, iconSize));
        }
        // Undoes the grey swap so later active draws use the real background.
        this.background = originBackground;
        canvas.restore();
    }

    public void setIconSize(float size) {
        this.iconSize = size;
    }
}
