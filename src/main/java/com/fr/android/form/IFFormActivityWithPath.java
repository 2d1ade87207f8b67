/*
 * A form activity driven by a path instead of a node. The "url" extra is used as the server path,
 * is passed to the content views, and is returned as the test view name. The "title" extra gives
 * the view name. Hyperlink parameters come from the "parameters" and "formlet" extras. Drill
 * entries are recorded through addDrilledToManager4Path. The pad and phone branches, and the reuse
 * of an open phone view, follow the parent activity.
 */
package com.fr.android.form;

import android.content.Intent;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.report.IFBaseViewCacheValue;
import com.fr.android.stable.IFWebHelper;
import com.fr.android.ui.IFWidget;
import com.fr.android.utils.IFContextManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFFormActivityWithPath extends IFFormActivity {
	
	@Override
	protected void addDrilledToManager(){
		addDrilledToManager4Path();
	}
	
	@Override
	protected void initViewContentUI() {
		String path = this.getIntent().getStringExtra("url");
		// Sets the server URL from the path before any content view is built; the same path is
		// then passed to each constructor.
		this.initActivityServerUrlWithPath(path);
		
		String viewName = this.getIntent().getStringExtra("title");
		Map<String, String> hyperlinkParameters = getParametersFromHyperlinkIntent();
		
		if(IFContextManager.isPad()) {
			formContentUI = new IFFormContentUI4PadWithPath(this, path, viewName, getParametersFromHyperlinkIntent());
			setContentView(formContentUI);
		} else {
			if(formContentUI != null) {//重复打开
				//参数界面
				List<IFWidget> lastWidgets = formContentUI.getLastWidgets();
				if(formContentUI.isNowPrameterOrPageUI()){
					formContentUI.requestLayout();
				}
				else{
					IFBaseViewCacheValue cacheValue = formContentUI.getBaseViewCacheValue();
					formContentUI = new IFFormContentUI4PhoneWithPath(this, path, viewName, hyperlinkParameters, cacheValue,lastWidgets);
					// 重用版本
					formContentUI.resetWithBaseCacheVaue();
					setContentView(formContentUI);
				}
			}else{
				formContentUI = new IFFormContentUI4PhoneWithPath(this, path, viewName, hyperlinkParameters);
				setContentView(formContentUI);
			}
		}
	}
		
	@Override
	protected String getTestViewName(){
		return this.getIntent().getStringExtra("url");
	}
	
	@Override
	protected Map<String, String> getParametersFromHyperlinkIntent(){
		Intent intent = this.getIntent();
		Map<String, String> hyperlinkParameters = new HashMap<String, String>();
		// A null intent, or empty extras, gives an empty map.
		if (intent != null ) {
			String para = intent.getStringExtra("parameters");
			if(IFStringUtils.isNotEmpty(para)){
				// The "parameters" string goes into the map before the formlet is checked. The
				// parent class does these steps in the opposite order.
				IFWebHelper.putParaStringIntMaps(para, hyperlinkParameters);
			}
			String fml = intent.getStringExtra("formlet");
			if(IFStringUtils.isNotEmpty(fml)){
				IFWebHelper.checkFormletInHypers(fml, hyperlinkParameters);
			}
		}
		
        return hyperlinkParameters;
	}
}
