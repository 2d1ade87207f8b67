// Stand-in for the FineReport mobile SDK's IFColorStyle (the SDK is not served by any registry): how series colours are filled.
package com.fr.android.chart.base;

/**
 * 0 default colours, 1 accumulated (one colour varied), 2 gradient.
 */
public enum IFColorStyle {
    COLOR_DEFAULT(0), COLOR_ACC(1), COLOR_GRADIENT(2);

    private final int code;

    IFColorStyle(int code) {
        this.code = code;
    }

    public int toInt() {
        return code;
    }

    public static IFColorStyle parse(int code) {
        for (IFColorStyle s : values()) {
            if (s.code == code) {
                return s;
            }
        }
        return COLOR_DEFAULT;
    }
}
