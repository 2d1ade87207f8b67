/*
 * Checks that a string is 1, then a digit from 3 to 9, then nine more digits, 11 digits in all;
 * null fails.
 */
package com.alrerel.method;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class RegularValid {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为11位大陆手机号
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && MOBILE.matcher(mobiles).matches();
    }
}
