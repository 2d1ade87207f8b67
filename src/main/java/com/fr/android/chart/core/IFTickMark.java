/*
 * Tick-mark styles keyed by integer code; parse(2) gives OUTSIDE, and an unknown code such as 7
 * falls back to NONE.
 */
package com.fr.android.chart.core;

/**
 * 刻度线样式。
 */
public enum IFTickMark {
    NONE(0), INSIDE(1), OUTSIDE(2), CROSS(3);

    /**
     * Filled with values() on the first parse call and reused on later calls.
     */
    private static IFTickMark[] arrayOfValues;

    private int mark;

    private IFTickMark(int mark) {
        this.mark = mark;
    }

    public static IFTickMark parse(int mark) {
        if (arrayOfValues == null) {
            arrayOfValues = IFTickMark.values();
        }

        for (IFTickMark op : arrayOfValues) {
            if (op.mark == mark) {
                return op;
            }
        }

        return IFTickMark.NONE;
    }

}
