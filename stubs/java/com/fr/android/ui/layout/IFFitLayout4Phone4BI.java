// Stand-in for the FineReport mobile SDK's IFFitLayout4Phone4BI (the SDK is not served by any registry): one page of BI widgets one under the other, their charts linked through the widgets' data models.
package com.fr.android.ui.layout;

import android.content.Context;
import android.view.View;

import com.fr.android.bi.model.IFBIWidgetDataModel;
import com.fr.android.ui.IFWidget;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

import java.util.List;

public class IFFitLayout4Phone4BI extends IFLayout {

    public IFFitLayout4Phone4BI(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject options,
                                List<IFBIWidgetDataModel> dataModels, String sessionID, int entryInfoID, int width, int height) throws JSONException {
        super(context, jsCx, scope, options, sessionID, entryInfoID, width, height);
        if (options == null) {
            throw new JSONException("no widgets for the page");
        }
        for (int i = 0; dataModels != null && i < widgets.size() && i < dataModels.size(); i++) {
            IFWidget widget = widgets.get(i);
            widget.initLinkage4Chart(dataModels.get(i), widgets);
        }
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context jsCx, JSONObject options) {
        return createStackRenderer(context, true);
    }
}
