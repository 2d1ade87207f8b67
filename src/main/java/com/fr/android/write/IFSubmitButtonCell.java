/*
 * Draws a button inside a report cell and passes taps on it to a widget parameter. The constructor
 * reads the cell position and the widget options, converts the padding from dp to pixels, and
 * builds the parameter from the button text and enabled state. Without a widget object no
 * parameter exists, so drawing and clicks skip the cell. drawContent paints a filled rounded box
 * in COLOR inset by the padding and centres the label in it, shortening the label when it is wider
 * than the box.
 */
package com.fr.android.write;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.ifbase.IFGeneralUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.convert.IFParameter;
import com.fr.android.parameter.convert.IFParameter4Submit;
import com.fr.android.report.IFCellContent;
import com.fr.android.report.IFColumnRow;
import com.fr.android.report.IFReportUI;
import com.fr.android.stable.IFHelper;
import com.fr.android.ui.IFWidget;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFSubmitButtonCell extends IFCellContent {

	private String text;
	private int col, row;
	private int move = 10;
	/**
	 * Padding between the cell edge and the button; the constructor turns it from dp into pixels
	 * only when widget options exist.
	 */
	private int gap = 3;
	private static final int COLOR = Color.rgb(142, 214, 245);
	private JSONObject options;
	private IFParameter parameter;
	// 在检测log是否有错的时候使用
	private IFReportUI reportUI;

	/**
	 * Reads col, row and the widget options from json. If json has no "widget" object, parameter
	 * stays null.
	 */
	public IFSubmitButtonCell(Context content, org.mozilla.javascript.Context ctx,
                              Scriptable topScope, JSONObject json, Rect rect, String entryName) {
		super(content, ctx, topScope, json, rect);

		this.options = json.optJSONObject("widget");
		this.col = json.optInt("col");
		this.row = json.optInt("row");
		if (options != null) {
            this.disable = options.optBoolean("disabled");
            this.invisible = options.optBoolean("invisible");

			gap = IFHelper.dip2px(content, gap);
			move = IFHelper.dip2px(content, move);

			text = options.optString("text");
			/** options中没有text时从json中取 */
			if (IFStringUtils.isEmpty(text)) {
				text = json.optString("text");
			}

			// Only the first cell that finds no "options" property in the shared scope defines it;
			// later cells leave the existing value in place.
			if (!IFGeneralUtils.hasProperty(topScope, "options")) {
				IFGeneralUtils.putProperty(topScope, "options",
						IFGeneralUtils.javaToJS(options, topScope));
			}

			// The label doubles as the parameter value, and a disabled widget gives a disabled
			// parameter.
			parameter = new IFParameter4Submit(content, ctx, topScope,
					options.optString("widgetName"), "widget", null, options,
                    entryName);
            parameter.setValue(text);
            parameter.setEnable(!this.disable);
        }

    }

    @Override
    public void setReportUI(IFReportUI reportUI) {
        this.reportUI = reportUI;
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, IFChartTextAttr textAttr) {
        // A cell without a widget object has no parameter and draws nothing.
        if (parameter == null || !parameter.isVisible()) {
            return;
        }
        paint.setAntiAlias(true);
        // Worked example: a 100×40 cell with gap 3 gives a 94×34 box starting 3 px in from the
        // cell's top-left corner.
        int paintWidth = this.rect.width() - gap * 2;
        int paintHeight = this.rect.height() - gap * 2;
        int offX = this.rect.left + gap, offY = this.rect.top + gap;

        paint.setColor(COLOR);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        RectF rectF = new RectF(offX, offY, offX + paintWidth, offY
                + paintHeight);
        // Integer division sets the corner radius, so a 34 px high box gives 5.
        float round = paintHeight / 6;
        canvas.drawRoundRect(rectF, round, round, paint);
        paint.setTextSize(textAttr.getFont().getSize());
        paint.setColor(Color.BLACK);
        Rect rect1 = new Rect();
        // Measures the full label; when it is too wide, dealTextWidth shortens it and the bounds
        // are measured again so the centring below uses the shortened width.
        paint.getTextBounds(this.text, 0, this.text.length(), rect1);
        String printText = this.text;
        if (rect1.width() > paintWidth) {
            printText = dealTextWidth(this.text, paint, paintWidth);
            paint.getTextBounds(printText, 0, printText.length(), rect1);
        }
        // The x offset centres the text horizontally; the baseline sits half the text height below
        // the box's middle, e.g. box height 34 and text height 14 put it 24 px below offY.
        canvas.drawText(printText, offX + (paintWidth - rect1.width()) / 2, offY
                + (paintHeight + rect1.height()) / 2, paint);

    }

	@Override
	public void restoreNormalEdit() {
	}

	@Override
	public void doClick(MotionEvent event) {
		// Taps do nothing unless the parameter exists, is enabled and is visible; the cell is
		// recorded before the click event fires.
		if (parameter != null && parameter.isEnable() && parameter.isVisible()) {
			// 检测log的时候使用，记录当前JS单元格
			if (reportUI != null) {
				reportUI.setCurrentJSCell(IFColumnRow.getStringWithColRow(col, row));
			}
			parameter.fireEvent("click");
		}
	}

    /**
     * Drops characters from the end one at a time and returns the first prefix narrower than
     * paintWidth, e.g. "ABCDE" tries "ABCD", then "ABC"; if none fits, it ends with the first
     * character, and a label of length 0 or 1 comes back unchanged.
     */
    private String dealTextWidth(String without, Paint paint,
                                 int paintWidth) {
        for (int i = 1, len = without.length(); i < len; i++) {
            without = without.substring(0, len - i);
            Rect rect = new Rect();
            paint.getTextBounds(without, 0, without.length(), rect);
            if (rect.width() < paintWidth) {
                return without;
            }
        }
        return without;
    }

	@Override
	public String getValue() {
		return text;
	}

	@Override
	public IFWidget getWidget() {
		return this.parameter;
	}

	@Override
	public String getWidgetName() {
		// Empty string, not null, when the cell has no parameter.
		if (parameter != null) {
			return parameter.getWidgetName();
		}
		return "";
	}

}
