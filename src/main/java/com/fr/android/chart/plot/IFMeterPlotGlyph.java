/*
 * Lays out one meter per data point in a grid, with a row for each series and a column for each
 * category, spaced by GAP pixels. layoutDataSeriesGlyph creates each point's meter from the shared
 * IFMeterStyle and stores it as the point's draw implementation. draw later casts those back to
 * IFMeter, so layout must run before drawing.
 */
package com.fr.android.chart.plot;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartTextGlyph;
import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartRect;

import org.json.JSONObject;

public class IFMeterPlotGlyph extends IFPlotGlyph {
    public static final double GAP = 10.0d;

    private IFMeterStyle meterStyle;

    public IFMeterPlotGlyph() {

    }

    /**
     * With a null JSON object, meterStyle stays null and the getters return null.
     */
    public IFMeterPlotGlyph(JSONObject jo, IFChartGlyph cg) {
        super(jo);
        if(jo == null) {
            return;
        }
        // meterStyle 样式
        JSONObject sa = jo.optJSONObject("meterStyle");
        meterStyle = new IFMeterStyle(sa);
    }

    public void setMeterStyle(IFMeterStyle meterStyle) {
        this.meterStyle = meterStyle;
    }

    public IFMeterStyle getMeterStyle() {
        return this.meterStyle;
    }

    @Override
    public void layoutAxisGlyph() {

    }

    @Override
    public void layoutDataSeriesGlyph() {
        IFChartRect bounds = this.getBounds();
        int seriesSize = this.getSeriesSize();
        int categoryCount = this.getCategoryCount();
        // Cell size is what remains after GAP margins on both sides and between cells. For
        // example, a width of 430 with 3 categories gives (430 - 4 * 10) / 3 = 130 per cell.
        double height = (bounds.getHeight() - (seriesSize + 1) * GAP) / seriesSize;
        double width = (bounds.getWidth() - (categoryCount + 1) * GAP) / categoryCount;
        for (int i = 0; i < seriesSize; i++) {
            IFDataSeries ds = this.getSeries(i);
            for (int j = 0; j < categoryCount; j++) {
                layoutDataPoint(ds.getDataPoint(j), width, height, i, j);
            }
        }
    }

    private void layoutDataPoint(IFDataPoint point, double width, double height, int i, int j) {
        String categoryName = point.getCategoryName();
        //生成meter图
        IFChartTextAttr titleTextAttr = getMeterStyle().getTitleTextAttr();
        IFMeter meter = createMeter(new IFChartTextGlyph(categoryName, titleTextAttr), point, getMeterStyle());
        point.setDrawImpl(meter);
        this.getAnimationsShapes().addShapes(meter);
        //设置大小和位置
        IFChartDimension dim = IFGlyphUtils.calculateTextDimensionWithNoRotation(categoryName,
                getMeterStyle().getTitleTextAttr());
        // For column j=1 in that example, x is 130 + 20 = 150 past the plot's left edge.
        double x = j * width + (j + 1) * GAP + getBounds().getX();
        // The category title's height is reserved at the top of each cell, and the meter's height
        // shrinks by the same amount so the meter fits below the title.
        double y = i * height + (i + 1) * GAP + dim.getHeight() + getBounds().getY();
        meter.setBounds(new IFChartRect(x, y, width, height - dim.getHeight()));
        //不出标签
        point.setDataLabel(null);
    }

    @Override
    public void draw(Canvas graphics, Paint paint) {
        // Clears each meter's cached label size so it is measured again on every draw.
        resetAllMeterLabelDim();
        this.paint(graphics, paint);
        super.draw(graphics, paint);
    }

    private void resetAllMeterLabelDim() {
        int seriesSize = this.getSeriesSize();
        int categoryCount = this.getCategoryCount();
        for (int i = 0; i < seriesSize; i++) {
            IFDataSeries ds = this.getSeries(i);
            for (int j = 0; j < categoryCount; j++) {
                ((IFMeter)ds.getDataPoint(j).getDrawImpl()).setMaxLabelDim(new IFChartDimension(0, 0));
            }
        }
    }

    /**
     * Picks the meter subclass from the style's type. Any type not listed falls back to the normal
     * gauge.
     */
    private static IFMeter createMeter(IFChartTextGlyph title, IFDataPoint point,  IFMeterStyle meterStyle) {
        IFMeter meter = null;
        switch (meterStyle.getMeterType()) {
            case NORMAL: meter = new IFMeterNormal(title, point.getValue(), meterStyle); break;
            case BLUE: meter = new IFMeterBlue(title, point.getValue(), meterStyle); break;
            case SIMPLE: meter = new IFMeterSimple(title, point.getValue(), meterStyle); break;
            default: meter = new IFMeterNormal(title, point.getValue(), meterStyle); break;
        }
        return meter;
    }
}
