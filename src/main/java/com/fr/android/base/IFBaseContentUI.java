/*
 * Base full-screen report view that owns a Rhino JavaScript scope, a lazily created cache of page,
 * content and parameter JSON, and the callbacks through which edit screens hand values back. The
 * constructor registers a broadcast receiver, releases timers of any cached session, then builds
 * the scope: standard objects, the "before.js" asset, and linked global, options, form and
 * contentPane objects plus this view. Cache accessors create the IFBaseViewCacheValue on first
 * use, keyed by the entry node id when a node is known. Subclasses supply the parameter and
 * content views, refresh and reload, while fireEvent runs JavaScript actions stored in
 * contentListeners.
 */
package com.fr.android.base;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFGeneralUtils;
import com.fr.android.ifbase.IFStableUtils;
import com.fr.android.parameter.ui.IFParameterUI;
import com.fr.android.report.IFBaseViewCacheValue;
import com.fr.android.script.IFJSHelper;
import com.fr.android.script.IFJSTimer;
import com.fr.android.script.object.IFJSContentPane;
import com.fr.android.script.object.IFJSCurLGP;
import com.fr.android.script.object.IFJSForm;
import com.fr.android.script.object.IFJSGlobalObject;
import com.fr.android.script.object.IFJSOptions;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFBroadCastManager;
import com.fr.android.utils.IFBroadcastReceiver;
import com.fr.android.utils.IFContextManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Scriptable;

/**
 * 复杂应用基础类
 * 
 */
public abstract class IFBaseContentUI extends FrameLayout {

	protected static final String FROM_REFRESH = "fromrefresh";

	/**
	 * Rhino context entered on the thread that constructs this view; scripts run against
	 * parentScope.
	 */
	protected Context jsCx;
	protected Scriptable parentScope;

	protected IFJSGlobalObject globalObject;// 公共参数
	protected IFJSOptions optionsObject;
	protected IFJSForm formObject;// 分区节点form数据带到js的临时js对象
	protected IFJSContentPane contentPaneObject;
	protected IFJSCurLGP curLGPObject;

	protected android.content.Context myContext;
	protected IFBaseViewCacheValue baseViewCacheValue;// entryID和ContentJSON
														// & PageJSON& ParaJSON
														// & ShowValue& other
														// View cache value
														// object
	protected String url;
	protected String uiTitle;

	protected IFEntryNode node;

	protected IFParameterUI parameterUI;
	protected boolean hasParameterPage = false;

	protected String sessionID;
	protected boolean isNowPrameterOrPageUI = false;// 是否展示的是参数界面或者是分页预览界面
	/**
	 * Array of objects whose "eventName" and "action" strings fireEvent matches and runs.
	 */
	protected JSONArray contentListeners;//组件事件(内容事件)
	
	protected abstract void showParaEditView();

	protected abstract void showContentPaneView();

	public abstract void doRefreshPage();

	public abstract void reload();

	protected abstract void onFragParaReturn(int widgetIndex, String value,
			String realValue);

	/**
	 * 参数面板点击取消后的回调
	 */
	protected abstract void doWhenParameterUICancel();

	public IFBaseContentUI(android.content.Context context, String uiTitle) {
		this(context, uiTitle, null);
	}

	public IFBaseContentUI(android.content.Context context, String uiTitle,
			IFBaseViewCacheValue baseViewCacheValue) {
		super(context);
		setBackgroundColor(Color.WHITE);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		this.myContext = context;
		this.baseViewCacheValue = baseViewCacheValue;
		this.uiTitle = uiTitle;

		// The action name includes the context's string form, giving each context its own channel;
		// "back_type" picks one of three handlers, and any other or missing type is ignored.
		IFBroadCastManager.register(myContext, "back_to_content_ui" + getContext().toString(), new IFBroadcastReceiver() {
			public void onReceive(android.content.Context context, Intent intent) {
				if (intent == null) {
					return;
				}
				String type = intent.getStringExtra("back_type");
				if (IFComparatorUtils.equals(type, "back_to_main")) {
					backToMainContentWhenEndEidt(intent);
				} else if (IFComparatorUtils.equals(type, "back_to_para")) {
					backToParaContentWhenEndEdit(intent);
				} else if (IFComparatorUtils.equals(type, "back_to_write")) {
					backToWriteContentWhenEndEdit(intent);
				}
			}
		});

		IFContextManager.registerDeviceContext(context);
		// 通过当前缓存类对象中获取sessionid
		if (baseViewCacheValue != null && getCachePageShowData() != null) {
			releaseSessionIDWhenChangeView(getCachePageShowData().optString("sessionID"));
		}
		// Built last because before.js is read through myContext, which must already be set.
		initScriptScope(context);
	}

