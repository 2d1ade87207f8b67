// Stand-in for the FineReport mobile SDK's IFArrayUtils (the SDK is not served by any registry): null-safe array tests.
package com.fr.android.base;

public class IFArrayUtils {

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static int getLength(Object[] array) {
        return array == null ? 0 : array.length;
    }
}
