/*
 * An Android activity that builds the form view for a node and passes hyperlink, refresh and
 * widget calls on to that view, doing nothing while no view exists yet. Parameters come from the
 * launching intent: the "tpl" and "para" extras when a template link is present, otherwise just
 * the node's id. On a pad a new pad view is always built. On a phone, reopening keeps state: a
 * view showing its parameter or page UI is only laid out again, and any other view is replaced by
 * one built from the old view's cache and last widgets. A static index shared by every instance is
 * reset to -1 in finish.
 */
package com.fr.android.form;

import android.content.Intent;
import android.graphics.Rect;

import com.fr.android.report.IFBaseViewCacheValue;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFWebHelper;
import com.fr.android.ui.IFWidget;
import com.fr.android.utils.IFContextManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFFormActivity extends IFBaseFormViewActivity {
	/**
	 * Shared by all instances of this class and its subclasses; -1 is the value restored whenever
	 * any of them finishes.
	 */
	private static int index = -1;
	
	/**
	 * 初始化UI,带参数的版本
	 */
	@Override
	protected void initViewContentUI() {
		// Runs before any content view is built, so the server URL is set when the constructors
		// run.
		this.initActivityServerUrl();
		
		String viewName = node == null ? "" : node.getText();
		Map<String, String> hyperlinkParameters = getParametersFromHyperlinkIntent();
		
		if(IFContextManager.isPad()) {
			formContentUI = new IFFormContentUI4Pad(this, node, viewName, hyperlinkParameters);
			setContentView(formContentUI);
		} else {
			// A non-null formContentUI means this activity already built a view, so this call is a
			// repeated open.
			if(formContentUI != null) {//重复打开
				//参数界面
				List<IFWidget> lastWidgets = formContentUI.getLastWidgets();
				if(formContentUI.isNowPrameterOrPageUI()){
					formContentUI.requestLayout();
				}
				else{
					// The old view's cache goes into the new view, and resetWithBaseCacheVaue runs
					// before the view is shown.
					IFBaseViewCacheValue cacheValue = formContentUI.getBaseViewCacheValue();
					formContentUI = new IFFormContentUI4Phone(this, node, viewName, hyperlinkParameters, cacheValue,lastWidgets);
					formContentUI.resetWithBaseCacheVaue();
					setContentView(formContentUI);
				}
			} else {
				formContentUI = new IFFormContentUI4Phone(this, node, viewName, hyperlinkParameters);
				setContentView(formContentUI);
			}
		}
	}
	
	@Override
	protected String getTestViewName(){
		if(node != null) {
			return node.getText();
		}			
		return "";
	}
	
	@Override
	protected Map<String, String> getParametersFromHyperlinkIntent(){
		Intent intent = this.getIntent();
		Map<String, String> hyperlinkParameters = new HashMap<String, String>();
        String href = this.getIntent().getStringExtra("tpl");
        if(href != null){
        	IFWebHelper.checkFormletInHypers(href, hyperlinkParameters);
        	String paras = intent.getStringExtra("para");
        	IFWebHelper.putParaStringIntMaps(paras, hyperlinkParameters);
        }else{
        	// With no "tpl" extra, the map holds only "id". With no node either, the method
        	// returns an empty map.
        	if (node != null) {
    			hyperlinkParameters.put("id", node.getId() + "");
    		}
        }
        return hyperlinkParameters;
	}

	@SuppressWarnings("deprecation")
	protected int getShowWidth() {
		// The width is the screen width minus two 2f margins, for example 1080 - 6 - 6 = 1068 if
		// dip2px returns 6.
		int rigtmarginL = IFHelper.dip2px(this, 2f);
		int rigthMarginR = IFHelper.dip2px(this, 2f);
		return IFContextManager.getScreenWidth(this) - rigtmarginL - rigthMarginR;
	}
	
	protected int getShowHeight() {
		Rect rect = new Rect();		
		// rect.top is the top of the visible window frame, so space above the window is also taken
		// off the height.
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		
		int topMarginT = IFHelper.dip2px(this, 2f) * 2;
		int topMarginB = IFHelper.dip2px(this, 50f);
		// For example, with a screen height of 1920, rect.top of 72, and dip2px giving 6 for 2f
		// and 150 for 50f: 1920 - 150 - 72 - 12 = 1686.
		return IFContextManager.getScreenHeight(this) - topMarginB - rect.top - topMarginT;
	}
	
	
	public static int getIndex() {
		return index;
	}
	public static void setIndex(int index) {
		IFFormActivity.index = index;
	}
	
	@Override
	public void doHyperLinkDynamic(String paraString) {
		if(this.formContentUI != null){
			this.formContentUI.doHyperLinkDynamic(paraString);
		}
	}
	
	public void doRefresh() {
		if(formContentUI != null){
			formContentUI.doRefreshPage();
		}
	}
	
	@Override
	public void doRelatedHyperlink(String top_widgetname, String top_widgetvalue) {
		if(formContentUI != null )	{
			formContentUI.doRelatedHyperlink(top_widgetname,top_widgetvalue);
		}
	}
	
	public List<IFWidget> getLastWidgets() {
		if(formContentUI == null) {
			// Returns a new empty list instead of null, so callers can loop over the result
			// without a check.
			return new ArrayList<IFWidget>();
		}
		return formContentUI.getLastWidgets();
	}
	public void setLastWidgets(List<IFWidget> widgets){
		if(formContentUI != null) {
			formContentUI.setLastWidgets(widgets);
		}
	}
	
	/*
	 * 结束时重置index
	 */
	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the shared index goes back to -1 once this activity is
		// finishing.
		IFFormActivity.setIndex(-1);
	}

}
