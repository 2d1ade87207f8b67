/*
 * Arranges children left to right and starts a new row when the next child would pass the right
 * padding edge. Items in a row are 10dp apart and rows are 4dp apart. onMeasure and onLayout walk
 * the children with the same wrapping rule, and both stop at mMaxRowNum rows. Measuring leaves
 * later rows out of the height, and layout gives their children an empty rectangle. setMaxRowNum
 * and recoverRowNum request a new layout only when the limit actually changes.
 */
package com.zhy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 流式布局：子View从左到右排，一行放不下就换行。
 * 可限制最多显示几行（收起的分组只显示两行），超出的子View不显示。
 */
public class FlowLayout extends ViewGroup {

    private static final int NO_LIMIT = Integer.MAX_VALUE;

    private final int mHorizontalSpacing;
    private final int mVerticalSpacing;
    private int mMaxRowNum = NO_LIMIT;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The spacing is converted from dp to pixels. For example, density 2 gives 20px across and
        // 8px down.
        float density = context.getResources().getDisplayMetrics().density;
        mHorizontalSpacing = (int) (10 * density);
        mVerticalSpacing = (int) (4 * density);
    }

    /**
     * 用一组文字替换现有的子View，每段文字一个TextView
     *
     * @param textSize 字号（px）
     */
    public void addChildView(List<? extends CharSequence> texts, Context context, float textSize) {
        // Old children are removed first, so a null list leaves the layout empty.
        removeAllViews();
        if (texts == null) {
            return;
        }
        for (CharSequence text : texts) {
            TextView tv = new TextView(context);
            tv.setText(text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setSingleLine(true);
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** 最多显示 rowNum 行 */
    public void setMaxRowNum(int rowNum) {
        if (mMaxRowNum != rowNum) {
            mMaxRowNum = rowNum;
            requestLayout();
        }
    }

    /** 恢复为不限行数 */
    public void recoverRowNum() {
        setMaxRowNum(NO_LIMIT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width nothing ever wraps, so all children share one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widest = 0;
        int rows = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // The lineWidth > 0 test lets a child wider than the whole line still sit in a row of
            // its own, rather than leaving an empty row before it.
            if (lineWidth > 0 && lineWidth + mHorizontalSpacing + cw > maxLineWidth) {
                // 换行
                rows++;
                widest = Math.max(widest, lineWidth);
                totalHeight += lineHeight + mVerticalSpacing;
                // rows counts finished rows. With a limit of 2, the second wrap adds the second
                // row's height and stops, so children from the third row on add nothing.
                if (rows >= mMaxRowNum) {
                    // Zeroing the current line tells the code after the loop that no partial row
                    // remains, so it takes back the spacing added after the last counted row. For
                    // example, rows 30 and 40 high with 8px spacing give 30+8+40+8, minus 8, which
                    // is 86.
                    lineHeight = 0;
                    lineWidth = 0;
                    break;
                }
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (lineWidth > 0 ? mHorizontalSpacing : 0) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        if (lineWidth > 0) {
            widest = Math.max(widest, lineWidth);
            totalHeight += lineHeight;
        } else if (totalHeight > 0) {
            totalHeight -= mVerticalSpacing;
        }
        // EXACTLY uses the given width. AT_MOST uses the widest row plus padding, capped at the
        // given width. UNSPECIFIED uses the widest row plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(widest + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int rows = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // x already includes the spacing after the previous child, so this matches the wrap
            // test in onMeasure. The first child of a row never wraps.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                rows++;
                x = getPaddingLeft();
                y += lineHeight + mVerticalSpacing;
                lineHeight = 0;
            }
            if (rows >= mMaxRowNum) {
                // 超出行数限制的不显示
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + mHorizontalSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
