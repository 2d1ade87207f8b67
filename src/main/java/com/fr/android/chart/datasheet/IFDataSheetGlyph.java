/*
 * Draws a data table under a chart plot: a header row of category names, then one row per series
 * with that series' legend item or name in a left column and each data point's value in the column
 * of its category. Series are copied from a plot by setDataWithoutLegendItems, and legend items by
 * the private setter. getPrefferedSize then measures the row height, the left column width and how
 * many lines category names wrap to. doLayout aligns the columns with the plot's axis by setting
 * beginX, unitLength, crossValue and arrowValue. draw reads every one of those fields, so it
 * depends on the earlier calls.
 */
package com.fr.android.chart.datasheet;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFGraphHelper;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFRectangleGlyph;
import com.fr.android.chart.axis.IFAxisGlyph;
import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.legend.IFLegendItem;
import com.fr.android.chart.plot.IFCategoryPlotGlyph;
import com.fr.android.chart.plot.IFDataSeries;
import com.fr.android.chart.plot.IFPlotGlyph;
import com.fr.android.chart.plot.IFStockPlotGlyph;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.plot.datapoint.IFDataPoint4Stock;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartLine2D;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.ifbase.IFFont;
import com.fr.android.stable.IFLine;
import com.fr.android.stable.IFPosition;

import java.text.Format;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 数据表
 *
 */
public class IFDataSheetGlyph extends IFRectangleGlyph {

    /**
     * Space added above and below each row and at both sides of the table, in the same units as
     * the bounds.
     */
    private final static double PADDING_GAP = 4;
    /**
     * Divisor of the chart width: the series-name column is capped at a quarter of the chart
     * width.
     */
    private final static double MAX_WIDTH = 4;
    /**
     * Category names wrap to at most this many lines in the header row.
     */
    private final static double MAX_CATE_LINE = 4;
    /**
     * Sample character whose measured width estimates how many characters fit across one category
     * column.
     */
    private final static String CHART_TEST = "测";
    /**
     * X coordinate where the first category column starts, set by doLayout or setBeginX.
     */
    private double beginX;
    /**
     * Width of one category column.
     */
    private double unitLength;
    /**
     * Category offset: category i goes in column (int)(i - crossValue), and it is skipped when
     * that is negative.
     */
    private double crossValue;
    /**
     * Categories whose index is at or above this value are not drawn.
     */
    private double arrowValue;
    private List seriesList;

    /**
     * Legend items, used in place of series names only when their count equals the series count.
     */
    private IFLegendItem[] items;
    /**
     * Width of the series-name column, computed in initSeriesRowHeightAndEndLegendWidth.
     */
    private double endLegendWidth;
    private double seriesRowHeight;
    /**
     * Number of text lines in the header row, from 1 to MAX_CATE_LINE, set by getPrefferedSize.
     */
    private double cateRowCout;
    private IFFont font = null;
    private Format format = null;

    public IFDataSheetGlyph(JSONObject jsonObject) {
        super(jsonObject);
        seriesList = new ArrayList();
    }

    public int getSeriesSize() {
        return seriesList == null ? 0 : seriesList.size();
    }

    /**
     * Returns null for an index outside the series list.
     */
    private IFDataSeries getSeries(int idx) {
        return idx > -1 && idx < getSeriesSize() ? ((IFDataSeries) seriesList.get(idx)) : null;
    }

    /**
     * Categories are read from the first series only, which gives 0 when there are no series.
     */
    public int getCategoryCount() {
        return getSeries(0) != null ? getSeries(0).getDataPointCount() : 0;
    }

    public Iterator selectableChildren() {
        return Collections.emptyList().iterator();
    }

    public void setFont(IFFont font) {
        this.font = font;
    }

    public IFFont getFont() {
        // When no font is set, a new default font is returned on each call and is not stored.
        return font == null ? new IFFont() : font;
    }

    public void setFormat(Format format) {
        this.format = format;
    }

    public Format getFormat() {
        return this.format;
    }

    public double getBeginX() {
        return this.beginX;
    }

    public void setBeginX(double beginX) {
        this.beginX = beginX;
    }

