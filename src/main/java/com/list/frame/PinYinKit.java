/*
 * Turns a string into an uppercase, toneless pinyin key one character at a time, using one shared
 * pinyin4j output format that is set up once in the static block. Characters that pinyin4j has no
 * reading for are kept and only uppercased, so the key can be compared and sorted next to Latin
 * text.
 */
package com.list.frame;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（用 pinyin4j）：每个汉字取第一个读音，不带声调、大写，连在一起；
 * 非汉字原样保留（字母转大写）。如“猪场A” → “ZHUCHANGA”。
 */
public class PinYinKit {

    /**
     * Shared by every call and configured once in the static block, so trans2PinYin can rely on it
     * being fully set before any use.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes the ü vowel as the letter V, so the pinyin part of the result is made of
        // plain letters.
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * A null input gives an empty string. For example "a1" gives "A1", because neither character
     * has a reading and the digit is unchanged by toUpperCase.
     */
    public static String trans2PinYin(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // 格式组合是固定的，不会出现
            }
            // A null or empty array means the character has no reading; a character with several
            // readings uses only the first one.
            if (pinyins != null && pinyins.length > 0) {
                sb.append(pinyins[0]);
            } else {
                sb.append(Character.toUpperCase(c));
            }
        }
        return sb.toString();
    }
}
