// Stand-in for the FineReport mobile SDK's IFLine (the SDK is not served by any registry): line styles of borders, axes and series.
package com.fr.android.stable;

/**
 * Codes as sent by the report server; an unknown code is NONE.
 */
public enum IFLine {
    NONE(0), THIN(1), MEDIUM(2), DASH(3), HAIR(4), THICK(5), DOUBLE(6), DOT(7), MEDIUM_DASH(8), DASH_DOT(9),
    MEDIUM_DASH_DOT(10), DASH_DOT_DOT(11), MEDIUM_DASH_DOT_DOT(12), SLANTED_DASH_DOT(13),
    LINE_CHART_MED_ARROW(14), LINE_CHART_THICK_ARROW(15);

    private final int code;

    IFLine(int code) {
        this.code = code;
    }

    public int toInt() {
        return code;
    }

    public static IFLine parse(int code) {
        for (IFLine l : values()) {
            if (l.code == code) {
                return l;
            }
        }
        return NONE;
    }
}
