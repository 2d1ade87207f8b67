/*
 * A date-range view that only passes the two- and three-argument constructors through to
 * MineDateView and has no one-argument constructor.
 */
package com.zhy.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 配种等按周分组查询用的日期区间（开始日期默认本月第一天，结束日期默认今天），
 * 与 MineDateView 相同：getDt_start / getEnd_start 取区间。
 */
public class MineWeekDateView extends MineDateView {

    public MineWeekDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineWeekDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
