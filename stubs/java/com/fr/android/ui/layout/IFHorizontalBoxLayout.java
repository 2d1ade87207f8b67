// Stand-in for the FineReport mobile SDK's IFHorizontalBoxLayout (the SDK is not served by any registry): widgets side by side, each a share of the width by its design width.
package com.fr.android.ui.layout;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFHorizontalBoxLayout extends IFLayout {

    public IFHorizontalBoxLayout(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject options, String sessionID, int entryInfoID) {
        super(context, jsCx, scope, options, sessionID, entryInfoID);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context jsCx, JSONObject options) {
        return createStackRenderer(context, false);
    }
}
