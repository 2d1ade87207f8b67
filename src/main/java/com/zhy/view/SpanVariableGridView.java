/*
 * A GridView with a settable column count. After each layout pass, it tells an adapter that
 * implements CalculateChildrenPosition which row every visible cell falls in. Adapters that do not
 * implement it get plain GridView layout.
 */
package com.zhy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 省份、原料等标签用的网格：列数可在代码里改（setColumnNum）。
 * 适配器实现 {@link CalculateChildrenPosition} 时，每排好一个格子就告诉它该格子的位置和所在行的首尾序号。
 */
public class SpanVariableGridView extends GridView {

    public interface CalculateChildrenPosition {
        void onCalculatePosition(View view, int position, int startIndex, int endIndex);
    }

    /** 网格子项的布局参数 */
    public static class LayoutParams extends AbsListView.LayoutParams {
        public LayoutParams(ViewGroup.LayoutParams source) {
            // A null source falls back to full width and wrapped height instead of being passed to
            // the superclass constructor.
            super(source == null ? new AbsListView.LayoutParams(MATCH_PARENT, WRAP_CONTENT) : source);
        }
    }

    public SpanVariableGridView(Context context) {
        super(context);
    }

    public SpanVariableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanVariableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 设置列数 */
    public void setColumnNum(int columnNum) {
        // Values below 1 are raised to 1.
        setNumColumns(Math.max(1, columnNum));
    }

    @Override
    protected void layoutChildren() {
        // The callback runs after super has laid out the children, so the views passed are the
        // ones on screen.
        super.layoutChildren();
        ListAdapter adapter = getAdapter();
        if (adapter instanceof CalculateChildrenPosition) {
            int columns = Math.max(1, getNumColumns());
            int first = getFirstVisiblePosition();
            int count = adapter.getCount();
            for (int i = 0; i < getChildCount(); i++) {
                int position = first + i;
                // Rows start at multiples of the column count, and the last row may be short. With
                // 5 columns and 12 items, position 11 gives start 10 and end min(15, 12) - 1 = 11.
                int rowStart = position - position % columns;
                int rowEnd = Math.min(rowStart + columns, count) - 1;
                ((CalculateChildrenPosition) adapter).onCalculatePosition(getChildAt(i), position, rowStart, rowEnd);
            }
        }
    }
}
