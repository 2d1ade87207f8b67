/*
 * Represents a scatter data point that adds an x value to the inherited value, read either from a
 * constructor argument or from the JSON "x" key. Its tip shows both coordinates with one format. A
 * move inside the series bounds triggers a search with hyperHandler.
 */
package com.fr.android.chart.plot.datapoint;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFChartHandler;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.base.IFChartAttrContents;
import com.fr.android.chart.base.IFFormatFactory;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFPoint2D;

import java.text.Format;

import org.json.JSONObject;

/**
 * 散点数据点
 * 
 */
public class IFDataPoint4XY extends IFDataPoint {
	/**
	 * The horizontal coordinate; the vertical one is the inherited value returned by getValue.
	 */
	private double x = 0;

	public IFDataPoint4XY(int seriesIndex, int categoryIndex,
						  String categoryName, double value, String serisName, String seriesValue, double valueX) {
		super(seriesIndex, categoryIndex, categoryName, value, serisName, seriesValue);
		this.x = valueX;
	}

	public IFDataPoint4XY(JSONObject jo) {
		super(jo);
		// In org.json a missing "x" key yields NaN.
		this.x = jo.optDouble("x");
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
		// The shared sValue field is cleared so a label without VALUE leaves the tip text empty
		// instead of stale, though the background is still drawn.
		sValue = "";
		if (seriesLabel.contains("VALUE")) {
			Format format = attr.getFormat() == null ? defaultFormat : attr.getFormat();
			// Both coordinates use the same format and are joined as "x , y", for example "3 , 5".
			sValue = format.format(this.x) + " , " + format.format(this.getValue());
		}
		IFChartRect startRect = this.getSeriesBounds(rect);
		// The bounds are measured from the final text, then adjusted, then the background is drawn
		// beneath the text.
		IFChartRect labelRect = this.getValueBounds(sValue, rect);
		this.adjustDataPointTip4Series(canvas, paint, rect, startRect, labelRect);
		this.drawDataTipBackground(canvas, paint, rect);
        IFGlyphUtils.drawStrings(canvas, paint, sValue, this.textAttr, labelRect);
	}
	
	/**
	 * 鼠标移动事件
	 * 
	 * @param point 鼠标点击的点
	 * @param chartGlyph 绘制选中效果用的Glyph对象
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
	 * 设置X值
	 * 
	 * @param x 点的x值
	 */
	public void setX(double x) {
		this.x = x;
	}

	/**
	 * 获得数据点的X值
	 * 
	 * @return 数据点的X值
	 */
	public double getX() {
		return this.x;
	}

}
