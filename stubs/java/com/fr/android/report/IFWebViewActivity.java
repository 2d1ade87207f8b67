// Stand-in for the FineReport mobile SDK's IFWebViewActivity (the SDK is not served by any registry): an entry or link that is a plain web page, shown in a web view under a title bar.
package com.fr.android.report;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.fr.android.app.utils.IFUrlHelper;
import com.fr.android.ifbase.IFStringUtils;

public class IFWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        IFTopActionViewBar bar = new IFTopActionViewBar(this, getIntent().getStringExtra("title"));
        bar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WebView web = new WebView(this);
        web.setWebViewClient(new WebViewClient());
        root.addView(web, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        String url = getIntent().getStringExtra("url");
        if (IFStringUtils.isNotEmpty(url)) {
            web.loadUrl(IFUrlHelper.dealUrl(url));
        }
    }
}
