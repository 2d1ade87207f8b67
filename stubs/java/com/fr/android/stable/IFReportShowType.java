// Stand-in for the FineReport mobile SDK's IFReportShowType (the SDK is not served by any registry): a report opened for viewing or for filling in.
package com.fr.android.stable;

/**
 * Code 1 is the fill-in (write) mode; every other code, including the default 2, is viewing.
 */
public enum IFReportShowType {
    VIEW(2), WRITE(1);

    private final int code;

    IFReportShowType(int code) {
        this.code = code;
    }

    public int toInt() {
        return code;
    }

    public static IFReportShowType parse(int code) {
        return code == WRITE.code ? WRITE : VIEW;
    }
}
