/*
 * Draws and edits a report cell bound to a fill-in widget. The constructor reads the cell JSON,
 * builds an IFParameter from its "widget" object and picks the icon from the disabled flag.
 * Drawing reserves the cell's right edge for the icon and paints the text, or the watermark in
 * light gray when the text is empty. A single tap opens an IFEditorFragmentWrite that carries the
 * widget JSON and the cell position. The editor's output returns through getSubmitResult, which
 * validates it, stores the value, can ask the server for a display value, and records the outcome
 * in lastStatus. checkSubmitData and getErrorMsg are how the grid collects values and validation
 * messages before submitting.
 */
package com.fr.android.write;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.convert.IFParameter;
import com.fr.android.parameter.convert.IFParameterConverter;
import com.fr.android.parameter.convert.IFParameterConverterFactory;
import com.fr.android.parameter.ui.fragment.IFEditorFragment;
import com.fr.android.parameter.ui.fragment.IFEditorFragmentWrite;
import com.fr.android.parameter.ui.widget.IFParaWidgetEditorFactory;
import com.fr.android.parameter.utils.IFParaValidator;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.report.IFColumnRow;
import com.fr.android.report.IFGrid;
import com.fr.android.report.IFReportUI;
import com.fr.android.report.IFTextTypeCell;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.Callback;
import com.fr.android.ui.IFWidget;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFMotionEventHelper;
import com.fr.android.utils.IFNetworkHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFSubmitTypeCell extends IFTextTypeCell {


    protected static final int MIN_SWIPE_LENGTH = 20;
    public static final String ELLIPSIS = "...";
    protected static final int GAP = 10;
    public static final int SUBMIT_NUM = 100;

    /**
     * Names from the widget's "dependence" array. This stays null when the widget has no such key,
     * so callers of getDependence must handle null.
     */
    protected List<String> dependence = null;
    protected JSONObject options;
    //是否存点
    protected boolean present;

    protected Bitmap icon;
    protected IFPoint2D down;
    protected float lastX = 0;
    protected float lastY = 0;
    /**
     * Touch tolerance. It starts as 10 dp and the constructor converts it to pixels once.
     */
    private int move = 10;
    /**
     * Outcome of the latest getSubmitResult: false after a failed validation, true after a passing
     * one. It starts true, so a cell never edited counts as passing.
     */
    protected boolean lastStatus = true;
    protected IFParameter parameter;
    protected int col, row;
    protected Bitmap errorIcon;
    protected boolean isActive = true;
    protected IFReportUI reportUI;
    protected IFParaValidator paraValidator;
    protected IFParameterConverter converter;
    protected IFEditorFragment fragment;
    protected String watermark;
    /**
     * Copy of the parameter's real value, taken after a successful submit.
     */
    protected String realValue;
    private String sessionID;


    /**
     * present is read before the widget check, so it is set even when "widget" is missing. In that
     * case the constructor returns early and parameter, converter and options stay null, which is
     * why most methods below guard against a null parameter.
     */
    public IFSubmitTypeCell(Context context, org.mozilla.javascript.Context jsContext, Scriptable scope, JSONObject jsonObject, Rect rect, String sessionID){
        super(context, jsContext, scope, jsonObject, rect, sessionID);
        JSONObject widget = jsonObject.optJSONObject("widget");
        present = jsonObject.optBoolean("present", false);
        if(null == widget){
            IFLogger.error("填报控件json为空！");
            return;
        }else{
            if(widget.has("dependence")){
                dependence = new ArrayList<String>();
                JSONArray depend = widget.optJSONArray("dependence");
                for(int i = 0; i < depend.length(); i++){
                    dependence.add(depend.optString(i));
                }
            }
        }
        options = widget;
        this.col = jsonObject.optInt("col");
        this.row = jsonObject.optInt("row");
        this.paraValidator = new IFParaValidator(context);
        // The converter is chosen from the widget's type string and its listeners array.
        this.converter = IFParameterConverterFactory.getParameterConverter(widget.optString("type"), widget.optJSONArray("listeners"));
        this.disable = widget.optBoolean("disabled");
        this.invisible = widget.optBoolean("invisible");
        this.type = widget.optString("type");
        this.text = jsonObject.optString("text");
        if(IFStringUtils.isNotEmpty(this.text)){
            IFLogger.error(toString() + " : " + this.text);
        }
        this.watermark = widget.optString("watermark");
        down = new IFPoint2D();
        move = IFHelper.dip2px(context, move);
        this.parameter = new IFParameter(context, jsContext, scope, widget.optString("widgetName"), "widget", converter, widget, sessionID);
        this.sessionID = sessionID;
        // The cell's initial text becomes the parameter value before the afterinit event fires.
        this.parameter.setValue(text);
        this.parameter.fireEvent("afterinit");
        fireEnable();
        parameter.setEnable(!disable);
        // When the parameter's enabled state is changed elsewhere, disable is updated to match,
        // the icon is swapped and the attached report, if any, is redrawn.
        parameter.setEnableListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean enable = parameter.isEnable();
                disable = !enable;
                fireEnable();
                if (reportUI != null) {
                    reportUI.refreshUI();
                }
            }
        });
    }

    /**
     * 根据是否可用填充图片
     */
    private void fireEnable() {
        // Disabled cells show the pressed icon and enabled cells show the normal one.
        if (disable) {
            icon = BitmapFactory.decodeResource(context.getResources(),
                    IFResourceUtil.getDrawableId(context, "icon_write_press"));
        } else {
            icon = BitmapFactory.decodeResource(context.getResources(),
                    IFResourceUtil.getDrawableId(context, "icon_write_normal"));
        }
    }



    @Override
    public void drawContent(Canvas canvas, Paint paint, IFChartTextAttr fttextAttr) {
        if(parameter == null){
            return;
        }
        if(!parameter.isVisible() || rect == null || fttextAttr == null ){
            return;
        }
        cacheDraw.clear();
        // The icon is right-aligned and centred vertically; for example, a 30 px bitmap in a 40 px
        // tall rect is drawn at top + 5.
        Bitmap bitmap = scaleIcon();
        int width = 0;
        if(parameter.isVisible()){
            width = bitmap.getWidth();
            canvas.drawBitmap(bitmap, rect.right - width,
                    rect.top + (rect.height() - bitmap.getHeight()) / 2, paint);
        }
        // The rect is narrowed by the icon width so drawString lays the text out left of the icon.
        // The last line of the method restores it, so the cell keeps its full bounds afterwards.
        rect.set(rect.left, rect.top, rect.right - width, rect.bottom);
        //若文字为空,显示水印
        if(IFStringUtils.isEmpty(text)){
            paint.setColor(Color.LTGRAY);
            text = watermark;
            drawString(canvas, paint);
            text = "";
        }else {
            paint.setColor(fontColor);
            drawString(canvas, paint);
        }
        rect.set(rect.left, rect.top, rect.right + width, rect.bottom);

    }

    /**
     * The icon is shrunk uniformly when it is taller than the cell. For example, a 60 px icon in a
     * 40 px cell gets a ratio of about 0.667 and ends up about 40 px high. Icons that fit are
     * returned unchanged.
     */
    protected Bitmap scaleIcon() {
        float h = rect.height();
        float iconH = icon.getHeight();
        if(iconH > h){
            float ratio = h / iconH;
            Matrix matrix = new Matrix();
            matrix.postScale(ratio,ratio);
            return Bitmap
                    .createBitmap(icon, 0, 0, (int)iconH, (int)iconH, matrix, true);
        }
        return icon;
    }


    @Override
    public void setReportUI(IFReportUI reportUI){
        this.reportUI = reportUI;
    }

    /**
     * The tap is ignored when the parameter is missing, disabled or hidden. Otherwise this cell is
     * recorded as the current JS cell (a column-row string) before the single-tap check.
     */
    @Override
    public void doClick(MotionEvent event) {
        if(this.parameter == null || !this.parameter.isEnable() || !this.parameter.isVisible()){
            return;
        }
        if (reportUI != null) {
            reportUI.setCurrentJSCell(IFColumnRow.getStringWithColRow(col, row));
        }

        if(checkParaUse(event)){
            click();
        }

    }

    /**
     * 手机提交类控件的点击
     */
    private void click() {
        // The pressed icon stays while editing; restoreNormalEdit or setError replace it once the
        // result comes back.
        this.icon = BitmapFactory.decodeResource(context.getResources(),
                IFResourceUtil.getDrawableId(context, "icon_write_press"));
        // "submitType" plus the widget name serves as the fragment's label, its tag and its
        // back-stack name.
        String tag = "submitType" + options.optString("widgetName");
        int orientation = IFContextManager.getCurrentOrientation();
        if (this.fragment != null) {
            this.fragment.getOrientation();
        }
        // A fresh editor fragment is built on every click.
        this.fragment = null;
        if (this.fragment == null) {
            this.fragment = new IFEditorFragmentWrite();
            this.fragment.setWidget(this.parameter);
            // Non-empty cell text is pushed into the parameter as both value and real value.
            // write2Option then runs before options is serialised into the JSONStr argument.
            if(IFStringUtils.isNotEmpty(this.text)){
                this.parameter.setValue(this.text);
                this.parameter.setRealValue(this.text);
            }
            this.parameter.write2Option();
            Bundle b = new Bundle();
            b.putString("JSONStr", this.options.toString());
            b.putString("sessionID", sessionID);
            b.putString("label", tag);
            b.putString("url", IFContextManager.getCurrentUrl());
            b.putString("tag", tag);
            b.putString("reportlet", this.reportlet);
            b.putInt("entryInfoId", this.entryInfoId);
            b.putBoolean("inWrite", true);
            b.putInt("reportIndex", this.reportIndex);
            b.putInt("col", col);
            b.putInt("row", row);
            this.fragment.setArguments(b);
            this.fragment.setOrientation(orientation);
        }
        // On non-pad devices the action bar is hidden via runOnUiThread. The context must be an
        // Activity here and in toReplaceShowWidget.
        if (!IFContextManager.isPad()) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ActionBar actionbar = ((Activity) context)
                            .getActionBar();
                    if (actionbar != null) {
                        actionbar.hide();
                    }
                }
            });
        }
        toReplaceShowWidget(tag);
    }


    /**
     * This replaces the content of container id 999 with the editor and puts the transaction on
     * the back stack under the tag, so Back returns to the report. commitAllowingStateLoss lets
     * the commit go ahead even after the activity has saved its state. Nothing happens when the
     * activity is finishing.
     */
    private void toReplaceShowWidget(String tag) {
        if (!((Activity) context).isFinishing()) {
            FragmentTransaction fragmentTransaction = ((Activity) context)
                    .getFragmentManager().beginTransaction();
            fragmentTransaction.replace(999, this.fragment, tag);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }


    /**
     * Same as doClick, but skips the single-tap and isActive checks.
     */
    @Override
    public void doOneClick4Test() {
        if (this.parameter == null || !this.parameter.isEnable() || !this.parameter.isVisible()) {
            return;
        }
        if (reportUI != null) {
            reportUI.setCurrentJSCell(IFColumnRow.getStringWithColRow(col, row));
        }
        click();
    }


    /**
     * True only for a single tap while the cell is active and the parameter is enabled.
     */
    private boolean checkParaUse(MotionEvent event) {
        if(this.parameter == null){
            return false;
        }
        boolean status = false;
        if (IFMotionEventHelper.isSingleTap(event) && isActive && this.parameter.isEnable()) {
            status = true;
        }
        return status;
    }


    /**
     * Delegates to the three-argument form and reports lastStatus. The type argument is not used.
     */
    @Override
    public boolean getSubmitResult(int type, String textInCell, String textInWidget, IFGrid dataModel) {
        getSubmitResult(textInCell, textInWidget, dataModel);
        return lastStatus;
    }

    /**
     * Writes the widget text into the cell and into both parameter values, and drops the fragment
     * reference.
     */
    @Override
    public void setWidgetData(String textInWidget) {
        this.text = textInWidget;
        parameter.setRealValue(textInWidget);
        parameter.setValue(textInWidget);
        fragment = null;
    }

    @Override
    public void setData(String textInCell) {
        super.setData(textInCell);
        if(parameter != null){
            parameter.setValue(textInCell);
        }
        this.text = textInCell;
    }

    /**
     * Receives the editor's output. It fires stopedit, marks the parameter edited, and validates
     * textInWidget against the widget options. On failure it shows the validator's message, sets
     * the error icon and sets lastStatus to false, leaving text as it was. On success textInCell
     * becomes the value, textInWidget becomes the real value, text shows the real value, and cells
     * depending on this one are rechecked. The grid is redrawn in both cases, so dataModel must
     * not be null.
     */
    @Override
    public void getSubmitResult(String textInCell, String textInWidget, IFGrid dataModel) {
        if(parameter == null){
            return;
        }
        parameter.fireEvent("stopedit");
        // 输入完毕
        parameter.setEdited(true);
        if(!paraValidator.isValid(textInWidget, options)){
            IFUIMessager.error(context, paraValidator.getLastErrorMsg());
            setError();
            lastStatus = false;
        }else {
            restoreNormalEdit();
            parameter.setValue(textInCell);
            parameter.setRealValue(textInWidget);
            text = parameter.getRealValue();
            // When present is set, handleDateDict may later replace text asynchronously with the
            // server's reply.
            if(present){
                // 存点
                handleDateDict(dataModel);
            }
            this.realValue = parameter.getRealValue();
            dataModel.checkDependence(col, row);
            // Password widgets show one asterisk per character, because the regex "." matches each
            // character other than a line terminator; "abc1" is shown as "****". The real value
            // stays in the parameter and in realValue.
            if(IFComparatorUtils.equals("password", parameter.getType())){
                text = text.replaceAll(".", "*");
            }
            lastStatus = true;
        }
        dataModel.refreshUI();
    }

    /**
     * 表呈类控件
     */
    protected void handleDateDict(final IFGrid grid) {
        // Sends the column, row, report index, the parameter's dependence map string, the session
        // and the real value to the fr_write/write_present service. A non-empty reply replaces
        // text and the grid is redrawn. A reply wrapped in double quotes has every double quote
        // removed, so "\"A\"" becomes A. A failure is only logged.
        if(parameter == null){
            return;
        }
        Map parahs = new HashMap();
        parahs.put("col", "" + this.col);
        parahs.put("row", "" + this.row);
        parahs.put("rptIdx", "" + this.reportIndex);
        String depParaMapStr = parameter.getDepParaMapStr();
        parahs.put("dependence", depParaMapStr);
        parahs.put("sessionID", sessionID);
        parahs.put("value", parameter.getRealValue());

        IFNetworkHelper.getStringData(IFContextManager.getCurrentUrl(), "fr_write", "write_present", parahs,
                new Callback<String>() {
                    @Override
                    public void load(String data) {
                        if (IFStringUtils.isNotEmpty(data)) {
                            text = data;
                            if (text.startsWith("\"") && text.endsWith("\"")) {
                                text= text.replaceAll("\"", "");
                            }
                            grid.refreshUI();
                        }
                    }

                    @Override
                    public void loadFail() {
                        IFLogger.error("present");
                    }
                });
    }


    @Override
    public boolean hasLastStatus() {
        return this.lastStatus;
    }

    @Override
    public void restoreNormalEdit(){
        // Restores the normal icon and clears the error flag; getSubmitResult calls this on a
        // passing validation.
        icon = BitmapFactory.decodeResource(context.getResources(),
                IFResourceUtil.getDrawableId(context, "icon_write_normal"));
        isError = false;
    }



    /**
     * The arguments come in row-then-column order, the opposite of the col/row fields' usual order
     * elsewhere.
     */
    public void setRowCol(int row, int col) {
        this.row = row;
        this.col = col;
    }


    @Override
    public String getValue() {
        return text;
    }

    @Override
    public IFWidget getWidget() {
        return parameter;
    }

    @Override
    public String getWidgetName() {
        if(parameter != null){
            return parameter.getWidgetName();
        }
        return "";
    }

    @Override
    public List<String> getDependence() {
        return this.dependence;
    }

    @Override
    public void setError(){
        super.setError();
        // The red error bitmap is loaded once from the device context and reused on later errors.
        if(errorIcon == null){
            errorIcon = ((BitmapDrawable)IFResourceUtil.getDrawableById(IFContextManager.
                    getDeviceContext(), "icon_write_red")).getBitmap();
        }
        icon = errorIcon;
    }


    /**
     * Adds one node for this cell. Password cells submit the real value instead of the masked
     * text, and the node stores reportIndex - 1 (for example, 1 becomes 0).
     */
    @Override
    public void checkSubmitData(List<IFWriteDataNode> list) {
        String value = text;
        if (parameter != null && IFComparatorUtils.equals("password", parameter.getType())
                && parameter.getRealValue() != null) {
            value = parameter.getRealValue();
        }
        list.add(new IFWriteDataNode(reportIndex - 1, col, row, type, value));
    }

    /**
     * Validates the current text. When it is invalid, the error icon is set and a message starting
     * with a newline is returned: the sheet name and a colon if set, the widget name and a colon
     * if not blank, then the widget's errorMsg or the localized default. For sheet "S1", widget
     * "age" and no errorMsg this gives "\nS1:age:" plus the default text. The result is empty when
     * the text is valid or the parameter is null.
     */
    @Override
    public String getErrorMsg() {
        String errorMsg = context.getString(IFResourceUtil.getStringId(context, "fr_entered_not_suitable"));
        if(parameter == null){
            return "";
        }
        if(!paraValidator.isValid(text, options)){
            setError();
            String errorMsg0 = parameter.getWidgetName();
            if(IFStringUtils.isNotBlank(errorMsg0)){
                errorMsg0 += ":";
            }
            return "\n" + (IFStringUtils.isNotEmpty(sheetName) ? (sheetName + ":" + errorMsg0) : errorMsg0)
                    + options.optString("errorMsg", errorMsg);
        }
        return "";
    }

    @Override
    public JSONObject getJSON() {
        if(this.options != null){
            return options;
        }
        return new JSONObject();
    }

    @Override
    public JSONObject getWidgetJSON() {
        // The widget JSON is exposed only for types that the editor factory says need cached data;
        // otherwise the result is null.
        if(IFParaWidgetEditorFactory.needCacheData(this.type)){
            return getJSON();
        }
        return null;
    }


    /**
     * 控件值是否被修改
     *
     * @return 是否改变
     */
    public boolean isChanged() {
        // Changed means the parameter's value differs from the cell text, for example after script
        // set a new value.
        if ( parameter == null) {
            return false;
        } else {
            return !IFComparatorUtils.equals(text, parameter.getValue());
        }
    }

    /**
     * 如果被js修改过了直接返回数据给cell
     *
     * @return 外部改变的值
     */
    @Override
    public String getExternalChangedValue() {
        // A value changed outside the editor is adopted as the cell text and returned. Otherwise
        // the result is empty.
        if (isChanged() && parameter != null ) {
            this.text = this.parameter.getValue();
            return text;
        }
        return "";
    }

    @Override
    public String getType() {
        return type;
    }
}
