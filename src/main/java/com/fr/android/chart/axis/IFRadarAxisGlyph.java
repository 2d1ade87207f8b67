/*
 * Draws the value axes of a radar chart, with one spoke per category radiating from the centre of
 * the chart bounds. init fixes the origin, the radius and the angle between spokes, and every
 * point is then placed by getIFPoint2D. Each spoke may have its own min/max range, read from JSON
 * into radarMin/radarMax. Grid polygons and background bands are drawn only when all spokes share
 * one range (isAllMaxMin). drawAxisLine draws the spokes, their category labels and then the
 * ticks, and passes one IFBoundsManager through all of them so that a label overlapping an already
 * placed one is skipped.
 */
package com.fr.android.chart.axis;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.fr.android.base.IFShape;
import com.fr.android.base.IFUtils;
import com.fr.android.chart.IFChartTextGlyph;
import com.fr.android.chart.base.IFBoundsManager;
import com.fr.android.chart.base.IFChartConstants;
import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.core.IFTickMark;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartGeneralPath;
import com.fr.android.chart.shape.IFChartLine2D;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.ifbase.IFFont;
import com.fr.android.ifbase.IFInternationalUtil;
import com.fr.android.stable.IFLine;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IFRadarAxisGlyph extends IFNumberAxisGlyph {
    /**
     * Height in pixels reserved above the plot, and the minimum side margin for category labels.
     */
    private static final double HEIGHT = 12D;
    private int categoryCount;
    private double diameter = 0;
    private double radian = 0D;
    /**
     * Index of the category whose spoke points straight up; raising it turns every spoke by
     * -radian per step.
     */
    private int categoryNum = 0;
    private boolean isRotating = false;
    public static final int ANGLE_90 = 90;
    public static final int ANGLE_270 = 270;
    private final static double LABEL_WIDTH = 8D;
    private List labelList = new ArrayList();
    private static final double CIR_ANGLE = 360D;
    private final static double ANGLE = 90D;
    private final static double HALF = 0.5;//代表半角

    /**
     * True when every spoke shares the axis-wide min/max; when false, each spoke keeps its own
     * labels and ranges, and grids and bands are not drawn.
     */
    private boolean isAllMaxMin = true;
    private double[] radarMax;
    private double[] radarMin;

    public IFRadarAxisGlyph(){
        super();
    }



    /**
     * Reads categoryCount first, because the radarMin/radarMax arrays are sized by it; extra JSON
     * entries are ignored, and missing ones become NaN through optDouble.
     */
    public IFRadarAxisGlyph(JSONObject jo) {
        super(jo);
        categoryCount = jo.optInt("categoryCount");
        isAllMaxMin = jo.optBoolean("isAllMaxMin");
        JSONArray ja = jo.optJSONArray("labelList");
        for(int i=0;i<ja.length();i++) {
            labelList.add(ja.opt(i));
        }
        JSONArray ja1 = jo.optJSONArray("radarMin");
        JSONArray ja2 = jo.optJSONArray("radarMax");
        if (ja1 != null && ja2 != null) {
            radarMax = new double[categoryCount];
            radarMin = new double[categoryCount];
            for(int i=0;i<categoryCount;i++) {
                radarMin[i] = ja1.optDouble(i);
                radarMax[i] = ja2.optDouble(i);
            }
        }

    }

    public void setD(double D) {
        this.diameter = D;
    }

    public void setRadian(double radian) {
        this.radian = radian;
    }

    /**
     * 返回由各分类轴线组成的路径
     *
     */
    @Override
    public IFShape getShape() {
        IFChartGeneralPath path = new IFChartGeneralPath();
        IFChartLine2D[] lines = getAxisLines();
        for (int i = 0; i < lines.length; i++) {
            path.append(lines[i].getPath());
        }
        return path;
    }

    public void setCategoryLabelList(ArrayList<String> categoryLabelList) {
        this.labelList = categoryLabelList;
    }

    public void setCategoryCount(int categoryCount) {
        this.categoryCount = categoryCount;
    }

    @Override
    public double getCrossValue() {
        return minValue;
    }

    @Override
    public double getArrowValue() {
        return maxValue;
    }

    /**
     * Must run before any point is computed, since getIFPoint2D reads origin, radian and
     * axisLength; e.g. a 300x200 rect with 5 categories gives radius 100 and spokes 72 degrees
     * apart.
     */
    @Override
    public void init(IFChartRect chartRect) {
        this.setBounds(chartRect);
        this.setOrigin(new IFPoint2D(chartRect.getCenterX(), chartRect.getCenterY()));
        this.setD(Math.min(chartRect.getWidth(), chartRect.getHeight()));
        this.setRadian(Math.toRadians(CIR_ANGLE / categoryCount));
        this.setAxisLength(diameter / 2);
    }


    @Override
    public void dealPlotBoundsWithAxisLabel(IFChartRect plotBounds) {
        // Labels in the first half of the list (index < size/2) widen the left margin and the rest
        // widen the right; e.g. widths 30, 50, 20 give left 30 and right 50.
        int size = labelList.size();
        double left = LABEL_WIDTH;
        double right = LABEL_WIDTH;
        for (int i = 0; i < size; i++) {
            double labelWidth = IFGlyphUtils.calculateTextDimensionWithRotation(IFUtils.objectToString(labelList.get(i)), new IFChartTextAttr()).getWidth();
            if (i < size / 2) {
                left = Math.max(labelWidth, left);
            } else {
                right = Math.max(labelWidth, right);
            }
        }
        left = Math.max(left, HEIGHT);
        right = Math.max(right, HEIGHT);
        // Both sides use the larger margin so the radar stays centred, but it is capped at 28% of
        // the plot width; with a width of 400 the cap is 112, so 50 is kept.
        double width = Math.max(left, right);
        width = Math.min(width, plotBounds.getWidth() * 0.28);
        // Only the top is reduced by HEIGHT; the bottom edge stays where it was.
        plotBounds.setRect(plotBounds.getX() + width, plotBounds.getY() + HEIGHT, plotBounds.getWidth() - 2 * width, plotBounds.getHeight() - HEIGHT);
    }

    @Override
    public void calculateAxisLengthUnit() {
        // Pixels per value unit along a spoke for the shared range; per-spoke ranges compute their
        // own unit in getIFPoint2D.
        this.unitLength = this.axisLength / (getMaxValue() - getMinValue());
    }

    /**
     * Falls back to the shared cross value (minValue) when the index is out of range or no
     * per-category ranges were given.
     */
    private double getCateMin(int index) {
        if (index < 0 || radarMin == null || radarMin.length <= index) {
            return getCrossValue();
        }
        return radarMin[index];
    }

    /**
     * Falls back to the shared maxValue in the same cases as getCateMin.
     */
    private double getCateMax(int index) {
        if (index < 0 || radarMin == null || radarMax.length <= index) {
            return getMaxValue();
        }
        return radarMax[index];
    }

    @Override
    protected double getMaxLabelWidthAndInitStartEndLabelDim() {
        if (!isShowAxisLabel) {
            return 0D;
        }
        double maxLabelWidth = LABEL_WIDTH;
        for (int i = 0; i < categoryCount; i++) {
            double min = getCateMin(i);
            double max = getCateMax(i);
            BigDecimal increment = IFAxisHelper.calculateIncrement(min, max);
            // A zero or negative increment would make the loop below never end, so that spoke is
            // skipped.
            if (increment.doubleValue() <= 0) {
                continue;
            }
            BigDecimal val = new BigDecimal(Double.toString(min));
            // val is advanced before each measurement, so the first label measured is min +
            // increment; BigDecimal keeps the label text free of accumulated double error, while
            // the double min only drives the loop.
            while (min <= max) {
                val = val.add(increment);
                double valWidth = getAxisLabelWidth(value2String(val.doubleValue()));
                maxLabelWidth = valWidth < maxLabelWidth ? maxLabelWidth : valWidth;
                min += increment.doubleValue();
            }
        }
        return maxLabelWidth;
    }

    @Override
    protected boolean shouldBeHeight() {
        IFChartTextAttr ta = getTextAttr();
        if (ta == null) {
            return false;
        }
        return ta.getAlignText() == 1;
    }

    /**
     * Clamps the value into the spoke's own range before placing it, so data outside that range
     * sits on the origin or the spoke tip.
     */
    public IFPoint2D getPointInBounds(int index, double xValue) {
        double cateMin = getCateMin(index);
        double cateMax = getCateMax(index);
        if (xValue < cateMin) {
            xValue = cateMin;
        }
        if (xValue > cateMax) {
            xValue = cateMax;
        }
        return getIFPoint2D(index, xValue);
    }

    private IFPoint2D getIFPoint2D(int index, double xValue) {
        double cateMin = getCateMin(index);
        double cateMax = getCateMax(index);
        double valMoveFromOrigin = xValue - cateMin;
        // unit is pixels per value on this spoke; e.g. axisLength 100 with range 0..50 gives 2,
        // and equal min and max would make it infinite.
        double unit = axisLength / (cateMax - cateMin);
        // Angle pi/2 is straight up. With 4 categories and categoryNum 0, index 1 gives pi, so a
        // value of 25 on range 0..50 lands 50 pixels left of the origin.
        double angle = radian * (index - categoryNum) + Math.PI * 0.5;
        double tempD = valMoveFromOrigin * unit;
        // Y is subtracted because screen coordinates grow downward.
        return new IFPoint2D(originPoint.getX() + Math.cos(angle) * tempD,
                originPoint.getY() - Math.sin(angle) * tempD);
    }

    @Override
    public void drawAxisGrid(Canvas g2d, Paint paint) {
        // Shared rings only make sense when every spoke has the same range.
        if (isAllMaxMin == false) return;
        if (getMainGridStyle() == IFLine.NONE || !(getMainUnit() > 0) || getMainGridColor() == 0) {
            return;
        }
        paint.setColor(getMainGridColor());

        // Draws one polygon ring at each main unit from the cross value up to maxValue inclusive.
        for (double j = getCrossValue(); j <= getMaxValue(); j += getMainUnit()) {
            IFChartLine2D[] lines = getGridLine(j);
            for (int i = 0; i < lines.length; i++) {
                lines[i].draw(g2d, paint);
            }
        }

    }

    /**
     * Fills every other band between rings with the given colour; e.g. min 0, max 100 and unit 20
     * give top 80, so i takes 0, 40, 80 and fills 0-20, 40-60, 80-100.
     */
    public void paintRadarBackground(Canvas g2d, Paint paint, int color) {
        if (isAllMaxMin == false) return;
        if (!(getMainUnit() > 0) || color == 0) {
            return;
        }
        paint.setColor(color);

        double i = getCrossValue();
        double top = getMaxValue() - getMainUnit();

        /** 每隔一个主单位画一圈宽度为一个主单位的背景带, 起点不超过 maxValue 减一个主单位 */

        while (i <= top) {
            IFChartGeneralPath path = getRadarPath(i, getMainUnit());
            path.paint(g2d, paint);
            i += 2 * getMainUnit();
        }

    }

    @Override
    public IFChartLine2D[] getGridLine(double xValue) {
        IFChartLine2D[] lines;
        lines = new IFChartLine2D[categoryCount];
        for (int i = 0; i < categoryCount; i++) {
            if (i == categoryCount - 1) {
                lines[i] = new IFChartLine2D(getIFPoint2D(i, xValue), getIFPoint2D(0, xValue));
            } else {
                lines[i] = new IFChartLine2D(getIFPoint2D(i, xValue), getIFPoint2D(i + 1, xValue));
            }
        }
        return lines;
    }


    /**
     * Traces the ring at value forward, steps out to the ring at value+unit and traces it
     * backward, so the closed path is the band between the two rings.
     */
    private IFChartGeneralPath getRadarPath(double value, double unit) {
        IFChartGeneralPath path = new IFChartGeneralPath();
        for (int i = 0; i < categoryCount; i++) {
            if (i == 0) {
                path.moveTo(getIFPoint2D(i, value).getX(), getIFPoint2D(i, value).getY());
            } else {
                path.lineTo(getIFPoint2D(i, value).getX(), getIFPoint2D(i, value).getY());
            }
        }
        path.lineTo(getIFPoint2D(0, value).getX(), getIFPoint2D(0, value).getY());
        double value2 = value + unit;
        path.lineTo(getIFPoint2D(0, value2).getX(), getIFPoint2D(0, value2).getY());
        // The backward pass ends on category 0 again before closePath joins it to the starting
        // point.
        for (int i = categoryCount - 1; i >= 0; --i) {
            path.lineTo(getIFPoint2D(i, value2).getX(), getIFPoint2D(i, value2).getY());
        }
        path.closePath();
        return path;
    }


    @Override
    protected void drawAxisLine(Canvas g2d, Paint paint) {
        if (getLineColor() == 0 || getLineStyle() == IFLine.NONE) {
            return;
        }
        // One manager is shared by the category labels and the tick labels so that none of them
        // overlap.
        IFBoundsManager boundsManager = new IFBoundsManager();
        IFChartLine2D[] axisLines = getAxisLines();
        for(int i = 0; i < axisLines.length; i++){
            paint.setColor(getLineColor());
            axisLines[i].draw(g2d, paint);

            drawArrow(g2d, paint, axisLines[i].getP1(), axisLines[i].getP2());
            double v = 0.0D;
            if (isArrowShow()) {
                // With an arrow shown, the category label is pushed 16 pixels further out from the
                // spoke tip.
                v = 16D;
            }
            drawCateLabel(g2d, paint, i, axisLines[i].getP2(), v, boundsManager);
        }
        drawTicks(g2d, paint, boundsManager);
    }

    /**
     * Draws ticks per spoke within its own range; value labels appear only on spoke 0 unless the
     * ranges differ, because with shared ranges they would repeat on every spoke.
     */
    protected void drawTicks(Canvas g2d, Paint paint, IFBoundsManager boundsManager) {
        paint.setColor(this.lineColor);
        for(int cate = 0; cate < categoryCount; cate ++) {
            // A label number of 0 or below means a label at every major tick.
            int labelNum = getLabelNumber() > 0 ? getLabelNumber() : 1;
            double min = getCateMin(cate);
            double max = getCateMax(cate);

            BigDecimal increment = this.isCustomMainUnit() ? this.getBigDecimalMainUnit() : IFAxisHelper.calculateIncrement(min, max);
            // Minor ticks default to a fifth of the major increment.
            double secUnit = this.isCustomSecUnit() ? this.getSecUnit() : increment.doubleValue() / 5D;

            //大刻度

            BigDecimal val = new BigDecimal(Double.toString(min));
            BigDecimal labelNumDecimal = new BigDecimal(Double.toString(labelNum));
            // Runs once per category, so with a display unit set the unit text is drawn at the
            // top-left each time.
            double div = checkDivUnit(g2d, paint);
            // Major ticks step by increment*labelNum, with val mirroring value in BigDecimal for
            // the label text.
            for (double value = min; value <= max; value += increment.doubleValue() * labelNum) {
                if(cate == 0 || isAllMaxMin == false) {
                    drawTickLine(g2d, paint, getTickLine(cate, value, 5, getTickMarkType()));
                    drawFirstAxisLabel(g2d, paint, cate, val.doubleValue(), div, boundsManager);
                }
                val = val.add(increment.multiply(labelNumDecimal));
            }


            //小刻度
            for (double secValue = min + secUnit; secValue <= max; secValue += secUnit) {
                if(cate == 0 || isAllMaxMin == false) {
                    drawTickLine(g2d, paint, getTickLine(cate, secValue, 3, getSecTickMarkType()));
                }
            }
        }

    }


    /**
     * 返回显示单位对应的除数(无显示单位或旋转中时为1), 并在左上角绘制单位文字
     * */
    private double checkDivUnit(Canvas g2d, Paint paint) {
        // When no display unit is set or a rotation is in progress, it returns 1 and draws no unit
        // text.
        String unitUrl = getShowUnit();
        double unit = 1.0;
        if (unitUrl == null || isRotating == true) {
            return unit;
        }
        unit = IFAxisHelper.getDivideUnit(unitUrl);
        String unitName = IFChartConstants.getUnitKey2Value(unitUrl);
        /**绘制轴单位字符串*/
        String fontText = IFInternationalUtil.getString("fr_unit") + ":" + unitName;
        IFChartTextAttr textAttr = new IFChartTextAttr();
        IFChartTextGlyph txt = new IFChartTextGlyph(fontText, textAttr);
        /**使用当前文字的大小,作为单位 的 fontSize*/
        paint.setTextSize(txt.getTextAttr().getFont().getSize());
        Rect rect = new Rect();
        paint.getTextBounds(txt.getText(), 0, txt.getText().length(), rect);
        /**固定画到左上角坐标*/
        txt.setBounds(new IFChartRect(this.getBounds().getX(), this.getBounds().getY(), rect.width(), rect.height()));
        txt.draw(g2d, paint);
        return unit;
    }

    /**
     * Places the category name just past the spoke tip, in the direction of the spoke angle.
     */
    private void drawCateLabel(Canvas g2d, Paint paint, int cate, IFPoint2D point, double w, IFBoundsManager boundsManager) {
        String cateLabel = labelList.get(cate).toString();

        // The offset angle here is radian*cate + pi/2 and does not include categoryNum.
        double x = point.getX() + w * Math.cos(radian * cate + 0.5D * Math.PI);
        double y = point.getY() - w * Math.sin(radian * cate + 0.5D * Math.PI);
        IFPoint2D leftPoint = new IFPoint2D(x, y);
        IFChartDimension dim = IFGlyphUtils.calculateTextDimensionWithRotation(cateLabel, new IFChartTextAttr());

        /**上面公式的 angle -> 转化成 [0, 360] 范围内的数*/
        double angle = (cate - categoryNum) * CIR_ANGLE / categoryCount + ANGLE;
        // E.g. 6 categories with categoryNum 0: cate 4 gives 330, a right-hand spoke, and cate 2
        // gives 210, which places the label to the left.
        angle = angle % CIR_ANGLE;
        if (angle < 0) {
            angle = angle + CIR_ANGLE;
        }

        /**分别针对 [90，270], (0, 90) , (270, 360)这几个范围内的 - 0，90，270这几条坐标轴，要加上 不同的方位处理*/
        double ySpace = leftPoint.getY();
        double xSpace = leftPoint.getX();

        double xOffset = 2;
        /**各轴范围不同时, 给该轴最大值标签留出位置*/
        if (isAllMaxMin == false) {
            double cateMax = getCateMax(cate);
            String showUnit = getShowUnit();
            double divideUnit = showUnit != null ? IFAxisHelper.getDivideUnit(showUnit) : 1.0;
            String maxValueString = value2String(cateMax / divideUnit);
            IFChartDimension valueDim = IFGlyphUtils.calculateTextDimensionWithRotation(maxValueString, new IFChartTextAttr());
            // When spokes have their own ranges, the gap beside left-hand labels widens to the
            // width of this spoke's max label plus 4, so the label clears that value.
            xOffset = valueDim.getWidth() + 4;
        }
        IFPoint2D pos = initXY(xSpace, ySpace, angle, xOffset, dim);

        double startX = pos.getX();
        double startY = pos.getY();

        // A label running off the left edge is moved inside unless it is wider than 28% of the
        // plot, in which case it is not drawn.
        if (startX < getPlotZeroBounds().getX()) {
            if (dim.getWidth() > getPlotZeroBounds().getWidth() * 0.28) {
                return;
            } else {
                startX = getPlotZeroBounds().getX();
            }
        }

        // On the right edge the label is narrowed to fit instead of moved, under the same 28%
        // limit.
        if (startX + dim.getWidth() > getPlotZeroBounds().getX() + getPlotZeroBounds().getWidth()) {
            if (dim.getWidth() > getPlotZeroBounds().getWidth() * 0.28) {
                return;
            } else {
                dim.setWidth(getPlotZeroBounds().getX() + getPlotZeroBounds().getWidth() - startX);
            }
        }
        double wW = dim.getWidth();
        double wH = dim.getHeight();

        IFChartRect newRect = new IFChartRect(startX, startY, wW, wH);
        // Labels are not drawn during rotation or when they overlap an already placed label.
        if (this.isRotating == true ||boundsManager.isInteract(newRect)) {
            return;
        }
        boundsManager.addBounds(newRect);
        paint.reset();
        IFGlyphUtils.drawStrings(g2d, paint, cateLabel, new IFChartTextAttr(), newRect);
    }

    /**
     * Moves the label anchor by quadrant: left-side spokes put the text to the left of the point,
     * right-side spokes centre it vertically, the top puts it above, and the bottom centres it
     * horizontally; an angle of exactly 0 leaves the point as it is.
     */
    private IFPoint2D initXY(double x, double y, double angle, double space, IFChartDimension d){
        IFFont font = new IFFont();
        // A third of the default font size is used as the horizontal gap for right-side labels.
        double ySpace = font.getSize() / 3.0F;
        if (angle > ANGLE_90 && angle < ANGLE_270) {
            x -= (space + d.getWidth());
        } else if (angle > 0 && angle < ANGLE_90) {
            x += ySpace;
            y -= d.getHeight() / 2;
        } else if (angle > ANGLE_270 && angle < CIR_ANGLE) {
            x += ySpace;
            y -= d.getHeight() / 2;
        } else if (angle == ANGLE_90) {
            x -= d.getWidth() / 2;
            y -= 3 * d.getHeight() / 2;
        } else if (angle == ANGLE_270) {
            x -= d.getWidth() / 2;
        }
        return new IFPoint2D(x, y);
    }

    /**
     * Builds a tick of the given length centred on the value's point, offset along angle
     * radian*cate, which is across the spoke when categoryNum is 0; e.g. length 5 puts each end
     * 2.5 pixels away.
     */
    private IFChartLine2D getTickLine(int cate, double value, int length, IFTickMark tickLabelPositionStyle) {
        IFPoint2D pos = getIFPoint2D(cate, value);
        IFPoint2D lNewPoint, rNewPoint;
        double newXValue = 0.0D, newYValue = 0.0D;
        double len = length / 2.0;
        newXValue = pos.getX() - len * Math.cos(radian * cate);
        newYValue = pos.getY() + len * Math.sin(radian * cate);
        lNewPoint = new IFPoint2D(newXValue, newYValue);

        newXValue = pos.getX() + len * Math.cos(radian * cate);
        newYValue = pos.getY() - len * Math.sin(radian * cate);
        rNewPoint = new IFPoint2D(newXValue, newYValue);

        if (tickLabelPositionStyle == IFTickMark.CROSS) {
            return new IFChartLine2D(lNewPoint, rNewPoint);
        } else if (tickLabelPositionStyle == IFTickMark.INSIDE) {
            return new IFChartLine2D(lNewPoint, pos);
        } else if (tickLabelPositionStyle == IFTickMark.OUTSIDE) {
            return new IFChartLine2D(pos, rNewPoint);
        } else {
            // Any other mark type yields a zero-length line, so nothing visible is drawn.
            return new IFChartLine2D(pos, pos);
        }
    }

    /**
     * value is in axis units and is divided by divideUnit only for the label text, while its
     * position uses the raw value.
     */
    protected void drawFirstAxisLabel(Canvas g2d, Paint paint, int cate, double value, double divideUnit, IFBoundsManager boundsManager) {
        if (!isShowAxisLabel()) {
            return;
        }
        paint.reset();
        IFPoint2D pos = getIFPoint2D(cate, value);
        String valueString = value2String(value / divideUnit);

        IFChartTextAttr textAttr = getTextAttr();
        textAttr = textAttr == null ? new IFChartTextAttr() : textAttr;
        IFChartDimension dim = IFGlyphUtils.calculateTextDimensionWithRotation(valueString, textAttr);

        // 标签放在轴线左侧, 与轴线相距 5
        double labelWidth = dim.getWidth() + 5;
        IFChartRect newRect = new IFChartRect(pos.getX() - labelWidth, pos.getY() - dim.getHeight() / 2, dim.getWidth(), dim.getHeight());
        if (isRotating == true) {
            return;
        }
        // With an explicit label number every label is drawn without an overlap check; otherwise a
        // label is drawn and registered only if it does not collide.
        if (getLabelNumber() != 0) {
            IFGlyphUtils.drawStrings(g2d, paint, valueString, textAttr, newRect);
        } else if (!boundsManager.isInteract(newRect)) {
            boundsManager.addBounds(newRect);
            IFGlyphUtils.drawStrings(g2d, paint, valueString, textAttr, newRect);
        }
    }

    /**
     * Each spoke runs from its min, which maps to the origin, to its max, which maps to axisLength
     * away.
     */
    private IFChartLine2D[] getAxisLines() {
        IFChartLine2D[] lines = new IFChartLine2D[categoryCount];
        for (int i = 0; i < categoryCount; i++) {
            lines[i] = new IFChartLine2D(getIFPoint2D(i, getCateMin(i)), getIFPoint2D(i, getCateMax(i)));
        }
        return lines;
    }

    public void setCategoryNum(int categoryNum) {
        this.categoryNum = categoryNum;
    }

    /**
     * Degrees where category i's sector starts, half a step before its spoke; e.g. 4 categories
     * with categoryNum 0 give 45 for i = 0.
     */
    public double getStartAngle(int i) {
        return CIR_ANGLE / categoryCount * (i - categoryNum - HALF) + ANGLE;
    }

    /**
     * Sector span in degrees, e.g. 72 for 5 categories.
     */
    public double getAngle() {
        return CIR_ANGLE / categoryCount;
    }

    /**
     * While true, category labels, value labels and unit text are not drawn.
     */
    public void setRotating(boolean rotating) {
        isRotating = rotating;
    }

    @Override
    protected void drawAxisTitle(Canvas g2d, Paint paint) {
        //雷达图不绘制轴标题
    }


    /**
     * This two-argument version draws nothing, so the tick drawing stays in the three-argument
     * version called from drawAxisLine.
     */
    @Override
    protected void drawTicks(Canvas g2d, Paint paint) {
        //雷达图的刻度在 drawTicks(Canvas, Paint, IFBoundsManager) 中绘制
    }

    @Override
    public double getPreLeftWidth4DataSheet() {
        return 0.0D;
    }
}
