/*
 * Phone editor that shows a set of choices through an item exhibitor and marks the ones named in a
 * delimited value string. The raw string is kept as the value, and each setValue splits it by the
 * delimiter into the selected list handed to the exhibitor. The row is the display width minus
 * 30dp and 28dp high.
 */
package com.fr.android.parameter.widgetattach.attachercompnent;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.ui.uitools.IFParaItemExhibitor;
import com.fr.android.stable.IFHelper;

import java.util.ArrayList;
import java.util.Collections;

public class IFParaWidgetAttacherToggleEditor extends LinearLayout implements IFParaWidgetAttacherEditor {
    private IFParaItemExhibitor exhibitor;

    /**
     * Raw value string, returned unchanged by getValue rather than rebuilt from the selection.
     */
    private String value = "";
    private int width;
    /**
     * One list reused for every split: it is cleared and refilled, then passed to the exhibitor.
     */
    private ArrayList<String> selectedList = new ArrayList<String>();
    private String delimiter;

    public IFParaWidgetAttacherToggleEditor(Context context) {
        super(context);
        initUI(context);
    }

    private void initUI(Context context) {

        width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - IFHelper.dip2px(getContext(), 30);
        setLayoutParams(new LinearLayout.LayoutParams(width, IFHelper.dip2px(context, 28)));

        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);

        exhibitor = new IFParaItemExhibitor(context);
        exhibitor.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));

        addView(exhibitor);

    }

    private void listGenerator(String chooseString) {
        // split treats the delimiter as a regular expression and drops trailing empty strings, so
        // "a,b," with "," gives [a, b]. setDelimiter must have been called first.
        String[] str = chooseString.split(delimiter);

        selectedList.clear();
        Collections.addAll(selectedList, str);
        exhibitor.setValues(selectedList);
    }

    public void setItems(ArrayList<String> items) {
        // A null list is ignored, leaving the previous items in place.
        if (items != null) {
            exhibitor.setItems(items);
        }
    }


    public void setDelimiter(String s) {
        delimiter = s;
    }


    @Override
    public void setValue(String value) {
        this.value = value;
        // When isNotEmpty fails, the exhibitor gets null and no split happens, so no delimiter is
        // needed; selectedList keeps its old contents.
        if (IFStringUtils.isNotEmpty(value)) {
            listGenerator(value);
        } else {
            exhibitor.setValues(null);
        }
    }


    @Override
    public String getValue() {
        return value;
    }

    public void setCheckedIcon(int id) {
        exhibitor.setCheckedIcon(id);
    }

    public void setUncheckedIcon(int id) {
        exhibitor.setUncheckedIcon(id);
    }


    @Override
    public void setHint(String hint) {

    }

    @Override
    public void setEditorResource(int id) {

    }

    @Override
    public void setButtonResource(int id) {

    }

    @Override
    public void setClicklistener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
