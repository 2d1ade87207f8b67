/*
 * Common contract for form parameter attachers: read and write the value, set a hint, text or item
 * list, and receive taps.
 */
package com.fr.android.parameter.widgetattach;

import android.view.View;

import java.util.ArrayList;

public interface IFFormParaWidgetAttacher {

    public String getValue();

    public void setValue(String value);

    public void setHint(String hint);

    public void setClicklistener(View.OnClickListener listener);
    
    public void setText(String text);
    
    public void setItems(ArrayList<String> items);


}
