/*
 * Animation kinds keyed by the integer codes 0 to 4. parse maps a code back to its constant and
 * returns DEFAULT for any unknown code.
 */
package com.fr.android.chart;

public enum IFAnimationType {
    NONE(0),
    DEFAULT(1),
    CHOSEN(2),
    CHOSEN_STACK(3),
    RANDOM(4);

    private int type;
    private static IFAnimationType[] arrayOfValues;

    private IFAnimationType(int type) {
        this.type = type;
    }

    public static IFAnimationType parse(int type){
        // values() returns a new array on every call, so the array is cached on first use.
        if (arrayOfValues == null) {
            arrayOfValues = values();
        }
        for (IFAnimationType each : arrayOfValues) {
            if(each.type == type){
                return each;
            }
        }

        return DEFAULT;
    }
}
