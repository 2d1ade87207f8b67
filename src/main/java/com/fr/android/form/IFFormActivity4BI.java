/*
 * The BI variant of the form activity builds its views in the same order as its parent, but uses
 * the BI pad and phone content classes. On a phone reopen, only the old view's cache goes into the
 * new view; the last widgets do not.
 */
package com.fr.android.form;

import com.fr.android.report.IFBaseViewCacheValue;
import com.fr.android.utils.IFContextManager;

import java.util.Map;

public class IFFormActivity4BI extends IFFormActivity {
	/**
	 * 初始化UI,带参数的版本
	 */
	@Override
	protected void initViewContentUI() {
		this.initActivityServerUrl();
		
		String viewName = node == null ? "" : node.getText();
		Map<String, String> hyperlinkParameters = getParametersFromHyperlinkIntent();
		
		if(IFContextManager.isPad()) {
			formContentUI = new IFFormContentUI4Pad4BI(this, node, viewName, hyperlinkParameters);
			setContentView(formContentUI);
		} else {
			if(formContentUI != null) {//重复打开
				if(formContentUI.isNowPrameterOrPageUI()){
					formContentUI.requestLayout();
				}
				else{
					IFBaseViewCacheValue cacheValue = formContentUI.getBaseViewCacheValue();
					// This constructor takes no widget list, so widgets shown in the old view are
					// not passed to the new one.
					formContentUI = new IFFormContentUI4Phone4BI(this, node, viewName, hyperlinkParameters, cacheValue);
					formContentUI.resetWithBaseCacheVaue();
					setContentView(formContentUI);
				}
			} else {
				formContentUI = new IFFormContentUI4Phone4BI(this, node, viewName, hyperlinkParameters);
				setContentView(formContentUI);
			}
		}
	}
}
