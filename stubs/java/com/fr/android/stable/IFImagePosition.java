// Stand-in for the FineReport mobile SDK's IFImagePosition (the SDK is not served by any registry): how a background image fills its area.
package com.fr.android.stable;

public enum IFImagePosition {
    DEFAULT(0), CENTER(1), TILED(2), EXTEND(3), ADJUST(4);

    private final int code;

    IFImagePosition(int code) {
        this.code = code;
    }

    public int toInt() {
        return code;
    }

    public static IFImagePosition parse(int code) {
        for (IFImagePosition p : values()) {
            if (p.code == code) {
                return p;
            }
        }
        return DEFAULT;
    }
}
