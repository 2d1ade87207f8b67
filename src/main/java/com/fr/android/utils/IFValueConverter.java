/*
 * Converts between date strings and epoch milliseconds using a caller-supplied SimpleDateFormat
 * pattern, and copies a JSONArray into a list of strings. Each call builds its own
 * SimpleDateFormat.
 */
package com.fr.android.utils;

import com.fr.android.stable.IFLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;

public class IFValueConverter {

    public synchronized static long time2Long(String time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            IFLogger.error(e.getMessage());
        }
        // An unparseable time returns 0 rather than throwing, so 0 can mean either a parse failure
        // or the epoch itself.
        long result = 0;

        if (date != null) {
           result = date.getTime();
        }
        return result;
    }

    public synchronized static String long2Time(long time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(time);
    }

    public synchronized static ArrayList<String> JSONArray2List(JSONArray jsonArray) {
        ArrayList<String> result = new ArrayList<String>();
        // A null array gives an empty list, never null.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // optString turns each element into its text form, so numbers come back as
                // strings.
                result.add(jsonArray.optString(i));
            }
        }
        return result;
    }
}
