/*
 * Keeps a static list of activities so they can be closed together: addReport creates the list on
 * first use and appends, removeReport drops one entry, and destroyReport finishes every listed
 * activity.
 */
package com.fr.android.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class IFReportManager {

    private static List<Activity> currentReport;

    public static void addReport(Activity activity) {

        if (currentReport == null) {

            currentReport = new ArrayList<Activity>();
        }

        currentReport.add(activity);
    }

    public static void removeReport(Activity report) {

        if (currentReport != null) {

            currentReport.remove(report);
        }
    }

    public static void destroyReport() {

        if (currentReport == null || currentReport.isEmpty()) {

            return;
        }

        for (Activity activity : currentReport) {

            activity.finish();
        }

        // Clearing after the loop rather than inside it avoids changing the list while it is being
        // iterated.
        currentReport.clear();
    }
}
