// Stand-in for the FineReport mobile SDK's IFReportActivity (the SDK is not served by any registry): the activity of a grid (.cpt) report entry of the report server.
package com.fr.android.report;

import android.content.Intent;

import com.fr.android.stable.IFWebHelper;

import java.util.HashMap;
import java.util.Map;

public class IFReportActivity extends IFBaseReportViewActivity {

    @Override
    protected void initViewContentUI() {
        initActivityServerUrl();
        String title = node == null ? getIntent().getStringExtra("pageTitle") : node.getText();
        parameters = getParametersFromHyperlinkIntent();
        reportContentUI = new IFReportContentUI(this, "", title, node, parameters, getShowType());
        setContentView(reportContentUI);
    }

    @Override
    protected String getTestViewName() {
        return node == null ? "" : node.getText();
    }

    /**
     * A hyperlink's "tpl" (report and parameters) and "para" (JSON), else nothing.
     */
    @Override
    protected Map<String, String> getParametersFromHyperlinkIntent() {
        Intent intent = getIntent();
        Map<String, String> map = new HashMap<String, String>();
        String tpl = intent.getStringExtra("tpl");
        if (tpl != null) {
            IFWebHelper.checkReportletInHypers(tpl, map);
            IFWebHelper.putParaStringIntMaps(intent.getStringExtra("para"), map);
        }
        return map;
    }
}
