/*
 * WebView whose onTouchEvent always returns false, so it never consumes a touch event itself.
 */
package com.fr.android.base;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

public class IFBaseWebViewNoTouch extends WebView {
    public IFBaseWebViewNoTouch(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
