/*
 * Shows the phone about screen: it locks the activity to portrait, fills it with an
 * IFAboutUI4Phone over a translucent dark background, and finishes when the top bar's back control
 * is tapped.
 */
package com.fr.android.app.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class IFAboutActivity4Phone extends Activity {

    private IFAboutUI4Phone aboutUI4Phone;
    /**
     * Translucent tint (alpha 100 of 255) applied behind the about view.
     */
    public static final int BACKGROUND_COLOR = Color.argb(100, 20, 20, 20);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        aboutUI4Phone = new IFAboutUI4Phone(this);
        RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        aboutUI4Phone.setLayoutParams(params);
        aboutUI4Phone.setBackgroundColor(BACKGROUND_COLOR);
        setContentView(aboutUI4Phone);
        // Only the top bar's back control receives this listener.
        aboutUI4Phone.setOnCloseClick(new View.OnClickListener() {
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
