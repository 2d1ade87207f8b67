// Stand-in for the FineReport mobile SDK's IFHyperlink4JS (the SDK is not served by any registry): a link that runs a script in the report's script scope.
package com.fr.android.script;

import android.content.Context;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFHyperLinkDynamicHandler;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFHyperlink4JS extends IFHyperlink {

    public IFHyperlink4JS(Context context, org.mozilla.javascript.Context jsContext, Scriptable scope, String name,
                         JSONObject options, IFHyperLinkDynamicHandler handler) {
        super(context, jsContext, scope, name, options);
    }

    /**
     * The "script" is run as a function body.
     */
    @Override
    public void doHyperlink() {
        String script = options.optString("script");
        if (IFStringUtils.isBlank(script) || jsContext == null || scope == null) {
            return;
        }
        try {
            jsContext.evaluateString(scope, "(function(){" + script + "})()", "hyperlink", 0, null);
        } catch (Exception e) {
            IFLogger.error("Error in hyperlink script " + e.getMessage());
        }
    }
}
