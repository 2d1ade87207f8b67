// Stand-in for the FineReport mobile SDK's IFPosition (the SDK is not served by any registry): positions of chart titles, legends, labels and cell alignment.
package com.fr.android.stable;

/**
 * Codes as sent by the report server: 0 center, 1 top, 2 left, 3 bottom, 4 right, 5 inside,
 * 6 outside, 8 right top; any other code is NULL (not set).
 */
public enum IFPosition {
    CENTER(0), TOP(1), LEFT(2), BOTTOM(3), RIGHT(4), INSIDE(5), OUTSIDE(6), RIGHT_TOP(8), NULL(-1);

    private final int code;

    IFPosition(int code) {
        this.code = code;
    }

    public int toInt() {
        return code;
    }

    public static IFPosition parse(int code) {
        for (IFPosition p : values()) {
            if (p.code == code) {
                return p;
            }
        }
        return NULL;
    }
}
