/*
 * Maps the type string of a widget's options to the editor class that renders it. It creates that
 * editor by reflection through a six-argument constructor taking the Android context, the Rhino
 * context and scope, the options, a name and an edit listener. Static lists filled once at class
 * load answer questions by exact, case-sensitive type match. They cover whether the value is an
 * array, whether an editor is needed, whether data is cached offline, whether the widget holds
 * tree data and whether it needs group handling. A registered class must expose that constructor
 * publicly, or creation fails and null is returned.
 */
package com.fr.android.parameter.ui.widget;

import android.content.Context;

import com.fr.android.parameter.utils.IFParaEditListener;
import com.fr.android.stable.IFLogger;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFParaWidgetEditorFactory {
	/**
	 * Keys match exactly, so both spellings of the tree combo box are registered, and several keys
	 * share one class.
	 */
	private static Map<String, Class<? extends IFParaBaseEditor>> maps = new HashMap<String, Class<? extends IFParaBaseEditor>>();
	private static List<String> hasReturnArrayAttrList = new ArrayList<String>();
	private static List<String> returnArrayList = new ArrayList<String>();
	private static List<String> hasNoEditor = new ArrayList<String>();
	private static List<String> compatList = new ArrayList<String>();

	private static List<String> needCacheData = new ArrayList<String>();
	private static List<String> treeTypeDataWidgets = new ArrayList<String>();

	// 要注册一个editor，只需要在maps中添加一个映射即可。
	static {
		maps.put("text", IFParaTextEditor.class);
		maps.put("textarea", IFParaTextArea.class);
		maps.put("number", IFParaNumberEditor.class);
		maps.put("combo", IFParaDropDownComboBox.class);
		maps.put("combocheckbox", IFParaDropDownCheckbox.class);
		maps.put("tagcombocheckbox", IFParaDropDownCheckbox.class);
		maps.put("datetime", IFParaDateTimePicker.class);
		maps.put("treeComboBox", IFParaTreeCombobox.class);
		maps.put("treecombobox", IFParaTreeCombobox.class);
		maps.put("tree", IFParaTreeCombobox.class);
		maps.put("radiogroup", IFParaComboboxGroup.class);
		maps.put("checkboxgroup", IFParaCheckboxGroup.class);
		maps.put("checkbox", IFParaCheckbox.class);
		maps.put("password", IFParaPasswordEditor.class);

		maps.put("1", IFParaDatePicker4BI.class);
		maps.put("2", IFParaDatePicker4BI.class);
		maps.put("3", IFParaDatePicker4BI.class);
		maps.put("4", IFParaDatePicker4BI.class);
		// 区间控件
		maps.put("14", IFParaNumberRangeEditor.class);
		maps.put("7", IFParaDatePicker4BI.class);
		maps.put("8", IFParaDatePicker4BI.class);

		maps.put("12", IFParaTreeComboBox4BI.class);

		//this zone is for offline mode
		needCacheData.add("combo");
		needCacheData.add("combocheckbox");
		needCacheData.add("tagcombocheckbox");
		needCacheData.add("tree");
		needCacheData.add("treeComboBox");
		needCacheData.add("treecombobox");
		needCacheData.add("radiogroup");
		needCacheData.add("checkboxgroup");

		// 这些控件多选时返回数组
		returnArrayList.add("tree");
		returnArrayList.add("treeComboBox");
		returnArrayList.add("treecombobox");

		// 这些控件是否返回数组由returnArray属性决定
		hasReturnArrayAttrList.add("combocheckbox");
		hasReturnArrayAttrList.add("tagcombocheckbox");
		hasReturnArrayAttrList.add("checkboxgroup");

		// 不需要渲染Editor的控件
		hasNoEditor.add("button");
		hasNoEditor.add("freebutton");
		hasNoEditor.add("checkbox");
		// 下面这些控件当出现在Group里面的时候需要特殊处理
		compatList.add("absolute");

		// 树类型控件
		treeTypeDataWidgets.add("treeComboBox");
		treeTypeDataWidgets.add("treecombobox");
		treeTypeDataWidgets.add("tree");
	}

	public static IFParaBaseEditor createParaWidget(Context context, org.mozilla.javascript.Context cx, Scriptable scope,
			JSONObject options, String name, IFParaEditListener listener) {
		if (options == null || !options.has("type")) {
			return null;
		}
		String type = null;
		try {
			// If getString throws, type stays null; HashMap accepts a null key lookup and returns
			// null, so the call ends in the not-registered branch.
			type = options.getString("type");
		} catch (JSONException e) {
			IFLogger.error("Options must have 'type' property!");
		}

		Class<? extends IFParaBaseEditor> clazz = maps.get(type);
		if (clazz == null) {
			IFLogger.error("Widget with type:" + type + " is not registered!");
			return null;
		} else {
			try {
				// getConstructor finds only a public constructor with exactly these parameter
				// types. A failure inside the constructor arrives wrapped as
				// InvocationTargetException and, like the other reflection errors, is logged and
				// yields null.
				IFParaBaseEditor paraWidget = (IFParaBaseEditor) clazz.getConstructor(
						Context.class, org.mozilla.javascript.Context.class, Scriptable.class, JSONObject.class,
						String.class,IFParaEditListener.class).newInstance(context, cx, scope, options, name, listener);
				return paraWidget;
			} catch (NoSuchMethodException e) {
				IFLogger.error(e.getMessage(), e);
			} catch (InvocationTargetException e) {
				IFLogger.error(e.getMessage(), e);
			} catch (InstantiationException e) {
				IFLogger.error(e.getMessage(), e);
			} catch (IllegalAccessException e) {
				IFLogger.error(e.getMessage(), e);
			}
		}

		return null;
	}

	/**
	 * 是否支持该类型的控件
	 */
	public static boolean checkSupport(String type) {
		// True only means a class is registered; createParaWidget can still return null if
		// construction fails.
		return maps.containsKey(type);
	}

	/**
	 * 控件是否返回数组值
	 */
	public static boolean needJSONArray(JSONObject jo) {
		// Tree types return an array when mutiSelection is set and checkbox-style types when
		// returnArray is set; every other type gives false. For example,
		// {"type":"tree","mutiSelection":true} gives true, and {"type":"combocheckbox"} gives
		// false.
		if (jo == null) {
			return false;
		}
		String type = jo.optString("type");
		if (returnArrayList.contains(type)) {
			return jo.optBoolean("mutiSelection");
		}
		if (hasReturnArrayAttrList.contains(type)) {
			return jo.optBoolean("returnArray", false);
		}
		return false;
	}

	/**
	 * 是否需要特殊处理的控件
	 */
	public static boolean compatChildElement(String type) {
		return compatList.contains(type);
	}

	/**
	 * 是否不需要渲染Editor的控件
	 */
	public static boolean hasNoEditor(String type) {
		// A type may be both registered in maps and listed here, as checkbox is.
		return hasNoEditor.contains(type);
	}

	public static boolean needCacheData(String type) {
	    return needCacheData.contains(type);
    }

    public static boolean hasTreeTypeData(String type) {
		// Only the three named tree types count; the numeric key registered to
		// IFParaTreeComboBox4BI is not in this list.
		return treeTypeDataWidgets.contains(type);
	}
}
