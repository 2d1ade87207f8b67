// Stand-in for the FineReport mobile SDK's IFFitLayout4Pad (the SDK is not served by any registry): the pad's fit (body) layout: widgets at their design positions scaled to the screen.
package com.fr.android.ui.layout;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFFitLayout4Pad extends IFLayout {

    public IFFitLayout4Pad(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject options, String sessionID, int entryInfoID) {
        super(context, jsCx, scope, options, sessionID, entryInfoID);
    }

    public IFFitLayout4Pad(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject options, String sessionID, int entryInfoID, int width, int height) {
        super(context, jsCx, scope, options, sessionID, entryInfoID, width, height);
    }

    @Override
    protected int[] chartSize(Context context, JSONObject item) {
        int designWidth = options == null ? 0 : options.optInt("width");
        double scale = designWidth > 0 ? (double) layoutWidth / designWidth : 1;
        return new int[]{(int) (item.optInt("width") * scale), (int) (item.optInt("height") * scale)};
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context jsCx, JSONObject options) {
        return createAbsoluteRenderer(context);
    }
}
