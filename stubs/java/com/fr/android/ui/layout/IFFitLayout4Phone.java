// Stand-in for the FineReport mobile SDK's IFFitLayout4Phone (the SDK is not served by any registry): the phone's fit (body) layout: the widgets one under the other, scrolling.
package com.fr.android.ui.layout;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFFitLayout4Phone extends IFLayout {

    public IFFitLayout4Phone(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject options, String sessionID, int entryInfoID) {
        super(context, jsCx, scope, options, sessionID, entryInfoID);
    }

    public IFFitLayout4Phone(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject options, String sessionID, int entryInfoID, int width, int height) {
        super(context, jsCx, scope, options, sessionID, entryInfoID, width, height);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context jsCx, JSONObject options) {
        return createStackRenderer(context, true);
    }
}
