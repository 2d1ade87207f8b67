/*
 * Draws one table header cell: an optional vertical grey gradient fill, a white top and left edge
 * with grey bottom and right edges, an optional coloured dot near the right edge, and the title
 * text. The constructors fix the title and gradient choice, and the setters change the hint colour
 * and the dot type and subtype. Only setHasHintColor calls invalidate, so changes made by the icon
 * setters show on the next redraw. Lines and text use the static paints in FineBIDefines, so
 * onDraw sets their colour every time before it uses them.
 */
package com.fr.android.bi.widget.table;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.View;

import com.fr.android.bi.utils.FineBIDefines;

public class FineBITableViewHeadSectionView extends View {
	/**
	 * Built on the first gradient draw, with the shader's end fixed at the height at that moment;
	 * it is not rebuilt when the height changes, and CLAMP repeats the end colour below that
	 * point.
	 */
	private Paint gradientPaint;
	private String title;
	private boolean isGradient;
	private boolean hasHintColor;
	/**
	 * Zero means no dot is drawn; any other value makes onDraw draw one.
	 */
	private int iconType = 0;
	/**
	 * Picks the dot colour in getIconColor; only 5, 6 and 7 give a visible colour.
	 */
	private int iconSubType;

	public FineBITableViewHeadSectionView(Context context, String title) {
		super(context);
		this.title = title;
	}

	public FineBITableViewHeadSectionView(Context context, String title, boolean isGradient) {
		super(context);
		this.title = title;
		this.isGradient = isGradient;
	}

	public void setHasHintColor(boolean hasHintColor) {
		this.hasHintColor = hasHintColor;
		invalidate();
	}

	public void setIconType(int iconType) {
		this.iconType = iconType;
	}
	
	public void setIconSubType(int iconSubType) {
		this.iconSubType = iconSubType;
	}

	public int getIconType() {
		return this.iconType;
	}

	public int getIconSubType() {
		return this.iconSubType;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int lineColor = Color.rgb(178, 178, 178);
		int width = getWidth();
		int height = getHeight();
		if (isGradient) {
			if (this.gradientPaint == null) {
				this.gradientPaint = new Paint();
				LinearGradient gradient = new LinearGradient(0.0F, 0.0F, 0.0F, height, Color.rgb(245, 245, 245),
						Color.rgb(220, 220, 220), Shader.TileMode.CLAMP);
				this.gradientPaint.setShader(gradient);
			}

			canvas.drawRect(new Rect(0, 0, width, height), this.gradientPaint);
		}
		// The line paint is shared by every cell, so its colour is set here and again before the
		// grey pair rather than relying on an earlier draw.
		FineBIDefines.linePaint.setColor(Color.WHITE);
		// Each line stops lineWidth short of the far edge so the strokes stay inside the view's
		// bounds.
		canvas.drawLine(0.0F, 0.0F, 0.0F, height - FineBIDefines.lineWidth, FineBIDefines.linePaint);
		canvas.drawLine(0.0F, 0.0F, width - FineBIDefines.lineWidth, 0.0F, FineBIDefines.linePaint);
		FineBIDefines.linePaint.setColor(lineColor);
		canvas.drawLine(0.0F, height - FineBIDefines.lineWidth, width - FineBIDefines.lineWidth, height - FineBIDefines.lineWidth,
				FineBIDefines.linePaint);
		canvas.drawLine(width - FineBIDefines.lineWidth, 0.0F, width - FineBIDefines.lineWidth, height - FineBIDefines.lineWidth,
				FineBIDefines.linePaint);
		if (iconType != 0) {
			FineBIDefines.fontPaint.setColor(this.getIconColor());
			// The radius is a quarter of the height. For height 40 it is 10, with the centre at
			// (width - lineWidth - 10, 20), so the dot's right side touches the grey right border.
			int radius = (height >> 2);
			canvas.drawCircle(-FineBIDefines.lineWidth + width - radius, height >> 1, radius, FineBIDefines.fontPaint);
		}

		if (hasHintColor) {
			FineBIDefines.fontPaint.setColor(Color.BLUE);
		} else {
			FineBIDefines.fontPaint.setColor(Color.BLACK);
		}

		Paint.FontMetrics fontMetrics = FineBIDefines.fontPaint.getFontMetrics();
		// The baseline centres the font's top-to-bottom box in the cell: (height - (bottom - top))
		// / 2 - top. For height 40, top -20 and bottom 5, this gives (40 - 25) / 2 + 20 = 27.5.
		float f = (height - fontMetrics.bottom + fontMetrics.top) / 2.0F + 0.0F - fontMetrics.top;
		// x is width / 2, and where the text sits around that point depends on fontPaint's
		// alignment.
		canvas.drawText(this.title, width / 2, f, FineBIDefines.fontPaint);
	}

	private int getIconColor() {
		// Subtypes other than 5, 6 and 7 keep 0, a fully transparent colour, so the dot is drawn
		// but cannot be seen.
		int colorInt = 0;
		switch (iconSubType) {
		case 5:
			colorInt = Color.GREEN;
			break;
		case 6:
			colorInt = Color.YELLOW;
			break;
		case 7:
			colorInt = Color.RED;
			break;
		default:
			break;
		}
		return colorInt;
	}
}
