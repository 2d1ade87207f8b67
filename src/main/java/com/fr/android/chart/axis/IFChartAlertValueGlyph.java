/*
 * Builds and draws an alert line across a chart's plot at a fixed value of a number axis, with a
 * text label beside it. The JSON constructor reads the value, color, alpha, line style, label
 * side, content and font, and appends the axis-formatted value to the label. Before drawing,
 * setValueAxisGlyph must supply the axis and dealWithAlertLine must run. That method maps the
 * value to a point, measures the label and, by axis side and label side, fills the segment in
 * lines and the rectangle in labelBounds. draw then skips values outside the axis range and paints
 * the line and the wrapped, clipped label.
 */
package com.fr.android.chart.axis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.fr.android.base.IFGraphHelper;
import com.fr.android.chart.base.IFChartAttrColor;
import com.fr.android.chart.base.IFChartAttrLineStyle;
import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartGeneralPath;
import com.fr.android.chart.shape.IFChartLine2D;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.ifbase.IFFont;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLine;
import com.fr.android.stable.IFPosition;

import org.json.JSONObject;

public class IFChartAlertValueGlyph {

    //预留出在报警值线上预留出20的间距。
    private static final int PRE_GAP_ALERT = 20;
    private static final int ALERT_LABEL_LINE_GAP = 2;
    private double indexValue;
    private String alertValueFormula = "";
    private IFNumberAxisGlyph axisGlyph;
    private IFChartAttrColor alertLineColor = new IFChartAttrColor(Color.RED);
    private IFChartAttrLineStyle alertLineStyle = new IFChartAttrLineStyle(IFLine.THIN);
    /**
     * Alpha in Paint's 0 to 255 range; the default 255 leaves the line opaque.
     */
    private int alertLineAlpha = 255;
    private IFChartGeneralPath alertLabelPaths;

    private String alertContent = "";
    //报警值显示文本效果设置
    IFChartTextAttr textAttr;
    private IFFont alertFont = new IFFont();
    private IFPosition alertPosition = IFPosition.RIGHT;
    //报警值文本显示框的最大宽度占比
    public static final double ALERT_LABEL_MAX_WIDTH_PERCENT = 0.12;
    /**
     * Gap in pixels kept between the axis parts and the label in every label placement.
     */
    public static final double OFFSET = 4;

    private String alertNameInPaneSelect = "";
    /*
       报警值的线
    */
    private IFChartLine2D[] lines;
    private int index = 0;
    /*
        文本显示框。
     */
    private IFChartRect labelBounds;

    public IFChartAlertValueGlyph() {
        // Holds one segment. dealWithAlertLine fills each slot and drawAlertLine draws every slot,
        // so the slots stay null until positions are computed.
        lines = new IFChartLine2D[1];
    }

    /**
     * The axisGlyph parameter only formats the value for the label and is not stored, so
     * setValueAxisGlyph must still supply the axis that draw and dealWithAlertLine use.
     */
    public IFChartAlertValueGlyph(JSONObject axisAlertLineJO, IFAxisGlyph axisGlyph) {
        this();
        alertValueFormula = axisAlertLineJO.optString("formula");
        // A formula wrapped in square brackets loses them before parsing, so "[80]" becomes "80".
        if (alertValueFormula.startsWith("[") && alertValueFormula.endsWith("]")) {
            alertValueFormula = alertValueFormula.substring(1, alertValueFormula.length() - 1);
        }
        /*设置报警值线的颜色*/
        JSONObject attrLineColorJO = axisAlertLineJO.optJSONObject("attrLineColor");
        // attrLineColor must be present, since its seriesColor is read from it directly.
        int alertColor = IFHelper.rgb2Color(attrLineColorJO.optString("seriesColor"));
        alertLineColor.setSeriesColor(alertColor);
        alertPosition = IFPosition.parse(axisAlertLineJO.optInt("alertPosition"));
        // The JSON gives alpha as a fraction; multiplying by 255 and truncating gives the Paint
        // range, so 0.5 becomes 127.
        alertLineAlpha = (int) (axisAlertLineJO.optDouble("alertLineAlpha") * 255);
        /*设置报警值线的样式*/
        JSONObject lineStyleInfoJO = axisAlertLineJO.optJSONObject("attrLineStyle");
        // attrLineStyle must likewise be present; its integer lineStyle is mapped through
        // IFLine.parse.
        int lineStyle = lineStyleInfoJO.optInt("lineStyle");
        alertLineStyle.setLineStyle(IFLine.parse(lineStyle));
        alertContent = axisAlertLineJO.optString("alertContent");

        // A blank or non-numeric formula leaves the label as the content alone. Otherwise the
        // label becomes content plus the axis-formatted value in parentheses, e.g. "Limit" and 80
        // become "Limit(" + formatted 80 + ")".
        try {
            alertContent = alertContent + "(" + axisGlyph.value2String(Double.parseDouble(alertValueFormula)) + ")";
        } catch (NumberFormatException e) {
            // The label keeps only the content, and draw and dealWithAlertLine skip the line as
            // for a blank formula.
            alertValueFormula = "";
        }
        // textAttr is built from the same font here so the drawn label and its measurements share
        // one font.
        alertFont = new IFFont(axisAlertLineJO.optJSONObject("alertFont"));
        textAttr = new IFChartTextAttr(alertFont);
    }

