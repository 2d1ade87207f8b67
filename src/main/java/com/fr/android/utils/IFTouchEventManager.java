/*
 * Combines the GestureDetector double-tap and gesture listener interfaces into one type, restating
 * all their callbacks, so one object can serve as both listeners.
 */
package com.fr.android.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

public interface IFTouchEventManager extends GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
    public boolean onDoubleTap(MotionEvent e);


    public boolean onDoubleTapEvent(MotionEvent e);


    public boolean onSingleTapConfirmed(MotionEvent e);


    public boolean onDown(MotionEvent e);


    public void onShowPress(MotionEvent e);


    public boolean onSingleTapUp(MotionEvent e);

    /**
     * distanceX and distanceY are the movement since the previous onScroll call, not since e1.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY);


    public void onLongPress(MotionEvent e);

    public boolean onFling(MotionEvent e1, MotionEvent e2,
                           float velocityX, float velocityY);
}
