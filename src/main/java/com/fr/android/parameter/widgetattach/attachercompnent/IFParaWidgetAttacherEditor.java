/*
 * Operations shared by the attacher editors: value and hint text, editor background and button
 * icon resources, and a tap listener.
 */
package com.fr.android.parameter.widgetattach.attachercompnent;

import android.view.View;

public interface IFParaWidgetAttacherEditor {
    public void setValue(String value);

    public String getValue();

    public void setHint(String hint);

    public void setEditorResource(int resource);

    public void setButtonResource(int resource);

    public void setClicklistener(View.OnClickListener listener);
}
