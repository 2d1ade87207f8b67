// Stand-in for the FineReport mobile SDK's IFBaseItemSetting (the SDK is not served by any registry): one entry of the settings list.
package com.fr.android.ifbase;

import android.view.View;

public class IFBaseItemSetting {

    private String title;
    private View.OnClickListener baseListener;

    public IFBaseItemSetting(String title, View.OnClickListener baseListener) {
        this.title = title;
        this.baseListener = baseListener;
    }

    public String getTitle() {
        return title;
    }

    public View.OnClickListener getBaseListener() {
        return baseListener;
    }
}
