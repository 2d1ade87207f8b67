/*
 * Single selectable row for a combo box: an IFParaRadio inside a full-width white LinearLayout.
 * Text and selection delegate to the radio, while the value is a separate string held here,
 * starting from the "value" option. The radio is created in createRenderer, so the delegating
 * methods need the renderer built first. setEnabled greys the text before passing the state on.
 */
package com.fr.android.parameter.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.ui.IFWidget;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFParaComboBox extends IFWidget {

    /**
     * Text colours for the enabled and disabled states, applied in setEnabled.
     */
    private static final int TEXT_COLOR_DARK = Color.parseColor("#3a454e");
    private static final int TEXT_COLOR_LIGHT = Color.parseColor("#6a7883");

    private IFParaRadio radioBox;
    private String widgetUrl;
    private LinearLayout root;
    private String text;
    private String value;

    public IFParaComboBox(Context context, org.mozilla.javascript.Context cx, Scriptable scope, JSONObject options, String widgetID) {
        super(context, cx, scope, options, widgetID);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context cx, JSONObject options) {
        initParameter(context, options);
        // Build the layout only once; later calls return the same root.
        if (root == null) {
            root = new LinearLayout(context);
            // Full width, height sized to content.
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.setBackgroundColor(Color.WHITE);

            radioBox = new IFParaRadio(context, false);
            radioBox.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(radioBox);
        }
        return root;
    }

    private void initParameter(Context context, JSONObject options) {
        widgetUrl = options.optString("widgetUrl");
        widgetName = options.optString("widgetName");
        sessionID = options.optString("sessionID");
        text = options.optString("text");
        value = options.optString("value");
    }

    public void setNoButton() {
        radioBox.setNoButton();
    }

    public void setAddButton() {
        radioBox.setAddButton();
    }

    @Override
    public void setText(String text) {
        radioBox.setText(text);
    }

    public String getText() {
        return radioBox.getText();
    }

    /**
     * Changes only the stored value; the text shown by the radio stays the same.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return radioBox.isSelected();
    }

    public void select() {
        radioBox.select();
    }

    public void deselect() {
        radioBox.deselect();
    }

    public void setEnabled(boolean isEnabled) {
        // Only the text colour changes here; the enabled flag itself is passed to the superclass.
        if (isEnabled) {
            radioBox.setTextColor(TEXT_COLOR_DARK);
        } else {
            radioBox.setTextColor(TEXT_COLOR_LIGHT);
        }
        super.setEnabled(isEnabled);
    }
}
