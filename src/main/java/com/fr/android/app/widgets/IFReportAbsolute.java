/*
 * An AbsoluteLayout that lets children draw past its bounds and can report a fixed measured size
 * set through setDimension.
 */
package com.fr.android.app.widgets;

import android.content.Context;
import android.widget.AbsoluteLayout;

/**
 * 填报展示的布局容器，可设置一个固定大小
 */
public class IFReportAbsolute extends AbsoluteLayout {

    private int measureWith;
    private int measureHeight;


    public IFReportAbsolute(Context context) {
        super(context);
        //不剪切边界，允许孩子们超出本身的大小
        this.setClipChildren(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The fixed size replaces the measured one only when both values are non-zero.
        // setDimension(800, 0) keeps the normal measurement, and a new size applies on the next
        // measure pass.
        if (measureWith != 0 && measureHeight != 0) {
            this.setMeasuredDimension(measureWith, measureHeight);
        }
    }

    public void setDimension(int width, int height) {
        this.measureHeight = height;
        this.measureWith = width;
    }

}
