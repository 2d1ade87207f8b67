// Stand-in for the FineReport mobile SDK's IFFormatFactory (the SDK is not served by any registry): number and date formats of chart labels.
package com.fr.android.chart.base;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;

public class IFFormatFactory {

    /**
     * A pattern of date letters (y, M, d, H, m, s) becomes a date format, anything else a
     * decimal format; an empty or broken pattern gives null.
     */
    public static Format string2Format(String pattern) {
        if (IFStringUtils.isBlank(pattern)) {
            return null;
        }
        try {
            if (pattern.matches(".*[yMdHms].*") && !pattern.matches(".*[#0].*")) {
                return new SimpleDateFormat(pattern);
            }
            return new DecimalFormat(pattern);
        } catch (IllegalArgumentException e) {
            IFLogger.error("Bad format " + pattern);
            return null;
        }
    }
}
