// Stand-in for the EZVIZ video SDK (not served by any registry): a rectangle of the zoom (electronic magnification) gesture.
package com.videogo.widget;

import org.MediaPlayer.PlayM4.Player.MPRect;

public class CustomRect {
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public CustomRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getWidth() {
        return right - left;
    }

    public float getHeight() {
        return bottom - top;
    }

    /** Moves (and if needed shrinks) the display region so that it lies inside the picture. */
    public static void judgeRect(MPRect picture, MPRect region) {
        int w = Math.min(region.right - region.left, picture.right - picture.left);
        int h = Math.min(region.bottom - region.top, picture.bottom - picture.top);
        region.left = Math.max(picture.left, Math.min(region.left, picture.right - w));
        region.top = Math.max(picture.top, Math.min(region.top, picture.bottom - h));
        region.right = region.left + w;
        region.bottom = region.top + h;
    }
}
