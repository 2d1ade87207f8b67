// Stand-in for the FineReport mobile SDK's IFTopActionViewMenuBar (the SDK is not served by any registry): the title bar of the offline storage page.
package com.fr.android.report;

import android.content.Context;

public class IFTopActionViewMenuBar extends IFTopActionViewBar {

    public IFTopActionViewMenuBar(Context context, String title) {
        super(context, title);
    }
}
