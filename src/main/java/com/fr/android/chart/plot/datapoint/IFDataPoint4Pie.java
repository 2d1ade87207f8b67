/*
 * Represents a pie-chart data point, drawing its label, building a tip from the value and/or
 * percentage, and reacting to move and tap events. drawLabel draws the label and then, if one was
 * set through setLeadLine, the lead line. drawDataPointTips composes the text into the sValue
 * field before it measures bounds, adjusts the tip, draws the background and finally draws the
 * text. onClick notifies the chart delegate, hit-tests the translated point against the drawn
 * shape, then asks the plot to handle the data tip and requests a refresh without animation.
 */
package com.fr.android.chart.plot.datapoint;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFChartHandler;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.base.IFChartAttrContents;
import com.fr.android.chart.base.IFFormatFactory;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.shape.IFChartFoldLine;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.ifbase.IFComparatorUtils;

import java.text.Format;

import org.json.JSONObject;

/**
 * 单个点
 * 
 */
public class IFDataPoint4Pie extends IFDataPoint {
	/**
	 * 引导线
	 */
	private IFChartFoldLine leadLine;
	/**
	 * 是否分离出来
	 */
	private boolean isSeparateOut = false;

	public IFDataPoint4Pie(int seriesIndex, int categoryIndex,
						   String categoryName, double value, String serisName, String seriesValue) {
		super(seriesIndex, categoryIndex, categoryName, value, serisName, seriesValue);
		
	}

	public IFDataPoint4Pie(JSONObject jo) {
		super(jo);
	}
	
	/**
	 * 设置引导线
	 * 
	 * @param leadLine 引导线
	 */
	public void setLeadLine(IFChartFoldLine leadLine) {
		// A null lead line means drawLabel draws the label alone.
		this.leadLine = leadLine;
	}

	/**
	 * 绘制图形时,需要画的数据点的标签
	 * 
	 * @param canvas 图像
	 * @param paint 画笔
	 */
	public void drawLabel(Canvas canvas, Paint paint) {
        // A point whose value is null draws neither its label nor its lead line.
        if (isValueIsNull()) {
            return;
        }
		// The lead line is drawn only after a label with bounds, so it never appears without its
		// label.
		if (getDataLabel() != null && getDataLabel().getBounds() != null) {
			getDataLabel().draw(canvas, paint);
			/**
			 * 分离的情况下画一条线
			 */
			if (leadLine != null) {
				leadLine.draw(canvas, paint);
			}
		}
	}

	/**
	 * 绘制数据点信息
	 * 
	 * @param canvas 图像
	 * @param paint 画笔
	 * @param rect 数据点区域
	 * @param attr 数据点属性
	 */
	public void drawDataPointTips(Canvas canvas, Paint paint, IFChartRect rect, IFChartAttrContents attr) {
		if (rect == null || this.isValueIsNull()) {
			return;
		}
		this.setDataTipAttr(attr);
		String seriesLabel = attr.getSeriesLabel();
		Format defaultFormat = IFFormatFactory.string2Format("#.##");
		Format defaultPercentFormat = IFFormatFactory.string2Format("#.##%");
		// The sValue field is cleared first so text from an earlier tip does not leak into this
		// one.
		sValue = "";
		// VALUE and PERCENT are tested separately, so a label containing both shows both parts.
		if (seriesLabel.contains("VALUE")) {
			Format format = attr.getFormat() == null? defaultFormat : attr.getFormat();
			sValue = format.format(this.getValue());
		}
		String percent = "";
		if (seriesLabel.contains("PERCENT")) {
			Format format = attr.getPercentFormat() == null ? defaultPercentFormat : attr.getPercentFormat();
			percent = format.format(this.getPercentValue());
			// The separator is added only when value text already exists: value "120" and percent
			// "25%" give "120 , 25%", percent alone gives "25%", and neither flag gives an empty
			// string.
			sValue = IFComparatorUtils.equals(sValue, "")?  sValue : sValue + " , ";
		}
		sValue = sValue + percent;
		IFChartRect startRect = this.getSeriesBounds(rect);
		// The label bounds are measured from the finished text, so all of sValue must be built
		// before this step.
		IFChartRect labelRect = this.getValueBounds(sValue, rect);
		this.adjustDataPointTip4Series(canvas, paint, rect, startRect, labelRect);
		// The background is drawn after the adjustment and before the text, so the text stays on
		// top of it.
		this.drawDataTipBackground(canvas, paint, rect);
		IFGlyphUtils.drawStrings(canvas, paint, sValue, this.textAttr, labelRect);
	}

	/**
	 * 鼠标移动事件
	 * 
	 * @param point 鼠标点击的点
	 * @param chartGlyph 图表Glyph对象
	 * @param rect 数据点区域
	 * @param hyperHandler
	 * @param crossHandler
	 */
	public void findOnMoveDataTips(IFPoint2D point, IFChartGlyph chartGlyph, IFChartRect rect, IFChartHandler hyperHandler, IFChartHandler crossHandler) {
		if (rect == null) {
			return;
		}
		IFChartRect startRect = this.getSeriesBounds(rect);
		// Only a point inside the series bounds triggers a search with hyperHandler.
		if (startRect != null && startRect.isContains(point)) {
			chartGlyph.findWithGlyph(hyperHandler);
		}
	}

	/**
	 * 单击事件
	 * 
	 * @param point 鼠标点击的点
	 */
	public void onClick(IFPoint2D point, IFChartGlyph chartGlyph) {
        // Without a drawn shape the tap is ignored completely, and even the delegate is not
        // notified.
        if (this.drawImpl == null || this.drawImpl.getShape() == null) {
            return;
        }
        if (chartGlyph.getChartDelegate() != null) {
            // The delegate is told of every tap that gets this far, whether or not it falls inside
            // the shape.
            chartGlyph.getChartDelegate().singleTap(this);
        }
		// Shape coordinates are plot-relative, so the screen point is translated before the hit
		// test.
		IFPoint2D point1 = chartGlyph.getPlotGlyph().getTranslatePoint(point);
		if (this.drawImpl.getShape().isContains(point1)) {
			chartGlyph.getClickAttr(hyperlink);
		}
		// The data tip and the refresh happen on every tap that reaches here, hit or miss.
		chartGlyph.getPlotGlyph().dealDataTip(seriesIndex, categoryIndex);
		chartGlyph.setNeedRefreshNoAnimate(true);
	}
	
	/**
	 * 返回是否偏移
	 * 
	 * @return 若果偏移,返回true;如果不偏移,返回false
	 */
	public boolean isSeparateOut() {
		return isSeparateOut;
	}

}
