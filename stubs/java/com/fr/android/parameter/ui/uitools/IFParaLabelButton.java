// Stand-in for the FineReport mobile SDK's IFParaLabelButton (the SDK is not served by any registry): the count of chosen tree nodes under the tree editor.
package com.fr.android.parameter.ui.uitools;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.stable.IFResourceUtil;

public class IFParaLabelButton extends LinearLayout {

    private final TextView text;
    private boolean numberMode;

    public IFParaLabelButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0, 122, 255));
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(16);
        addView(text);
    }

    /**
     * The button shows how many items are chosen.
     */
    public void setNumberMode() {
        numberMode = true;
    }

    public void setNum(int num) {
        int id = IFResourceUtil.getStringId(getContext(), "fr_selected");
        String selected = id == 0 ? "" : getContext().getString(id);
        text.setText(numberMode ? selected + " " + num : String.valueOf(num));
    }
}
