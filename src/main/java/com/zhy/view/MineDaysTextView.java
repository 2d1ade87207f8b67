/*
 * TextView that paints a gray ring and a filled inner disc behind its text, then lets TextView
 * draw the text on top. setBgColor sets the disc's color as a resource id, and a redraw follows.
 */
package com.zhy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MineDaysTextView extends TextView {

    private int bgColor;

    public MineDaysTextView(Context context) {
        super(context);
    }

    public MineDaysTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineDaysTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MineDaysTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint paint = new Paint(Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        //圆环
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.GRAY);
        // Both radii scale from the shorter side. For a 100×60 view the ring radius is 24 and the
        // disc radius is 15.
        int radius = (getWidth() > getHeight() ? getHeight() : getWidth()) * 2 / 5;
        int innerRadius = (getWidth() > getHeight() ? getHeight() : getWidth()) / 4;
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);

        //圆心
        paint.setStyle(Paint.Style.FILL);
        // Zero means no resource was set, so the disc stays white.
        if (bgColor != 0) {
            paint.setColor(getResources().getColor(bgColor));
        } else {
            paint.setColor(Color.WHITE);
        }
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, innerRadius, paint);

        // The parent draws last so the text sits over both circles.
        super.onDraw(canvas);
    }

    /**
     * The id is resolved to a color on every draw.
     */
    public void setBgColor(int id) {
        bgColor = id;
        invalidate();
    }
}
