/*
 * Represents a stock-chart data point that reads five numbers from the JSON "values" array. It
 * draws its optional high-low line and volume bar under the base point drawing.
 */
package com.fr.android.chart.plot.datapoint;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.plot.IFShapeGlyph;
import com.fr.android.chart.shape.IFChartFoldLine;

import org.json.JSONObject;

/**
 * 股票数据点
 * 
 */
public class IFDataPoint4Stock extends IFDataPoint {
	/**
	 * 数据数组
	 */
	private double[] values = new double[5];
	/**
	 * 数据点高低点组成的折线
	 */
	private IFChartFoldLine highLowLine;
	/**
	 * 数据点对应的成交量条形图形
	 */
	private IFShapeGlyph volumeGlyph;

	public IFDataPoint4Stock(JSONObject jo) {
		super(jo);
        for (int i = 0; i < 5; i++) {
            // In org.json an index missing from the array yields NaN in that slot.
            values[i] = jo.optJSONArray("values").optDouble(i);
        }
	}

	/**
	 * 获取股票的数据
	 * 
	 * @return 股票数据点对应的数据数组
	 */
	public double[] getStockValues() {
		// The internal array itself is returned, so a caller that writes to it changes this
		// point's values.
		return values;
	}

	/**
	 * 设置数据点高低点的折线
	 *
	 * @param highLowLine 高低点折线
	 */
	public void setHighLowLine(IFChartFoldLine highLowLine) {
		this.highLowLine = highLowLine;
	}

	/**
	 * 设置成交量的条形
	 * 
	 * @param volumeGlyph 成交量条形Shape
	 */
	public void setVolumeGlyph(IFShapeGlyph volumeGlyph) {
		this.volumeGlyph = volumeGlyph;
	}

	/**
	 * 绘制数据点
	 * <p>
	 * 先绘制高低点折线，再绘制成交量条形图，K线图放在最上层。
	 * </p>
	 * 
	 * @param canvas 图像
	 * @param paint 画笔
	 */
	@Override
	public void draw(Canvas canvas, Paint paint) {
		// The line is drawn first, then the volume bar, then the base drawing, so later layers
		// cover earlier ones, and either optional part may be absent.
		if (this.highLowLine != null) {
			this.highLowLine.draw(canvas, paint);
		}
		if (this.volumeGlyph != null) {
			this.volumeGlyph.draw(canvas, paint);
		}
		super.draw(canvas, paint);
	}

}
