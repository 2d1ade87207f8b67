// Stand-in for the FineReport mobile SDK's IFReportUI4Phone (the SDK is not served by any registry): a report page on a phone (also the report blocks inside forms).
package com.fr.android.report;

import android.content.Context;

import com.fr.android.utils.IFHyperLinkDynamicHandler;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFReportUI4Phone extends IFReportUI {

    public IFReportUI4Phone(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, String reportlet, JSONObject page,
                            String sessionID, IFHyperLinkDynamicHandler linkHandler, int entryInfoID, int width, int height) {
        super(context, jsCx, scope, reportlet, page, sessionID, linkHandler, entryInfoID, width, height);
    }
}
