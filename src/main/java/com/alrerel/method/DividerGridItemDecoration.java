/*
 * Converts four dp margins to pixels once and returns them as every item's offsets. On each draw
 * pass it fills the strip under each attached child with the grey paint.
 */
package com.alrerel.method;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目间距：每个条目四周留出 left/top/right/bottom（dp），并在条目下方的间隙画一条浅灰分隔线
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final Paint paint = new Paint();

    public DividerGridItemDecoration(Context context, int left, int top, int right, int bottom) {
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to px, rounding half up: 5 dp at density 1.5 is 7.5 + 0.5 = 8 px.
        this.left = (int) (left * density + 0.5f);
        this.top = (int) (top * density + 0.5f);
        this.right = (int) (right * density + 0.5f);
        this.bottom = (int) (bottom * density + 0.5f);
        paint.setColor(Color.parseColor("#E0E0E0"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts below the child's bottom margin and is exactly bottom px tall. It
            // also spans the left and right offsets, so it fills the reserved bottom gap.
            int dividerTop = child.getBottom() + params.bottomMargin;
            c.drawRect(child.getLeft() - left, dividerTop, child.getRight() + right,
                    dividerTop + bottom, paint);
        }
    }
}