    /**
     * To set the indexValue.
     *
     * @param indexValue
     */
    public void setIndexValue(double indexValue) {
        this.indexValue = indexValue;
    }

    /**
     * 传入包含有报警线以及报警文本值区域的area.
     *
     * @param labelBounds
     */
    public void setAlertLabelPaths(IFChartGeneralPath labelBounds) {
        this.alertLabelPaths = labelBounds;
    }

    /*
        To set the index.
     */
    public void setIndex(int i) {
        this.index = i;
    }


    /**
     * 设置ValueAxisGlyph.
     *
     * @param valueAxisGlyph
     */
    public void setValueAxisGlyph(IFNumberAxisGlyph valueAxisGlyph) {
        this.axisGlyph = valueAxisGlyph;
    }

    /**
     * 获取值轴属性.
     *
     * @return 值轴属性
     */
    public IFNumberAxisGlyph getValueAxisGlyph() {
        return axisGlyph;
    }

    /**
     * 设置报警值公式.
     *
     * @param alertValue
     */
    public void setAlertValueFormula(String alertValue) {
        // The value must be blank or parse as a double, because draw and dealWithAlertLine parse
        // it with Double.valueOf and treat blank as no line.
        this.alertValueFormula = alertValue;
    }

    public String getAlertValueFormula() {
        return alertValueFormula;
    }

    /**
     * 设置报警值显示位置.
     *
     * @param alertPosition 报警值显示位置.
     */
    public void setAlertPosition(IFPosition alertPosition) {
        this.alertPosition = alertPosition;
    }

    /*
    * 获取报警值显示的位置.
    * */
    public IFPosition getAlertPosition() {
        return alertPosition;
    }

    public void setAlertContent(String alertContent) {
        // The content is shown as given; the value suffix the constructor appends is not added
        // again.
        this.alertContent = alertContent;
    }

    public String getAlertContent() {
        return alertContent;
    }


    /**
     * 设置报警值线的颜色.
     */
    public void setLineColor(IFChartAttrColor alertLineColor) {
        this.alertLineColor = alertLineColor;
    }

    public IFChartAttrColor getLineColor() {
        return alertLineColor;
    }

    /**
     * 设置报警值线的样式.
     */
    public void setLineStyle(IFChartAttrLineStyle alertLineStyle) {
        this.alertLineStyle = alertLineStyle;
    }

    /*
    * 获取报警值线的样式.
    * */
    public IFChartAttrLineStyle getLineStyle() {
        return alertLineStyle;
    }

    /**
     * 设置报警值的字体.
     */
    public void setAlertFont(IFFont alertFont) {
        this.alertFont = alertFont;
    }

    /*
    * 获取报警值的字体.
    * */
    public IFFont getAlertFont() {
        return alertFont;
    }


    /*
    * 获取报警线的透明度
    * */
    public float getAlertLineAlpha() {
        // The int alpha widens to float here.
        return alertLineAlpha;
    }

    /*
      设置报警线的透明度
    * */
    public void setAlertLineAlpha(int alpha) {
        this.alertLineAlpha = alpha;
    }

    public void setAlertPaneSelectName(String alertPaneSelectName) {
        this.alertNameInPaneSelect = alertPaneSelectName;
    }

    public String getAlertPaneSelectName() {
        return this.alertNameInPaneSelect;
    }


    /**
     * Null until dealWithAlertLine places the label.
     */
    public IFChartRect getLabelBounds() {
        return this.labelBounds;
    }

