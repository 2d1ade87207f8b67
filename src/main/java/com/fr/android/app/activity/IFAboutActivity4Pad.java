/*
 * Shows the tablet about screen: it locks the activity to landscape, fills it with an
 * IFAboutUI4Pad over a translucent dark background, and finishes when the view's arrow or return
 * label is tapped.
 */
package com.fr.android.app.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class IFAboutActivity4Pad extends Activity {
    private IFAboutUI4Pad aboutUI4Pad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        aboutUI4Pad = new IFAboutUI4Pad(this);
        RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        aboutUI4Pad.setLayoutParams(params);
        // Alpha 100 out of 255 keeps the dark tint partly transparent.
        aboutUI4Pad.setBackgroundColor(Color.argb(100,20,20,20));
        setContentView(aboutUI4Pad);
        // Both close controls of the pad view share this listener.
        aboutUI4Pad.setOnCloseClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
