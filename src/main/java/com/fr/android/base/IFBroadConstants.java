/*
 * Shared string constants. Matching code compares the exact values, so changing one value changes
 * the name seen by every sender and receiver that uses it.
 */
package com.fr.android.base;

public class IFBroadConstants {
    public static final String COVER_CHANGE = "cover_change";
    public static final String FOLDER_CHANGE = "folder_change";
    public static final String OFFLINE_CHANGE = "off_line_change";
    public static final String SCAN_TEXT = "SCAN_TEXT";
    public static final String UPDATE = "update";
    public static final String UPDATE_INDICATOR_CHANGE = "update_indicator_change";
    public static final String BACK_TO_CONTENT_UI = "back_to_content_ui";
    public static final String LOGIN_FROM_VPN = "login_from_vpn";
    public static final String BACK_TEMPPAGE = "back_temp_page";
    public static final String BACK_TYPE = "back_type";
    public static final String MAIN_CONTENT_TYPE = "back_to_main";
    public static final String PARA_CONTENT_TYPE = "back_to_para";
    public static final String WRITE_CONTENT_TYPE = "back_to_write";
}
