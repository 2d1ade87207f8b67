/*
 * A ListView that builds one IFParameter per supported entry in the config's "parameter" array and
 * shows them through IFParaListAdapter. While building, each parameter is registered with the
 * linkage, value-dependence and options-dependence helpers; preLinkage then marks dependent
 * widgets for refresh and applies the starting value dependences. When an editor returns a value,
 * the parameter is updated and its script events fire. Then linkage, value dependence and options
 * dependence run in that order, followed by one adapter refresh. checkValid validates every
 * parameter and hands the failing indexes to the adapter, and updateParameters gathers all results
 * into one JSON object.
 */
package com.fr.android.parameter.ui;

import android.content.Context;
import android.widget.ListView;

import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFInternationalUtil;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.convert.IFParameter;
import com.fr.android.parameter.convert.IFParameterConverter;
import com.fr.android.parameter.convert.IFParameterConverterFactory;
import com.fr.android.parameter.data.IFParaListAdapter;
import com.fr.android.parameter.ui.widget.IFParaWidgetEditorFactory;
import com.fr.android.parameter.utils.IFParaValidator;
import com.fr.android.parameter.utils.IFUIHelper;
import com.fr.android.ui.IFWidget;
import com.fr.android.utils.IFLinkageHelper;
import com.fr.android.utils.IFOptionsDependenceHelper;
import com.fr.android.utils.IFValueDependenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFParameterList extends ListView {

	/**
	 * getResult receives item positions shifted by this amount, so an incoming 12 refers to
	 * visible item 2.
	 */
	public static final int RESERVED_REQUEST_NUM = 10;
	protected IFParaListAdapter adapter;

	protected List<IFParameter> parameters;

	/**
	 * Passed to linkageHelper when it is created and filled later in initUI, in the same order as
	 * parameters.
	 */
	private ArrayList<IFWidget> widgetList = new ArrayList<IFWidget>();
	private IFLinkageHelper linkageHelper = new IFLinkageHelper(widgetList);
	private IFValueDependenceHelper valueDependenceHelper = new IFValueDependenceHelper();
	private IFOptionsDependenceHelper optionsDependenceHelper = new IFOptionsDependenceHelper();
	private IFParaValidator validator; // 数据检验

	// ===== 检验信息 =====
	private String errMsg;
	/**
	 * Holds indexes into parameters, covering all parameters rather than only visible ones, for
	 * entries that failed the last checkValid.
	 */
	private ArrayList<Integer> errorList;
	/**
	 * One label per parameter added by the base initUI, at the same index, used to name failing
	 * parameters in errMsg.
	 */
	private ArrayList<String> labels;


	/**
	 * validator, errorList and labels must exist before initUI runs, because initUI fills labels
	 * and later checks rely on the others.
	 */
	public IFParameterList(Context context, org.mozilla.javascript.Context rhino, Scriptable scope,
						   JSONObject baseJO) {
		super(context);
		validator = new IFParaValidator(context);
		errorList = new ArrayList<Integer>();
		labels = new ArrayList<String>();
		initUI(context, rhino, scope, baseJO);
		setDivider(null);
	}


	/**
	 * Fires "afterinit" on each non-null parameter. It does nothing when the config produced no
	 * parameters.
	 */
	public void doAfterInitial() {
		if (parameters == null || parameters.isEmpty()) {
			return;
		}

		for (IFParameter param : parameters) {
			if (param != null) {
				param.fireEvent("afterinit");
			}
		}
	}

	public void getResult(int itemIndex, String value, String text) {

		// 1. 找到修改的parameter
		itemIndex = itemIndex - RESERVED_REQUEST_NUM;
		// The index is a visible position, so hidden parameters are skipped. doLinkage below
		// instead uses the index in the full list, which matches the linkage helper's registration
		// order.
		final IFParameter parameter = getVisibleParameter(itemIndex);

		if (adapter == null || parameter == null) {
			return;
		}

		// 2. 修改值，并触发事件
		parameter.setEdited(true);  //编辑过参数
		parameter.setValue(value);
		parameter.setRealValue(text);

		// 2.1 移除错误提示
		adapter.removeFromErrorList(itemIndex);

		// 3. 触发所有事件
		parameter.fireEvent("statechange");
		parameter.fireEvent("afteredit");
		parameter.fireEvent("stopedit");

		// 4. 触发联动
		doLinkage(parameters.indexOf(parameter), parameter.getRealValue());

		// 5. 触发值联动
		doValueDep(parameter.getWidgetName(), value, text);

		// 6. 触发数据联动
		doOptionsDep(parameter.getWidgetName(), value, text);

		// 7. 如果清空了value, 那么就设置为水印的value
		if (IFStringUtils.isEmpty(value)) {   //有些数据为空也有用
			parameter.setWaterMark(parameter.getWatermark());
		}

		// One refresh at the end shows the edited parameter and every widget changed by the
		// linkage and dependence passes.
		adapter.notifyDataSetChanged();
	}

	//从同步组件拿值
	public void getEditorResult(int index, String value, String realValue) {

		// 1. 找到修改的parameter
		final IFParameter parameter = getVisibleParameter(index);

		if (adapter == null || parameter == null) {
			return;
		}

		// 2. 修改值，并触发事件
		parameter.setEdited(true);  //编辑过参数
		parameter.setValue(value);
		parameter.setRealValue(realValue);

		// 2.1 移除错误提示
		adapter.removeFromErrorList(index);

		// 3. 触发所有事件
		parameter.fireEvent("statechange");
		parameter.fireEvent("afteredit");
		parameter.fireEvent("stopedit");

		// 4. 触发联动
		doLinkage(parameters.indexOf(parameter), parameter.getRealValue());

		// 5. 触发值联动
		doValueDep(parameter.getWidgetName(), value, realValue);

		// 6. 触发数据联动
		doOptionsDep(parameter.getWidgetName(), value, realValue);

		// 7. 如果清空了value, 那么就设置为水印的value
		if (IFStringUtils.isEmpty(value)) {   //有些数据为空也有用
			parameter.setWaterMark(parameter.getWatermark());
		}

		adapter.notifyDataSetChanged();
	}

	//根据ui index取得参数
	private IFParameter getVisibleParameter(int itemIndex) {

		final int length = parameters == null ? 0 : parameters.size();

		for (int i = 0, displayIdx = 0; i < length; i++) {

			final IFParameter para = parameters.get(i);

			if (para == null || !para.isVisible()) {
				continue;
			}

			if (displayIdx == itemIndex) {
				return para;
			}

			displayIdx++;
		}
		return null;
	}

	//触发联动
	public void doLinkage(int index, String renderValue) {

		if (!linkageHelper.generateLinkage(index)) {
			return;
		}
		String parameterName = linkageHelper.getWidgetName(index);
		Map<String, String> paraMap = new HashMap<String, String>();
		paraMap.put(parameterName, renderValue);
		List<IFWidget> needRefreshParas = linkageHelper.getLinkedWidget();
		refreshLinkedWidget(paraMap, needRefreshParas);
	}

	//触发值联动
	public void doValueDep(String widgetName, String value, String text) {
		doValueDep(widgetName, value, text, new HashSet<String>());
	}

	private void doValueDep(String widgetName, String value, String text, Set<String> visited) {

		// Set.add returns false for a widget already handled in this pass, which stops cycles such
		// as A to B to A. checkDependence false ends the pass for widgets nobody depends on.
		if (!visited.add(widgetName) || !valueDependenceHelper.checkDependence(widgetName)) {
			return;
		}

		// Widget names are lowercased before comparison, so the dependence lists are expected in
		// lower case. The recursion skips a self-dependence, and widgets already visited in this
		// pass are not visited again.
		List<String> widgetNames = valueDependenceHelper.getDependence(widgetName);
		for (String name : widgetNames) {
			for (IFParameter parameter : parameters) {
				if (IFComparatorUtils.equals(parameter.getWidgetName().toLowerCase(), name)) {
					parameter.setValue(value);
					parameter.setRealValue(text);
					//触发对应的数据联动，单纯的值联动要更新其数据联动对象的数据
					if (parameter.hasRelatedDataBinding()) {
						// Passes the name of the widget that triggered the update and the new
						// text, so the target's data binding can query with it.
						parameter.queryDataBinding(widgetName, text);
					}
					parameter.write2Option();
					parameter.setEdited(true);  //编辑过的值联动参数才有用
					if (!IFComparatorUtils.equals(name, widgetName)) { // 防止递归死锁
						doValueDep(name, value, text, visited);
					}
				}
			}
		}
	}

	// 数据联动
	public void doOptionsDep(String widgetName, String value, String text) {
		if (optionsDependenceHelper != null) {
			optionsDependenceHelper.doOptionsDep(widgetName, text, parameters);
		}
	}


	public JSONObject updateParameters() {
		// Includes every parameter, visible or hidden, each added by
		// IFParameterUI.addWidgetResultToJSON.
		JSONObject result = new JSONObject();
		for (IFParameter widget : parameters) {
			IFParameterUI.addWidgetResultToJSON(result, widget);
		}
		return result;
	}

	// ====== 初始化函数 =====
	protected void initUI(Context context, org.mozilla.javascript.Context rhino, Scriptable scope, JSONObject baseJO) {
		parameters = new ArrayList<IFParameter>();

		if (!baseJO.has("parameter")) {
			// Without a "parameter" key no adapter is created; getResult and getEditorResult then
			// return early because adapter is null.
			return;
		}

		final JSONArray jsonArray = baseJO.optJSONArray("parameter");
		final String sessionID = baseJO.optString("sessionid");

		for (int i = 0; i < jsonArray.length(); i++) {
			final JSONObject singleParameter = jsonArray.optJSONObject(i); // 每个参数
			final String labelStr = singleParameter.optString("label",
					IFInternationalUtil.getString("fr_select_parameter_condition"));
			JSONObject WidgetConf = singleParameter.optJSONObject("widget"); // 参数属性

			// A composite widget is replaced here by its first child that has a supported editor
			// or needs no editor.
			WidgetConf = this.handleAbsolute(WidgetConf);

			// 应该把监听加进来
			final IFParameterConverter converter = IFParameterConverterFactory.getParameterConverter(WidgetConf.optString("type"),
					WidgetConf.optJSONArray("listeners"));

			// Entries with no converter for their type are skipped entirely, which keeps
			// parameters, labels and widgetList aligned index by index.
			if (converter != null) {
				final IFParameter parameter = new IFParameter(context, rhino, scope, WidgetConf.optString("widgetName"), labelStr,
						converter, WidgetConf, sessionID);
				parameters.add(parameter);
				labels.add(labelStr);
				// Hidden parameters are still registered for linkage and dependences; they only
				// drop out of visible positions.
				if (WidgetConf.optBoolean("invisible")) {
					parameter.setVisible(false);
				}
				linkageHelper.addWidgetName(WidgetConf.optString("widgetName"));
				linkageHelper.addDependence(WidgetConf);
				valueDependenceHelper.addValueDependence(parameter);
				optionsDependenceHelper.addOptionsDependence(parameter);
				widgetList.add(parameter);
			}

		}

		adapter = new IFParaListAdapter(context, rhino, scope, parameters);
		setAdapter(adapter);
		adapter.setSessionID(sessionID);
		adapter.setParaListUI(this);
		// Runs after every parameter is registered, because a dependence can point to a parameter
		// declared later in the array.
		preLinkage();
	}

	/**
	 * The first pass gives every widget linked to a source a one-entry map of that source's name
	 * to its current real value, and marks it and its parameter for refresh. The second pass
	 * applies the value dependences of each parameter accepted by the name-based generateLinkage,
	 * using its starting value and real value.
	 */
	private void preLinkage() {

		for (int i = 0; i < parameters.size(); i++) {

			if (!linkageHelper.generateLinkage(i)) {
				continue;
			}

			String parameterName = linkageHelper.getWidgetName(i);
			Map<String, String> paraMap = new HashMap<String, String>();
			paraMap.put(parameterName, parameters.get(i).getRealValue());
			List<IFWidget> needRefreshParas = linkageHelper.getLinkedWidget();
			if (needRefreshParas != null) {
				for (IFWidget needRef : needRefreshParas) {
					needRef.setNeedRefresh(true);
					IFParameter parameter = this.getParameter(needRef.getWidgetName());
					if (parameter != null) {
						parameter.setNeedRefresh(true);
						parameter.setDepParaMap(paraMap);
					}
				}
			}
		}
		for (int i = 0; i < parameters.size(); i++) {
			IFParameter parameter = parameters.get(i);
			if (linkageHelper.generateLinkage(parameter.getWidgetName())) {
				doValueDep(parameter.getWidgetName(), parameter.getValue(), parameter.getRealValue());
			}
		}
	}

	/**
	 * Matches names exactly with case, unlike getWidgetByName.
	 */
	private IFParameter getParameter(String name) {

		for (IFParameter parameter : parameters) {
			if (IFComparatorUtils.equals(parameter.getWidgetName(), name)) {
				return parameter;
			}
		}
		return null;
	}


	/**
	 * Resets each linked widget and every parameter with the same name, then marks those
	 * parameters for refresh with the dependency map. A null list does nothing.
	 */
	public void refreshLinkedWidget(Map<String, String> paraMap, List<IFWidget> needRefWidgets) {
		if (needRefWidgets != null) {
			for (IFWidget needRef : needRefWidgets) {
				needRef.reset();
				for (IFParameter parameter : parameters) {
					if (IFComparatorUtils.equals(parameter.getWidgetName(), needRef.getWidgetName())) {
						parameter.reset();
						parameter.write2Option();
						parameter.setNeedRefresh(true);
						parameter.setDepParaMap(paraMap);
					}
				}
			}
		}
	}


	public boolean checkValid() {
		// errMsg and errorList are cleared on every call, so they describe only the latest check.
		errMsg = "";
		errorList.clear();
		boolean isValid = true;
		for (int i = 0; parameters != null && i < parameters.size(); i++) {
			IFParameter parameter = parameters.get(i);
			if (!validator.isValid(parameter.getValue(), parameter.getOptions())) {
				errorList.add(i);
				errMsg = IFUIHelper.makeWrapStr(errMsg, labels.get(i), validator.getLastErrorMsg());
				isValid = false;
			}
		}

		// Only when something failed is the first character cut from the joined message and the
		// adapter given the failing indexes. On success the adapter is left untouched.
		if (!isValid) {
			errMsg = errMsg.substring(1);
			adapter.setErrorList(errorList);
			adapter.notifyDataSetChanged();
		}

		return isValid;
	}

	public String getErrMsg() {
		return errMsg;
	}

	//完成输入检验
	public void checkCustomValue() {
		for (IFParameter parameter : parameters) {
			parameter.checkCustomValue();
		}
	}

	// 通过控件名取得参数.通过恢复默认值...
	public IFParameter getWidgetByName(String widgetName) {

		for (IFParameter parameter : parameters) {
			// Case-insensitive match over the whole name; the first match in list order wins.
			if (IFUIHelper.equalsNoCap(widgetName, parameter.getWidgetName())) {    //要求从头到尾都要是不分大小写
				return parameter;
			}
		}

		return null;
	}

	//复杂类型，如右下角带浮动弹出框
	public JSONObject handleAbsolute(JSONObject jo) {

		if (jo == null) {
			return jo;
		}

		if (IFParaWidgetEditorFactory.compatChildElement(jo.optString("type"))) { //是复杂类型
			JSONArray ja = jo.optJSONArray("items");
			for (int i = 0; ja != null && i < ja.length(); i++) {
				JSONObject child = ja.optJSONObject(i);
				if (child != null) {
					String type = child.optString("type");
					if (IFParaWidgetEditorFactory.checkSupport(type) || IFParaWidgetEditorFactory.hasNoEditor(type)) {
						return child;
					}
				}
			}
		}

		return jo;
	}

}
