// Stand-in for the FineReport mobile SDK's IFTriggerEditor (the SDK is not served by any registry): base of the form widgets that open an editor when tapped (drop-downs, dates, trees).
package com.fr.android.form.widget;

import android.content.Context;

import com.fr.android.stable.IFHelper;
import com.fr.android.ui.IFWidget;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public abstract class IFTriggerEditor extends IFWidget {

    public IFTriggerEditor(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject config, String sessionID, int entryInfoID) {
        super(context, jsCx, scope, config, sessionID, entryInfoID);
    }

    @Override
    public boolean concretHeight() {
        return true;
    }

    @Override
    public boolean hasEditor() {
        return true;
    }

    @Override
    public int getWidgetMinimumHeight() {
        return IFHelper.dip2px(getContext(), 40);
    }
}
