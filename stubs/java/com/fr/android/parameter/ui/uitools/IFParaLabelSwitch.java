// Stand-in for the FineReport mobile SDK's IFParaLabelSwitch (the SDK is not served by any registry): a check box parameter on the pad's parameter bar ("true"/"false" shown as on/off).
package com.fr.android.parameter.ui.uitools;

import android.content.Context;

import com.fr.android.stable.IFResourceUtil;

public class IFParaLabelSwitch extends IFParaLabel4Pad {

    private String current = "false";

    public IFParaLabelSwitch(Context context) {
        super(context);
    }

    @Override
    public void setValue(String text) {
        current = String.valueOf(Boolean.parseBoolean(text));
        value.setText("");
        clear.setVisibility(GONE);
        setIcon(IFResourceUtil.getDrawableId(getContext(), Boolean.parseBoolean(text) ? "switch_on" : "switch_off"));
    }

    @Override
    public String getValue() {
        return current;
    }
}
