/*
 * Pad variant of the title that wraps text to the available width. preferredDimension and drawText
 * both run dealStringAutoWrap, which inserts line breaks by measuring growing prefixes. drawText
 * then draws each source line's rows below those of earlier lines, turning rows that pass the
 * bottom into an ellipsis.
 */
package com.fr.android.chart.title;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.ifbase.IFStringUtils;

import org.json.JSONObject;

/**
 * 标题
 */
public class IFChartTitleGlyph4Pad extends IFChartTitleGlyph {



    public IFChartTitleGlyph4Pad(JSONObject tItem) {
        super(tItem);
    }

    @Override
    public IFChartDimension preferredDimension(double width, double heightRef) {
        //按可用宽度自动换行后再计算尺寸

        String dealStr = dealStringAutoWrap(this.text, this.textAttr, width -  2 * titleGap);

        IFChartDimension td = IFGlyphUtils.calculateTextDimensionWithNoRotation(dealStr, this.textAttr);
        double prefWidth = Math.min(td.getWidth() + titleGap * 2, width);
        double prefHeight = Math.min(td.getHeight() + titleGap * 2, heightRef * MAX_TITLE_HEIGHT_PERCENT);
        return new IFChartDimension(prefWidth, prefHeight);
    }
    /**
     * 画标题文字, 文字换行, 超出区域时添加省略号
     *
     * @param canvas 画布
     * @param paint 画笔
     */
    @Override
    protected void drawText(Canvas canvas, Paint paint) {
        IFChartRect textBounds = getTextBoundsWithOutGap(this.getBounds());
        if (textBounds == null) {
            return;
        }

        // offsetY places each source line below all rows that wrapping produced for earlier lines.
        if (IFStringUtils.isNotEmpty(text)) {

            String[] reLines = this.text.split("\n");
            double offsetY = 0;
            for(int i = 0; i < reLines.length ; i++) {
                dealTitleText(canvas, paint, reLines[i], offsetY, textBounds);
                // The line is wrapped again at the same width dealTitleText uses, to count its
                // rows and add their heights to offsetY.
                String[] rows = IFGlyphUtils.changeAllReline2Normal(dealStringAutoWrap(reLines[i], this.textAttr, textBounds.getWidth())).split("\n");
                for (String row : rows) {
                    offsetY += IFGlyphUtils.calculateTextDimensionWithNoRotation(row, this.textAttr).getHeight();
                }
            }
        }

    }

    private void dealTitleText(Canvas canvas, Paint paint, String line, double offsetY, IFChartRect textBounds) {

        String dealStr =dealStringAutoWrap( line, this.textAttr, textBounds.getWidth());

        String[] strs = IFGlyphUtils.changeAllReline2Normal(dealStr).split("\n");

        for(int i = 0; i < strs.length; i++) {
            //外面调用的时候已经做过验证了
            IFChartDimension td = IFGlyphUtils.calculateTextDimensionWithNoRotation(strs[i], this.textAttr);
            double centerX = getHorizontalLabelX(textBounds, td);
            // Row i of this source line sits i row-heights below the top, plus offsetY for the
            // rows of earlier source lines.
            double centerY = textBounds.getY() + i * td.getHeight() + offsetY;
            IFChartRect rect = new IFChartRect(centerX, centerY,td.getWidth(), td.getHeight());
            //如果当前的绘制的文字区域y超出了title区域知晓下,那么换成"..."表示
            if (centerY + td.getHeight() <= textBounds.getY() +  textBounds.getHeight()) {
                IFGlyphUtils.drawStrings(canvas, paint, strs[i], this.textAttr, rect);
            } else {
                IFGlyphUtils.drawStrings(canvas, paint, "…", this.textAttr, rect);
            }
        }

    }

    /**
     * Appends one char at a time to resultBuffer and measures it. Once the buffer exceeds
     * maxWidth, everything but its last char is emitted with a newline, and that char starts the
     * next row; a backslash never triggers a break. Example: maxWidth 30 and 10-wide chars turn
     * "abcd" into "abc\nd". A single char wider than maxWidth emits an empty row before it.
     */
    private String dealStringAutoWrap(String text, IFChartTextAttr textAttr, double maxWidth) {

        StringBuffer returnStr = new StringBuffer();
        StringBuffer resultBuffer = new StringBuffer(); //用于生成计算字符串长度StringBuffer

        int length = text.length();

        for(int i = 0; i < length; i++) {

            char c = text.charAt(i);
            resultBuffer.append(c);

            IFChartDimension dimension = IFGlyphUtils.calculateTextDimensionWithNoRotation(resultBuffer.toString(), textAttr);
            if(dimension.getWidth() > maxWidth && c != '\\') {
                returnStr.append(resultBuffer.substring(0, resultBuffer.length() - 1) + "\n"); //在返回的字符串中添加换行符
                // delete(0, length - 1) keeps only the char that overflowed.
                resultBuffer.delete(0, resultBuffer.length() - 1);
            }

        }
        return returnStr.append(resultBuffer).toString();
    }

}
