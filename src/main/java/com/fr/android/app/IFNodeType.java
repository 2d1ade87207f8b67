/*
 * Maps the integer node-type codes 0 to 4, 7 and -1 to enum constants, display names and the
 * Activity class that opens a node of that type. class4Activity chooses by code, and for URL nodes
 * by substrings of the path; makeNodeTypeInt narrows a raw code using an extension string. Each
 * constant's index can be overwritten through praseType, and because enum constants are shared,
 * toInt, toString and isSameType everywhere then follow the new index. Codes 5, 6 and any other
 * unlisted value map to NULL.
 */
package com.fr.android.app;

import com.fr.android.bi.FineBIViewController;
import com.fr.android.form.IFFormActivity;
import com.fr.android.form.IFFormActivityWithPath;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.report.IFReportActivity;
import com.fr.android.report.IFReportActivityWithPath;
import com.fr.android.report.IFWebViewActivity;

public enum IFNodeType {
    DIR(0),
    CPR(1),
    CPT(2),
    URL(3),
    FRM(4),
    BI(7),
    NULL(-1);

    /**
     * Copies of the constructor indexes, used as case labels in toString.
     */
    private static final int N_DIR = 0;
    private static final int N_CPR = 1;
    private static final int N_CPT = 2;
    private static final int N_URL = 3;
    private static final int N_FRM = 4;
    private static final int N_BI = 7;
    private int index;

    IFNodeType(int index) {
        this.index = index;
    }

    /**
     * Overwrites the index of a shared constant: after CPR.praseType(2), CPR.toInt() is 2 and
     * CPR.toString() returns "CPT" for every caller.
     */
    public void praseType(int index) {
        this.index = index;
    }

    public int toInt() {
        return this.index;
    }

    /**
     * Code 0 and any unlisted code give null, and codes 1 and 2 both open IFReportActivity. The
     * path is read only for code 3 and must then be non-null.
     */
    public static Class class4Activity(int type, String path) {
        switch (type) {
            case 0:
                return null;
            case 1:
                return IFReportActivity.class;
            case 2:
                return IFReportActivity.class;
            case 3:
                // Checks run in this order, so a path containing both ".frm" and ".cpt" opens the
                // form activity. The BI view needs both query parts, e.g.
                // "...?op=fr_bi&cmd=bi_init".
                if (path.contains(".frm")) {
                    return IFFormActivityWithPath.class;
                } else if (path.contains(".cpt")) {
                    return IFReportActivityWithPath.class;
                } else if (path.contains("op=fr_bi") && path.contains("cmd=bi_init")) {
                    return FineBIViewController.class;
                } else {
                    return IFWebViewActivity.class;
                }
            case 4:
                return IFFormActivity.class;
            case 7:
                return FineBIViewController.class;
            default:
                return null;
        }
    }

    /**
     * Any code not listed, including 5, 6 and negatives, gives NULL.
     */
    public static IFNodeType makeNodeType(int type) {
        switch (type) {
            case 0:
                return DIR;
            case 1:
                return CPR;
            case 2:
                return CPT;
            case 3:
                return URL;
            case 4:
                return FRM;
            case 7:
                return BI;
            default:
                return NULL;
        }
    }

    /**
     * Code 1 stays CPR only when extra equals "cpr", otherwise it becomes -1; code 2 stays CPT
     * only for "cpt", otherwise it becomes FRM. Examples: (2, "frm") gives 4 and (1, "cpt") gives
     * -1.
     */
    public static int makeNodeTypeInt(int type, String extra) {
        switch (type) {
            case 0:
                return DIR.toInt();
            case 1:
                if (IFComparatorUtils.equals(extra, "cpr")) {
                    return CPR.toInt();
                } else {
                    return NULL.toInt();
                }
            case 2:
                if (IFComparatorUtils.equals(extra, "cpt")) {
                    return CPT.toInt();
                } else {
                    return FRM.toInt();
                }
            case 3:
                return URL.toInt();
            case 4:
                return FRM.toInt();
            case 7:
                return BI.toInt();
            default:
                return NULL.toInt();
        }
    }

    /**
     * Compares the current indexes rather than the constants themselves; the argument must be
     * non-null.
     */
    public boolean isSameType(IFNodeType type) {
        return this.index == type.toInt();
    }

    public static boolean isUnknown(int type) {
        return type < 0;
    }

    /**
     * && binds before ||, so this is true for any negative code or for code 1 without "cpr",
     * matching makeNodeTypeInt: (1, "cpt") is unknown while (2, "cpt") is not.
     */
    public static boolean isUnknown(int type, String extra) {
        return type == 1 && !IFComparatorUtils.equals(extra, "cpr") || type < 0;
    }

    /**
     * Names come from the current index, not the constant's declared name.
     */
    @Override
    public String toString() {
        switch (this.index) {
            case N_DIR:
                return "DIR";
            case N_CPR:
                return "CPR";
            case N_CPT:
                return "CPT";
            case N_URL:
                return "URL";
            case N_FRM:
                return "FRM";
            case N_BI:
                return "BI";
            default:
                return "NULL";
        }
    }
}