    /**
     * Returns the height of one series row, not the height of the whole table.
     */
    public double getHeight() {
        return seriesRowHeight;
    }

    public void setHeight(double height) {
        this.seriesRowHeight = height;
    }

    public void setCrossValue(double crossValue) {
        this.crossValue = crossValue;
    }

    public void setArrowValue(double arrowValue) {
        this.arrowValue = arrowValue;
    }

    public void setUnitLength(double unitLength) {
        this.unitLength = unitLength;
    }

    /**
     * Uses unitLength, so if doLayout has not run yet, unitLength is 0 and the header gets one
     * line. Example: a 60-wide column and a 12-wide sample character give 5 characters per line. A
     * longest name of 12 characters gives ceil(12/5) = 3 lines, and one of 23 characters gives 5,
     * capped to 4.
     */
    public IFChartDimension getPrefferedSize(Paint paint, IFChartGlyph chartGlyph) {
        if (getSeriesSize() < 1) {
            return new IFChartDimension();
        }

        initSeriesRowHeightAndEndLegendWidth(paint, chartGlyph);

        String realCate = getMaxCateString();
        IFFont font = getFont();
        double charNumber = getCharNumber(new IFChartTextAttr(font), (int) unitLength);
        if (charNumber == 0) {
            this.cateRowCout = 1;
        } else {
            this.cateRowCout = Math.min(MAX_CATE_LINE, Math.max(Math.ceil(realCate.length() / charNumber), 1));
        }


        // Example: 2 series, a row height of 10 and 2 header lines give (10+8)*2 + 10*2 + 8 = 64
        // high. The width is the series-name column plus 8.
        return new IFChartDimension(endLegendWidth + PADDING_GAP * 2, (seriesRowHeight + PADDING_GAP * 2) * seriesList.size() + seriesRowHeight * cateRowCout + PADDING_GAP * 2);
    }

    /**
     * 类别名中显示宽度最大的那个。
     */
    private String getMaxCateString() {
        // Callers must make sure that at least one series exists; getPrefferedSize checks this
        // first.
        int cateSize = ((IFDataSeries) seriesList.get(0)).getDataPointCount();
        IFChartDimension maxPrefferedSize = new IFChartDimension();
        String realCate = "";
        for (int i = 0; i < cateSize; i++) {
            String cate = ((IFDataSeries) seriesList.get(0)).getDataPoint(i).getCategoryName();
            IFChartDimension temp = IFGlyphUtils.calculateTextDimensionWithNoRotation(cate, new IFChartTextAttr(getFont()));
            // Chooses by measured pixel width with a strict comparison, so the first of equally
            // wide names wins. The caller then uses that name's character count.
            if (temp.getWidth() > maxPrefferedSize.getWidth()) {
                realCate = cate;
                maxPrefferedSize = temp;
            }
        }
        return realCate;
    }

    /**
     * 图例或系列名中的最宽宽度。
     *
     * @param paint
     * @param chartGlyph
     */
    private void initSeriesRowHeightAndEndLegendWidth(Paint paint, IFChartGlyph chartGlyph) {
        // Double.MIN_VALUE is the smallest positive double, so any measured size with a positive
        // width replaces it.
        double legendTextWidth = Double.MIN_VALUE;
        seriesRowHeight = Double.MIN_VALUE;

        double maxWidth = chartGlyph.getBounds().getWidth() / MAX_WIDTH;
        for (int i = 0; i < getSeriesSize(); i++) {
            IFChartDimension size = null;
            // Falls back to the series names whenever the item count does not match, including
            // when there are no items.
            if (items != null && getSeriesSize() == items.length) {
                size = items[i].preferredSize(paint, getFont());
            } else {
                // 当没有图例时，i是数据的索引
                size = IFGlyphUtils.calculateTextDimensionWithNoRotation(getSeries(i).getSeriesName(), new IFChartTextAttr(getFont()));
            }

            if (size.getWidth() > legendTextWidth) {
                // The kept width is capped, so the result is the widest entry but no more than
                // maxWidth.
                legendTextWidth = Math.min(size.getWidth(), maxWidth);
            }
            if (size.getHeight() > seriesRowHeight) {
                seriesRowHeight = size.getHeight();
            }
        }

        endLegendWidth = legendTextWidth;
    }