    public void draw(Canvas g2d, Paint paint) {
        // A blank formula means there is no alert value, so nothing is drawn.
        if (IFStringUtils.isBlank(alertValueFormula)) {
            return;
        }
        double doubleAlumValue = Double.valueOf(alertValueFormula);
        // Values outside the axis range are not drawn, while values equal to the min or max still
        // are. dealWithAlertLine must have filled lines and labelBounds before this point.
        if (doubleAlumValue > axisGlyph.getMaxValue()) {
            return;
        }
        if (doubleAlumValue < axisGlyph.getMinValue()) {
            return;
        }
        drawAlertLine(g2d, paint);
        drawAlertValueLabel(g2d, paint);
    }

    /*
    This is the main alert line drawing method.
     */
    public void drawAlertLine(Canvas g2d, Paint paint) {
        paint.setColor(alertLineColor.getSeriesColor());
        // Alpha is set after the color because setColor also replaces the paint's alpha with the
        // color's own.
        paint.setAlpha(alertLineAlpha);
        paint.setStrokeWidth(IFGraphHelper.getLineStyleSize(alertLineStyle.getLineStyle()));
        for (int i = 0; i < lines.length; i++) {
            lines[i].draw(g2d, paint);
        }
    }

    public void drawAlertValueLabel(Canvas g2d, Paint paint) {
        // Resetting drops the stroke width and alpha left by drawAlertLine, so the text starts
        // from fresh paint settings.
        paint.reset();
        // The label takes the line's color, so a change to the line color also recolors the text.
        textAttr.setFontColor(alertLineColor.getSeriesColor());
        drawText(g2d, paint, alertContent, textAttr, this.labelBounds);
    }

    protected void drawText(Canvas ctx, Paint paint, String string, IFChartTextAttr textAttr, IFChartRect bounds) {
        // The text is wrapped to the bounds width first, so each piece split on a newline fits
        // across the box.
        string = IFGlyphUtils.changeAllReline2Normal(dealStringAutoWrap(string, textAttr, bounds.getWidth()));
        String[] labelSplit = string.split("\n");

        int length = labelSplit.length;

        for (int i = 0; i < length; i++) {

            IFChartDimension dimension = IFGlyphUtils.calculateTextDimensionWithNoRotation(labelSplit[i], textAttr);

            double stringDimX = bounds.getX();

            // Lines stack downward from the box top, each offset by its own measured height times
            // its index; with 20-pixel lines the third starts 40 below the top.
            double stringDimY = bounds.getY() + dimension.getHeight() * (double) i;

            IFChartRect stringBounds = new IFChartRect(stringDimX, stringDimY, dimension.getWidth(), dimension.getHeight());
            //如果Y值没有超出显示最大高度
            if (stringDimY + dimension.getHeight() <= bounds.getY() + bounds.getHeight()) {
                IFGlyphUtils.drawStrings(ctx, paint, labelSplit[i], textAttr, stringBounds);
            } else {
                IFGlyphUtils.drawStrings(ctx, paint, "…", textAttr, stringBounds);
            }
        }
    }

    /**
     * Greedy wrap: characters are added one at a time and the buffer is measured each time. When
     * it first exceeds boundsWidth, everything but the newest character is emitted with a newline,
     * and the newest character starts the next line. With room for three characters, "abcde"
     * becomes "abc\nde".
     */
    private String dealStringAutoWrap(String string, IFChartTextAttr textAttr, double boundsWidth) {
        StringBuffer returnString = new StringBuffer();
        StringBuffer stringBuffer = new StringBuffer();
        int stringLength = string.length();


        for (int i = 0; i < stringLength; i++) {
            char charI = string.charAt(i);
            stringBuffer.append(charI);
            IFChartDimension dimension = IFGlyphUtils.calculateTextDimensionWithNoRotation(stringBuffer.toString(), textAttr);

            if (dimension.getWidth() > boundsWidth) {
                // No break is placed in front of a backslash. The buffer keeps growing, so the
                // break falls at the next character and the backslash stays on the earlier line.
                if (charI != '\\') {
                    returnString.append(stringBuffer.substring(0, stringBuffer.length() - 1) + "\n");
                    // Deleting all but the last character keeps the overflowing character as the
                    // start of the new line. A single character wider than the bounds therefore
                    // yields an empty line before it.
                    stringBuffer.delete(0, stringBuffer.length() - 1);
                }
            }
        }
        // Whatever is left after the loop forms the last line, so an empty string comes back
        // empty.
        returnString.append(stringBuffer);
        return returnString.toString();
    }

