/*
 * Draws a small chart-switch icon of two overlapping rounded squares and opens the chart gallery
 * screen when tapped. The touch area is a fixed 20 by 20 box from the start point, the same extent
 * the squares reach (15 plus the 5 offset). onClick stores the tapped glyph's painter ID in
 * IFChartPainterManager before starting Gallery3DActivity from the glyph's context. Drag, rotate
 * and long-press callbacks do nothing, and isDragEnable returns false.
 */
package com.fr.android.chart.shape;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.fr.android.base.IFChartHandler;
import com.fr.android.base.IFShape;
import com.fr.android.chart.Gallery3DActivity;
import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartPainterManager;

/**
 * 切换图表的按钮
 */
public class IFChangeChartButton implements IFChartHandler, IFShape {

	private float startX;
	private float startY;
	
	private static final int RECT_LENGTH = 15;
	private static final int RECT_GAP = 5;

	private final static int LINE_COLOR = Color.rgb(106, 120, 131);
	
	public final static int WIDTH = 20;
	public final static int HEIGHT = WIDTH;
	
	public IFChangeChartButton(int x, int y){
		// The half-pixel offset puts one-pixel strokes on pixel centres so lines render sharp.
		this.startX = x + 0.5f;
		this.startY = y + 0.5f;
	}
	
	public IFChangeChartButton(double x, double y){
		// The value is truncated toward zero before the offset, so 12.7 becomes 12.5.
		this.startX = (int)x + 0.5f;
		this.startY = (int)y + 0.5f;
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint) {
		paint.setStyle(Paint.Style.STROKE);
		drawButton(canvas, paint);
	}
	private void drawButton(Canvas canvas, Paint paint) {
		paint.setStrokeWidth(1);
		paint.setColor(LINE_COLOR);
		paint.setStrokeCap(Paint.Cap.ROUND);
		RectF r1 = new RectF(startX, startY, startX + RECT_LENGTH, startY + RECT_LENGTH);
		// The second square is shifted 5 right and down; from start 10.5 the squares span 10.5 to
		// 25.5 and 15.5 to 30.5.
		RectF r2 = new RectF(startX + RECT_GAP, startY + RECT_GAP, startX + RECT_LENGTH + RECT_GAP, startY + RECT_LENGTH + RECT_GAP);
        canvas.drawRoundRect(r1, 3, 3, paint);
        canvas.drawRoundRect(r2, 3, 3, paint);
	}
	@Override
	public void onRotateStart(IFPoint2D pt, IFChartGlyph glyph) {
	}

	@Override
	public void onRotateEnd(IFPoint2D ptStart, IFPoint2D ptEnd, IFChartGlyph glyph) {
	}

	@Override
	public boolean isContains(IFPoint2D pt) {
		// A new rectangle is built on each call from the same start and fixed size as getBounds2D.
		IFChartRect r = new IFChartRect(startX, startY, WIDTH, HEIGHT);
		return r.isContains(pt);
	}

	@Override
	public IFChartRect getBounds2D() {
		return new IFChartRect(startX, startY, WIDTH, HEIGHT);
	}

	@Override
	public void onClick(IFPoint2D pt, IFChartGlyph glyph) {
		//打开选择图表的界面
		IFChartPainterManager.setCurrentChartPainterID(glyph.getChartPainterID());
		Intent intent = new Intent();
	    intent.setClass(glyph.getContext(), Gallery3DActivity.class);
	    glyph.getContext().startActivity(intent);		
	}

	@Override
	public void doOnMove(IFPoint2D startPt, IFPoint2D ptTemp, IFChartGlyph glyph) {
	}

	@Override
	public boolean isDragEnable() {
		return false;
	}

	@Override
	public void longDragStart(IFPoint2D pt, IFChartGlyph glyph) {
	}

	@Override
	public void onDragStart(IFPoint2D pt, IFChartGlyph glyph) {
	}

	@Override
	public void onDragEnd(IFPoint2D ptStart, IFPoint2D ptEnd, IFChartGlyph glyph) {
	}

	@Override
	public void drawDragBorder(Canvas canvas, Paint paint) {
	}

	@Override
	public void findDragTargetGlyph(IFChartGlyph glyph) {
	}

	public void findOnMoveGlyph(IFPoint2D pt, IFChartGlyph glyph) {
		// When the point is inside, the button reports itself to the glyph as the shape under the
		// pointer.
		if(isContains(pt)){
			glyph.findWithGlyph(this);
		}
	}

	@Override
	public void findLongPressDragTargetGlyph(IFChartGlyph glyph) {
	}

	/**
	 * Draws nothing; only draw renders the button.
	 */
	@Override
	public void paint(Canvas canvas, Paint paint) {
	}

	@Override
	public void setAnimationType(IFAnimationType type) {

	}

	@Override
	public IFAnimationType getAnimationType() {
		return IFAnimationType.NONE;
	}

	@Override
	public void setFactor(float factor) {
	}

}
