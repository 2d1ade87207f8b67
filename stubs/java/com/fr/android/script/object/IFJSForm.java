// Stand-in for the FineReport mobile SDK's IFJSForm (the SDK is not served by any registry): the form as report scripts see it ("options.form", "contentPane.curLGP.form").
package com.fr.android.script.object;

import com.fr.android.base.IFBaseContentUI;
import com.fr.android.form.IFForm;
import com.fr.android.parameter.ui.IFParameterUI;
import com.fr.android.ui.IFWidget;

public class IFJSForm {

    private IFForm form;
    private IFParameterUI parameterUI;
    private IFBaseContentUI contentUI;

    public void setForm(IFForm form) {
        this.form = form;
    }

    public void setParameterUI(IFParameterUI parameterUI) {
        this.parameterUI = parameterUI;
    }

    /**
     * The content screen that data submitted by scripts (dbcommit) goes through.
     */
    public void init4DBCommit(IFBaseContentUI contentUI) {
        this.contentUI = contentUI;
    }

    /**
     * A widget of the form body or, failing that, of the parameter pane.
     */
    public IFWidget getWidgetByName(String name) {
        IFWidget widget = null;
        if (form != null) {
            try {
                widget = form.getWidgetByName(name);
            } catch (Exception e) {
                widget = null;
            }
        }
        if (widget == null && parameterUI != null) {
            widget = parameterUI.getWidgetByName(name);
        }
        return widget;
    }

    public String getValueByName(String name) {
        IFWidget widget = getWidgetByName(name);
        return widget == null ? "" : widget.getValue();
    }

    public void dbCommit(String tableName, Object op) {
        if (contentUI != null) {
            contentUI.dbCommit(tableName, op);
        }
    }
}