	private void releaseSessionIDWhenChangeView(String sessionID) {
		// Locking on this view keeps releases from this view one at a time.
		synchronized(this) {
			// 释放session 下的定时器
			IFJSTimer.releaseSessionTimers(sessionID);
		}
	}

	private void backToMainContentWhenEndEidt(Intent intent) {
		String fragTag = null;
		if (intent != null) {
			// Null when the extra is missing; the default onFragmentReturn does nothing.
			fragTag = intent.getStringExtra("fragTag");
			onFragmentReturn(fragTag);
		}
	}

	private void backToParaContentWhenEndEdit(Intent intent) {
		int widgetIndex = 0;
		String realValue = null, value = null;
		if (intent != null) {
			// Missing extras fall back to index 0 and null strings, and onFragParaReturn is still
			// called.
			widgetIndex = intent.getIntExtra("widgetIndex", 0);
			value = intent.getStringExtra("value");// 显示的value值
			realValue = intent.getStringExtra("realValue");// 真实的值
			onFragParaReturn(widgetIndex, value, realValue);
		}
	}

	private void backToWriteContentWhenEndEdit(Intent intent) {
		int reportIndex = 0;
		int col = 0;
		int row = 0;
		String type = null;
		String realValue = null, value = null;
		if (intent != null) {
			// Each missing coordinate defaults to 0 and each missing string to null before the
			// write callback runs.
			reportIndex = intent.getIntExtra("reportIndex", 0);
			col = intent.getIntExtra("col", 0);
			row = intent.getIntExtra("row", 0);
			type = intent.getStringExtra("type");
			value = intent.getStringExtra("value");// 显示的value值
			realValue = intent.getStringExtra("realValue");// 真实的值
			onFragWriteReturn(reportIndex, col, row, type, value, realValue);
		}
	}

	protected void onFragWriteReturn(int reportIndex, int col,
			int row, String type, String value, String realValue) {

	}

	public void onFragmentReturn(String fragTag) {

	}

	/**
	 * Builds the JavaScript environment shared with the script objects; the order matters because
	 * before.js runs before the app objects exist in scope.
	 */
	private void initScriptScope(android.content.Context context) {
		globalObject = new IFJSGlobalObject();
		optionsObject = new IFJSOptions();
		formObject = new IFJSForm();
		contentPaneObject = new IFJSContentPane();
		curLGPObject = new IFJSCurLGP();
        // enterContext binds the context to the current thread; level -1 runs scripts in Rhino's
        // interpreter instead of generating classes.
        jsCx = ContextFactory.getGlobal().enterContext();
        jsCx.setOptimizationLevel(-1);
        parentScope = jsCx.initStandardObjects();

        IFGeneralUtils.putProperty(parentScope, "javaContext", IFGeneralUtils.javaToJS(context, parentScope));
        // The class loader is exposed only when a context exists, while "javaContext" is set
        // either way.
        if(context != null){
        	IFGeneralUtils.putProperty(parentScope, "javaLoader", IFGeneralUtils.javaToJS(context.getClassLoader(), parentScope));
        }

        // 执行js文件
		try {
			// A failing or missing before.js is logged and construction carries on with the scope
			// as it stands.
			jsCx.evaluateString(parentScope, IFStableUtils.readFromAsserts(myContext, "before.js"), "prepare", 0, null);
		} catch (Exception e) {
			IFLogger.error(e.getMessage(), e);
		}

		IFGeneralUtils.putProperty(parentScope, "globalObject", globalObject);
		// Options and curLGP share the same form object, and contentPane reaches it through
		// curLGP.
		optionsObject.setForm(formObject);
		curLGPObject.setForm(formObject);
		contentPaneObject.setCurLGP(curLGPObject);
		IFGeneralUtils.putProperty(parentScope, "options", IFGeneralUtils.javaToJS(optionsObject, parentScope));
		IFGeneralUtils.putProperty(parentScope, "contentPane", IFGeneralUtils.javaToJS(contentPaneObject, parentScope));
		// Publishes this context and scope through IFContextManager for code outside this view.
		IFContextManager.setJsCx(jsCx, parentScope);
		// "location" points at this view, while "self" and "window" point at the scope itself so
		// browser-style globals resolve.
		IFGeneralUtils.putProperty(parentScope, "location", this);
		IFGeneralUtils.putProperty(parentScope, "self", parentScope);
		IFGeneralUtils.putProperty(parentScope, "window", parentScope);
		formObject.init4DBCommit(this);

		// The session id in scope starts as an empty string until initJSSessionID is called again.
		initJSSessionID("");

		globalObject.setReportContentUI(this);
	}

	protected void initJSSessionID(String sessionID) {
		IFGeneralUtils.putProperty(parentScope, "jssessionid", sessionID);
	}

