/*
 * Shows a checkbox in a report cell: an icon that switches between selected and unselected
 * bitmaps, with the label or watermark drawn to its right. The state lives in isSelect. Taps and
 * doOneClick4Test flip it through click(), which fires the widget's statechange event and reports
 * the new state to the report UI, while setWidgetData sets it from outside. getValue and
 * checkSubmitData turn the state into "true" or "false", and isChanged tracks whether a tap
 * happened since restoreNormalEdit.
 */
package com.fr.android.write;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.convert.IFParameter;
import com.fr.android.parameter.convert.IFParameterConverterFactory;
import com.fr.android.report.IFColumnRow;
import com.fr.android.report.IFGrid;
import com.fr.android.report.IFReportUI;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.IFWidget;

import java.util.List;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFSubmitCheckboxCell extends IFSubmitTypeCell {
    /**
     * Type tag attached to every submit node this cell adds.
     */
    private static final String TYPE = "TEXT";
    private boolean isSelect = false;
    private static final String TRUE = "true";
    private static final String FALSE = "false";
    /**
     * Set by a tap and cleared by restoreNormalEdit; getExternalChangedValue reports a value only
     * while it is set.
     */
    private boolean isChanged = false;
    // 在检测log是否有错的时候使用
    private IFReportUI reportUI;

    public IFSubmitCheckboxCell(Context content, org.mozilla.javascript.Context ctx,
                                Scriptable topScope, JSONObject json, Rect rect, String entryName) {
        super(content, ctx, topScope, json, rect, entryName);

        // When json is null, only an error is logged. Without a widget object parameter stays
        // null, and drawing and clicks skip the cell.
        if (json != null) {
            this.col = json.optInt("col");
            this.row = json.optInt("row");

            JSONObject options = json.optJSONObject("widget");
            if (options != null) {
                disable = options.optBoolean("disabled");
                invisible = options.optBoolean("invisible");
                // type is passed along with each submit result sent from click and setWidgetData.
                this.type = options.optString("type");
                text = options.optString("text");

                // The converter is chosen from the widget type and its listener list and handed to
                // the parameter.
                converter = IFParameterConverterFactory
                        .getParameterConverter(options.optString("type"),
                                options.optJSONArray("listeners"));
                parameter = new IFParameter(content, ctx, topScope,
                        options.optString("widgetName"), "widget",
                        converter, options, entryName);

                parameter.setValue(text);
                parameter.setEnable(!this.disable);
            }
        } else {
            IFLogger.error("填报控件json为空！");
        }

        // The icon always starts unselected, whatever the widget text; a tap or setWidgetData
        // changes it.
        icon = BitmapFactory.decodeResource(content.getResources(),
                IFResourceUtil.getDrawableId(content,
                        "icon_write_multiunselect"));
    }

    @Override
    public void setReportUI(IFReportUI reportUI) {
        this.reportUI = reportUI;
    }


    @Override
    public void drawContent(Canvas canvas, Paint paint,
                            IFChartTextAttr textAttr) {
        if (parameter == null || !parameter.isVisible()) {
            return;
        }
        if (rect == null || textAttr == null) {
            return;
        }
        cacheDraw.clear();
        // The scaled current icon is drawn at the cell's left edge and centred vertically; its
        // width sets how far the text is pushed right.
        Bitmap bitmap = scaleIcon();
        int width = 0;
        if (parameter.isVisible()) {
            width = bitmap.getWidth();
            canvas.drawBitmap(bitmap, rect.left, rect.top
                            + (rect.height() - bitmap.getHeight()) / 2, paint
            );
        }
        // 图标与文字之间留出间距
        rect.set(rect.left + width + 10, rect.top, rect.right, rect.bottom);

        // An empty label draws the watermark in light gray by swapping it into text for
        // drawString, then sets text back to empty so the next draw takes this branch again.
        if (IFStringUtils.isEmpty(text)) {
            paint.setColor(Color.LTGRAY);
            text = watermark;
            drawString(canvas, paint);
            text = "";
        } else {
            paint.setColor(fontColor);
            drawString(canvas, paint);
        }

        // 恢复rect，不影响后边的逻辑
        rect.set(rect.left - width - 10, rect.top, rect.right, rect.bottom);
    }

    @Override
    public void doClick(MotionEvent event) {
        if (parameter != null && parameter.isEnable() && parameter.isVisible()) {
            // 检测log的时候使用，记录当前JS单元格
            if (reportUI != null) {
                reportUI.setCurrentJSCell(IFColumnRow.getStringWithColRow(col, row));
            }
            click();
        }
    }

    /**
     * The statechange event fires before isSelect flips and the icon is swapped; the report UI
     * then gets the new state as both value and real value, e.g. "true" after checking an
     * unchecked box.
     */
    private void click() {
        isChanged = true;
        parameter.fireEvent("statechange");
        isSelect = !isSelect;
        if (isSelect) {
            icon = BitmapFactory.decodeResource(context.getResources(),
                    IFResourceUtil.getDrawableId(context,
                            "icon_write_multiselect"));
        } else {
            icon = BitmapFactory.decodeResource(context.getResources(),
                    IFResourceUtil.getDrawableId(context,
                            "icon_write_multiunselect"));
        }

        if (reportUI != null) {
            reportUI.getSubmitResult(this.reportIndex, this.row, this.col,
                    String.valueOf(isSelect), String.valueOf(isSelect), this.type);
        }
    }

    /**
     * Same guard and toggle as doClick, but needs no touch event.
     */
    @Override
    public void doOneClick4Test() {
        if (parameter != null && parameter.isEnable() && parameter.isVisible()) {
            // 检测log的时候使用，记录当前JS单元格
            if (reportUI != null) {
                reportUI.setCurrentJSCell(IFColumnRow.getStringWithColRow(col, row));
            }
            click();
        }
    }

    @Override
    public void setData(String value) {
    }


    @Override
    public void setWidgetData(String widgetData) {
        // Only a string equal to "true" selects; null, empty or any other text unselects. For
        // example, null leaves the box unchecked, sets the parameter to "false" and skips the
        // callback below.
        if (IFComparatorUtils.equals(TRUE, widgetData)) {
            isSelect = true;
        } else {
            isSelect = false;
        }
        if (parameter != null) {
            parameter.setValue(isSelect ? TRUE : FALSE);
        }

        // 根据选中状态切换图标
        if (isSelect) {
            icon = BitmapFactory.decodeResource(context.getResources(),
                    IFResourceUtil.getDrawableId(context,
                            "icon_write_multiselect"));
        } else {
            icon = BitmapFactory
                    .decodeResource(context.getResources(), IFResourceUtil
                            .getDrawableId(context,
                                    "icon_write_multiunselect"));
        }

        // 数据非空时回调提交结果
        if (IFStringUtils.isNotEmpty(widgetData) && reportUI != null) {
            reportUI.getSubmitResult(this.reportIndex, this.row, this.col,
                    String.valueOf(isSelect), String.valueOf(isSelect), this.type);
        }
    }

    /**
     * Only clears the tap flag; the icon, including a red error icon, stays as it is.
     */
    @Override
    public void restoreNormalEdit() {
        isChanged = false;
    }

    @Override
    public void getSubmitResult(String value, String realValue, IFGrid grid) {
        // Fires afteredit, then stopedit, and changes no state.
        parameter.fireEvent("afteredit");
        parameter.fireEvent("stopedit");
    }

    @Override
    public void checkSubmitData(List<IFWriteDataNode> data) {
        // Each call adds exactly one node, with reportIndex lowered by one (2 becomes 1) and the
        // value "true" or "false".
        if (isSelect) {
            data.add(new IFWriteDataNode(this.reportIndex - 1, col, row, TYPE,
                    TRUE));
        } else {
            data.add(new IFWriteDataNode(this.reportIndex - 1, col, row, TYPE,
                    FALSE));
        }
    }

    @Override
    public String getValue() {
        return isSelect ? TRUE : FALSE;
    }

    @Override
    public void setError() {
        // After the base class handles the error, the icon becomes the red variant of the current
        // state; the next tap or setWidgetData puts back a normal icon.
        super.setError();
        if (isSelect) {
            icon = BitmapFactory
                    .decodeResource(context.getResources(),
                            IFResourceUtil.getDrawableId(context,
                                    "icon_write_multiselect_red"));
        } else {
            icon = BitmapFactory
                    .decodeResource(context.getResources(),
                            IFResourceUtil.getDrawableId(context,
                                    "icon_write_multiunselect_red"));
        }
    }

    //popup确定要修改的widget属性
    @Override
    public IFWidget getWidget() {
        return this.parameter;
    }

    //popup确定要修改的cellObject中的property属性
    @Override
    public String getWidgetName() {
        if (parameter != null) {
            return parameter.getWidgetName();
        }

        return "";
    }

    @Override
    public String getExternalChangedValue() {
        // Returns "true" or "false" only after a tap since the last restoreNormalEdit;
        // setWidgetData alone leaves the result empty.
        if (isChanged && this.parameter != null) {
            return getValue();
        }

        return "";
    }

    @Override
    public boolean getSubmitResult(int index, String value, String realValue, IFGrid grid) {
        return true;
    }
}
