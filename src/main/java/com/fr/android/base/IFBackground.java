/*
 * Contract for backgrounds drawn on a Canvas within an IFShape, exposing a representative colour.
 */
package com.fr.android.base;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface IFBackground {
    void paint(Canvas g2d, Paint brush, IFShape shape);

    void draw(Canvas g2d, Paint brush, IFShape shape);

    void change4DragBorder(Paint brush);

    int getColor();
}
