// Stand-in for the FineReport mobile SDK's IFColumnRow (the SDK is not served by any registry): "A1"-style names of report cells.
package com.fr.android.report;

public class IFColumnRow {

    /**
     * Column 0, row 0 is "A1"; column 26 is "AA".
     */
    public static String getStringWithColRow(int col, int row) {
        StringBuilder sb = new StringBuilder();
        int c = col + 1;
        while (c > 0) {
            int rem = (c - 1) % 26;
            sb.insert(0, (char) ('A' + rem));
            c = (c - 1) / 26;
        }
        return sb.toString() + (row + 1);
    }

    /**
     * The 0-based column of a cell name ("B3" gives 1); -1 without letters.
     */
    public static int colFromString(String name) {
        int col = 0;
        int i = 0;
        while (name != null && i < name.length() && Character.isLetter(name.charAt(i))) {
            col = col * 26 + (Character.toUpperCase(name.charAt(i)) - 'A' + 1);
            i++;
        }
        return col - 1;
    }

    /**
     * The 0-based row of a cell name ("B3" gives 2); -1 without digits.
     */
    public static int rowFromString(String name) {
        if (name == null) {
            return -1;
        }
        int i = 0;
        while (i < name.length() && Character.isLetter(name.charAt(i))) {
            i++;
        }
        try {
            return Integer.parseInt(name.substring(i)) - 1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
