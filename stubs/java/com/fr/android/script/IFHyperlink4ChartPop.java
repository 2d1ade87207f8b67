// Stand-in for the FineReport mobile SDK's IFHyperlink4ChartPop (the SDK is not served by any registry): a link that pops up a chart (the link's "content" chart) over the report.
package com.fr.android.script;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.chart.IFChartPainter;
import com.fr.android.stable.IFHelper;
import com.fr.android.utils.IFHyperLinkDynamicHandler;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFHyperlink4ChartPop extends IFHyperlink {

    public IFHyperlink4ChartPop(Context context, org.mozilla.javascript.Context jsContext, Scriptable scope, String name,
                                JSONObject options, IFHyperLinkDynamicHandler handler) {
        super(context, jsContext, scope, name, options);
    }

    @Override
    public void doHyperlink() {
        JSONObject content = options.optJSONObject("content");
        if (content == null) {
            return;
        }
        IFChartPainter painter = new IFChartPainter(context, jsContext, scope, content, name, null, -1);
        LinearLayout box = new LinearLayout(context);
        int height = IFHelper.dip2px(context, options.optInt("height", 300));
        box.addView(painter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        new AlertDialog.Builder(context).setTitle(options.optString("name")).setView(box).show();
    }
}
