/*
 * Tablet version of the device list: it forces landscape, uses an IFDeviceUI4Pad panel as the
 * whole content over a translucent dark background, and finishes when that panel's close control
 * is tapped.
 */
package com.fr.android.app.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.fr.android.app.widgets.IFDeviceAdapter;
import com.fr.android.stable.IFResourceUtil;

public class IFDeviceActivity4Pad extends Activity {

    private static final String DEBUG_TAG = "IFDeviceActivity";
    private IFDeviceUI4Pad deviceUI4Pad;
    private IFDeviceAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        deviceUI4Pad = new IFDeviceUI4Pad(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        deviceUI4Pad.setLayoutParams(params);
        // An alpha of 100 out of 255 makes this near-black grey partly transparent.
        deviceUI4Pad.setBackgroundColor(Color.argb(100, 20, 20, 20));
        this.setContentView(deviceUI4Pad);
        // init needs deviceUI4Pad to exist, so it runs after the panel is created; the adapter
        // uses the same row layout and view ids as IFDeviceActivity.
        init();

        adapter = new IFDeviceAdapter(this,
                IFResourceUtil.getLayoutId(this, "list_device_item"),
                IFResourceUtil.getId(this, "device_name"),
                IFResourceUtil.getId(this, "device_mac")) {
        };
        deviceUI4Pad.setListAdapter(adapter);
    }

    public void init() {
        deviceUI4Pad.setOnCloseClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IFDeviceActivity4Pad.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
