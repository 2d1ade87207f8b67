// Stand-in for the FineReport mobile SDK's IFChineseStringUtils (the SDK is not served by any registry): pinyin initials of Chinese text for searching.
package com.fr.android.stable;

import java.nio.charset.Charset;

public class IFChineseStringUtils {

    /**
     * GB2312 level-1 characters are ordered by pinyin; these are the first codes of each initial
     * (a..z without i, u, v).
     */
    private static final int[] GB_STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final char[] INITIALS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o',
            'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * Each Chinese character becomes its lower-case pinyin initial; other characters are kept
     * (letters lower-cased).
     */
    public static String convertChineseCharacterToPinyinFirstLetter(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            sb.append(initialOf(c));
        }
        return sb.toString();
    }

    public static boolean containsAsPinyinFormFirstLetter(String text, String search) {
        if (text == null || search == null) {
            return false;
        }
        if (text.contains(search)) {
            return true;
        }
        return convertChineseCharacterToPinyinFirstLetter(text).contains(convertChineseCharacterToPinyinFirstLetter(search));
    }

    private static char initialOf(char c) {
        if (c < 0x80) {
            return Character.toLowerCase(c);
        }
        try {
            byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
            if (b.length < 2) {
                return c;
            }
            int code = ((b[0] & 0xff) << 8) | (b[1] & 0xff);
            if (code < GB_STARTS[0] || code > 0xD7F9) {
                return c;
            }
            for (int i = INITIALS.length - 1; i >= 0; i--) {
                if (code >= GB_STARTS[i]) {
                    return INITIALS[i];
                }
            }
        } catch (Exception e) {
            return c;
        }
        return c;
    }
}