    /**
     * 指定每条报警线的位置,并且定位报警值文本位置
     */
    public void dealWithAlertLine() {
        if (IFStringUtils.isBlank(alertValueFormula)) {
            return;
        }
        // The alert value is mapped to its pixel point on the axis, with the same numeric parse
        // that draw uses.
        IFPoint2D point2D = axisGlyph.getPoint2D(Double.valueOf(alertValueFormula));
        for (int i = 0; i < lines.length; i++) {
            IFChartDimension textDimension = null;
            IFPosition axisPosition = axisGlyph.getPosition();
            // Beside a vertical axis the label sits left or right of the plot, so it is wrapped to
            // ALERT_LABEL_MAX_WIDTH_PERCENT of the plot width and the wrapped text is measured.
            // Beside a horizontal axis it is measured unwrapped.
            if (axisPosition == IFPosition.LEFT || axisPosition == IFPosition.RIGHT) {
                String string = this.alertContent;
                string = this.dealStringAutoWrap(string, this.textAttr, this.getValueAxisGlyph().getPlotZeroBounds().getWidth() * ALERT_LABEL_MAX_WIDTH_PERCENT);
                textDimension = IFGlyphUtils.calculateTextDimensionWithNoRotation(string, new IFChartTextAttr(alertFont));
            } else {
                textDimension = IFGlyphUtils.calculateTextDimensionWithNoRotation(this.alertContent, new IFChartTextAttr(alertFont));
            }
            // A missing point or size skips that slot, leaving its earlier segment and the earlier
            // labelBounds in place.
            if (point2D == null || textDimension == null) {
                continue;
            }
                this.dealAlertLineWithPosition(i, point2D, textDimension);
        }
    }

    /*
        根据每条报警线的位置position来设置报警线的范围和报警值文本值的范围.
     */
    private void dealAlertLineWithPosition(int i, IFPoint2D point2D,
                                           IFChartDimension textDimension) {
        if (point2D == null || textDimension == null) {
            return;
        }
        IFPosition axisPosition = axisGlyph.getPosition();
        // A horizontal axis gets a vertical alert line and a vertical axis a horizontal one; any
        // position other than TOP or BOTTOM takes the left/right case.
        if (axisPosition == IFPosition.BOTTOM || axisPosition == IFPosition.TOP) {
            dealAlertLineTopBottom(i, point2D, textDimension, axisPosition);
        }
        else {
            dealAlertLineLeftRight(i, point2D, textDimension, axisPosition);
        }
    }


    private void dealAlertLineLeftRight(int i, IFPoint2D point2D, IFChartDimension textDimension, IFPosition axisPosition) {
        //文本框的y应该在plotZeroBounds的y和y＋height之间，并且当其height大的时候，y就等于，plotzeroBounds中相应的值。
        IFChartRect plotZeroBounds = axisGlyph.getPlotZeroBounds();
        // The label is centred vertically on the line and pushed down to the plot top if it would
        // start above it.
        double alertDisplayY = point2D.getY() - textDimension.getHeight() / 2;
        if (alertDisplayY < plotZeroBounds.getY()) {
            alertDisplayY = plotZeroBounds.getY();
        }

        double alertDisplayHeight = 0;
        // The label's height is cut at the plot bottom. With the plot spanning 0 to 200, a 20-high
        // label centred at 195 starts at 185 and keeps only 15, so drawText shows an ellipsis for
        // its line.
        if (alertDisplayY + textDimension.getHeight() < plotZeroBounds.getY() + plotZeroBounds.getHeight()) {
            alertDisplayHeight = textDimension.getHeight();
        } else {
            alertDisplayHeight = plotZeroBounds.getY() + plotZeroBounds.getHeight() - alertDisplayY;
        }

        if (axisPosition == IFPosition.LEFT) {
            // For a left axis the line runs rightward from the value point by the grid length.
            lines[i] = new IFChartLine2D(point2D.getX(), point2D.getY(), point2D.getX() + axisGlyph.getAxisGridLength(), point2D.getY());
            if (getAlertPosition() == IFPosition.LEFT) {
                // A LEFT label goes outside the axis, set back by its own width, the axis bounds
                // width, the axis title width and two offsets.
                labelBounds = new IFChartRect(point2D.getX() - textDimension.getWidth() - axisGlyph.getBounds().getWidth() - axisGlyph.getTitleDim().getWidth() - OFFSET * 2, alertDisplayY, textDimension.getWidth(), alertDisplayHeight);
            }
            else {
                // Any other label side places the label on the right. Its position is offset from
                // the plot width by getMaxRightAlert and by the shift between the last and first
                // plot bounds.
                labelBounds = new IFChartRect(point2D.getX() + axisGlyph.getPlotZeroBounds().getWidth() - axisGlyph.getMaxRightAlert() - (axisGlyph.getPlotLastBounds().getX() - axisGlyph.getPlotZeroBounds().getX()) + OFFSET, alertDisplayY, textDimension.getWidth(), alertDisplayHeight);
            }
        }
        if (axisPosition == IFPosition.RIGHT) {
            // For a right axis the line runs leftward from the value point by the grid length.
            lines[i] = new IFChartLine2D(point2D.getX() - axisGlyph.getAxisGridLength(), point2D.getY(), point2D.getX(), point2D.getY());

            if (getAlertPosition() == IFPosition.LEFT) {
                // The right edge of a LEFT label lands at getMaxLeftAlert plus one offset.
                labelBounds = new IFChartRect(axisGlyph.getMaxLeftAlert() - textDimension.getWidth() + OFFSET, alertDisplayY, textDimension.getWidth(), alertDisplayHeight);
            }
            else {
                // Otherwise the label starts right of the axis, beyond its bounds width, its title
                // width and one offset.
                labelBounds = new IFChartRect(point2D.getX() + axisGlyph.getBounds().getWidth() + axisGlyph.getTitleDim().getWidth() + OFFSET, alertDisplayY, textDimension.getWidth(), alertDisplayHeight);
            }
        }
    }

