// Stand-in for the FineReport mobile SDK's IFAppConstants (the SDK is not served by any registry): app-wide names filled in by IFStaticName.
package com.fr.android.ifbase;

public class IFAppConstants {

    public static String DEMO_SERVER_NAME = "";

    public static String VERSION_NAME = "";

    public static String CANCEL = "";

    public static String DB_DEMO_SERVER_CREATE = "";

    /**
     * Filter conditions of a text field: belong to, not belong to, empty, not empty, contain, not
     * contain, start with, end with.
     */
    public static String[] FILTER_TYPE_TEXT = new String[8];

    /**
     * Filter conditions of a number or date field: belong to, not belong to, empty, not empty.
     */
    public static String[] FILTER_TYPE_NUMBER_AND_DATE = new String[4];
}
