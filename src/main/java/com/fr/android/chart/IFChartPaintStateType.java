/*
 * Enumerates chart paint states with fixed integer codes 0 to 5 and groups them for drawing,
 * layout and disappearance checks. DISAPPEARING counts as drawn and still skips layout.
 */
package com.fr.android.chart;

public enum IFChartPaintStateType {
    DISAPPEAR(0), UNENABLE(1), ENABLE(2), APPEAR(3), TRANSPARENT(4), DISAPPEARING(5);

	private int code;

	IFChartPaintStateType(int code) {
		this.code = code;
	}

    private static IFChartPaintStateType[] arrayOfValues;

	/**
	 * Does a linear search over a lazily cached values() array. An unknown code such as 9 yields
	 * UNENABLE, not null.
	 */
	public static IFChartPaintStateType parse(int code) {
        if (arrayOfValues == null) {
            arrayOfValues = IFChartPaintStateType.values();
        }
        for (IFChartPaintStateType type : arrayOfValues) {
			if (type.code == code) {
				return type;
			}
		}
		return IFChartPaintStateType.UNENABLE;
	}

	public static boolean isDraw(IFChartPaintStateType stateType) {
		return stateType == APPEAR || stateType == ENABLE
				|| stateType == TRANSPARENT || stateType == DISAPPEARING;
	}

	public static boolean notCalculateLayout(IFChartPaintStateType stateType) {
		return stateType == DISAPPEAR || stateType == UNENABLE
                || stateType == DISAPPEARING;
	}
    
    public static boolean isDisappear(IFChartPaintStateType stateType) {
        return stateType == DISAPPEAR || stateType == DISAPPEARING;
    }
}
