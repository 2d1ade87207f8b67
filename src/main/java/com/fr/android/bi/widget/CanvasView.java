/*
 * Freehand drawing view. Each touch-down starts a new stroke list in pointers, and each move
 * appends the touch point to the current stroke. onDraw redraws every stroke from scratch with a
 * red, 8-pixel, anti-aliased stroke paint, drawing each segment as a quadratic curve. reset
 * discards all strokes and forces a redraw. initialize must run before any reset or draw because
 * it creates the paint and path, and every constructor calls it.
 */
package com.fr.android.bi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

//画板
public class CanvasView extends View {

    /**
     * The stroke currently receiving points. It is the same list object already stored in
     * pointers.
     */
    private List<Point> tmpLine;

    /**
     * All strokes in drawing order. Each one is a list of view-coordinate points.
     */
    private List<List<Point>> pointers = new ArrayList<List<Point>>();

    private Paint paint;

    /**
     * A single Path reused for every stroke within a draw pass.
     */
    private Path path;


    public void reset() {
        pointers.clear();
        tmpLine = null;
        // path is also rebuilt on every draw.
        path.reset();
        invalidate();
    }

    public CanvasView(Context context) {
        super(context);
        initialize();
    }

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public CanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public void initialize() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);

        path = new Path();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN starts a stroke, MOVE extends it, and UP only triggers a redraw.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tmpLine = new ArrayList<Point>();
                pointers.add(tmpLine);
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                int X1 = (int) event.getX();
                int Y1 = (int) event.getY();
                Point p1 = new Point(X1, Y1);
                tmpLine.add(p1);
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                invalidate();
                break;
        }
        // Returning true on DOWN is what keeps the MOVE and UP events for the gesture coming to
        // this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (List<Point> points : pointers) {
            // A tap with no movement leaves an empty stroke, and a one-point stroke cannot form a
            // segment, so both are skipped.
            if (points.size() < 2) {
                continue;
            }

            Point prev = points.get(0);
            // Cleared per stroke, so each drawPath call renders only that stroke's segments.
            path.reset();
            path.moveTo(prev.x, prev.y);
            for (int i = 1; i < points.size(); i++) {
                Point cur = points.get(i);
                // The control point is the midpoint at PATH_RATIO 0.5. Example: prev (0,0) and cur
                // (10,20) give control (5,10), ending at (10,20). The moveTo after it starts each
                // segment as its own subpath.
                path.quadTo(((prev.x + cur.x) * PATH_RATIO), ((prev.y + cur.y) * PATH_RATIO), cur.x, cur.y);
                path.moveTo(cur.x, cur.y);
                prev = cur;
            }
            canvas.drawPath(path, paint);
        }
    }

    public static final float PATH_RATIO = 0.5f;
    public static final int STROKE_WIDTH = 8;
}
