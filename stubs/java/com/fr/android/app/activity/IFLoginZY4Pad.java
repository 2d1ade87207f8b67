// Stand-in for the FineReport mobile SDK's IFLoginZY4Pad (the SDK is not served by any registry): the single-sign-on login screen on a pad (the phone one in landscape).
package com.fr.android.app.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

public class IFLoginZY4Pad extends IFLoginZY {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }
}
