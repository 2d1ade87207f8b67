/*
 * Maps integer tick-mark codes to constants. parse scans the lazily cached values() array and
 * returns NONE for any unknown code; for example, parse(2) gives OUTSIDE.
 */
package com.fr.android.chart.axis;

public enum IFTickMark {
	/** 不显示 */
	NONE(0),
	/** 内部 */
	INSIDE(1), OUTSIDE(2), CROSS(3);

	private int mark;
	private static IFTickMark[] arrayOfValues;

	private IFTickMark(int mark) {
		this.mark = mark;
	}

	public static IFTickMark parse(int mark) {
		if (arrayOfValues == null) {
			arrayOfValues = values();
		}
		for (IFTickMark t : arrayOfValues) {
			if (t.mark == mark) {
				return t;
			}
		}
		return NONE;
	}
}
