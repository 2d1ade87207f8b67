// Stand-in for the FineReport mobile SDK's IFHyperlink4Internet (the SDK is not served by any registry): a link to a web address; report addresses open in the report viewer.
package com.fr.android.script;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fr.android.app.IFNodeType;
import com.fr.android.app.utils.IFUrlHelper;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFHyperLinkDynamicHandler;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFHyperlink4Internet extends IFHyperlink {

    public IFHyperlink4Internet(Context context, org.mozilla.javascript.Context jsContext, Scriptable scope, String name,
                                JSONObject options, IFHyperLinkDynamicHandler handler) {
        super(context, jsContext, scope, name, options);
    }

    @Override
    public void doHyperlink() {
        doHyperlinkWithUrl(options.optString("url"), options.optString("name"), options.optString("parameters"), context);
    }

    /**
     * Opens url (with the parameter string appended to its query): a .frm or .cpt address in the
     * report viewer activity that IFNodeType names for it, any other address in the browser.
     */
    public static void doHyperlinkWithUrl(String url, String title, String paraString, Context context) {
        if (IFStringUtils.isEmpty(url) || context == null) {
            return;
        }
        String fullUrl = IFUrlHelper.dealWithUrlBySpecialChart(url);
        if (IFStringUtils.isNotEmpty(paraString)) {
            String para = paraString.startsWith("&") ? paraString.substring(1) : paraString;
            fullUrl += (fullUrl.contains("?") ? "&" : "?") + para;
        }
        Intent intent;
        if (fullUrl.contains(".frm") || fullUrl.contains(".cpt")) {
            intent = new Intent(context, IFNodeType.class4Activity(IFNodeType.URL.toInt(), fullUrl));
            intent.putExtra("url", fullUrl);
            intent.putExtra("title", title);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(IFUrlHelper.dealUrl(fullUrl)));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            IFLogger.error("Cannot open " + fullUrl + ": " + e.getMessage());
        }
    }
}
