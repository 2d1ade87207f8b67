// Stand-in for the FineReport mobile SDK's IFMotionEventHelper (the SDK is not served by any registry): touch gesture measures.
package com.fr.android.utils;

import android.view.MotionEvent;

public class IFMotionEventHelper {

    /**
     * Distance between the first two pointers; 0 with fewer than two.
     */
    public static float get2PointerDistance(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0;
        }
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * A single finger lifted: the end of a tap.
     */
    public static boolean isSingleTap(MotionEvent event) {
        return event.getPointerCount() == 1 && event.getActionMasked() == MotionEvent.ACTION_UP;
    }
}
