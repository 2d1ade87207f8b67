// Stand-in for the FineReport mobile SDK's IFDateUtils (the SDK is not served by any registry): dates from report values.
package com.fr.android.ifbase;

import org.json.JSONObject;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class IFDateUtils {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd", "yyyy.MM.dd", "yyyy年MM月dd日", "yyyyMMdd", "yyyy-MM", "yyyy年MM月", "HH:mm:ss"};

    /**
     * A Date is returned as it is; a number is milliseconds; a JSON object of the server's
     * {"date_milliseconds":n} form or a string in a common date pattern is parsed. When nothing
     * fits, returnNull decides between null and the current time.
     */
    public static Date object2Date(Object obj, boolean returnNull) {
        if (obj instanceof Date) {
            return (Date) obj;
        }
        if (obj instanceof Number) {
            return new Date(((Number) obj).longValue());
        }
        if (obj instanceof JSONObject && ((JSONObject) obj).has("date_milliseconds")) {
            return new Date(((JSONObject) obj).optLong("date_milliseconds"));
        }
        if (obj != null) {
            String s = obj.toString().trim();
            if (s.startsWith("{")) {
                try {
                    return object2Date(new JSONObject(s), returnNull);
                } catch (Exception ignore) {
                }
            }
            Date d = string2Date(s, true);
            if (d != null) {
                return d;
            }
        }
        return returnNull ? null : new Date();
    }

    public static Date string2Date(String s, boolean returnNull) {
        if (s != null) {
            String t = s.trim();
            for (String p : PATTERNS) {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                ParsePosition pos = new ParsePosition(0);
                Date d = f.parse(t, pos);
                if (d != null && pos.getIndex() == t.length()) {
                    return d;
                }
            }
            if (t.matches("-?\\d{9,}")) {
                return new Date(Long.parseLong(t));
            }
        }
        return returnNull ? null : new Date();
    }

    /**
     * month is 1-based.
     */
    public static Date createDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, 0, 0, 0);
        return c.getTime();
    }

    /**
     * Rewrites a date value in the given pattern; text that is not a date is returned unchanged.
     */
    public static String convertToFormatDateString(String value, String format) {
        Date d = object2Date(value, true);
        if (d == null || IFStringUtils.isEmpty(format)) {
            return value;
        }
        try {
            return new SimpleDateFormat(format).format(d);
        } catch (Exception e) {
            return value;
        }
    }
}
