// Stand-in for the FineReport mobile SDK's IFJSCurLGP (the SDK is not served by any registry): the current page group of report scripts ("contentPane.curLGP").
package com.fr.android.script.object;

public class IFJSCurLGP {

    private IFJSForm form;

    public void setForm(IFJSForm form) {
        this.form = form;
    }

    public IFJSForm getForm() {
        return form;
    }
}
