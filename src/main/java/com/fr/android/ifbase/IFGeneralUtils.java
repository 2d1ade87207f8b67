/*
 * Converts loose values to numbers and strings, tests for letters, and wraps Rhino calls.
 * objectToNumber goes through objectToString and string2Number, which both hand off to
 * IFStableUtils. The script helpers catch engine exceptions and log them or return a fallback
 * instead of throwing.
 */
package com.fr.android.ifbase;

import com.fr.android.stable.IFLogger;

import java.util.Date;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class IFGeneralUtils {
    private static final int TAIL_LENGTH = 9;

    /**
     * Character codes for range checks; isLetter uses the A–Z and a–z pairs.
     */
    public static int ascCode0 = (int) ('0');
    public static int ascCode9 = (int) ('9');
    public static int ascCodeA = (int) ('A');
    public static int ascCodeZ = (int) ('Z');
    public static int ascCodea = (int) ('a');
    public static int ascCodez = (int) ('z');
    public static int ascCodef = (int) ('f');
    public static int ascCodeW = (int) ('W');

    /**
     * nullIfInvalid chooses between null and Integer 0 for null or unparseable input, and Numbers
     * pass through unchanged. Example: " 42 " is trimmed and parsed, while "abc" with
     * nullIfInvalid false gives 0.
     */
    public static Number objectToNumber(Object value, boolean nullIfInvalid) {
        if (value == null) {
            return nullIfInvalid ? null : Integer.valueOf(0);
        }
        if (value instanceof Number) {
            return (Number) value;
        }
        String str = IFGeneralUtils.objectToString(value);
        str = str != null ? str.trim() : str;
        Number number = IFGeneralUtils.string2Number(str);
        if (number == null && !nullIfInvalid) {
            number = Integer.valueOf(0);
        }
        return number;
    }

    /**
     * Null becomes "". Numbers are formatted through IFStableUtils.convertNumberStringToString
     * with a false flag. Everything else, Dates included, uses toString.
     */
    public static String objectToString(Object value) {
        if (value == null) {
            value = "";
        }
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof Number) {
            return IFStableUtils.convertNumberStringToString((Number) value, false);
        }
        if (value instanceof Date) {
            // 日期同样使用toString
        }
        return value.toString();
    }

    public static Number string2Number(String str){
        return IFStableUtils.string2Number(str);
    }

    /**
     * 判断字符是否是字母
     * @param c 字符
     * @return 是不是字母的判断
     */
    public static boolean isLetter(char c) {
        // Only ASCII letters count, so accented or CJK characters return false.
        return (c >= ascCodeA && c <= ascCodeZ) || (c >= ascCodea && c <= ascCodez);
    }

    /**
     * 将java对象转为ECMA对象
     */
    public static Object javaToJS(Object value, Scriptable scope) {
        // On any failure an error is logged and the Java value comes back unchanged, so callers
        // always receive an object.
        try {
            // A Rhino Context is entered on this thread and exited once the conversion is done.
            ContextFactory.getGlobal().enterContext();
            try {
                return Context.javaToJS(value, scope);
            } finally {
                Context.exit();
            }
        } catch (Exception e) {
            IFLogger.error("Error in javaToJS");
            return value;
        }
    }
    /**
     * putProperty
     */
    public static void putProperty(Scriptable scope, String name, Object value) {
        // A failure is logged with the property name and never reaches the caller.
        try {
            ScriptableObject.putProperty(scope, name, value);
        } catch (Exception e) {
            IFLogger.error("Error in putProperty : " + name);
        }
    }
    /**
     * 检测scriptableObject有没有key
     */
    public static boolean hasProperty(Scriptable scope, String name) {
        // Any exception from the engine is reported as the property being absent.
        try {
            return ScriptableObject.hasProperty(scope, name);
        } catch (Exception e) {
            return false;
        }

    }

}
