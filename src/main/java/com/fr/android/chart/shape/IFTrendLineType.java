/*
 * Lists the trend-line kinds with fixed integer codes 0 to 5. parse maps a code back to its
 * constant, caching values() on first use and falling back to LINEAR for an unknown code.
 */
package com.fr.android.chart.shape;

public enum IFTrendLineType {
    LINEAR(0),
    POLYNOMIAL(1),
    LOG(2),
    EXPONENT(3),
    POWER(4),
    MA(5);

    private static IFTrendLineType[] arrayOfValues;
    private int code;

    IFTrendLineType(int code) {
        this.code = code;
    }

    public int toInt(){
        return code;
    }

    public static IFTrendLineType parse(int code) {
        if (arrayOfValues == null) {
            arrayOfValues = values();
        }
        for (IFTrendLineType type : arrayOfValues){
            if (type.code == code){
                return type;
            }
        }
        return LINEAR;
    }
}
