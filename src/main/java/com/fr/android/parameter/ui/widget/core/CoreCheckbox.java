/*
 * Yes/no editor made of two single-choice radios stacked vertically, labelled from the "fr_select"
 * and "fr_deselected" string resources. The selected flag is the only state, and getValue turns it
 * into "true" or "false". A click on either radio sets the flag, marks that radio and unmarks the
 * other, then notifies the edit listener. setValue applies the same change from code without
 * notifying anyone.
 */
package com.fr.android.parameter.ui.widget.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.core.CoreRadio;

public class CoreCheckbox extends CoreBaseEditor {
    private CoreRadio radio0;
    private CoreRadio radio1;
    private boolean selected = false;

    public CoreCheckbox(Context context, boolean initSelected) {
        super(context);
        init(context);
        // init must run first, because setValue uses radio0 and radio1, which init creates.
        setValue(initSelected);
    }

    private void init(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        radio0 = new CoreRadio(context);
        String string = context.getString(IFResourceUtil.getStringId(context, "fr_select"));
        radio0.setText(string);
        radio0.setMultiChoice(false);
        radio1 = new CoreRadio(context);
        string = context.getString(IFResourceUtil.getStringId(context, "fr_deselected"));
        radio1.setText(string);
        radio1.setMultiChoice(false);
        radio0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first radio means true and the second means false, and each click keeps
                // exactly one of them marked.
                selected = true;
                radio0.select();
                radio1.deselect();
                doWhenEdited();
            }
        });
        radio1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = false;
                radio0.deselect();
                radio1.select();
                doWhenEdited();
            }
        });
        addView(radio0);
        addView(radio1);
    }

    public String getValue() {
        return selected ? "true" : "false";
    }

    /**
     * Only the exact strings "true" and "false" are accepted. Anything else, null included, is
     * logged and leaves the current state as it was.
     */
    public void setValue(String v) {
        if (IFComparatorUtils.equals(v, "true")) {
            setValue(true);
        } else if (IFComparatorUtils.equals(v, "false")) {
            setValue(false);
        } else {
            IFLogger.info("Wrong value in CoreCheckbox!");
        }
    }

    /**
     * Updates the flag and both radios without calling doWhenEdited, so changes made from code are
     * not reported as edits.
     */
    public void setValue(boolean initSelected) {
        selected = initSelected;
        if (selected) {
            radio0.select();
            radio1.deselect();
        } else {
            radio0.deselect();
            radio1.select();
        }
    }
}
