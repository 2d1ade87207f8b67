// Stand-in for the FineReport mobile SDK's IFReportActivityWithPath (the SDK is not served by any registry): the activity of a grid (.cpt) report opened by its URL ("url", "title", "parameters", "reportlet" extras).
package com.fr.android.report;

import android.content.Intent;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFWebHelper;

import java.util.HashMap;
import java.util.Map;

public class IFReportActivityWithPath extends IFReportActivity {

    @Override
    protected void addDrilledToManager() {
        addDrilledToManager4Path();
    }

    @Override
    protected void initViewContentUI() {
        String path = getIntent().getStringExtra("url");
        initActivityServerUrlWithPath(path);
        parameters = getParametersFromHyperlinkIntent();
        reportContentUI = new IFReportContentUI(this, path, getIntent().getStringExtra("title"), null, parameters, getShowType());
        setContentView(reportContentUI);
    }

    @Override
    protected String getTestViewName() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected Map<String, String> getParametersFromHyperlinkIntent() {
        Intent intent = getIntent();
        Map<String, String> map = new HashMap<String, String>();
        String para = intent.getStringExtra("parameters");
        if (IFStringUtils.isNotEmpty(para)) {
            IFWebHelper.putParaStringIntMaps(para, map);
        }
        String reportlet = intent.getStringExtra("reportlet");
        if (IFStringUtils.isNotEmpty(reportlet)) {
            IFWebHelper.checkReportletInHypers(reportlet, map);
        }
        return map;
    }
}