    private int getCharNumber(IFChartTextAttr ta, int width) {
        if (width <= 0) {
            return 0;
        }

        double textWidth = IFGlyphUtils.calculateTextDimensionWithNoRotation(CHART_TEST, ta).getWidth();


        // Rounds down: a width of 60 with a 12-wide sample gives 5 characters.
        return (int) (width / textWidth);
    }

    /**
     * 设置关联的plot内容和图例
     */
    private void setDataWithLegendItems(IFPlotGlyph plotGlyph, IFLegendItem[] legendItems) {
        // Series are appended to the existing list, so each call adds the plot's series again.
        initSeriesList(plotGlyph);
        // 初始化图例数组（包括颜色和名称）
        if (legendItems != null) {
            // The array is copied, so later changes to the caller's array do not affect the table.
            items = new IFLegendItem[legendItems.length];
            for (int i = 0; i < legendItems.length; i++) {
                items[i] = legendItems[i];
            }
        }
    }

    /**
     * 设置关联的plot内容
     *
     * @param plotGlyph plot组
     */
    public void setDataWithoutLegendItems(IFPlotGlyph plotGlyph) {
        initSeriesList(plotGlyph);
    }

    private void initSeriesList(IFPlotGlyph plotGlyph) {
        if (plotGlyph != null) {
            int serieSize = plotGlyph.getSeriesSize();
            for (int i = 0; i < serieSize; i++) {
                seriesList.add(plotGlyph.getSeries(i));
            }
        }
    }

    /**
     * Only category and stock plots move the columns. For any other plot, the current bounds are
     * set back unchanged.
     */
    public void doLayout(IFPlotGlyph plot) {

        // 布局
        IFChartRect preferBounds = getBounds();
        if (plot instanceof IFCategoryPlotGlyph) {
            IFCategoryPlotGlyph plotGlyph = (IFCategoryPlotGlyph) plot;
            IFAxisGlyph xAxisGlyph = plotGlyph.getxAxisGlyph();
            IFAxisGlyph yAxisGlyph = plotGlyph.getyAxisGlyph();
            // 根据x轴位置计算表格起始位置
            IFPosition xAxisPos = xAxisGlyph.getPosition();
            if (xAxisPos == IFPosition.TOP || xAxisPos == IFPosition.BOTTOM) {
                beginX = plotGlyph.getBounds().getX() + xAxisGlyph.getBounds().getX();
                unitLength = xAxisGlyph.getBounds().getWidth() / plotGlyph.getCategoryCount();
                // The width is chosen so that the right edge equals beginX plus the axis length.
                // Example: x=10, beginX=50 and an axis length of 300 give a width of 340, so the
                // table ends at 350.
                preferBounds.setRect(preferBounds.getX(), preferBounds.getY(), xAxisGlyph.getAxisLength() - getBounds().getX() + beginX, preferBounds.getHeight());
            } else {
                beginX = plotGlyph.getBounds().getX() + yAxisGlyph.getBounds().getX();
                // When the x axis is vertical, the columns start at the y axis and divide the span
                // from beginX to the table's current right edge evenly among the categories.
                unitLength = (getBounds().getWidth() + getBounds().getX() - beginX) / plotGlyph.getCategoryCount();
                preferBounds.setRect(preferBounds.getX(), preferBounds.getY(), yAxisGlyph.getAxisLength() - getBounds().getX() + beginX, preferBounds.getHeight());
            }
            crossValue = xAxisGlyph.getCrossValue();
            arrowValue = xAxisGlyph.getArrowValue();
        } else if (plot instanceof IFStockPlotGlyph) {
            IFStockPlotGlyph plotGlyph = (IFStockPlotGlyph) plot;
            IFAxisGlyph xAxisGlyph = plotGlyph.getxAxisGlyph();
            beginX = plotGlyph.getBounds().getX() + xAxisGlyph.getBounds().getX();
            // Stock plots take the column width directly from the axis unit length.
            unitLength = xAxisGlyph.getUnitLen();
            preferBounds.setRect(preferBounds.getX(), preferBounds.getY(), xAxisGlyph.getAxisLength() - getBounds().getX() + beginX, preferBounds.getHeight());
            crossValue = xAxisGlyph.getCrossValue();
            arrowValue = xAxisGlyph.getArrowValue();
        }
        setBounds(preferBounds);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (getSeriesSize() < 1) {
            return;
        }

        IFChartRect bounds = getBounds();

        // Height of the header row: the wrapped name lines plus padding above and below.
        double cateHeight = seriesRowHeight * cateRowCout + PADDING_GAP * 2;

        // 左边
        newLine(canvas, paint, bounds.getX(), bounds.getY() + cateHeight, bounds.getX(), bounds.getY() + bounds.getHeight());

        // 底边
        newLine(canvas, paint, bounds.getX(), bounds.getY() + bounds.getHeight(), bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight());

        // 右边
        newLine(canvas, paint, bounds.getX() + bounds.getWidth(), bounds.getY(), bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight());

        // 上边
        newLine(canvas, paint, beginX, bounds.getY(), bounds.getX() + bounds.getWidth(), bounds.getY());

        // 每个类别的竖线
        for (double x = beginX; x < bounds.getX() + bounds.getWidth(); x += unitLength) {
            newLine(canvas, paint, x, bounds.getY(), x, bounds.getY() + bounds.getHeight());
        }

        // 横线
        for (double i = 0; i < seriesList.size(); i++) {
            // Each line sits at the top of one series row, and the bottom edge closes the last
            // row.
            double y = bounds.getY() + cateHeight + (seriesRowHeight + PADDING_GAP * 2) * i;
            newLine(canvas, paint, bounds.getX(), y, bounds.getX() + bounds.getWidth(), y);
        }

        // Text is drawn after the grid, so it sits on top of the lines.
        drawSeriese(canvas, paint);

        drawLabel4Category(canvas, paint);

        drawLabel4DataPoint(canvas, paint);
    }

