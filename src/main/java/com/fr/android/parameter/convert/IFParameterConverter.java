/*
 * Type-specific strategy used by IFParameter. setParameter is called first; the converter then
 * turns raw option values into display and real strings, rebuilds options for the editor, writes
 * values back, reacts to edits, and opens the editor on click. On edits, setOriginalValue always
 * runs before onValueChanged.
 */
package com.fr.android.parameter.convert;

import android.content.Context;

import com.fr.android.parameter.ui.fragment.IFEditorFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public interface IFParameterConverter{


    /**
     * 给converter缓存参数引用
     */
    public void setParameter(IFParameter parameter);


    /**
     * Gives the display value at init, and again on each getText call while the parameter is
     * unedited.
     */
    public String convertValue(String value,JSONObject jo);

    /**
     * 转换另一种类型的值
     */
    public String convertRealValue(String value,JSONObject jsonObject);

    /**
     * 点击事件的时候会调用此方法
     * @param value 更新之后的值
     */
    public JSONObject convertPara(String value,String realValue,JSONObject jo);

    /**
     * Used by IFParameter.write2Option in place of the parameter's own write-back, and receives
     * both values.
     */
    public void writeValue2Option(String value,String realValue,JSONObject jo);

    /**
     * 获取字符串分隔
     */
    public String getDelimiter(JSONObject opts);

    /**
     * 从option读取value
     */
    public String readValueFromOption(JSONObject jo);


    /**
     * 点击转换，每种点击事件都不同
     */
    public void didClickItem(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject options, int index,IFEditorFragment fragment);

    /**
     * Used by initEditor while unedited; the returned object replaces the parameter's options.
     */
    public JSONObject convertPara(JSONObject jo);

    /**
     * 缓存原始值
     */
    public void setOriginalValue(String value,JSONObject jo);

    /**
     * value变化的时候会调用这个方法
     */
    public String onValueChanged(String value,JSONObject jo);

    /**
     * json或者urltext转换成json array
     */
    public JSONArray generateDataArray(String convertName,String convertText);

    /**
     * 处理$fr_variable的数据绑定
     */
    public String handleDataBinding(String originValue, JSONObject jo);

    /**
     * IFParameter.getImage returns this result as it is.
     */
    public int convertImage(Context context);

    public String convertText(String widgetLabel,JSONObject jo);

    /**
     * Used by IFParameter.getText when "returnFullPath" is false, before reconvertValue.
     */
    public String convertToShortPath(String fullPath);

    public String convertValue4Label(String value, String realValue,JSONObject jo);

    public String reconvertValue(String value,JSONObject jo);

    /**
     * 添加回调的监听事件
     */
    public void addListeners(String eventName, String action);

}
