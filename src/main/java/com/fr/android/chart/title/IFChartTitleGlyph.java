/*
 * Sizes and draws a chart title. preferredDimension pads the measured text by titleGap on each
 * side and caps the result. draw paints the background, clips to the bounds and draws each
 * newline-separated line. A line that fits vertically is drawn whole, or cut to a prefix plus an
 * ellipsis when too wide; a line whose bottom passes the text area becomes a lone ellipsis.
 * titleGap also sets the minimum bounds below which no text is drawn.
 */
package com.fr.android.chart.title;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.IFChartTextGlyph;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFHelper;

import org.json.JSONObject;

/**
 * 标题
 */
public class IFChartTitleGlyph extends IFChartTextGlyph {
    /**
     * Unscaled gap; both constructors pass it through IFHelper.calculateSize to get titleGap.
     */
    protected static final double TITLE_GAP = 4;
    /**
     * Cap on the title height as a share of heightRef.
     */
    protected static final double MAX_TITLE_HEIGHT_PERCENT = 0.2;
    protected float titleGap = (float) TITLE_GAP;

    public IFChartTitleGlyph() {
        titleGap = IFHelper.calculateSize((float) TITLE_GAP);
    }

    public IFChartTitleGlyph(JSONObject tItem) {
        super(tItem);
        titleGap = IFHelper.calculateSize((float) TITLE_GAP);
        this.getGeneralInfo().setAlpha(255);
    }

    /**
     * Example: text measuring 100×20 with a gap of 4 gives 108×28; with width 80 and heightRef 100
     * the result is 80×20, since height is capped at 20% of 100.
     */
    public IFChartDimension preferredDimension(double width, double heightRef) {
        IFChartDimension td = IFGlyphUtils.calculateTextDimensionWithNoRotation(this.text, this.textAttr);
        double prefWidth = Math.min(td.getWidth() + titleGap * 2, width);
        double prefHeight = Math.min(td.getHeight() + titleGap * 2, heightRef * MAX_TITLE_HEIGHT_PERCENT);
        return new IFChartDimension(prefWidth, prefHeight);
    }

    /**
     * Drawing is skipped until bounds are set; the clip is narrowed to the title rect so text
     * cannot spill outside, then the saved canvas state is restored.
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (getBounds() == null) {
            return;
        }
        drawBackground(canvas, paint);
        canvas.save();
        canvas.clipRect(bounds.getRect());
        drawText(canvas, paint);
        canvas.restore();
    }

    /**
     * 画标题文字, 超出标题区域的行用省略号表示
     *
     * @param canvas 画布
     * @param paint 画笔
     */
    @Override
    protected void drawText(Canvas canvas, Paint paint) {
        // Null when bounds are missing or smaller than twice titleGap in either dimension; then
        // nothing is drawn.
        IFChartRect textBounds = getTextBoundsWithOutGap(this.getBounds());
        if (textBounds == null) {
            return;
        }
        if (IFStringUtils.isNotEmpty(text)) {
            String[] strs = this.text.split("\n");
            paint.reset();
            for (int i = 0; i < strs.length; i++) {
                IFChartDimension td = IFGlyphUtils.calculateTextDimensionWithNoRotation(strs[i], this.textAttr);
                double centerX = getHorizontalLabelX(textBounds, td);
                // Each row starts i row-heights below the top, using this row's own height; with
                // 20-high rows, the third row starts at y + 40.
                double centerY = textBounds.getY() + i * td.getHeight();
                double w = td.getWidth(), h = td.getHeight();
                IFChartRect rect = new IFChartRect(centerX, centerY, w, h);
                //如果当前的绘制的文字区域y超出了title区域知晓下,那么换成"..."表示
                if (centerY + td.getHeight() <= textBounds.getY() + textBounds.getHeight()) {
                    adjustTitleText(canvas, paint, strs[i], centerY, textBounds);
                } else {
                    IFGlyphUtils.drawStrings(canvas, paint, "…", this.textAttr, rect);
                }
            }
        }
    }

    /**
     * Draws one row at centerY, with x taken from getHorizontalLabelX. A row wider than the bounds
     * is shortened to the longest prefix whose width plus an ellipsis fits.
     */
    private void adjustTitleText(Canvas canvas, Paint paint, String oriStr, double centerY, IFChartRect bounds) {
        //如果字符串长度大于width,则根据剩余获取"..."的长度,然后逐个字符截短
        IFChartDimension dimension = IFGlyphUtils.calculateTextDimensionWithNoRotation(oriStr, textAttr);
        if (dimension.getWidth() > bounds.getWidth()){
            IFChartDimension baseDimension =  IFGlyphUtils.calculateTextDimensionWithNoRotation("…", textAttr);
            double baseLength = baseDimension.getWidth();
            int k = 0;
            String str = "";
            String headPart = "";
            // headPart trails str by one step and always holds the last prefix that passed the
            // width test. Example: with bounds 50 wide and a 10-wide ellipsis, prefixes are kept
            // while they measure at most 40.
            while (k < oriStr.length()){
                IFChartDimension baseDimension2 =  IFGlyphUtils.calculateTextDimensionWithNoRotation(str, textAttr);
                if (baseDimension2.getWidth() + baseLength <= bounds.getWidth()){
                    headPart = str;
                    str += oriStr.charAt(k++);
                }else{
                    break;
                }
            }
            // The ellipsis and two spaces follow the kept prefix; the piece is measured again so
            // its placement uses the final width.
            headPart += "…  ";
            IFChartDimension headDimension =  IFGlyphUtils.calculateTextDimensionWithNoRotation(headPart, textAttr);
            double headPartWidth = headDimension.getWidth(),h =headDimension.getHeight();
            IFChartRect headRect = new IFChartRect(getHorizontalLabelX(bounds, headDimension), centerY, headPartWidth, h);
            IFGlyphUtils.drawStrings(canvas, paint, headPart, this.textAttr, headRect);
        }else {
            dimension = IFGlyphUtils.calculateTextDimensionWithNoRotation(oriStr, textAttr);
            double w = dimension.getWidth(), h = dimension.getHeight();
            IFChartRect chartRect = new IFChartRect(getHorizontalLabelX(bounds, dimension), centerY, w, h);
            IFGlyphUtils.drawStrings(canvas, paint, oriStr, this.textAttr, chartRect);
        }
    }

    @Override
    protected double getHorizontalLabelX(IFChartRect bounds, IFChartDimension widthSize) {
        // Adds the bounds' left edge to the superclass's x, so the result is offset by
        // bounds.getX().
        return super.getHorizontalLabelX(bounds, widthSize) + bounds.getX();
    }

    /**
     * 获取画标题或轴字的文字区域
     *
     * @param bounds 标题或轴字的区域
     * @return 实际文字区域
     */
    protected IFChartRect getTextBoundsWithOutGap(IFChartRect bounds) {
        if (notEnoughBounds4Text(bounds)) {
            return null;
        }
        // The returned rect has the same position and size as bounds; titleGap only serves as the
        // minimum-size check above.
        return new IFChartRect(bounds.getX(), bounds.getY(),
                bounds.getWidth(), bounds.getHeight());
    }

    /**
     * 空间是否足够
     */
    private boolean notEnoughBounds4Text(IFChartRect bounds) {
        // Absolute values are compared, so a negative width or height is judged by its size; a gap
        // of 4 needs at least 8 in each direction.
        return bounds == null || Math.abs(bounds.getWidth()) < (Math.abs(titleGap) * 2) || Math.abs(bounds.getHeight()) < (Math.abs(titleGap) * 2);
    }

}
