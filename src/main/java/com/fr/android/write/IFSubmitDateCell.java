/*
 * Handles the result of editing a date cell. The value is validated, stored in the widget
 * parameter and shown reformatted with the widget's display format. A rejected value marks the
 * cell as being in error and leaves the stored value unchanged; in both cases the grid is redrawn.
 */
package com.fr.android.write;

import android.content.Context;
import android.graphics.Rect;

import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.report.IFGrid;
import com.fr.android.stable.IFLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFSubmitDateCell extends IFSubmitTypeCell {

    public IFSubmitDateCell(Context content, org.mozilla.javascript.Context ctx,
                            Scriptable topScope, JSONObject json, Rect rect, String entryName) {
        super(content, ctx, topScope, json, rect, entryName);
    }

    @Override
    public void getSubmitResult(String value, String realValue, IFGrid grid) {
        // The events fire before validation, so afteredit and stopedit run even for a value that
        // is then rejected.
        if (parameter != null) {
            parameter.setEdited(true);
            parameter.fireEvent("afteredit");
            parameter.fireEvent("stopedit");
        }

        // realValue is the value checked, while value is stored and becomes the source of the
        // displayed text.
        if (!paraValidator.isValid(realValue, options)) {
            IFUIMessager.error(context, paraValidator.getLastErrorMsg());
            setError();
            lastStatus = false;
        } else {
            restoreNormalEdit();
            if (parameter != null) {
                parameter.setValue(value);
                parameter.setRealValue(realValue);
                text = dateFormat(parameter.getValue(), options);
                this.realValue = parameter.getRealValue();
            }
            // Only an accepted value triggers the dependence check for this cell.
            grid.checkDependence(col, row);
            lastStatus = true;
        }
        grid.refreshUI();
    }

    /**
     * Tries "yyyy-MM-dd HH:mm" first, then plain "yyyy-MM-dd", so a date without a time still
     * parses, as midnight. If both fail, the input comes back unchanged; otherwise the date is
     * printed with the widget's format option, which defaults to "yyyy-MM-dd".
     */
    private String dateFormat(String str, JSONObject options) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        Date d = null;
        boolean formatError = false;
        synchronized (this) {
            try {
                d = dateFormat.parse(str);
            } catch (ParseException e) {
                formatError = true;
                IFLogger.error(e.getMessage());
            }
        }
        // 带时间的格式解析失败时按纯日期解析
        if (formatError) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            synchronized (this) {
                try {
                    d = dateFormat.parse(str);
                } catch (ParseException e) {
                    IFLogger.error(e.getMessage());
                }
            }
        }

        if (d == null) {
            return str;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        Long longTime = cal.getTimeInMillis();
        String format = options.optString("format", "yyyy-MM-dd");
        SimpleDateFormat yearFormat = new SimpleDateFormat(format);
        return yearFormat.format(longTime);
    }

}
