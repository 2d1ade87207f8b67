/*
 * Lays out, draws and scrolls a chart legend. layoutLegendAndRefreshChartBounds measures each
 * item's preferred size, places the legend along one edge of the chart area, shrinks that area in
 * place to what is left, then positions each item inside the legend. The measuring pass stores
 * totals and limits (allItemWidth, allLegendWidth/Height, maxLegendWidth/Height, isEnough). The
 * item placement pass and the drag handlers read those values afterwards, so layout has to run
 * before drawing or dragging. Drag callbacks keep an in-progress offset in translateXY and add it
 * to hasTranslateX or hasTranslateY when the drag ends; draw and hit testing shift items by these
 * offsets.
 */
package com.fr.android.chart.legend;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.fr.android.base.IFArrayUtils;
import com.fr.android.base.IFChartHandler;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFRectangleGlyph;
import com.fr.android.chart.base.IFChartAttrFillStyle;
import com.fr.android.chart.base.IFChartBaseUtils;
import com.fr.android.chart.plot.IFDataSeries;
import com.fr.android.chart.plot.IFPlotGlyph;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.ifbase.IFFont;
import com.fr.android.stable.IFPosition;
import com.fr.android.utils.IFContextManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class IFLegendGlyph extends IFRectangleGlyph implements IFChartHandler {
    protected IFFont font;
    protected IFPosition position;// 位置
    private IFLegendItem[] items;

    //渲染后再计算的值
    private transient IFChartRect legendZeroBounds;
    /**
     * Width the legend may use: the full chart width for top/bottom positions, otherwise
     * MAX_LEFT_WIDTH of it; it is also the limit for horizontal scrolling.
     */
    private transient double maxLegendWidth = 0;
    private transient double maxLegendHeight = 0;
    /**
     * Sum of item widths without gaps, used to share maxLegendWidth out in proportion to each
     * item's width.
     */
    private transient double allItemWidth = 0;
    /**
     * Sum of item widths plus one ROW_COL_GAP per item; the row scrolls when this exceeds
     * maxLegendWidth.
     */
    private transient double allLegendWidth = 0;
    private transient double allLegendHeight = 0;
    /**
     * True when all items plus gaps fit across maxLegendWidth; it selects proportional spacing
     * instead of left-packed placement.
     */
    private transient boolean isEnough = true;
    /**
     * Offset of the drag in progress along the legend's scroll axis; it is reset to zero when a
     * drag starts and when it ends.
     */
    private transient double translateXY = 0;
    /**
     * Scroll offsets added up over finished drags; doOnMove keeps each drag's total within (max
     * minus all) to 0, so content only shifts left or up.
     */
    private transient double hasTranslateX = 0;
    private transient double hasTranslateY = 0;

    private static final double START_WIDTH = 0;
    private static final double START_HEIGHT = 0;
    /**
     * Gap left between the legend and the remaining chart area when the chart bounds are shrunk.
     */
    private static double WIDTH_GAP = 8;
    private static double HEIGHT_GAP = 8;
    /**
     * Left/right legends get at most this fraction of the chart width, e.g. 180 px of a 1000 px
     * chart.
     */
    private static final double MAX_LEFT_WIDTH = 0.18;
    /**
     * Spacing between neighbouring items, also added once per item to the measured legend width or
     * height.
     */
    private static final int ROW_COL_GAP = 8;
    /**
     * Inset of the first item from the legend's top-left corner.
     */
    private static final int PADDING_GAP = 4;

    public IFLegendGlyph() {
        super();
        font = new IFFont();
        // Default placement follows orientation: right side in landscape, bottom in portrait.
        if (IFContextManager.isLandScape(IFContextManager.getDeviceContext())) {
            position = IFPosition.RIGHT;
        } else {
            position = IFPosition.BOTTOM;
        }
    }

    public IFLegendGlyph(JSONObject jo) {
        super(jo);
        if (jo == null) {
            return;
        }
        font = new IFFont(jo.optJSONObject("font"));
        position = IFPosition.parse(jo.optInt("position"));

        // Any parsed position other than NULL is replaced by the orientation default, so only NULL
        // survives from JSON.
        if (position != IFPosition.NULL) {
            if (IFContextManager.isLandScape(IFContextManager.getDeviceContext())) {
                position = IFPosition.RIGHT;
            } else {
                position = IFPosition.BOTTOM;
            }
        }

        JSONArray itemArray = jo.optJSONArray("items");
        if (itemArray != null) {
            items = new IFLegendItem[itemArray.length()];
            for (int i = 0; i < itemArray.length(); i++) {
                IFLegendItem item = new IFLegendItem(this, itemArray.optJSONObject(i));
                items[i] = item;
                // Each item's series index is its place in the JSON array.
                item.setSeriesIndex(i);
            }
        }
        // Forces the legend's general info to full opacity whatever the JSON holds.
        getGeneralInfo().setAlpha(255);
    }

    public void removeSeries(IFDataSeries series) {
        int seriesIndex = series.getSeriesIndex();
        // An index outside the array leaves the items unchanged.
        if (seriesIndex < 0 || seriesIndex >= items.length) {
            return;
        }
        // Builds an array one shorter, e.g. removing index 1 of 4 copies items[0], then
        // items[2..3] into slots 1..2.
        IFLegendItem[] buffItems = new IFLegendItem[items.length - 1];
        System.arraycopy(items, 0, buffItems, 0, seriesIndex);
        if (seriesIndex < buffItems.length) {
            System.arraycopy(items, seriesIndex + 1, buffItems, seriesIndex, items.length - seriesIndex - 1);
        }
        items = buffItems;
    }

    public void initLegendItems(IFDataSeries series) {
    }

    /**
     * Relabels items by position: item i takes the name of plot series i, skipped when either is
     * null.
     */
    public void change4SeriesName(IFPlotGlyph plot) {
        for (int i = 0; items != null && i < items.length; i++) {
            IFLegendItem item = items[i];
            IFDataSeries series = plot.getSeries(i);
            if (item != null && series != null) {
                item.setLabel(series.getSeriesName());
            }
        }
    }

    public void synchronizeLegendColorWithSeries(IFChartAttrFillStyle as, int seriescount) {
        // Expects items to hold at least seriescount entries; item i gets colour i and its series
        // index is reset to i.
        int[] colors = IFChartBaseUtils.createFillColorArray(as, seriescount);
        for (int i = 0; i < seriescount; i++) {
            IFLegendItem item = items[i];
            if (item != null) {
                item.setSeriesIndex(i);
                item.synchronizeLegendColorWithSeries(colors[i]);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (!visible) {
            return;
        }
        if (bounds == null) {
            return;
        }
        // The clip hides items scrolled outside the legend bounds; save/restore removes the clip
        // afterwards.
        canvas.save();
        super.draw(canvas, paint);
        canvas.clipRect(bounds.getRect());
        float translateX = (float) hasTranslateX;
        float translateY = (float) hasTranslateY;
        // Only the scroll axis gets the in-progress drag offset, added on top of the committed
        // offsets of both axes.
        if (isInTopAndBottom()) {
            translateX += (float) translateXY;
        } else {
            translateY += (float) translateXY;
        }
        canvas.translate(translateX, translateY);

        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                items[i].draw(canvas, paint, font);
            }
        }
        canvas.translate(-translateX, -translateY);
        canvas.restore();
    }


    public IFLegendItem[] getItems() {
        return items;
    }

    public void setItems(IFLegendItem[] items) {
        this.items = items;
    }

    public void setFont(IFFont font) {
        this.font = font;
    }

    public IFFont getFont() {
        return font;
    }

    public void setPosition(IFPosition position) {
        this.position = position;
    }

    public IFPosition getPosition() {
        return this.position;
    }


    /**
     * 重新为图例做布局，并刷新图表的布局
     *
     * @param paint 画笔
     */
    public void layoutLegendAndRefreshChartBounds(Paint paint, IFChartRect bounds) {
        // The clone is taken first because refreshChartBoundsWithLegendBounds later changes bounds
        // in place.
        this.legendZeroBounds = bounds.clone();
        // Measuring must come before item placement: it sets isEnough, allItemWidth and
        // maxLegendWidth, which refreshItem4TopAndBottom reads.
        IFChartRect legendBounds = layoutLegendBounds(paint, bounds);
        refreshItemBoundsWithLegendBounds(paint, legendBounds);
        refreshChartBoundsWithLegendBounds(bounds, legendBounds);
        setBounds(IFChartBaseUtils.rectangle2RoundRectangle(legendBounds, isRoundBorder()));
    }

    /**
     * 根据图表布局位置计算图例所得大小
     *
     * @param paint  画笔
     * @param bounds 图表当前位置大小
     * @return 图例新布局位置大小
     */
    private IFChartRect layoutLegendBounds(Paint paint, IFChartRect bounds) {
        Rect legendDim = prefferedLegendSizeWithChartBounds(paint, bounds);
        int legendWidth = legendDim.width();
        int legendHeight = legendDim.height();
        double legendX = getLegendX(bounds, legendWidth);
        double legendY = getLegendY(bounds, legendHeight);
        return new IFChartRect((int) legendX, (int) legendY, (double) legendWidth, (double) legendHeight);
    }

    /**
     * 将图表刷新到目前图例后的剩余位置
     *
     * @param bounds            图表当前位置
     * @param legendLayoutBounds 图例新布局位置
     */
    private void refreshChartBoundsWithLegendBounds(IFChartRect bounds, IFChartRect legendLayoutBounds) {
        // Shrinks the chart to the space beside the legend, e.g. a 1000x600 chart at (0,0) with a
        // 40 px bottom legend becomes (0,0,1000,552), since 600 − 40 − 8 = 552.
        bounds.setRect((int) this.refreshChartBoundsXWithLegendBounds(bounds, legendLayoutBounds),
                (int) this.refreshChartBoundsYWithLegendBounds(bounds, legendLayoutBounds),
                (int) this.refreshChartBoundsWidthWithLegendBounds(bounds, legendLayoutBounds),
                (int) this.refreshChartBoundsHeightWithLegendBounds(bounds, legendLayoutBounds));
    }

    /**
     * 获取图例留存图表的X坐标
     *
     * @param chartbounds 图表当前位置
     * @param legendbounds 图例新布局位置
     * @return X坐标
     */
    private double refreshChartBoundsXWithLegendBounds(IFChartRect chartbounds, IFChartRect legendbounds) {
        // Only LEFT moves the chart right past the legend and gap; other positions keep x.
        return this.getPosition() == IFPosition.LEFT ? chartbounds.getX() + legendbounds.getWidth() + WIDTH_GAP
                : chartbounds.getX();
    }

    /**
     * 获取图例留存图表的Y坐标
     *
     * @param chartbounds 图表当前位置
     * @param legendbounds 图例新布局位置
     * @return Y坐标
     */
    private double refreshChartBoundsYWithLegendBounds(IFChartRect chartbounds, IFChartRect legendbounds) {
        // Only TOP moves the chart down past the legend and gap; other positions keep y.
        return this.getPosition() == IFPosition.TOP ? chartbounds.getY() + legendbounds.getHeight() + HEIGHT_GAP
                : chartbounds.getY();
    }

    /**
     * 获取图例留存图表的大小
     *
     * @param chartbounds 图表当前位置
     * @param legendbounds 图例新布局位置:Legend
     * @return Width
     */
    private double refreshChartBoundsWidthWithLegendBounds(IFChartRect chartbounds, IFChartRect legendbounds) {
        // Any position other than TOP or BOTTOM, including RIGHT_TOP and NULL, takes the legend
        // width plus WIDTH_GAP off the chart width.
        return this.getPosition() == IFPosition.BOTTOM || this.getPosition() == IFPosition.TOP ? chartbounds.getWidth()
                : chartbounds.getWidth() - legendbounds.getWidth() - WIDTH_GAP;
    }

    /**
     * Top and bottom legends take their height plus HEIGHT_GAP off the chart height; other
     * positions leave it.
     */
    private double refreshChartBoundsHeightWithLegendBounds(IFChartRect chartbounds, IFChartRect legendbounds) {
        return this.getPosition() == IFPosition.TOP || this.getPosition() == IFPosition.BOTTOM ? chartbounds.getHeight()
                - legendbounds.getHeight() - HEIGHT_GAP
                : chartbounds.getHeight();
    }

    /**
     * LEFT is flush left, RIGHT and RIGHT_TOP flush right, anything else centred; a top/bottom
     * legend is as wide as the chart, so centring yields bounds x.
     */
    private double getLegendX(IFChartRect bounds, double lowthW) {
        if (this.getPosition() == IFPosition.LEFT) {
            return bounds.getX();
        } else if (this.getPosition() == IFPosition.RIGHT || this.getPosition() == IFPosition.RIGHT_TOP) {
            return bounds.getX() + bounds.getWidth() - lowthW;
        } else {
            return bounds.getX() + (bounds.getWidth() - lowthW) / 2;
        }
    }

    /**
     * TOP and RIGHT_TOP align with the top edge, BOTTOM with the bottom edge, and all other
     * positions are centred vertically.
     */
    private double getLegendY(IFChartRect bounds, double longthH) {
        if (this.getPosition() == IFPosition.TOP) {
            return bounds.getY();
        } else if (this.getPosition() == IFPosition.BOTTOM) {
            return bounds.getY() + bounds.getHeight() - longthH;
        } else if (this.getPosition() == IFPosition.RIGHT_TOP) {
            return bounds.getY();
        } else {
            return bounds.getY() + (bounds.getHeight() - longthH) / 2;
        }
    }

    /**
     * 获取图例布局的首选大小
     */
    private Rect prefferedLegendSizeWithChartBounds(Paint paint, IFChartRect bounds) {
        // With no items the legend measures 0x0, though the chart bounds still lose the gap.
        if (IFArrayUtils.isEmpty(this.getItems())) {
            return new Rect();
        }
        if (this.isInTopAndBottom()) {
            return this.preLegendDim4TopAndBottom(paint, bounds);
        } else {
            return this.preLegendDim4LeftAndRight(paint, bounds);
        }
    }

    private void refreshItemBoundsWithLegendBounds(Paint paint, IFChartRect bounds) {
        if (IFArrayUtils.isEmpty(this.getItems())) {
            return;
        }
        if (this.isInTopAndBottom()) {
            this.refreshItem4TopAndBottom(paint, bounds);
        } else {
            this.refreshItem4LeftAndRight(paint, bounds);
        }
    }

    private void refreshItem4TopAndBottom(Paint paint, IFChartRect bounds) {
        // When items overflow, xOffset starts one gap to the left because each packed item goes at
        // xOffset + ROW_COL_GAP, which puts the first at x + PADDING_GAP.
        double xOffset = bounds.getX() + PADDING_GAP - (isEnough ? 0 : ROW_COL_GAP);
        for (int i = 0; i < this.getItems().length; i++) {
            IFChartDimension size = this.getItems()[i].preferredSize(paint, font);
            if (isEnough) {
                double width = size.getWidth();
                // Shares maxLegendWidth by width ratio and centres each item in its cell, e.g.
                // widths 100, 120, 80 in 1000 px give cells 333.3, 400, 266.7, and the first item
                // sits at x + 4 + 166.7 − 50 = x + 120.7.
                double cellwidth = width / this.allItemWidth * this.maxLegendWidth;
                this.refresItemBounds(i, xOffset + cellwidth / 2 - size.getWidth() / 2, bounds.getY() + PADDING_GAP, size);
                xOffset += cellwidth;
            } else {
                this.refresItemBounds(i, xOffset + ROW_COL_GAP, bounds.getY() + PADDING_GAP, size);
                xOffset += size.getWidth();
                xOffset += ROW_COL_GAP;
            }
        }
    }

    /**
     * Measures one row: width sums each item width plus a gap, height is the tallest item plus a
     * gap, e.g. widths 100, 120, 80 give allLegendWidth 324 and allItemWidth 300, which fits a
     * 1000 px chart. The returned width is maxLegendWidth, and the row's full length is kept only
     * in allLegendWidth.
     */
    private Rect preLegendDim4TopAndBottom(Paint paint, IFChartRect bounds) {
        this.initMaxLegendWidth(bounds);
        double width = 0;
        double height = 0;
        double maxItemHeight = 0;
        this.allItemWidth = 0;
        for (int i = 0; i < this.getItems().length; i++) {
            IFChartDimension size = this.getItems()[i].preferredSize(paint, font);
            maxItemHeight = Math.max(maxItemHeight, size.getHeight());
            width += size.getWidth();
            width += ROW_COL_GAP;

            this.allItemWidth += size.getWidth();
            height = maxItemHeight + ROW_COL_GAP;
        }
        this.allLegendWidth = width;
        if (this.allLegendWidth <= this.maxLegendWidth) {
            this.isEnough = true;
        } else {
            this.isEnough = false;
        }
        return new Rect(0, 0, (int) this.maxLegendWidth, (int) height);
    }

    /**
     * Measures a column: height sums each item height plus a gap, width is the widest item plus a
     * gap. Both are clamped to the chart height and to maxLegendWidth; the full column height is
     * kept in allLegendHeight for scrolling.
     */
    private Rect preLegendDim4LeftAndRight(Paint paint, IFChartRect bounds) {
        this.initMaxLegendWidth(bounds);
        double width = 0;
        double height = 0;
        double maxItemWidth = 0;
        for (int i = 0; i < this.getItems().length; i++) {
            IFChartDimension size = this.getItems()[i].preferredSize(paint, font);
            maxItemWidth = Math.max(maxItemWidth, size.getWidth());
            height += size.getHeight();
            height += ROW_COL_GAP;
            width = maxItemWidth + ROW_COL_GAP;
        }
        this.allLegendHeight = height;
        this.maxLegendHeight = bounds.getHeight();

        height = Math.min(height, this.maxLegendHeight);
        width = Math.min(this.maxLegendWidth, width);
        return new Rect(0, 0, (int) width, (int) height);
    }

    /**
     * Null bounds keep the previous maxLegendWidth.
     */
    private void initMaxLegendWidth(IFChartRect bounds) {
        if (bounds == null) {
            return;
        }
        if (this.isInTopAndBottom()) {
            this.maxLegendWidth = bounds.getWidth();
        } else {
            this.maxLegendWidth = bounds.getWidth() * MAX_LEFT_WIDTH;
        }
    }

    private void refreshItem4LeftAndRight(Paint paint, IFChartRect bounds) {
        double xOffset = bounds.getX() + PADDING_GAP;
        // yOffset starts one gap above because each item is placed at yOffset + ROW_COL_GAP, which
        // puts the first at y + PADDING_GAP.
        double yOffset = bounds.getY() + PADDING_GAP - ROW_COL_GAP;
        for (int i = 0; i < this.getItems().length; i++) {
            IFChartDimension size = this.getItems()[i].preferredSize(paint, font);
            // Items wider than the legend are narrowed to its width.
            if (size.getWidth() > bounds.getWidth()) {
                size.setWidth(bounds.getWidth());
            }

            this.refresItemBounds(i, xOffset, yOffset + ROW_COL_GAP, size);
            yOffset += size.getHeight();
            yOffset += ROW_COL_GAP;
        }
    }

    private void refresItemBounds(int index, double x, double y, IFChartDimension d) {
        // Null items are skipped and keep whatever bounds they had.
        if(this.getItems()[index] == null) {
            return;
        }
        this.getItems()[index].setBounds(new IFChartRect((int) x, (int) y, d.getWidth(), d.getHeight()));
    }

    private boolean isInTopAndBottom() {
        return this.getPosition() == IFPosition.TOP || this.getPosition() == IFPosition.BOTTOM;
    }

    /**
     * Shifts the point by the committed scroll along the scroll axis into item coordinates and
     * tests items first, stopping at the first match. The legend itself is matched with the
     * unshifted point against its bounds only when no item was found.
     */
    public void findOnMoveGlyph(IFPoint2D point, IFChartGlyph chartE) {
        if (bounds == null) {
            return;
        }
        boolean horizon = isInTopAndBottom();
        double tx = horizon ? hasTranslateX : 0d;
        double ty = horizon ? 0d : hasTranslateY;

        IFPoint2D moveTo = new IFPoint2D(point.getX() - tx, point.getY() - ty);

        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                items[i].findOnMoveGlyph(moveTo, chartE);
                if (chartE.isHasFound()) {
                    return;
                }
            }
        }

        if (bounds.isContains(point)) {
            chartE.findWithGlyph(this);
        }

    }


    @Override
    public void doOnMove(IFPoint2D sp, IFPoint2D mp, IFChartGlyph chartE) {
        if (mp == null || sp == null || chartE == null) {
            return;
        }
        if (this.position == IFPosition.TOP || this.position == IFPosition.BOTTOM) {
            //水平
            if (this.allLegendWidth < this.maxLegendWidth) {
                return;
            }

            chartE.setDisTouchMove(true);
            //横向移动
            translateXY = mp.getX() - sp.getX();
            double needOffset = maxLegendWidth - allLegendWidth;
            if (hasTranslateX + translateXY < needOffset) {
                translateXY = needOffset - hasTranslateX;
            }

            if (hasTranslateX + translateXY > 0) {
                translateXY = -hasTranslateX;
            }

        } else {
            //竖直
            if (this.allLegendHeight < this.maxLegendHeight) {
                return;
            }

            chartE.setDisTouchMove(true);
            //纵向向移动
            translateXY = mp.getY() - sp.getY();
            double needOffset = maxLegendHeight - allLegendHeight;
            if (hasTranslateY + translateXY < needOffset) {
                translateXY = needOffset - hasTranslateY;
            }

            if (hasTranslateY + translateXY > 0) {
                translateXY = -hasTranslateY;
            }
        }
        chartE.refreshNoLayoutNoChangeAxis();
    }


    @Override
    public void findDragTargetGlyph(IFChartGlyph chartE) {
        // The legend always names itself as the drag target.
        chartE.setDragTarget(this);
    }

    @Override
    public void onDragStart(IFPoint2D startPoint, IFChartGlyph chartE) {
        // Clears any leftover offset so a new drag starts from the committed position.
        this.translateXY = 0;
    }

    @Override
    public void onDragEnd(IFPoint2D startPoint, IFPoint2D endPoint, IFChartGlyph chartE) {
        // Adds the in-progress offset to the committed value for the scroll axis, which draw and
        // hit testing use from then on.
        if (isInTopAndBottom()) {
            hasTranslateX += translateXY;
        } else {
            hasTranslateY += translateXY;
        }
        translateXY = 0;
    }

    @Override
    public boolean isDragEnable() {
        // Compares only allLegendWidth, which the top/bottom measuring pass sets, with
        // maxLegendWidth.
        return allLegendWidth > maxLegendWidth;
    }

    @Override
    public void longDragStart(IFPoint2D startPoint, IFChartGlyph chartE) {
    }

    @Override
    public void onRotateStart(IFPoint2D startPoint, IFChartGlyph chartE) {
    }

    @Override
    public void onRotateEnd(IFPoint2D startPoint, IFPoint2D endPoint, IFChartGlyph chartE) {
    }

    @Override
    public void onClick(IFPoint2D point, IFChartGlyph chartE) {
    }

    @Override
    public void findLongPressDragTargetGlyph(IFChartGlyph chartE) {
        //滑动过来的图表 也响应
        chartE.setDragTarget(this);
    }

    /**
     * Chart bounds as passed to the last layout, before the legend's space was removed.
     */
    public IFChartRect getLegendZeroBounds() {
        return legendZeroBounds;
    }

    public void setLegendZeroBounds(IFChartRect legendZeroBounds) {
        this.legendZeroBounds = legendZeroBounds;
    }
}
