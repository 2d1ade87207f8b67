/*
 * Shows a 28dp-high horizontal strip holding one IFParaItemExhibitor, which lists toggle items and
 * marks the selected ones. The caller sets the items, the delimiter and then a value. setValue
 * keeps the raw string for getValue and splits it on the delimiter to tell the exhibitor which
 * entries are selected. The strip starts invisible and becomes visible only once setSize has sized
 * it and the exhibitor.
 */
package com.fr.android.parameter.widgetattach.attachercompnent;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.ui.uitools.IFParaItemExhibitor;
import com.fr.android.stable.IFHelper;

import java.util.ArrayList;
import java.util.Collections;

public class IFParaWidgetAttacherToggleEditor4Pad extends LinearLayout implements IFParaWidgetAttacherEditor {
    private IFParaItemExhibitor exhibitor;
    /**
     * Raw delimited string returned by getValue; setValue stores it unchanged, with no joining or
     * normalising.
     */
    private String value = "";
    /**
     * String.split treats this as a regular expression, so characters such as "|" or "." must come
     * in escaped. It must be set before a non-empty value arrives, because listGenerator splits on
     * it.
     */
    private String delimiter;
    private ArrayList<String> selectedList = new ArrayList<String>();

    public IFParaWidgetAttacherToggleEditor4Pad(Context context) {
        super(context);
        initUI(context);
    }

    @Override
    public void setEditorResource(int res) {
    }

    @Override
    public void setButtonResource(int res) {
    }

    public void setSize(int WIDTH, int HEIGHT) {
        // Only the WIDTH argument is applied; the strip height stays at 28dp whatever HEIGHT is
        // passed.
        this.setLayoutParams(new LayoutParams(WIDTH, IFHelper.dip2px(getContext(), 28f)));

        exhibitor.setLayoutParams(new LayoutParams(WIDTH, LayoutParams.MATCH_PARENT));
        exhibitor.refreshLayout();

        // The only place that makes the strip visible, so the editor stays hidden until a size has
        // been applied.
        this.setVisibility(View.VISIBLE);
    }

    private void initUI(Context context) {
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 28f)));
        this.setOrientation(LinearLayout.HORIZONTAL);

        exhibitor = new IFParaItemExhibitor(context);
        this.addView(exhibitor);

        this.setVisibility(INVISIBLE);

    }

    private void listGenerator(String str) {
        // With delimiter "," the value "a,b" becomes ["a","b"]. The list is cleared first, so a
        // new value replaces the previous selection rather than adding to it. String.split drops
        // trailing empty strings, so "a,b," also gives two entries.
        String[] vs = str.split(delimiter);
        selectedList.clear();
        Collections.addAll(selectedList, vs);
        exhibitor.setValues(selectedList);
    }

    /**
     * A null list is ignored and the exhibitor keeps its current items.
     */
    public void setItems(ArrayList<String> items) {
        if (items != null) {
            exhibitor.setItems(items);
        }
    }

    @Override
    public void setValue(String value) {
        this.value = value;
        if (IFStringUtils.isNotEmpty(value)) {
            listGenerator(value);
        } else {
            // An empty value clears the exhibitor's selection by passing null instead of an empty
            // list.
            exhibitor.setValues(null);
        }
    }

    @Override
    public void setHint(String hint) {

    }

    @Override
    public String getValue() {
        return value;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public void setCheckedIcon(int checkedicon) {
        exhibitor.setCheckedIcon(checkedicon);
    }

    public void setUncheckedIcon(int uncheckedicon) {
        exhibitor.setUncheckedIcon(uncheckedicon);
    }

    @Override
    public void setClicklistener(OnClickListener listener) {
        this.setOnClickListener(listener);
    }
}