    private void newLine(Canvas canvas, Paint paint, double x1, double y1, double x2, double y2) {
        IFChartLine2D line = new IFChartLine2D(x1, y1, x2, y2);
        IFGraphHelper.draw(canvas, paint, line, IFLine.THIN);
    }

    private void drawSeriese(Canvas canvas, Paint paint) {
        IFChartRect bounds = getBounds();
        double cateHeight = seriesRowHeight * cateRowCout + PADDING_GAP * 2;

        for (int i = 0; i < getSeriesSize(); i++) {
            // Series-row top plus PADDING_GAP, the same y that drawLabel4DataPoint uses for the
            // values.
            double y = bounds.getY() + cateHeight + (seriesRowHeight + PADDING_GAP * 2) * i + PADDING_GAP;

            if (items != null && getSeriesSize() == items.length) {
                IFChartDimension pSize = items[i].preferredSize(paint, getFont());
                items[i].setBounds(new IFChartRect(bounds.getX() + PADDING_GAP, y, Math.min(pSize.getWidth(), endLegendWidth), pSize.getHeight()));
                // 必须得切掉~
                boolean cut = items[i].isDrawInCut();
                items[i].setDrawInCut(true);
                items[i].draw(canvas, paint, getFont());
                items[i].setDrawInCut(cut);
            } else {
                // 当没有图例时，i是数据的索引
                String seriesName = getSeries(i).getSeriesName();
                IFChartDimension pSize = IFGlyphUtils.calculateTextDimensionWithNoRotation(seriesName, new IFChartTextAttr(getFont()));
                IFGlyphUtils.drawStrings(canvas, paint, seriesName, new IFChartTextAttr(getFont()), new IFChartRect(bounds.getX() + PADDING_GAP, y, pSize.getWidth(), pSize.getHeight()));
            }
        }
    }

