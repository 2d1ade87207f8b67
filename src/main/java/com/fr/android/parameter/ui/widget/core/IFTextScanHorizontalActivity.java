/*
 * Landscape variant of the text scan screen: it reuses the whole scanning flow and only sets the
 * camera manager's landscape flag when it initialises.
 */
package com.fr.android.parameter.ui.widget.core;

import android.os.Bundle;

import com.fr.android.app.qrscan.camera.CameraManager;

public class IFTextScanHorizontalActivity extends IFTextScanActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(){
        CameraManager.init(getApplication());
        CameraManager.isLandscape = true;
    }
}
