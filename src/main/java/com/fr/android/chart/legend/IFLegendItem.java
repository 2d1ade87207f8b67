/*
 * A legend entry that pairs a line/marker icon with a text label, draws both inside the bounds
 * given by setBounds, and flips its series between shown and hidden on click. draw paints nothing
 * until bounds are set; it sizes the icon to the font size, draws the icon at the bounds' top-left
 * corner, then draws the label to its right, trimmed with an ellipsis if too wide. Move, drag and
 * long-press events are passed to the chart glyph's legend glyph. The disable flag, flipped by
 * each click, greys out both icon and label on later draws.
 */
package com.fr.android.chart.legend;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.fr.android.base.IFChartHandler;
import com.fr.android.base.IFColorBackground;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartPaintStateType;
import com.fr.android.chart.legend.marker.IFLineMarkerIcon;
import com.fr.android.chart.legend.marker.IFMarker;
import com.fr.android.chart.plot.IFDataSeries;
import com.fr.android.chart.plot.IFPlotGlyph;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.ifbase.IFFont;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFHelper;

import org.json.JSONObject;

public class IFLegendItem implements IFChartHandler {

    /**
     * Grey and alpha used for the label here and, through IFLineMarkerIcon.draw, for the icon
     * while the item is disabled; 204 of 255 is about 80% opacity.
     */
    public static final int DISABLE_COLOR = Color.rgb(128, 128, 128);
    public static final int DISABLE_ALPHA = 204;
    /**
     * Pixels kept free between label and bounds edge: subtracted from the width available to the
     * label and added to the preferred width.
     */
    private static final int LABEL_MARKER_GAP = 4;
    private String label;
    /**
     * Zero means no own color, so drawLabel falls back to the font's color; a fully transparent
     * black therefore can't be chosen here.
     */
    private int fontColor = 0;
    private IFLineMarkerIcon lineMarkerIcon;
    private boolean disable = false;
    private IFChartRect bounds;
    /**
     * Index passed to the plot glyph's getSeries in onClick to pick the series this item hides or
     * shows.
     */
    private int seriesIndex = 0;
    private IFLegendGlyph legendGlyph;

    /**
     * With a null object only the legend glyph is kept; label and icon stay unset and fontColor
     * stays 0.
     */
    public IFLegendItem(IFLegendGlyph legendGlyph, JSONObject jo) {
        this.legendGlyph = legendGlyph;
        if (jo == null) return;
        label = jo.optString("label");
        lineMarkerIcon= new IFLineMarkerIcon(jo.optJSONObject("lineMarkerIcon"));
        fontColor = IFHelper.rgb2Color(jo.optString("fontColor"));
    }

    /**
     * The icon must be non-null and carry a marker, since both get a background of the series
     * color here; legendGlyph stays null, so isDragEnable returns true.
     */
    public IFLegendItem(String label, IFLineMarkerIcon lineMarkerIcon, int seriesColor, int fontColor) {
        this.label = label;
        this.lineMarkerIcon = lineMarkerIcon;
        // 默认序列颜色和图例marker颜色统一
        this.lineMarkerIcon.setBackground(IFColorBackground.getInstance(seriesColor));
        this.lineMarkerIcon.getMarker().setBackground(IFColorBackground.getInstance(seriesColor));
        this.fontColor = fontColor;
    }

    public void setBounds(IFChartRect bounds) {
        this.bounds = bounds;
    }

    /**
     * Only stored and returned by this class; transient keeps it out of Java serialization.
     */
    private transient boolean drawInCut = false;
    public void setDrawInCut(boolean drawInCut) {
        this.drawInCut = drawInCut;
    }

    public boolean isDrawInCut() {
        return drawInCut;
    }

