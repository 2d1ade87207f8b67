// Stand-in for the FineReport mobile SDK's IFShareActivityHorizontal (the SDK is not served by any registry): the screenshot share screen in landscape.
package com.fr.android.report;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

public class IFShareActivityHorizontal extends IFShareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }
}
