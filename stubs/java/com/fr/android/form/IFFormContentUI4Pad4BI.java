// Stand-in for the FineReport mobile SDK's IFFormContentUI4Pad4BI (the SDK is not served by any registry): the pad form screen of a BI entry; its widgets are laid out in BI groups.
package com.fr.android.form;

import android.content.Context;
import android.view.ViewGroup;

import com.fr.android.app.IFLoginInfo;
import com.fr.android.base.IFEntryNode;
import com.fr.android.report.IFBaseViewCacheValue;
import com.fr.android.script.IFJSWebUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFLocalHistory;

import org.json.JSONObject;

import java.util.Map;

public class IFFormContentUI4Pad4BI extends IFFormContentUI4Phone {

    public IFFormContentUI4Pad4BI(Context context, IFEntryNode node, String title, Map<String, String> parameters) {
        super(context, node, title, parameters, null, null);
    }

    public IFFormContentUI4Pad4BI(Context context, IFEntryNode node, String title, Map<String, String> parameters, IFBaseViewCacheValue cacheValue) {
        super(context, node, title, parameters, cacheValue, null);
    }

    @Override
    protected void loadFormContentSuccess(JSONObject jo) {
        cachePageData(jo);
        initContentListeners(jo);
        IFLoginInfo.cacheEntryInfoShowValueJSON(getEntryID(), jo);
        JSONObject result = jo;
        try {
            result = new JSONObject(jo.toString());
        } catch (Exception e) {
            IFLogger.error(e.getMessage());
        }
        boolean favourite = node != null && IFLocalHistory.getFavourite().contains(node);
        formUI = new IFForm4Phone4BI(getContext(), jsCx, parentScope, uiTitle, result, sessionID, favourite,
                IFLoginInfo.getEntryInfoIdInTable(getEntryID()), getShowWidth(), getShowHeight());
        formUI.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (formUI.getToolbar() != null) {
            formUI.getToolbar().hideFilter(!hasParameterPage);
        }
        IFJSWebUtils.setCurrentJSForm(formUI);
        showContentPaneView();
        if (formObject != null) {
            formObject.setForm(formUI);
        }
        initOperator();
        fireEvent("afterinit");
    }
}
