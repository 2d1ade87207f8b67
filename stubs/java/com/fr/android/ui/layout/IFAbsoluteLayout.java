// Stand-in for the FineReport mobile SDK's IFAbsoluteLayout (the SDK is not served by any registry): widgets at their design positions.
package com.fr.android.ui.layout;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFAbsoluteLayout extends IFLayout {

    public IFAbsoluteLayout(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject options, String sessionID, int entryInfoID) {
        super(context, jsCx, scope, options, sessionID, entryInfoID);
    }

    public IFAbsoluteLayout(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject options, String sessionID, int entryInfoID, int width, int height) {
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