    private void dealAlertLineTopBottom(int i, IFPoint2D point2D, IFChartDimension textDimension, IFPosition axisPosition) {
        IFChartRect plotZeroBounds = axisGlyph.getPlotZeroBounds();
        // The label is centred horizontally on the line and moved right to the plot's left edge if
        // needed. Its width is cut at the plot's right edge, just as the vertical case cuts
        // height.
        double alertDisplayX = point2D.getX() - textDimension.getWidth() / 2;
        if (alertDisplayX < plotZeroBounds.getX()) {
            alertDisplayX = plotZeroBounds.getX();
        }

        double alertDisplayWidth = 0;
        if (alertDisplayX + textDimension.getWidth() < plotZeroBounds.getX() + plotZeroBounds.getWidth()) {
            alertDisplayWidth = textDimension.getWidth();
        } else {
            alertDisplayWidth = plotZeroBounds.getX() + plotZeroBounds.getWidth() - alertDisplayX;
        }
        if (axisPosition == IFPosition.TOP) {
            // For a top axis the line runs down from the value point by the grid length. A RIGHT
            // label sits above the axis, past its bounds, title and one offset; any other label
            // sits below the line's end.
            lines[i] = new IFChartLine2D(point2D.getX(), point2D.getY(), point2D.getX(), point2D.getY() + axisGlyph.getAxisGridLength());
            if (getAlertPosition() == IFPosition.RIGHT) {
                labelBounds = new IFChartRect(alertDisplayX, point2D.getY() - axisGlyph.getBounds().getHeight() - textDimension.getHeight() - axisGlyph.getTitleDim().getHeight() - OFFSET, alertDisplayWidth, textDimension.getHeight());
            }
            else {
                labelBounds = new IFChartRect(alertDisplayX, point2D.getY() + axisGlyph.getAxisGridLength() + OFFSET, alertDisplayWidth, textDimension.getHeight());
            }
        }
        if (axisPosition == IFPosition.BOTTOM) {
            // For a bottom axis the line runs up. A RIGHT label sits above the line's top; any
            // other label sits below the axis, past its title height and label width.
            lines[i] = new IFChartLine2D(point2D.getX(), point2D.getY(), point2D.getX(), point2D.getY() - axisGlyph.getAxisGridLength());

            if (getAlertPosition() == IFPosition.RIGHT) {
                labelBounds = new IFChartRect(alertDisplayX, point2D.getY() - axisGlyph.getAxisGridLength() - OFFSET - textDimension.getHeight(), alertDisplayWidth, textDimension.getHeight());
            }
            else {
                labelBounds = new IFChartRect(alertDisplayX, point2D.getY() + axisGlyph.getTitleDim().getHeight() + axisGlyph.getAxisLabelWidth() + OFFSET, alertDisplayWidth, textDimension.getHeight());
            }
        }
    }

}
