/*
 * Lets the user drag a grid cell onto another cell. Every touch event first records its point, and
 * startDragAndDrop snapshots the cell under that point into a bitmap and hides the real cell.
 * While dragging, onTouchEvent consumes all events and reports each newly entered target, and
 * dispatchDraw paints the bitmap under the finger. ACTION_UP or ACTION_CANCEL ends the drag
 * through stopDrag, which shows the cell again and reports the drop. startDragAndDrop depends on a
 * touch having already passed through dispatchTouchEvent, as happens when a long-click handler
 * calls it.
 */
package com.zhy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可拖动排序的网格：长按时由页面调用 {@link #startDragAndDrop()}，手指下的格子浮起随手指移动，
 * 松手时回调 onDropItem(原位置, 目标位置)，由页面调整数据顺序。
 */
public class CoolDragAndDropGridView extends SpanVariableGridView {

    /**
     * With no listener set, every position may be dragged and every position accepts a drop.
     */
    public interface DragAndDropListener {
        /** 开始拖动 position 处的格子 */
        void onDragItem(int position);

        /** 拖动中，手指移到了 to 处 */
        void onDraggingItem(int from, int to);

        /** 松手，从 from 放到 to */
        void onDropItem(int from, int to);

        /** position 处的格子能否拖动 / 放置 */
        boolean isDragAndDropEnabled(int position);
    }

    private DragAndDropListener mListener;
    /**
     * Coordinates of the latest event seen by dispatchTouchEvent, relative to this view. Both the
     * drag start and the floating bitmap's position read them.
     */
    private float mTouchX, mTouchY;
    private boolean mDragging = false;
    private int mDragFrom = INVALID_POSITION;
    private int mDragTo = INVALID_POSITION;
    private View mDragView;
    private Bitmap mDragBitmap;
    /** 按下点相对格子左上角的偏移 */
    private float mOffsetX, mOffsetY;
    /**
     * Alpha 180 out of 255 draws the floating copy partly transparent.
     */
    private final Paint mDragPaint = new Paint();

    public CoolDragAndDropGridView(Context context) {
        super(context);
        mDragPaint.setAlpha(180);
    }

    public CoolDragAndDropGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragPaint.setAlpha(180);
    }

    public CoolDragAndDropGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDragPaint.setAlpha(180);
    }

    public void setDragAndDropListener(DragAndDropListener listener) {
        this.mListener = listener;
    }

    /** 从最后一次按下的位置开始拖动 */
    public void startDragAndDrop() {
        int position = pointToPosition((int) mTouchX, (int) mTouchY);
        if (position == INVALID_POSITION || (mListener != null && !mListener.isDragAndDropEnabled(position))) {
            return;
        }
        // pointToPosition gives an adapter position, so the child index is that minus the first
        // visible position. For example, position 12 with first visible 8 is child 4.
        View child = getChildAt(position - getFirstVisiblePosition());
        // A cell that has not been laid out yet has zero size, and Bitmap.createBitmap rejects a
        // zero width or height, so the drag does not start.
        if (child == null || child.getWidth() == 0 || child.getHeight() == 0) {
            return;
        }
        mDragBitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(mDragBitmap));
        // Where the finger sits inside the cell, kept so the copy stays under the same spot of the
        // finger instead of moving its top-left corner to the touch point.
        mOffsetX = mTouchX - child.getLeft();
        mOffsetY = mTouchY - child.getTop();
        mDragView = child;
        // The real cell is hidden rather than removed, so a gap shows where it came from. stopDrag
        // makes it visible again.
        child.setVisibility(INVISIBLE);
        mDragFrom = mDragTo = position;
        mDragging = true;
        if (mListener != null) {
            mListener.onDragItem(position);
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded before dispatch for every event, even when no drag is running, so a later
        // startDragAndDrop knows where the finger went down.
        mTouchX = ev.getX();
        mTouchY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Only a valid, enabled target different from the last one is reported, so
                // onDraggingItem fires once per cell entered. The redraw still happens on every
                // move so the bitmap follows the finger.
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (to != INVALID_POSITION && to != mDragTo
                        && (mListener == null || mListener.isDragAndDropEnabled(to))) {
                    mDragTo = to;
                    if (mListener != null) {
                        mListener.onDraggingItem(mDragFrom, to);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel drops the item back on its own position. With from 3 and last target 7,
                // UP gives onDropItem(3, 7) and CANCEL gives onDropItem(3, 3).
                stopDrag(ev.getAction() == MotionEvent.ACTION_UP);
                break;
        }
        // Returning true while dragging keeps the rest of the gesture coming to this view.
        return true;
    }

    private void stopDrag(boolean drop) {
        mDragging = false;
        if (mDragView != null) {
            mDragView.setVisibility(VISIBLE);
            mDragView = null;
        }
        mDragBitmap = null;
        int from = mDragFrom;
        int to = drop ? mDragTo : mDragFrom;
        // State is cleared before the listener runs, so the callback already sees the view out of
        // drag mode.
        mDragFrom = mDragTo = INVALID_POSITION;
        if (mListener != null) {
            mListener.onDropItem(from, to);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The bitmap is drawn after the children, so it floats above every cell.
        super.dispatchDraw(canvas);
        if (mDragging && mDragBitmap != null) {
            canvas.drawBitmap(mDragBitmap, mTouchX - mOffsetX, mTouchY - mOffsetY, mDragPaint);
        }
    }
}
