// Stand-in for the FineReport mobile SDK's IFStringUtils (the SDK is not served by any registry): string tests and joins.
package com.fr.android.ifbase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Scriptable;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.List;

public class IFStringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static int getLength(String s) {
        return s == null ? 0 : s.length();
    }

    public static String join(String delimiter, List<String> list) {
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(delimiter);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * "[a, b, c]" style text of the list; an empty string for null.
     */
    public static String makeStringFromList(List<String> list) {
        return list == null ? "" : list.toString();
    }

    public static boolean isNumber(String s) {
        if (isBlank(s)) {
            return false;
        }
        try {
            Double.parseDouble(s.trim());
            return !s.trim().endsWith("d") && !s.trim().endsWith("f") && !s.trim().endsWith("D") && !s.trim().endsWith("F");
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isBoolean(String s) {
        return "true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s);
    }

    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy/MM/dd", "yyyy年MM月dd日"};

    public static boolean isDate(String s) {
        if (isBlank(s)) {
            return false;
        }
        for (String p : DATE_PATTERNS) {
            SimpleDateFormat f = new SimpleDateFormat(p);
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            if (f.parse(s.trim(), pos) != null && pos.getIndex() == s.trim().length()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isJSONArray(String s) {
        if (isBlank(s) || !s.trim().startsWith("[")) {
            return false;
        }
        try {
            new JSONArray(s);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Turns JSON text into a script object (for callbacks of FR.ajax); text that is not JSON is
     * handed over as a string.
     */
    public static Object string2NativeObject(String s) {
        if (isBlank(s)) {
            return s;
        }
        String t = s.trim();
        if (!(t.startsWith("{") || t.startsWith("["))) {
            return s;
        }
        Context cx = Context.enter();
        try {
            Scriptable scope = cx.initStandardObjects();
            return NativeJSON.parse(cx, scope, t, new org.mozilla.javascript.Callable() {
                @Override
                public Object call(Context c, Scriptable sc, Scriptable thisObj, Object[] args) {
                    return args[1];
                }
            });
        } catch (Exception e) {
            return s;
        } finally {
            Context.exit();
        }
    }
}
