// Stand-in for the FineReport mobile SDK's IFHyperLink4Dynamic (the SDK is not served by any registry): a link that reloads the current view with new parameters.
package com.fr.android.script;

import android.content.Context;

import com.fr.android.utils.IFHyperLinkDynamicHandler;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFHyperLink4Dynamic extends IFHyperlink {

    private final IFHyperLinkDynamicHandler handler;

    public IFHyperLink4Dynamic(Context context, org.mozilla.javascript.Context jsContext, Scriptable scope, String name,
                               JSONObject options, IFHyperLinkDynamicHandler handler) {
        super(context, jsContext, scope, name, options);
        this.handler = handler;
    }

    @Override
    public void doHyperlink() {
        if (handler != null) {
            handler.doHyperLinkDynamic(options.optString("parameters"));
        }
    }
}