	/**
	 * Pushes the current parameterUI into the global and form script objects, so call it after
	 * parameterUI is assigned.
	 */
	protected void initGlobalobjectParameterUI() {
		if (globalObject != null) {
			globalObject.setParameterUI(parameterUI);
		}
		if (formObject != null) {
			formObject.setParameterUI(parameterUI);
		}
	}

	public String getSessionID() {
		return sessionID;
	}

	public IFBaseViewCacheValue getBaseViewCacheValue() {
		return baseViewCacheValue;
	}

	public JSONObject getCachePageShowData() {
		initBaseViewCacheValue();
		if (baseViewCacheValue == null) {
			return null;
		}
		return baseViewCacheValue.getPageJSON();
	}

	public JSONObject getCacheContentData() {
		initBaseViewCacheValue();
		if (baseViewCacheValue == null) {
			return null;
		}
		return baseViewCacheValue.getContentJSON();
	}

	/**
	 * Created once on first use; a node set afterwards does not re-key the existing value.
	 */
	private void initBaseViewCacheValue() {
		if (baseViewCacheValue == null) {
			if (node != null) {
				baseViewCacheValue = new IFBaseViewCacheValue(node.getId());
			} else {
				baseViewCacheValue = new IFBaseViewCacheValue();
			}
		}
	}

	public JSONObject getShowValueJSON2OffLine() {
		initBaseViewCacheValue();
		if (baseViewCacheValue == null) {
			return null;
		}
		return baseViewCacheValue.getShowValueJSON2OffLine();
	}

	/**
	 * cache contentJSON data
	 */
	public void cacheContentData(JSONObject json) {
		initBaseViewCacheValue();
		this.baseViewCacheValue.setContentJSON(json);
	}

	/**
	 * cache pageJSON data
	 */
	public void cachePageData(JSONObject json) {
		initBaseViewCacheValue();
		this.baseViewCacheValue.setPageJSON(json);
	}

	/**
	 * cache showValueJSON data 2 off line
	 */
	public void cacheShowValueData(JSONObject json) {
		initBaseViewCacheValue();
		this.baseViewCacheValue.setShowValueJSON2OffLine(json);
	}

	/**
	 * 缓存view的一些特殊字段
	 */
	public void cacheBaseViewCaches(boolean unloadCheck, boolean hasParameterUI,
			boolean hasSubmitButton) {
		initBaseViewCacheValue();
		this.baseViewCacheValue.setHasParameterUI(hasParameterUI);
		this.baseViewCacheValue.setHasSubmitButton(hasSubmitButton);
		this.baseViewCacheValue.setUnloadCheck(unloadCheck);
	}

	public void setHasParameterUI(boolean hasParameterUI) {
		initBaseViewCacheValue();
		this.baseViewCacheValue.setHasParameterUI(hasParameterUI);
	}

	public int getEntryID() {
		// -1 when no entry node is set.
		return node == null ? -1 : node.getId();
	}

	/**
	 * 更新参数状态
	 */
	public void cacheParaJSON(JSONObject json) {
		initBaseViewCacheValue();
		this.baseViewCacheValue.setParaJSON(json);
	}

	public boolean isNowPrameterOrPageUI() {
		return isNowPrameterOrPageUI;
	}

	public void appendReportRow(String reportIndex, int rowCount, int offset) {

	}

	public void doJSWrite() {

	}

	public void dbCommit(String tableName, Object op) {
		// The base class reports that dbcommit is not supported; subclasses override it to commit.
		IFJSHelper.showNoSupportInfo("dbcommit");
	}

	public void deleteReportRow(String reportIndex, int offset) {
	}

	/**
	 * 释放掉session下的定时器
	 */
	public void refreshChangeStateAndReleaseSessionID() {
		// Flags a refresh in progress globally, then drops the timers of this view's current
		// session.
		IFContextManager.setDoingRefresh(true);
		releaseSessionIDWhenChangeView(sessionID);
	}

	/**
	 * 响应组件事件
	 */
	protected void fireEvent(String key) {
		// A null listener array gives zero passes through the loop.
		int length = contentListeners == null ? 0 : contentListeners.length();
		for (int i = 0; i < length; i++) {
			JSONObject obj = contentListeners.optJSONObject(i);
			if (IFComparatorUtils.equals(key, obj.optString("eventName"))) {
				// Example: action "function(){go()}" becomes "(function(){go()})()", so the stored
				// function is invoked at once.
				String js = "(" + obj.optString("action") + ")()";
				try {
					jsCx.evaluateString(parentScope, js, "new", 0, null);
				} catch (Exception e) {
					// A failing action is logged and the remaining listeners still run.
					IFLogger.error("Error in content init fireEvent " + e.getMessage());
				}
			}
		}
	}
}
