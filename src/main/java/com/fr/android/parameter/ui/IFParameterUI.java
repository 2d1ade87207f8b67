/*
 * Abstract Android parameter panel that keeps a report session and submits parameter values before
 * loading report page content. The constructor reads the session id and sheet count from the
 * server result, and subclasses build the widgets and supply getResultObject, getErrorMsg and
 * getWidgetByName. doParameterOK posts the assembled parameters and, on success, calls
 * loadPageContentBySheet, which fetches the chosen sheet and page and passes the JSON to the
 * SelectListener. In offline or temp-page mode both methods skip the network and use the cached
 * entry result. setReportRefreshIndex picks the sheet and page for the next load, and each online
 * load outcome resets them to sheet 0, page 1.
 */
package com.fr.android.parameter.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.fr.android.app.IFLoginInfo;
import com.fr.android.app.model.IFAppConfig;
import com.fr.android.parameter.convert.IFParameter;
import com.fr.android.parameter.ui.uitools.IFParameterToolbar;
import com.fr.android.parameter.ui.widget.IFParaWidgetEditorFactory;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.report.event.SelectListener;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFReportShowType;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.Callback;
import com.fr.android.ui.IFWidget;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFNetworkHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public abstract class IFParameterUI extends LinearLayout {
	protected static final int START_PAGE_NUMBER = 1;
	protected SelectListener listener;
	protected String sessionID;
	protected org.mozilla.javascript.Context jsCx;
	protected Scriptable scope;
	protected Context context;
	/**
	 * Key for the offline cache lookup in IFLoginInfo.getEntryInfoShowValue; stays -1 unless the
	 * constructor gets a real id.
	 */
	protected int entryid = -1;
	/**
	 * Number of sheets in the constructor's result; used as the fallback reportTotalPage when the
	 * server omits it.
	 */
	protected int totalpages = 0;
	protected int reportSheetIndex = 0;
	/**
	 * One-based page number sent as "pn"; 1 is the value resetRefreshValues restores.
	 */
	protected int currentPageIndex = 1;
	/**
	 * Set only by setReportRefreshIndex; while true, doParameterOK leaves the global doing-refresh
	 * flag on.
	 */
	protected boolean fromRefresh = false;
	/**
	 * Defaults to false; in this class only doParameterError writes it, setting it false.
	 */
	protected boolean isValid;
	/**
	 * May stay null; the toolbar-delegating methods then do nothing.
	 */
	protected IFParameterToolbar toolbar;
	protected IFReportShowType showType;
	protected String url;

	public IFParameterUI(Context context, Scriptable scope,
						 org.mozilla.javascript.Context jsCx, JSONObject result, String url,
						 IFReportShowType showType, int entryid) {
		super(context);
		this.context = context;
		this.scope = scope;
		this.jsCx = jsCx;
		this.showType = showType;
		this.entryid = entryid;
		this.url = url;
		// A null result leaves sessionID null and totalpages 0.
		if (result != null) {
			this.sessionID = result.optString("sessionid");
			// A missing or non-array "sheets" keeps totalpages at 0; three sheet entries give 3.
			if (result.has("sheets")
					&& ((result.optJSONArray("sheets") != null))) {
				totalpages = result.optJSONArray("sheets").length();
			}
		}
		setBackgroundColor(Color.WHITE);
	}

	public SelectListener getListener() {
		return listener;
	}

	public void setSelectListener(SelectListener listener) {
		this.listener = listener;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionid) {
		this.sessionID = sessionid;
	}

	/**
	 * 执行选择确定
	 */
	public void doSelectOK() {
		if (toolbar != null) {
			toolbar.doOk();
		}
	}

	/**
	 * 是否可用 true or false
	 * 
	 * @return 是否可用
	 */
	public boolean isValid() {
		return isValid;
	}

	/**
	 * 设置ok监听
	 * 
	 * @param listener
	 */
	public void setOnOKListener(OnClickListener listener) {
		if (toolbar != null) {
			toolbar.setOnOkListener(listener);
		}
	}

	/**
	 * 设置cancel监听
	 * 
	 * @param listener
	 */
	public void setOnCancelListener(OnClickListener listener) {
		if (toolbar != null) {
			toolbar.setOnCancelListener(listener);
		}
	}

	/**
	 * 处理兼容性
	 * 容器类型的result包了一层时，取第一个受支持的子控件result交给ui层
	 * 
	 * @param defaultResult
	 * @return 子控件result，找不到时返回defaultResult
	 */
	public JSONObject handleAbsolute(JSONObject defaultResult) {
		// defaultResult must be non-null because it is dereferenced directly.
		String parentType = defaultResult.optString("type");
		if (IFParaWidgetEditorFactory.compatChildElement(parentType)) {
			JSONArray childResultArray = defaultResult.optJSONArray("items");
			// The null check in the loop guard covers a container with no "items" array.
			for (int i = 0; childResultArray != null && i < childResultArray.length(); i++) {
				JSONObject childResultJO = childResultArray.optJSONObject(i);
				if (childResultJO != null) {
					String childType = childResultJO.optString("type");
					// Returns the first child that is supported or needs no editor; for items
					// [unsupported, supported] the second is returned, and if none match the
					// container itself comes back.
					if (IFParaWidgetEditorFactory.checkSupport(childType)
							|| IFParaWidgetEditorFactory.hasNoEditor(childType)) {
						return childResultJO;
					}
				}
			}
		}
		return defaultResult;
	}

	/**
	 * 添加控件的结果到json
	 * 
	 * @param mainResultJo
	 * @param toAdd
	 */
	public static void addWidgetResultToJSON(JSONObject mainResultJo,
											 IFParameter toAdd) {
		if (toAdd == null) {
			return;
		}
		try {
			// Array-returning widgets store a JSON array under their name, others their real
			// value; a repeated widget name overwrites the earlier entry.
			if (toAdd.returnArray()) {
				mainResultJo.put(toAdd.getWidgetName(),
						toAdd.getServerUseJSONArray());
			} else {
				mainResultJo.put(toAdd.getWidgetName(), toAdd.getRealValue());
			}
		} catch (Exception e) {
			// On failure the key is left unset and only a log line records it.
			IFLogger.error("Error in addWidgetResultToJSON");
		}
	}

	public void checkCustom() {
	}

	// 完成所有结果的组装
	public abstract JSONObject getResultObject();

	// 处理参数界面生成后需要处理的事情
	public abstract void doAfterInitial();

	// 获得编辑器的结果
	public void getResult(int idx, String paraName, String result) {
	}

	// 获得编辑器的结果
	public void getEditorResult(int idx, String paraName, String result) {
	}

	// 获得错误信息
	public abstract String getErrorMsg();

	// 控件校验
	public boolean checkValid() {
		return true;
	}

	public abstract IFWidget getWidgetByName(String widgetName);

	public String getValueByName(String widgetName) {
		IFWidget w = this.getWidgetByName(widgetName);
		// A missing widget yields an empty string, so callers cannot tell it apart from an empty
		// value.
		return w == null ? "" : w.getValue();
	}

	/**
	 * 参数界面的确定，提交参数后加载页面内容
	 */
	protected void doParameterOK() {
		// Leaves parameter-UI mode before any request so later page loads are not treated as
		// parameter screens.
		IFContextManager.setInParaUI(false);
		// Clears the refresh flag only for a plain submit; a submit started by
		// setReportRefreshIndex keeps it.
		if (IFContextManager.isDoingRefresh() && !fromRefresh) {
			IFContextManager.setDoingRefresh(false);
		}
		if (!IFAppConfig.isOffLine && !IFContextManager.isFromTempPage()) {
			Map<String, String> extraMap = new HashMap<String, String>();
			// getResultObject must not return null, since toString is called on it.
			JSONObject resultJo = getResultObject();
			extraMap.put("__parameters__", resultJo.toString());
			extraMap.put("sessionID", sessionID);
			// The response text is ignored; success just triggers the sheet-aware page load.
			IFNetworkHelper.loadTextString(url, "fr_dialog",
					"parameters_d", extraMap, new Callback<String>() {

						@Override
						public void load(String text) {
							loadPageContentBySheet();
						}

						@Override
						public void loadFail() {
							String toastMsg = context
									.getString(IFResourceUtil
											.getStringId(
													context,
													"fr_parameter_query_failed"));
							IFUIMessager.toast(context, toastMsg,
									300);
						}
					});
		} else {
			loadPageContentBySheet();
		}

	}

	/**
	 * Marks the panel invalid and shows the localized "incorrect parameter" title with the
	 * subclass's message.
	 */
	protected void doParameterError(String errorMsg) {
		isValid = false;
		String toastMsg = context.getString(IFResourceUtil.getStringId(context, "fr_parameter_incorrect"));
		// 参数填写有误，弹出提示
		IFUIMessager.error(context, toastMsg, errorMsg);
	}


	/**
	 * Always asks for page 1 with no sheet index; the listener must be set, because it is called
	 * without a null check.
	 */
	protected void loadPageContent() {
		if (!IFAppConfig.isOffLine && !IFContextManager.isFromTempPage()) {
			// A current URL held by IFContextManager takes precedence over the constructor's url.
			String tURL = IFContextManager.getCurrentUrl() == null ? url
					: IFContextManager.getCurrentUrl();

			Map<String, String> extraMap = new HashMap<String, String>();
			extraMap.put("sessionID", sessionID);
			extraMap.put("pn", "" + 1);
			IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(tURL, getLoadOp(),
					getLoadCmd(), extraMap, new Callback<JSONObject>() {
						@Override
						public void loadFail() {
							String toastMsg = context.getString(IFResourceUtil.getStringId(context, "fr_page_loading_failed"));
							IFUIMessager.toast(context, toastMsg, 300);

						}

						@Override
						public void load(JSONObject result) {
							listener.onOK(result);
						}
					}, getContext());
		} else {
			// 离线支持缓存
			JSONObject result = IFLoginInfo.getEntryInfoShowValue(entryid);
			listener.onOK(result);
		}
	}

	private String getLoadOp() {
		// Write-mode reports use op fr_write with cmd read_by_json; every other show type uses
		// page_content with json.
		return showType == IFReportShowType.WRITE ? "fr_write"
				: "page_content";
	}

	private String getLoadCmd() {
		return showType == IFReportShowType.WRITE ? "read_by_json"
				: "json";
	}

	/**
	 * 设置刷新到的sheet和page页面
	 * 
	 * @param sheetIndex
	 * @param pageIndex
	 */
	public void setReportRefreshIndex(int sheetIndex, int pageIndex) {
		// Takes effect on the next loadPageContentBySheet, which consumes and then resets these
		// values.
		this.reportSheetIndex = sheetIndex;
		this.currentPageIndex = pageIndex;
		this.fromRefresh = true;
	}

	private void resetRefreshValues() {
		this.reportSheetIndex = 0;
		this.currentPageIndex = 1;
		this.fromRefresh = false;
	}

	protected void loadPageContentBySheet() {
		if (!IFAppConfig.isOffLine && !IFContextManager.isFromTempPage()) {
			String tURL = IFContextManager.getCurrentUrl() == null ? url
					: IFContextManager.getCurrentUrl();

			Map<String, String> extraMap = new HashMap<String, String>();
			extraMap.put("sessionID", sessionID);
			// Unlike loadPageContent, sends the chosen sheet and page, e.g. reportIndex 2 and pn 4
			// after setReportRefreshIndex(2, 4).
			extraMap.put("reportIndex", "" + reportSheetIndex);
			extraMap.put("pn", "" + currentPageIndex);
			IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(tURL, getLoadOp(),
					getLoadCmd(), extraMap, new Callback<JSONObject>() {
						@Override
						public void loadFail() {
							// Resetting on failure too keeps a failed refresh target from carrying
							// into the next load.
							resetRefreshValues();
							String toastMsg = context
									.getString(IFResourceUtil.getStringId(
											context,
											"fr_page_loading_failed"));
							IFUIMessager.toast(context, toastMsg,
									300);

						}

						@Override
						public void load(JSONObject result) {
							// 处理总页数len
							if (result != null) {
								try {
									// Only fills the page total when the server left it out, so a
									// server value wins.
									if (!result.has("reportTotalPage")) {
										result.put("reportTotalPage", totalpages);
									}
									// Written before resetRefreshValues, because the reset would
									// set currentPageIndex back to 1.
									result.put("currentPageIndex", currentPageIndex);
								} catch (Exception e) {
									IFLogger.error(e.getMessage());
								}
							}
							// Reset comes after the page index is copied into the result.
							resetRefreshValues();
							if (listener != null) {
								listener.onOK(result);
							}
						}
					}, getContext());
		} else {
			// 离线支持缓存
			JSONObject result = IFLoginInfo.getEntryInfoShowValue(entryid);
			// Offline results may be null and are passed on as is; no currentPageIndex is added
			// and refresh values are not reset.
			if (result != null) {
				try {
					if (!result.has("reportTotalPage")) {
						result.put("reportTotalPage", totalpages);
					}
				} catch (Exception e) {
					IFLogger.error(e.getMessage());
				}
			}
			// Requires a listener here, as there is no null check.
			listener.onOK(result);
		}
	}
}
