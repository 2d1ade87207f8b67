// Stand-in for the FineReport mobile SDK's ViewfinderView (the SDK is not served by any registry): the scanner's overlay: the dimmed surroundings, the frame to hold the code in, the points found and a hint below.
package com.fr.android.app.qrscan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

public class ViewfinderView extends View {

    private static final int MASK_COLOR = Color.argb(96, 0, 0, 0);
    private static final int FRAME_COLOR = Color.rgb(0, 122, 255);
    private static final int POINT_COLOR = Color.YELLOW;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ResultPoint> points = new ArrayList<ResultPoint>();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Text shown under the frame (subclasses name what to scan).
     */
    protected String getBottomText() {
        return "";
    }

    public void drawViewfinder() {
        points.clear();
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (points) {
            points.add(point);
        }
        postInvalidate();
    }

    /**
     * A square in the middle, 3/5 of the shorter side.
     */
    protected Rect getFrame() {
        int side = Math.min(getWidth(), getHeight()) * 3 / 5;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFrame();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(POINT_COLOR);
        synchronized (points) {
            for (ResultPoint p : points) {
                canvas.drawCircle(frame.left + p.getX(), frame.top + p.getY(), 6, paint);
            }
        }
        String text = getBottomText();
        if (text != null && text.length() > 0) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(getResources().getDisplayMetrics().density * 14);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, getWidth() / 2f, frame.bottom + paint.getTextSize() * 2, paint);
        }
    }
}
