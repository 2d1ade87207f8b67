/*
 * Draws a horizontal value axis as a band across the plot. init stores the bounds, puts the origin
 * at half the band height and sets the axis length to the plot width. drawAxisGrid then shifts the
 * canvas to the band, lets the parent draw the grid lines, paints a grey left-to-right gradient
 * band and shifts back. Labels sit above the band, and when the parent's label count is zero they
 * are kept apart through a shared bounds manager.
 */
package com.fr.android.chart.axis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.fr.android.chart.base.IFBoundsManager;
import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartLine2D;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFPosition;

import org.json.JSONObject;

public class IFRangeAxisGlyph extends IFValueAxisGlyph {
	/**
	 * Gradient end colors for the band: the darker one at x 0, the lighter one at axisLength.
	 */
	private int leftColor = Color.rgb(215, 214, 214);
	private int rightColor = Color.rgb(240, 239, 239);

	public IFRangeAxisGlyph() {
		super(IFPosition.BOTTOM);
	}

	public IFRangeAxisGlyph(JSONObject js) {
		super(js);
		// The JSON constructor also reads lineColor as an RGB string through IFHelper.rgb2Color.
		this.lineColor = IFHelper.rgb2Color(js.optString("lineColor"));
	}

	public void init(IFChartRect plotBounds, double gridLength) {
		/* 保存后台传过来的plotBounds */
		this.setBounds(plotBounds);

		/* 初始化 origin 原点, axisLength 坐标轴长度, axisGridLength 两个分类之间坐标轴长度 */
		this.setOrigin(new IFPoint2D(0, plotBounds.getHeight() / 2));
		// The axis spans the full plot width, so value positions run from x 0 to the plot width.
		this.setAxisLength(plotBounds.getWidth());
		this.setAxisGridLength(gridLength);
	}

	@Override
	public void dealPlotBoundsWithAxisLabel(IFChartRect bounds) {
		this.dealAlertLabelWidth();
	}

	@Override
	public void drawAxisGrid(Canvas canvas, Paint paint) {
		// The translation puts the bounds' top-left at canvas (0, 0), so the grid and the band are
		// drawn in band-local coordinates. The last line undoes it and must use the same offsets.
		canvas.translate((float) getBounds().getX(), (float) getBounds().getY());
		super.drawAxisGrid(canvas, paint);
		// The band is painted after the parent's grid lines.
		drawAxisGround(canvas, paint);
		canvas.translate((float) -getBounds().getX(), (float) -getBounds().getY());
	}

	private void drawAxisGround(Canvas canvas, Paint paint) {
		IFPoint2D left2D = new IFPoint2D(0, getBounds().getHeight() / 2);
		IFPoint2D right2D = new IFPoint2D(axisLength, getBounds().getHeight() / 2);
		// The gradient runs along the mid-height line, so the color changes only horizontally. Its
		// end coordinates are truncated to int.
		paint.setShader(new LinearGradient((int) left2D.getX(), (int) left2D.getY(), (int) right2D.getX(), (int) right2D.getY(), leftColor, rightColor, Shader.TileMode.REPEAT));
		new IFChartRect(0, 0, axisLength, getBounds().getHeight()).paint(canvas, paint);
	}

	@Override
	public IFChartLine2D[] getGridLine(double v) {
		IFPoint2D valueSt = getPoint2D(v);
		// Vertical line at the x of v. Subtracting bounds.getY() cancels the translation in
		// drawAxisGrid, so when drawn there it runs from canvas y 0 to the plotZeroBounds height.
		// For example, with a bounds y of 300 and a height of 400, the local ends are -300 and
		// 100.
		return new IFChartLine2D[]{new IFChartLine2D(valueSt.getX(), 0 - bounds.getY(), valueSt.getX(), plotZeroBounds.getHeight() - bounds.getY())};
	}

	@Override
	protected void drawLabel(Canvas canvas, Paint paint, double categoryIndex, double offset, String label, IFBoundsManager manager) {
		if (!this.isShowAxisLabel()) {
			return;
		}

		IFPoint2D startPoint = getPoint2D(categoryIndex + offset);
		IFChartTextAttr textAttr = this.getTextAttr();
		if (textAttr == null) {
			textAttr = new IFChartTextAttr();
		}
		IFChartDimension dimension = IFGlyphUtils.calculateTextDimensionWithRotation(label, textAttr);
		// The label is centred on the point's x and placed above the band. Its top is the point's
		// y, minus half the band height, minus the text height, minus a 17-pixel gap (5 + 12).
		IFChartRect labelBounds = new IFChartRect(startPoint.getX() - dimension.getWidth() / 2, startPoint.getY() - getBounds().getHeight() / 2 - dimension.getHeight() - 5 - 12, dimension.getWidth(), dimension.getHeight());
		// With label number 0, a label is drawn only if it overlaps no label already recorded in
		// manager, and each drawn label is recorded. Otherwise every label is drawn.
		if (this.getLabelNumber() == 0) {
			if (!manager.isInteract(labelBounds)) {
				manager.addBounds(labelBounds);
				IFGlyphUtils.drawStrings(canvas, paint, label, textAttr, labelBounds);
			}
		} else {
			IFGlyphUtils.drawStrings(canvas, paint, label, textAttr, labelBounds);
		}
	}

	@Override
	protected IFChartRect getBottomTitleBounds(IFChartDimension dimension, IFPosition alignment) {
		// The title rect starts at y 0, with its x taken from getTopBottomX for the alignment.
		return new IFChartRect(getTopBottomX(alignment), 0, dimension.getWidth(), dimension.getHeight());
	}
}
