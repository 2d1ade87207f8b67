// Stand-in for the FineReport mobile SDK's IFNumberParser (the SDK is not served by any registry): reads a number written in Java's format.
package com.fr.android.ifbase;

public class IFNumberParser {

    /**
     * Returned for text that is not a number.
     */
    public static final IFNumberParser EMPTY = new IFNumberParser(0);

    private final double value;

    private IFNumberParser(double value) {
        this.value = value;
    }

    public static IFNumberParser readJavaFormatString(String text) {
        if (text == null) {
            return EMPTY;
        }
        String t = text.trim();
        if (t.length() == 0 || t.endsWith("d") || t.endsWith("D") || t.endsWith("f") || t.endsWith("F")) {
            return EMPTY;
        }
        try {
            return new IFNumberParser(Double.parseDouble(t));
        } catch (NumberFormatException e) {
            return EMPTY;
        }
    }

    public double doubleValue() {
        return value;
    }
}
