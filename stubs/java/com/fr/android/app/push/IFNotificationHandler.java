// Stand-in for the FineReport mobile SDK's IFNotificationHandler (the SDK is not served by any registry): opened from a push notification; marks the updated entry, opens the report link or shows the text, and closes.
package com.fr.android.app.push;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.script.IFHyperlink4Internet;
import com.fr.android.utils.IFContextManager;

public class IFNotificationHandler extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String targetID = getIntent().getStringExtra("targetID");
        String url = getIntent().getStringExtra("url");
        String text = getIntent().getStringExtra("text");
        if (IFStringUtils.isNotEmpty(targetID)) {
            // An updated entry: it is marked so the entry list shows the update.
            IFContextManager.setTargetID(targetID);
            IFPushManager.addUpdates(targetID);
        } else if (IFStringUtils.isNotEmpty(url)) {
            IFHyperlink4Internet.doHyperlinkWithUrl(url, getIntent().getStringExtra("title"), "", this);
        } else if (IFStringUtils.isNotEmpty(text)) {
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
