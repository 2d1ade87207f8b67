/*
 * Draws a 40dp-high, full-width bar with a 1dp light-gray rule above a centered blue label on
 * white. The label switches between select-all and deselect-all text, or shows a count of selected
 * options after setNumberMode makes the bar unclickable. Label strings are looked up by resource
 * name.
 */
package com.fr.android.parameter.ui.uitools;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

public class IFParaHintButton extends LinearLayout {

    /**
     * Set only by setSelectMode, so it stays false until then, even though the constructor already
     * shows the select-all text.
     */
    private boolean selectAllMode;

    private TextView buttonText;

    private ImageView line;

    public IFParaHintButton(Context context) {
        super(context);
        initLayout(context);
        initWidget(context);
    }

    private void initLayout(Context context){
        this.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 40)));
        this.setOrientation(VERTICAL);
    }

    private void initWidget(Context context){
        buttonText = new TextView(context);
        buttonText.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 40) - 1));
        buttonText.setTextSize(17);
        buttonText.setBackgroundColor(Color.WHITE);
        buttonText.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        String text = context.getString(IFResourceUtil.getStringId(context, "fr_select_all"));
        buttonText.setText(text);
        buttonText.setGravity(Gravity.CENTER);

        line = new ImageView(context);
        line.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 1)));
        line.setBackgroundColor(Color.LTGRAY);

        // The line is added first, so in this vertical layout it sits above the label.
        addView(line);
        addView(buttonText);
    }

    public void setSelectMode(boolean isSelectAll){
        this.selectAllMode = isSelectAll;
        String textSelectAll = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_select_all"));
        String textDeSelectAll = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_deselect_all"));

        // true shows the select-all text and false the deselect-all text; both strings are looked
        // up again on every call.
        if(isSelectAll){
            buttonText.setText(textSelectAll);
        } else {
            buttonText.setText(textDeSelectAll);
        }
    }

    public void setNumberMode(){
        // Turns off clicks and focus but leaves the text unchanged; setNum supplies the count.
        setClickable(false);
        setFocusable(false);
    }

    public void setNum(int num){
        String textSelectNum = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_selected"));
        String textOptions = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_options"));

        // The two resource strings are joined around the number with nothing added, so any spacing
        // must come from the resources; for num 3 the label is the fr_selected text, then 3, then
        // the fr_options text.
        buttonText.setText(textSelectNum + num + textOptions);
    }

    public boolean isSelectAll(){
        return selectAllMode;
    }
}
