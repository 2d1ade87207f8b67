/*
 * Paints a highlighted donut segment by filling the given shape with a linear gradient. The
 * gradient runs from a brighter tint of baseColor to baseColor itself, along a diagonal of the
 * circle of totalRadius around centerPoint.
 */
package com.fr.android.chart.core;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.fr.android.base.IFShape;
import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.shape.IFPoint2D;

public class IFDonutHighLightStyle extends IFHighLightChart {

	private static final double S_ANGLE = 135.0;

	private static final double E_ANGLE = 315.0;

	private static final double PIE_ANGLE = 180.0;

	private static final double FACTOR = 0.5;

	private IFShape shape;

	private double totalRadius;

	private IFPoint2D centerPoint;


	public IFDonutHighLightStyle (int baseColor, double totalRadius, IFPoint2D centerPoint, IFShape shape) {
		this.baseColor = baseColor;
		this.avoidOriginDraw = true;
		this.shape = shape;
		this.totalRadius = totalRadius;
		this.centerPoint = centerPoint;
	}

	@Override
	public void paintStyle(Canvas canvas, Paint paint) {
		canvas.save();
		IFPoint2D startPoint = getShadeStartPoint();
		IFPoint2D endPoint = getShadeEndPoint();

		// The gradient endpoints are truncated to ints before use.
		Shader shader = new LinearGradient((int)startPoint.getX(), (int)startPoint.getY(), (int)endPoint.getX(),(int)endPoint.getY(),
				getPaintStartColor(), getPaintEndColor(), Shader.TileMode.CLAMP);
		paint.setShader(shader);
		shape.paint(canvas, paint);
		canvas.restore();
	}

	/**
	 * At 135 degrees, sx = cx + 0.707r and sy = cy - 0.707r. For center (100,100) and radius 50
	 * this gives about (135.4, 64.6), which is upper right on a y-down canvas.
	 */
	private IFPoint2D getShadeStartPoint() {
		double sx = centerPoint.getX() - totalRadius * Math.cos(Math.toRadians(S_ANGLE));
		double sy = centerPoint.getY() - totalRadius * Math.sin(Math.toRadians(S_ANGLE));

		return new IFPoint2D(sx, sy);
	}

	/**
	 * At 315 degrees the point mirrors the start through the center. For the same example it is
	 * about (64.6, 135.4), lower left.
	 */
	private IFPoint2D getShadeEndPoint() {
		double ex = centerPoint.getX() - totalRadius * Math.cos(Math.toRadians(E_ANGLE));
		double ey = centerPoint.getY() - totalRadius * Math.sin(Math.toRadians(E_ANGLE));

		return new IFPoint2D(ex, ey);
	}

	private int getPaintStartColor() {
		return IFChartUtils.brighterWithFactor(baseColor, FACTOR);
	}

	private int getPaintEndColor() {
		return baseColor;
	}
}
