// Stand-in for the FineReport mobile SDK's LoadAppFromURLActivity (the SDK is not served by any registry): opens a report URL ("url", "title" extras) in the viewer activity that the SDK's own routing (IFNodeType) names for it, then closes.
package com.fr.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fr.android.app.IFNodeType;
import com.fr.android.app.activity.IFWelcome;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFContextManager;

public class LoadAppFromURLActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        IFContextManager.registerDeviceContext(this);
        // The viewer is used from outside the FineReport app shell (no login, no entry list).
        IFWelcome.isOutAppUsing = true;
        if (IFStringUtils.isEmpty(url)) {
            IFLogger.error("LoadAppFromURLActivity started without a url");
            finish();
            return;
        }
        // The server part of the URL is the base every later request (parameters, closing the
        // session, formulas) goes to.
        String base = IFContextManager.getServerFromString(url);
        IFContextManager.setBaseServerURL(base);
        IFContextManager.setCurrentUrl(base);
        Intent intent = new Intent(this, IFNodeType.class4Activity(IFNodeType.URL.toInt(), url));
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
        finish();
    }
}
