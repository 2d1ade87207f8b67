// Stand-in for the FineReport mobile SDK's IFVerticalBoxLayout (the SDK is not served by any registry): a vertical box of widgets.
package com.fr.android.ui.layout;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFVerticalBoxLayout extends IFLayout {

    public IFVerticalBoxLayout(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject options, String sessionID, int entryInfoID) {
        super(context, jsCx, scope, options, sessionID, entryInfoID);
    }

    public IFVerticalBoxLayout(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject options, String sessionID, int entryInfoID, int width, int height) {
        super(context, jsCx, scope, options, sessionID, entryInfoID, width, height);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context jsCx, JSONObject options) {
        return createStackRenderer(context, true);
    }
}
