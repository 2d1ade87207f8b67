/*
 * Abstract Activity whose subclasses must supply a ViewfinderView, a Handler, handling for a
 * decoded result string and a way to redraw the viewfinder.
 */
package com.fr.android.base;

import android.app.Activity;
import android.os.Handler;

import com.fr.android.app.qrscan.view.ViewfinderView;

public abstract class ViewFinderActivity extends Activity {
    public abstract ViewfinderView getViewfinderView();
    public abstract Handler getHandler();
    public abstract void handleDecode(String result);
    public abstract void drawViewfinder();

}
