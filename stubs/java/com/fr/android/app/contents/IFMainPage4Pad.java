// Stand-in for the FineReport mobile SDK's IFMainPage4Pad (the SDK is not served by any registry): the entry list screen on a pad (landscape).
package com.fr.android.app.contents;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

public class IFMainPage4Pad extends IFMainPageAbstract {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }
}
