// Stand-in for the FineReport mobile SDK's IFChartRelateHyperlink (the SDK is not served by any registry): a chart link that reloads another widget of the form ("related") with the point's parameters.
package com.fr.android.script;

import android.content.Context;

import com.fr.android.utils.IFHyperLinkDynamicHandler;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFChartRelateHyperlink extends IFHyperlink {

    private final IFHyperLinkDynamicHandler handler;

    public IFChartRelateHyperlink(Context context, org.mozilla.javascript.Context jsContext, Scriptable scope, String name,
                                  JSONObject options, IFHyperLinkDynamicHandler handler) {
        super(context, jsContext, scope, name, options);
        this.handler = handler;
    }

    @Override
    public void doHyperlink() {
        if (handler != null) {
            handler.doRelatedHyperlink(options.optString("parameters"), options.optString("related"));
        }
    }
}
