// Stand-in for the FineReport mobile SDK's IFHyperlink4Mail (the SDK is not served by any registry): a link that writes an e-mail in the mail app.
package com.fr.android.script;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFHyperLinkDynamicHandler;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFHyperlink4Mail extends IFHyperlink {

    public IFHyperlink4Mail(Context context, org.mozilla.javascript.Context jsContext, Scriptable scope, String name,
                            JSONObject options, IFHyperLinkDynamicHandler handler) {
        super(context, jsContext, scope, name, options);
    }

    /**
     * "mailto" (address), "subject", "text" and "cc" of the link fill the new mail.
     */
    @Override
    public void doHyperlink() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + options.optString("mailto")));
        intent.putExtra(Intent.EXTRA_SUBJECT, options.optString("subject"));
        intent.putExtra(Intent.EXTRA_TEXT, options.optString("text"));
        if (options.optString("cc").length() > 0) {
            intent.putExtra(Intent.EXTRA_CC, options.optString("cc").split(","));
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            IFLogger.error("No mail app: " + e.getMessage());
        }
    }
}
