// Stand-in for the FineReport mobile SDK's IFJSOptions (the SDK is not served by any registry): the "options" object of report scripts.
package com.fr.android.script.object;

public class IFJSOptions {

    private IFJSForm form;
    private Integer reportIndex = 0;
    private String location;

    public void setForm(IFJSForm form) {
        this.form = form;
    }

    public IFJSForm getForm() {
        return form;
    }

    public void setReportIndex(Integer reportIndex) {
        this.reportIndex = reportIndex;
    }

    public Integer getReportIndex() {
        return reportIndex;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }
}
