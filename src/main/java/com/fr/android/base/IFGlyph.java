/*
 * Contract for a drawable chart element: it draws itself plainly, in a given state or with a drag
 * border, exposes its shape and background colour, and holds an animation type and its animator.
 */
package com.fr.android.base;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.IFAnimationSetter;
import com.fr.android.chart.IFAnimationType;

public interface IFGlyph extends Cloneable{
    public void draw(Canvas canvas,Paint paint);
    public void draw(Canvas canvas,Paint paint,int state);
    public void drawDragBorder(Canvas canvas,Paint paint);
    public IFShape getShape();
    public int getBackgroundColor();
    public IFAnimationSetter getAnimationObject();
    public IFAnimationType getAnimationType();
    public void setAnimationType(IFAnimationType animationType);
}