    private void drawLabel4Category(Canvas canvas, Paint paint) {
        IFChartRect bounds = getBounds();
        IFFont font = getFont();
        IFChartTextAttr ta = new IFChartTextAttr(font);

        int rowCharNumber = getCharNumber(ta, (int) unitLength);

        // Without room for even one character per line, no category names are drawn.
        if (rowCharNumber <= 0) {
            return;
        }

        IFChartDimension pSize = new IFChartDimension();
        for (int i = 0; i < getCategoryCount(); i++) {
            if (i >= arrowValue) {
                break;
            }

            // The cast truncates toward zero. With crossValue 1, category 0 gives -1 and is
            // skipped, and category 3 goes in column 2. With crossValue 0.5, category 0 gives
            // (int)(-0.5) = 0 and is drawn.
            int labelIndex = (int) ((double) i - crossValue);
            if (labelIndex < 0) {
                // 在坐标轴起点之前的类别不绘制
                continue;
            }
            String cate = getSeries(0).getDataPoint(i).getCategoryName();
            double x = beginX + labelIndex * unitLength;
            // Splits the name into chunks of rowCharNumber characters. With 5 per line,
            // "ABCDEFGHIJKL" becomes "ABCDE", "FGHIJ" and "KL". Text past the fourth line is not
            // drawn.
            for (int j = 0; j < MAX_CATE_LINE; j++) {
                // An empty name yields one empty line, after which the loop ends.
                int endIndex = Math.min((j + 1) * rowCharNumber, cate.length());
                String line = cate.substring(j * rowCharNumber, endIndex);

                pSize = IFGlyphUtils.calculateTextDimensionWithNoRotation(line, ta);
                double textX = x + (unitLength - pSize.getWidth()) / 2;

                // Line j is centred vertically in its own band of seriesRowHeight, starting
                // PADDING_GAP below the table top.
                double textY = bounds.getY() + (seriesRowHeight - pSize.getHeight()) / 2 + j * seriesRowHeight + PADDING_GAP;

                IFGlyphUtils.drawStrings(canvas, paint, line, ta, new IFChartRect(textX, textY, pSize.getWidth(), pSize.getHeight()));

                if (endIndex >= cate.length()) {
                    break;
                }
            }
        }
    }

    private void drawLabel4DataPoint(Canvas canvas, Paint paint) {
        IFChartRect bounds = getBounds();
        double cateHeight = seriesRowHeight * cateRowCout + PADDING_GAP * 2;

        for (int i = 0; i < getSeriesSize(); i++) {
            IFDataSeries series = getSeries(i);
            double y = bounds.getY() + cateHeight + (seriesRowHeight + PADDING_GAP * 2) * i + PADDING_GAP;
            for (int j = 0; j < getCategoryCount(); j++) {
                if (j >= arrowValue) {
                    break;
                }

                IFDataPoint dp = series.getDataPoint(j);
                int labelIndex = (int) ((double) j - crossValue);
                if (labelIndex < 0) {
                    // 在坐标轴起点之前的类别不绘制
                    continue;
                }

                // A null value leaves its cell empty.
                if (dp.isValueIsNull()) {
                    continue;
                }
                // 如果是股票，需要显示 收盘价
                String val = String.valueOf(dp.getValue());
                if (dp instanceof IFDataPoint4Stock) {
                    // For stock points, element 4 of the stock values replaces the plain value.
                    val = String.valueOf(((IFDataPoint4Stock) dp).getStockValues()[4]);
                }
                if (format != null) {
                    // The text is parsed back into a Double so that the configured Format receives
                    // a number.
                    val = this.format.format(Double.valueOf(val));
                }

                IFFont font = getFont();
                IFChartDimension pSize = IFGlyphUtils.calculateTextDimensionWithNoRotation(val, new IFChartTextAttr(font));
                IFFont labelFont = getFont();
                IFChartTextAttr ta = new IFChartTextAttr(labelFont);
                // Centres the value horizontally within its category column.
                double x = beginX + labelIndex * unitLength + (unitLength - pSize.getWidth()) / 2;
                IFGlyphUtils.drawStrings(canvas, paint, val, ta, new IFChartRect(x, y, pSize.getWidth(), pSize.getHeight()));
            }
        }
    }
}
