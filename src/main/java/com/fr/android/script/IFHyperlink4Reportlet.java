/*
 * Opens a report (.cpt) or form (.frm) page from a hyperlink's JSON options. It starts a
 * path-based activity and passes the target, title, raw parameter string, server URL and a
 * replace-view flag as intent extras. The constructor copies the options once, and doHyperlink
 * reads those copies to decide which activity to start. When replace view is requested, the
 * current activity is finished right after the new one is started.
 */
package com.fr.android.script;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Browser;

import com.fr.android.form.IFFormActivity;
import com.fr.android.form.IFFormActivityWithPath;
import com.fr.android.ifbase.IFInternationalUtil;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.report.IFReportActivityWithPath;
import com.fr.android.stable.IFWebHelper;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFHyperLinkDynamicHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * @title 跳转到另外一个cpt/frm
 */
public class IFHyperlink4Reportlet extends IFHyperlink {
    private String reportlet;
    private String title;
    private String parameters;

    public IFHyperlink4Reportlet(Context context, org.mozilla.javascript.Context jsContext, Scriptable scope,
                                 String type, JSONObject options, IFHyperLinkDynamicHandler handler) {
        super(context, jsContext, scope, type, options);
        if (options == null) {
            return;
        }
        // org.json's optString yields "" for a missing key. When options is null, all three fields
        // stay null.
        reportlet = options.optString("reportlet");
        title = options.optString("name");
        parameters = options.optString("parameters");
    }

    @Override
    public void doHyperlink() {
        if (IFStringUtils.isEmpty(reportlet)) {
            String info = IFInternationalUtil.getString("fr_url_empty");
            IFUIMessager.toast(IFContextManager.getDeviceContext(), info, 1000);
            return;
        }
        // A target with neither extension is ignored without a message. A target containing both
        // is treated as a report because ".cpt" is tested first.
        if (!reportlet.contains(".cpt") && !reportlet.contains(".frm")) {
            return;
        }
        Intent intent = new Intent();
        if (reportlet.contains(".cpt")) {
            intent.setClass(context, IFReportActivityWithPath.class);
            intent.putExtra("reportlet", reportlet);
        } else {
            intent.setClass(context, IFFormActivityWithPath.class);
            intent.putExtra("formlet", reportlet);
            // When the link is fired from inside a form activity, the static form index is set to
            // -1 before the new form opens.
            if (context instanceof IFFormActivity) {
                IFFormActivity.setIndex(-1);
            }
        }
        intent.putExtra("title", title);
        intent.putExtra("parameters", parameters);
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        intent.putExtra("url", IFContextManager.getBaseServerURL());
        // 把参数编码之前的放入
        Map<String, String> maps = new HashMap<String, String>();
        IFWebHelper.putParaStringIntMaps(parameters, maps);
        // replaceview 可以来自 reportlet 本身,也可以来自参数
        boolean replaceView = reportlet.indexOf("__replaceview__=true") != -1;
        if (!replaceView) {
            String strReplaceView = maps.get("__replaceview__");
            replaceView = IFStringUtils.isNotEmpty(strReplaceView) && Boolean.parseBoolean(strReplaceView);
        }
        intent.putExtra("replaceview", replaceView);
        this.context.startActivity(intent);
        // Finishing casts the context to Activity, so replace view requires the link to be fired
        // from an activity.
        if (replaceView) {
            ((Activity) this.context).finish();
        }
    }
}
