// Stand-in for the FineReport mobile SDK's IFJSGlobalObject (the SDK is not served by any registry): the "globalObject" of report scripts (the parameter pane and the content screen).
package com.fr.android.script.object;

import com.fr.android.base.IFBaseContentUI;
import com.fr.android.parameter.ui.IFParameterUI;

public class IFJSGlobalObject {

    private IFParameterUI parameterUI;
    private IFBaseContentUI reportContentUI;

    public void setParameterUI(IFParameterUI parameterUI) {
        this.parameterUI = parameterUI;
    }

    public IFParameterUI getParameterUI() {
        return parameterUI;
    }

    public void setReportContentUI(IFBaseContentUI reportContentUI) {
        this.reportContentUI = reportContentUI;
    }

    public IFBaseContentUI getReportContentUI() {
        return reportContentUI;
    }

    /**
     * Loads the report again (a script's "reload").
     */
    public void reload() {
        if (reportContentUI != null) {
            reportContentUI.reload();
        }
    }
}
