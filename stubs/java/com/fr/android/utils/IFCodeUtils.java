// Stand-in for the FineReport mobile SDK's IFCodeUtils (the SDK is not served by any registry): the report server's "[hex]" escaping of non-ASCII characters.
package com.fr.android.utils;

public class IFCodeUtils {

    /**
     * Every character from 128 up, and the brackets themselves, is written as "[hex]"; e.g. "猪"
     * becomes "[732a]".
     */
    public static String cjkEncode(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 128 && c != '[' && c != ']') {
                sb.append(c);
            } else {
                sb.append('[').append(Integer.toString(c, 16)).append(']');
            }
        }
        return sb.toString();
    }

    public static String cjkDecode(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '[') {
                int end = text.indexOf(']', i + 1);
                if (end > i + 1) {
                    String hex = text.substring(i + 1, end);
                    try {
                        sb.append((char) Integer.parseInt(hex, 16));
                        i = end + 1;
                        continue;
                    } catch (NumberFormatException ignore) {
                    }
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }
}
