/*
 * Activity that immediately opens LoadAppFromURLActivity, passing a fixed report address in the
 * "url" extra and a title in "title". Since it never calls finish(), it stays on the back stack
 * beneath the new screen.
 */
package com.fr.android.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fr.android.activity.LoadAppFromURLActivity;

public class TestLoadURL extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent();
        intent.putExtra("url", "http://report-server.example:8075/WebReport/ReportServer?reportlet=%E7%94%9F%E4%BA%A7%E7%BB%BC%E5%90%88%E7%9C%8B%E6%9D%BF.cpt");
        intent.putExtra("title", "sss");
        intent.setClass(this, LoadAppFromURLActivity.class);
        startActivity(intent);
    }
}
