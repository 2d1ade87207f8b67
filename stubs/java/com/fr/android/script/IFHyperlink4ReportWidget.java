// Stand-in for the FineReport mobile SDK's IFHyperlink4ReportWidget (the SDK is not served by any registry): a link that reloads another widget of the same form session with the link's parameters.
package com.fr.android.script;

import android.content.Context;

import com.fr.android.utils.IFHyperLinkDynamicHandler;
import com.fr.android.utils.IFLinkManager;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFHyperlink4ReportWidget extends IFHyperlink {

    public IFHyperlink4ReportWidget(Context context, org.mozilla.javascript.Context jsContext, Scriptable scope, String name,
                                    JSONObject options, IFHyperLinkDynamicHandler handler) {
        super(context, jsContext, scope, name, options);
    }

    @Override
    public void doHyperlink() {
        IFLinkManager.dealRelateReport(options.optString("related"), options.optString("parameters"), name);
    }
}