    public int getSeriesIndex() {
        return seriesIndex;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSeriesIndex(int seriesIndex) {
        this.seriesIndex = seriesIndex;
    }

    public void draw(Canvas canvas, Paint p, IFFont font) {
        if (bounds == null) {
            return;
        }
        // Icon size follows the font size, so the square icon is as tall as the text.
        lineMarkerIcon.setIconSize(font.getSize());
        drawLineMarkerIcon(canvas, p);
        drawLabel(canvas, p, font);
    }

    private void drawLineMarkerIcon(Canvas canvas, Paint p) {
        if (lineMarkerIcon != null) {
            // 禁用时marker和线条颜色会被临时替换，绘制后恢复
            lineMarkerIcon.draw(canvas, p, bounds.getX(), bounds.getY(), disable);
        }
    }

    private void drawLabel(Canvas canvas, Paint paint, IFFont font) {
        if (IFStringUtils.isNotEmpty(label)) {
            canvas.save();
            paint.reset();
            paint.setAlpha(255);
            if (fontColor != 0) {
                paint.setColor(fontColor);
            } else {
                paint.setColor(font.getColor());
            }
            if (disable) {
                paint.setColor(DISABLE_COLOR);
                paint.setAlpha(DISABLE_ALPHA);
            }
            paint.setTextSize(font.getSize());
            paint.setTypeface(font.getFont());
            paint.setAntiAlias(true);

            // 文字向右偏移1.5个字宽，留出marker的位置
            int offset = (int) (font.getSize() * 3 / 2);
            String title = adjustTitleText(paint, bounds, offset);
            // The baseline sits 5/6 of the font size below the top of the bounds, e.g. 10 px for a
            // 12 px font, so the glyphs fit within the icon's height.
            canvas.drawText(title, (float) bounds.getX() + offset, (float) bounds.getY() + font.getSize() * 5 / 6, paint);
            paint.reset();

            canvas.restore();
        }
    }

    // 判断label是否超出图例范围，如果超出则裁剪并添加省略号代替
    private String adjustTitleText(Paint p, IFChartRect bounds, float offset) {
        // Width left for text, e.g. bounds width 100 with offset 18 leaves 78. The loop drops
        // characters from the end one at a time and keeps the longest prefix whose width plus the
        // ellipsis fits.
        double width = bounds.getWidth() - offset - LABEL_MARKER_GAP;
        if (p.measureText(this.label) > width) {
            String str = this.label;
            double suffixWidth = p.measureText("…");
            for (int count = this.label.length() - 1; count >= 0; count--) {
                String tempStr = this.label.substring(0, count);
                if (p.measureText(tempStr) + suffixWidth <= width) {
                    str = tempStr;
                    break;
                }
            }
            return str + "…";
        } else {
            return this.label;
        }
    }

    /**
     * Width is one font size plus the label width, the gap and half a font size; e.g. font 12 and
     * text 40 px give 12 + 40 + 4 + 6 = 62, height 12.
     */
    public IFChartDimension preferredSize(Paint paint, IFFont font) {
        // marker一个字的距离 + label的长度
        int fontSize = (int) font.getSize();
        int width = fontSize + getStringWidthWithFont(paint, label, font);
        return new IFChartDimension(width, fontSize);
    }

    /**
     * Resets the shared paint, so any state a caller set on it is lost; the int cast on the size
     * happens before halving, so 13 gives 6.
     */
    private int getStringWidthWithFont(Paint paint, String string, IFFont font) {
        paint.reset();
        paint.setTypeface(font.getFont());
        paint.setTextSize(font.getSize());
        paint.setAntiAlias(true);
        return (int) paint.measureText(string) + LABEL_MARKER_GAP + (int) font.getSize() / 2;
    }

    /**
     * Hit test: only when bounds are set and contain the point does this item register itself and
     * make the legend glyph the drag target.
     */
    public void findOnMoveGlyph(IFPoint2D point2D, IFChartGlyph glyph) {
        if (bounds != null && bounds.isContains(point2D)) {
            glyph.findWithGlyph(this);
            glyph.setDragTarget(glyph.getLegendGlyph());
        }
    }

    @Override
    public void doOnMove(IFPoint2D origin, IFPoint2D dragPoint, IFChartGlyph glyph) {
        glyph.getLegendGlyph().doOnMove(origin, dragPoint, glyph);
    }

    @Override
    public void onDragStart(IFPoint2D point2D, IFChartGlyph glyph) {
        glyph.getLegendGlyph().onDragStart(point2D, glyph);
    }

    @Override
    public void onDragEnd(IFPoint2D dragPoint, IFPoint2D origin, IFChartGlyph glyph) {
        glyph.getLegendGlyph().onDragEnd(dragPoint, origin,  glyph);
    }

    @Override
    public void onClick(IFPoint2D origin, IFChartGlyph glyph) {

        // Reads the old disable value: a disabled item makes its series appear, an enabled one
        // makes it disappear, then the plot and redraw flags are updated.
        if (glyph.getPlotGlyph() != null) {
            IFPlotGlyph plotGlyph = glyph.getPlotGlyph();
            IFDataSeries dataSeries = plotGlyph.getSeries(this.seriesIndex);
            if (disable) {
                dataSeries.setPaintState(IFChartPaintStateType.APPEAR);
            } else {
                dataSeries.setPaintState(IFChartPaintStateType.DISAPPEAR);
            }
            plotGlyph.changeCurrentSeries();
            glyph.setNeedRefreshNoAnimate(true);
            glyph.setNeedAnimateDraw(true);
        }
        // Flipped after the branch above, which needs the old value; it flips even when there is
        // no plot glyph.
        this.disable = !disable;
    }

    @Override
    public void onRotateStart(IFPoint2D origin, IFChartGlyph glyph) {

    }

    @Override
    public void onRotateEnd(IFPoint2D origin, IFPoint2D dragPoint, IFChartGlyph glyph) {

    }

    @Override
    public void findLongPressDragTargetGlyph(IFChartGlyph glyph) {
        glyph.setDragTarget(glyph.getLegendGlyph());
    }

    @Override
    public void findDragTargetGlyph(IFChartGlyph glyph) {
        glyph.setDragTarget(glyph.getLegendGlyph());
    }

    @Override
    public void longDragStart(IFPoint2D origin, IFChartGlyph glyph) {
    }

    @Override
    public boolean isDragEnable() {
        if (legendGlyph != null) {
            return legendGlyph.isDragEnable();
        }
        return true;
    }

    /**
     * Changes the color of existing color backgrounds in place rather than replacing them;
     * backgrounds of other types are left unchanged.
     */
    public void synchronizeLegendColorWithSeries(int seriesColor) {
        if (this.lineMarkerIcon != null) {
            if (this.lineMarkerIcon.getBackground() instanceof IFColorBackground) {
                ((IFColorBackground)this.lineMarkerIcon.getBackground()).setColor(seriesColor);
            }
            if (this.lineMarkerIcon.getMarker() != null) {
                IFMarker marker = this.lineMarkerIcon.getMarker();
                if (marker.getBackground() instanceof IFColorBackground) {
                    ((IFColorBackground)marker.getBackground()).setColor(seriesColor);
                }
            }
        }
    }

    public IFChartRect getRect() {
        return this.bounds;
    }

    public boolean isDisable() {
        return this.disable;
    }
}
