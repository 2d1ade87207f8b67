// Stand-in for the FineReport mobile SDK's IFHyperlink (the SDK is not served by any registry): a hyperlink of a chart or cell; the subclass of its "type" runs it.
package com.fr.android.script;

import android.content.Context;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public abstract class IFHyperlink {

    protected Context context;
    protected org.mozilla.javascript.Context jsContext;
    protected Scriptable scope;
    /**
     * The session the link belongs to (chart links pass their session here).
     */
    protected String name;
    protected JSONObject options;

    public IFHyperlink(Context context, org.mozilla.javascript.Context jsContext, Scriptable scope, String name, JSONObject options) {
        this.context = context;
        this.jsContext = jsContext;
        this.scope = scope;
        this.name = name;
        this.options = options == null ? new JSONObject() : options;
    }

    public abstract void doHyperlink();

    /**
     * The link's kind as the server names it ("report", "web", "javascript", …).
     */
    public String getType() {
        return options.optString("type");
    }

    public JSONObject getOptions() {
        return options;
    }
}
